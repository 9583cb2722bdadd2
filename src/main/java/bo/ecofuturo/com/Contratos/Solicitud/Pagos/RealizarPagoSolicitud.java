/*
 * Holds a module code, a verification code and a long payment id. They are read and written only
 * through plain accessors, which perform no checks.
 */
package bo.ecofuturo.com.Contratos.Solicitud.Pagos;

public class RealizarPagoSolicitud {
    private short codModulo;
    private String codigoVerificacion;
    /**
     * As a long, this field can hold ids above 2147483647. It reads as 0 until setPagoID is
     * called.
     */
    private long pagoID;

    public short getCodModulo() {
        return this.codModulo;
    }

    public String getCodigoVerificacion() {
        return this.codigoVerificacion;
    }

    public long getPagoID() {
        return this.pagoID;
    }

    public void setCodModulo(short codModulo) {
        this.codModulo = codModulo;
    }

    public void setCodigoVerificacion(String codigoVerificacion) {
        this.codigoVerificacion = codigoVerificacion;
    }

    public void setPagoID(long pagoID) {
        this.pagoID = pagoID;
    }
}
