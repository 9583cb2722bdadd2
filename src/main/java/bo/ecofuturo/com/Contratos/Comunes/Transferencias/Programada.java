/*
 * Holds one transfer definition (accounts, recipient, amount, currency, date range and type) as
 * public fields. Each getter returns its field and each setter assigns it. Nothing is checked or
 * derived, so callers may write the fields directly and skip the accessors.
 */
package bo.ecofuturo.com.Contratos.Comunes.Transferencias;

public class Programada {

    public String bancoDestino;
    public String cuentaDestino;
    public String cuentaOrigen;
    public String destinatarioNombre;
    /**
     * Boxed, so it can be null as well as true or false. Unboxing a null into a boolean throws
     * NullPointerException.
     */
    public Boolean estadoRegistro;
    /**
     * Both dates are plain strings. Nothing checks their format, or that fechaInicio comes before
     * fechaFin.
     */
    public String fechaFin;
    public String fechaInicio;
    public String glosa;
    public String moneda;
    /**
     * The amount is a binary float, so decimal values such as 0.1 are stored approximately and
     * keep only about seven significant digits.
     */
    public float monto;
    /**
     * A primitive long, so an unassigned record reports 0 rather than null.
     */
    public long programadaID;
    /**
     * The numeric type and its description are set separately, and nothing here keeps them
     * consistent with each other.
     */
    public int tipoTransferencia;
    public String tipoTransferenciaDescripcion;

    public String getBancoDestino() {
        return bancoDestino;
    }

    public String getCuentaDestino() {
        return cuentaDestino;
    }

    public String getCuentaOrigen() {
        return cuentaOrigen;
    }

    public String getDestinatarioNombre() {
        return destinatarioNombre;
    }

    public Boolean getEstadoRegistro() {
        return estadoRegistro;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public String getGlosa() {
        return glosa;
    }

    public String getMoneda() {
        return moneda;
    }

    public float getMonto() {
        return monto;
    }

    public long getProgramadaID() {
        return programadaID;
    }

    public int getTipoTransferencia() {
        return tipoTransferencia;
    }

    public String getTipoTransferenciaDescripcion() {
        return tipoTransferenciaDescripcion;
    }

    public void setBancoDestino(String bancoDestino) {
        this.bancoDestino = bancoDestino;
    }

    public void setCuentaDestino(String cuentaDestino) {
        this.cuentaDestino = cuentaDestino;
    }

    public void setCuentaOrigen(String cuentaOrigen) {
        this.cuentaOrigen = cuentaOrigen;
    }

    public void setDestinatarioNombre(String destinatarioNombre) {
        this.destinatarioNombre = destinatarioNombre;
    }

    public void setEstadoRegistro(Boolean estadoRegistro) {
        this.estadoRegistro = estadoRegistro;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    /**
     * Assigns the value as given. Negative or zero amounts are not rejected.
     */
    public void setMonto(float monto) {
        this.monto = monto;
    }

    public void setProgramadaID(long programadaID) {
        this.programadaID = programadaID;
    }

    public void setTipoTransferencia(int tipoTransferencia) {
        this.tipoTransferencia = tipoTransferencia;
    }

    public void setTipoTransferenciaDescripcion(String tipoTransferenciaDescripcion) {
        this.tipoTransferenciaDescripcion = tipoTransferenciaDescripcion;
    }
}
