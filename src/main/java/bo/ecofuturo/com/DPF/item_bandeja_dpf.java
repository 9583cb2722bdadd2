/*
 * String-only model of a DPF tray entry, with public fields plus accessors for account, date and
 * amount. Each constructor fills only some fields and leaves the rest null.
 */
package bo.ecofuturo.com.DPF;

public class item_bandeja_dpf {

    public  String numeroCuenta,fechadpf,montodpf,moneda, PlazoDias, via, nroDpf, interes, fechaCreacion, fechaVencimientodpf, estado, PlazoPago, fechaActualizacion, FormaPago;

    public item_bandeja_dpf(){

    }

    /**
     * Leaves PlazoDias and every other field not passed in as null.
     */
    public item_bandeja_dpf(String numeroCuenta, String fechadpf, String montodpf,String moneda) {
        this.numeroCuenta = numeroCuenta;
        this.fechadpf = fechadpf;
        this.montodpf = montodpf;
        this.moneda = moneda;

    }

    /**
     * The term is trimmed, so " 90 " is stored as "90". A null plazoDias throws
     * NullPointerException.
     */
    public item_bandeja_dpf(String numeroCuenta, String fechadpf, String montodpf, String moneda, String plazoDias) {
        this.numeroCuenta = numeroCuenta;
        this.fechadpf = fechadpf;
        this.montodpf = montodpf;
        this.moneda = moneda;
        this.PlazoDias = plazoDias.trim();
    }

    public String getFechadpf() {
        return fechadpf;
    }

    public String getMontodpf() {
        return montodpf;
    }

    public String getNumeroCuenta() {
        return numeroCuenta;
    }

    public void setFechadpf(String fechadpf) {
        this.fechadpf = fechadpf;
    }

    public void setMontodpf(String montodpf) {
        this.montodpf = montodpf;
    }

    public void setNumeroCuenta(String numeroCuenta) {
        this.numeroCuenta = numeroCuenta;
    }


}
