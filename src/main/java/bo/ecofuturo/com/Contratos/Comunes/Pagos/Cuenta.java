/*
 * Holds one account record as plain mutable fields with getters and setters and no logic. It has a
 * short moneda and servicio, and strings for the account, its name, type, detail, service
 * description and payment form. Each short has its own boolean flag beside it.
 */
package bo.ecofuturo.com.Contratos.Comunes.Pagos;

public class Cuenta {
    private short moneda;
    private String cuenta;
    private String nombre;
    private String cuentaTipo;
    private String detalle;
    private String descServicio;
    /**
     * monedaSpecified is stored apart from moneda and starts false. setMoneda does not touch it,
     * so a caller that sets moneda must also call setMonedaSpecified(true) for the flag to match.
     */
    private boolean monedaSpecified;
    private short servicio;
    /**
     * Same pairing as monedaSpecified: servicio defaults to 0 and its flag to false until each is
     * set on its own call.
     */
    private boolean servicioSpecified;
    private String formaPago;

    public String getCuenta() {
        return cuenta;
    }

    public String getCuentaTipo() {
        return cuentaTipo;
    }

    public String getDescServicio() {
        return descServicio;
    }

    public String getDetalle() {
        return detalle;
    }

    public String getFormaPago() {
        return formaPago;
    }

    public short getMoneda() {
        return moneda;
    }

    public String getNombre() {
        return nombre;
    }

    public short getServicio() {
        return servicio;
    }

    public boolean isMonedaSpecified() {
        return monedaSpecified;
    }

    public boolean isServicioSpecified() {
        return servicioSpecified;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public void setCuentaTipo(String cuentaTipo) {
        this.cuentaTipo = cuentaTipo;
    }

    public void setDescServicio(String descServicio) {
        this.descServicio = descServicio;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public void setFormaPago(String formaPago) {
        this.formaPago = formaPago;
    }

    public void setMoneda(short moneda) {
        this.moneda = moneda;
    }

    public void setMonedaSpecified(boolean monedaSpecified) {
        this.monedaSpecified = monedaSpecified;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setServicio(short servicio) {
        this.servicio = servicio;
    }

    public void setServicioSpecified(boolean servicioSpecified) {
        this.servicioSpecified = servicioSpecified;
    }
}
