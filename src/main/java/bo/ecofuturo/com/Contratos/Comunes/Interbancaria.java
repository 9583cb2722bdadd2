/*
 * Records one interbank transfer: source account, destination bank and account type, recipient,
 * amount, currency, exchange-rate text, description, control number, status, error message and
 * dates. Fields are public and the accessors copy values without parsing or checks, so dates,
 * status and rates stay as the text they were given.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class Interbancaria {
    public String bancoDestino;
    public String cuentaDestinoTipo;
    public String cuentaOrigen;
    public String destinatarioCuenta;
    public String destinatarioNombre;
    public String estado;
    /**
     * Both dates are plain strings with no format enforced here, so sorting them as strings
     * matches time order only if callers use a sortable format.
     */
    public String fechaModificacion;
    public String fechaOperacion;
    public String glosa;
    /**
     * Primitive long, so an instance never given an id reports 0.
     */
    public long interbancariaId;
    /**
     * Stored as given; this class enforces no relation between estado and mensajeError.
     */
    public String mensajeError;
    public String monedaOperacion;
    /**
     * Boxed Double, so monto may be null; assigning it to a double without a null check throws
     * NullPointerException.
     */
    public Double monto;
    public String numeroControl;
    /**
     * Kept as a String, unlike monto, so any arithmetic on it needs parsing first.
     */
    public String tipoCambioMonto;

    public String getBancoDestino() {
        return bancoDestino;
    }

    public String getCuentaDestinoTipo() {
        return cuentaDestinoTipo;
    }

    public String getCuentaOrigen() {
        return cuentaOrigen;
    }

    public String getDestinatarioCuenta() {
        return destinatarioCuenta;
    }

    public String getDestinatarioNombre() {
        return destinatarioNombre;
    }

    public String getEstado() {
        return estado;
    }

    public String getFechaModificacion() {
        return fechaModificacion;
    }

    public String getFechaOperacion() {
        return fechaOperacion;
    }

    public String getGlosa() {
        return glosa;
    }

    public long getInterbancariaId() {
        return interbancariaId;
    }

    public String getMensajeError() {
        return mensajeError;
    }

    public String getMonedaOperacion() {
        return monedaOperacion;
    }

    public Double getMonto() {
        return monto;
    }

    public String getNumeroControl() {
        return numeroControl;
    }

    public String getTipoCambioMonto() {
        return tipoCambioMonto;
    }

    public void setBancoDestino(String bancoDestino) {
        this.bancoDestino = bancoDestino;
    }

    public void setCuentaDestinoTipo(String cuentaDestinoTipo) {
        this.cuentaDestinoTipo = cuentaDestinoTipo;
    }

    public void setCuentaOrigen(String cuentaOrigen) {
        this.cuentaOrigen = cuentaOrigen;
    }

    public void setDestinatarioCuenta(String destinatarioCuenta) {
        this.destinatarioCuenta = destinatarioCuenta;
    }

    public void setDestinatarioNombre(String destinatarioNombre) {
        this.destinatarioNombre = destinatarioNombre;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setFechaModificacion(String fechaModificacion) {
        this.fechaModificacion = fechaModificacion;
    }

    public void setFechaOperacion(String fechaOperacion) {
        this.fechaOperacion = fechaOperacion;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setInterbancariaId(long interbancariaId) {
        this.interbancariaId = interbancariaId;
    }

    public void setMensajeError(String mensajeError) {
        this.mensajeError = mensajeError;
    }

    public void setMonedaOperacion(String monedaOperacion) {
        this.monedaOperacion = monedaOperacion;
    }

    /**
     * Accepts null as well as any numeric value, including negatives.
     */
    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public void setNumeroControl(String numeroControl) {
        this.numeroControl = numeroControl;
    }

    public void setTipoCambioMonto(String tipoCambioMonto) {
        this.tipoCambioMonto = tipoCambioMonto;
    }
}
