/*
 * Holds one detail entry as public fields, with JavaBean getters and setters that read and write
 * those fields directly and do no validation or conversion.
 */
package bo.ecofuturo.com.Contratos.Comunes.Transferencias;

public class DetalleProgramada {

    /**
     * The primitive flags cancelado and ejecutado start as false, while the boxed estadoRegistro
     * below starts as null, so an unset record reads as neither cancelled nor executed.
     */
    public boolean cancelado;
    public String detalle;
    public long detalleId;
    public boolean ejecutado;
    public String estado;
    public Boolean estadoRegistro;
    /**
     * Kept as raw text and never parsed here, so any format is accepted.
     */
    public String fechaProgramada;
    public String getDetalle() {
        return detalle;
    }

    public long getDetalleId() {
        return detalleId;
    }

    public String getEstado() {
        return estado;
    }

    public Boolean getEstadoRegistro() {
        return estadoRegistro;
    }

    public String getFechaProgramada() {
        return fechaProgramada;
    }

    /**
     * Primitive booleans use the "is" prefix and the boxed Boolean uses "get", following JavaBean
     * naming.
     */
    public boolean isCancelado() {
        return cancelado;
    }

    public boolean isEjecutado() {
        return ejecutado;
    }

    public void setCancelado(boolean cancelado) {
        this.cancelado = cancelado;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public void setDetalleId(long detalleId) {
        this.detalleId = detalleId;
    }

    public void setEjecutado(boolean ejecutado) {
        this.ejecutado = ejecutado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setEstadoRegistro(Boolean estadoRegistro) {
        this.estadoRegistro = estadoRegistro;
    }

    public void setFechaProgramada(String fechaProgramada) {
        this.fechaProgramada = fechaProgramada;
    }
}
