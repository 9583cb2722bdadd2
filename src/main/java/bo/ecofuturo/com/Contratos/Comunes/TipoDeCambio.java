/*
 * Holds buy, sell and accounting exchange values, each as a java.text.DecimalFormat reference that
 * the getters return unchanged.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import java.text.DecimalFormat;

public class TipoDeCambio {

    public DecimalFormat getCompra() {
        return compra;
    }

    public void setCompra(DecimalFormat compra) {
        this.compra = compra;
    }

    public DecimalFormat getVenta() {
        return venta;
    }

    public void setVenta(DecimalFormat venta) {
        this.venta = venta;
    }

    public DecimalFormat getContable() {
        return contable;
    }

    public void setContable(DecimalFormat contable) {
        this.contable = contable;
    }

    /**
     * All three fields start null until their setters run.
     */
    public DecimalFormat compra;
    public DecimalFormat venta;
    public DecimalFormat contable;


}
