/*
 * Carries a login outcome (a message, two flags, an integer SMS value and a session token) as
 * public fields with plain accessors and no logic.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Qhantuy;

public class LoginRespuesta {
    public String mensaje;
    public boolean cuenta_existente;
    /**
     * A primitive int defaults to 0, so an instance where this was never set reads the same as one
     * set to 0.
     */
    public int sms_validacion;
    public String sesion_token;
    public boolean proceso;

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public boolean isCuenta_existente() {
        return cuenta_existente;
    }

    public void setCuenta_existente(boolean cuenta_existente) {
        this.cuenta_existente = cuenta_existente;
    }

    public int getSms_validacion() {
        return sms_validacion;
    }

    public void setSms_validacion(int sms_validacion) {
        this.sms_validacion = sms_validacion;
    }

    public String getSesion_token() {
        return sesion_token;
    }

    public void setSesion_token(String sesion_token) {
        this.sesion_token = sesion_token;
    }

    public boolean isProceso() {
        return proceso;
    }

    /**
     * The parameter is named estado but it assigns proceso; both booleans in this class default to
     * false.
     */
    public void setProceso(boolean estado) {
        this.proceso = estado;
    }
}
