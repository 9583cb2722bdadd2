/*
 * Extends Respuesta with nine public String fields describing the accounts, amount, time and
 * result of one operation, each with a plain getter and setter that store and return values
 * unchanged.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class ComprobanteRespuesta extends Respuesta {
    public String cuentaOrigen;
    public String cuentaDestino;
    public String bancoDestino;
    public String moneda;
    /**
     * Kept as text, so no parsing or rounding happens here; a caller that needs arithmetic must
     * convert it first.
     */
    public String monto;
    /**
     * Capitalised unlike its siblings, so a serializer that keys on field names sees FechaHora,
     * while the accessors getFechaHora and setFechaHora form the bean property fechaHora.
     */
    public String FechaHora;
    public String transaccion;
    public String glosa;
    public String resultado;

    public String getBancoDestino() {
        return bancoDestino;
    }

    public String getCuentaDestino() {
        return cuentaDestino;
    }

    public String getCuentaOrigen() {
        return cuentaOrigen;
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

    public String getResultado() {
        return resultado;
    }

    public String getTransaccion() {
        return transaccion;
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

    /**
     * No this. is needed: the parameter fechaHora differs from the field FechaHora in case, so the
     * bare name FechaHora binds to the field.
     */
    public void setFechaHora(String fechaHora) {
        FechaHora = fechaHora;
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

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public void setTransaccion(String transaccion) {
        this.transaccion = transaccion;
    }
}
