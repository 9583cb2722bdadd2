/*
 * Holds one item line with text fields, a float monto and two state flags, selected and pagar. All
 * of them are read and written only through getters and setters, with no validation.
 */
package bo.ecofuturo.com.Contratos.Comunes.Pagos;

public class Item {
    private String nroItem;
    private String descItem;
    private String factura;
    private String moneda;
    /**
     * monto is a float, while Subitems and ItemCarrito keep monto as a double. Copying from those
     * into this field needs a cast and can lose precision. montoSpecified beside it is independent
     * and stays false until set.
     */
    private float monto;
    private boolean montoSpecified;
    private String formaPago;
    private String loteDosificacion;
    private String dependeDeItem;

    /**
     * selected and pagar are separate flags that both start false; the explicit false on pagar
     * matches the default. No method here links one flag to the other, so callers keep them
     * consistent.
     */
    private boolean selected;
    private boolean pagar = false;

    public String getDependeDeItem() {
        return dependeDeItem;
    }

    public String getDescItem() {
        return descItem;
    }

    public String getFactura() {
        return factura;
    }

    public String getFormaPago() {
        return formaPago;
    }

    public String getLoteDosificacion() {
        return loteDosificacion;
    }

    public String getMoneda() {
        return moneda;
    }

    public float getMonto() {
        return monto;
    }

    public String getNroItem() {
        return nroItem;
    }

    public boolean isMontoSpecified() {
        return montoSpecified;
    }

    public boolean isPagar() {
        return pagar;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDependeDeItem(String dependeDeItem) {
        this.dependeDeItem = dependeDeItem;
    }

    public void setDescItem(String descItem) {
        this.descItem = descItem;
    }

    public void setFactura(String factura) {
        this.factura = factura;
    }

    public void setFormaPago(String formaPago) {
        this.formaPago = formaPago;
    }

    public void setLoteDosificacion(String loteDosificacion) {
        this.loteDosificacion = loteDosificacion;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public void setMonto(float monto) {
        this.monto = monto;
    }

    public void setMontoSpecified(boolean montoSpecified) {
        this.montoSpecified = montoSpecified;
    }

    public void setNroItem(String nroItem) {
        this.nroItem = nroItem;
    }

    public void setPagar(boolean pagar) {
        this.pagar = pagar;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
