/*
 * Adds two public strings, codigoAgenda and usuarioCorreo, to the Solicitud base. The accessors
 * just read or assign them, so both stay null until they are set.
 */
package bo.ecofuturo.com.Contratos.Solicitud;

public class SolicitudPreguntasVerificacion extends Solicitud {
    public String codigoAgenda;
    public String usuarioCorreo;

    public String getCodigoAgenda() {
        return codigoAgenda;
    }

    public String getUsuarioCorreo() {
        return usuarioCorreo;
    }

    public void setCodigoAgenda(String codigoAgenda) {
        this.codigoAgenda = codigoAgenda;
    }

    public void setUsuarioCorreo(String usuarioCorreo) {
        this.usuarioCorreo = usuarioCorreo;
    }
}
