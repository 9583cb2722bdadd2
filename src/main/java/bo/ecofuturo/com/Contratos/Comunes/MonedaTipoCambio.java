/*
 * Describes one currency by its code, description and abbreviation, together with buy, sell and
 * official exchange rates.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class MonedaTipoCambio {
    /**
     * Currency code as a String, whereas InterbancariaAxon and LimitesGlobalTransferencia use int
     * codes.
     */
    public String codigoMoneda;
    public String descripcion;
    public String abreviatura;
    /**
     * The rates are primitive doubles, so an unset rate reads as 0.0 rather than null. Dividing an
     * amount by an unset rate yields Infinity, or NaN when the amount is also 0.
     */
    public double compra;
    public double venta;
    public double oficial;

    public String getCodigoMoneda() {
        return codigoMoneda;
    }

    public void setCodigoMoneda(String codigoMoneda) {
        this.codigoMoneda = codigoMoneda;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

    public void setAbreviatura(String abreviatura) {
        this.abreviatura = abreviatura;
    }

    public double getCompra() {
        return compra;
    }

    public void setCompra(double compra) {
        this.compra = compra;
    }

    public double getVenta() {
        return venta;
    }

    public void setVenta(double venta) {
        this.venta = venta;
    }

    public double getOficial() {
        return oficial;
    }

    public void setOficial(double oficial) {
        this.oficial = oficial;
    }
}
