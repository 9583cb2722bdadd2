/*
 * Holds the header of a response frame: message id, operation date, control number and response
 * status. All four are kept as Strings, and none is parsed here.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class TramaRespuesta {
    public String mensajeID;

    public String getMensajeID() {
        return mensajeID;
    }

    public void setMensajeID(String mensajeID) {
        this.mensajeID = mensajeID;
    }

    public String getFechaOperacion() {
        return fechaOperacion;
    }

    public void setFechaOperacion(String fechaOperacion) {
        this.fechaOperacion = fechaOperacion;
    }

    public String getNumeroControl() {
        return numeroControl;
    }

    public void setNumeroControl(String numeroControl) {
        this.numeroControl = numeroControl;
    }

    public String getRespuestaEstado() {
        return respuestaEstado;
    }

    public void setRespuestaEstado(String respuestaEstado) {
        this.respuestaEstado = respuestaEstado;
    }

    /**
     * These fields start null, so reading respuestaEstado before it is set yields null, not an
     * empty string.
     */
    public String fechaOperacion;
    public String numeroControl;
    public String respuestaEstado;
}
