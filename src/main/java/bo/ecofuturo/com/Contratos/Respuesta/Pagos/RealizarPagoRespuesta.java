/*
 * Holds the result of carrying out a payment: ids, source accounts, resultado, amount, currency,
 * transaction number, FechaHora, glosa and descargable, on top of the Pago fields. Every field is
 * public and also has a plain getter and setter, so both paths read and write the same value.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

public class RealizarPagoRespuesta extends Pago {
    /**
     * pagoID is a long and transferenceID a String, whereas PagoCreditoRespuesta stores
     * transferenceID as a long, so moving that id between them needs conversion.
     */
    public long pagoID;
    public String transferenceID;
    public String cuentaOrigen;
    public String cuentaOrigenUsuario;
    public String resultado;
    /**
     * The amount is text here, so arithmetic on it needs parsing first.
     */
    public String monto;
    public String moneda;
    public String nroTransaccion;
    /**
     * Capitalised unlike the other fields; under Gson's default naming the JSON key is FechaHora,
     * and renaming the field changes that key.
     */
    public String FechaHora;
    public String glosa;
    public String descargable;

    public String getCuentaOrigen() {
        return cuentaOrigen;
    }

    public String getCuentaOrigenUsuario() {
        return cuentaOrigenUsuario;
    }

    public String getDescargable() {
        return descargable;
    }

    public String getFechaHora() {
        return FechaHora;
    }

    public String getGlosa() {
        return glosa;
    }

    public String getMoneda() {
        return moneda;
    }

    public String getMonto() {
        return monto;
    }

    public String getNroTransaccion() {
        return nroTransaccion;
    }

    public long getPagoID() {
        return pagoID;
    }

    public String getResultado() {
        return resultado;
    }

    public String getTransferenceID() {
        return transferenceID;
    }

    public void setCuentaOrigen(String cuentaOrigen) {
        this.cuentaOrigen = cuentaOrigen;
    }

    public void setCuentaOrigenUsuario(String cuentaOrigenUsuario) {
        this.cuentaOrigenUsuario = cuentaOrigenUsuario;
    }

    public void setDescargable(String descargable) {
        this.descargable = descargable;
    }

    public void setFechaHora(String fechaHora) {
        this.FechaHora = fechaHora;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public void setNroTransaccion(String nroTransaccion) {
        this.nroTransaccion = nroTransaccion;
    }

    public void setPagoID(long pagoID) {
        this.pagoID = pagoID;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public void setTransferenceID(String transferenceID) {
        this.transferenceID = transferenceID;
    }
}
