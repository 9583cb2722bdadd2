/*
 * Holds one payment item line: number, description, float amount, a nullable flag, invoice and
 * loteDosificacion, with plain accessors only.
 */
package bo.ecofuturo.com.Contratos.Comunes.Pagos;

public class ItemPago {
    private String nroItem;
    private String descripcion;
    private float monto;
    /**
     * montoSpecified is a Boolean object, not a primitive, so it starts as null and
     * getMontoSpecified can return null. Assigning that result to a boolean unboxes it and throws
     * NullPointerException.
     */
    private Boolean montoSpecified;
    private String factura;
    private String loteDosificacion;

    public String getDescripcion() {
        return descripcion;
    }

    public String getFactura() {
        return factura;
    }

    public String getLoteDosificacion() {
        return loteDosificacion;
    }

    public float getMonto() {
        return monto;
    }

    public Boolean getMontoSpecified() {
        return montoSpecified;
    }

    public String getNroItem() {
        return nroItem;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFactura(String factura) {
        this.factura = factura;
    }

    public void setLoteDosificacion(String loteDosificacion) {
        this.loteDosificacion = loteDosificacion;
    }

    public void setMonto(float monto) {
        this.monto = monto;
    }

    public void setMontoSpecified(Boolean montoSpecified) {
        this.montoSpecified = montoSpecified;
    }

    public void setNroItem(String nroItem) {
        this.nroItem = nroItem;
    }
}
