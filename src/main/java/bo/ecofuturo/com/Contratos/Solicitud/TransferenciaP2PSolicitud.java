/*
 * Extends Solicitud with eight values: celularDestino, a source account, the two fondos strings,
 * glosa, an int currency code, a float amount and a token. Only fondosDestino and fondosOrigen are
 * public; the rest go through the accessors, which copy and check nothing.
 */
package bo.ecofuturo.com.Contratos.Solicitud;

public class TransferenciaP2PSolicitud extends Solicitud {
    private String celularDestino;
    private String cuentaOrigen;
    public String fondosDestino;
    public String fondosOrigen;
    private String glosa;
    /**
     * moneda defaults to 0 when it is never set.
     */
    private int moneda;
    /**
     * monto is a single-precision float, which keeps about seven significant digits. For example,
     * 12345678.9 reads back as 12345679.0.
     */
    private float monto;
    private String token;

    public String getCelularDestino() {
        return this.celularDestino;
    }

    public String getCuentaOrigen() {
        return this.cuentaOrigen;
    }

    public String getFondosDestino() {
        return this.fondosDestino;
    }

    public String getFondosOrigen() {
        return this.fondosOrigen;
    }

    public String getGlosa() {
        return this.glosa;
    }

    public int getMoneda() {
        return this.moneda;
    }

    public float getMonto() {
        return this.monto;
    }

    public String getToken() {
        return this.token;
    }

    public void setCelularDestino(String celularDestino) {
        this.celularDestino = celularDestino;
    }

    public void setCuentaOrigen(String cuentaOrigen) {
        this.cuentaOrigen = cuentaOrigen;
    }

    public void setFondosDestino(String fondosDestino) {
        this.fondosDestino = fondosDestino;
    }

    public void setFondosOrigen(String fondosOrigen) {
        this.fondosOrigen = fondosOrigen;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public void setMonto(float monto) {
        this.monto = monto;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
