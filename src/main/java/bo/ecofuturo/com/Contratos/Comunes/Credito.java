/*
 * Describes one credit: identifiers and branch code, currency code and name, disbursement and
 * payment dates as text, disbursed amount, balance, cuota and montoPago, the linked account and
 * its balance, and a list of MovimientoCredito entries. All fields are public, and each accessor
 * only reads or writes its own field, with no checks or conversions. Primitive fields read 0 or
 * false until set, and object fields read null.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import java.util.List;

/**
 * Credit summary. The disbursed amount and the balance are doubles, so a credit in the millions
 * keeps its cents; the other money values are floats, which keep about 7 significant digits. For
 * example, 100000.01f is stored as 100000.0078125, because adjacent floats near 100000 are
 * 0.0078125 apart.
 */
public class Credito {

    /**
     * The currency is an int code beside monedaNombre as text; the two are set separately.
     */
    public int codMoneda;
    public String codigoAgenda;
    public String cuentaNumero;
    public float cuentaSaldo;
    /**
     * Text beside the float cuentaSaldo; the two are set separately, and nothing keeps them in
     * step.
     */
    public String cuentaSaldocentavos;
    public int cuota;
    public String estadoCredito;
    /**
     * Dates are plain text; nothing here parses them or fixes their format.
     */
    public String fechaDesembolso;
    public String fechaPago;
    public String monedaNombre;
    public double montoDesembolso;
    public float montoPago;
    /**
     * Null until set; setMovimientos stores the caller's list reference, so later changes to that
     * list show through this field.
     */
    public List<MovimientoCredito> movimientos;
    public String nombreOficialCredito;
    /**
     * An int holds at most 2147483647, and a number stored as an int drops any leading zeros it
     * had as text.
     */
    public int nroCredito;
    /**
     * Reads false until set.
     */
    public boolean pagoHabilitado;
    public int productoComercial;
    public String productoNombre;
    public double saldoCredito;
    public String usuarioNombre;

    //region Getters
    public int getCodMoneda() {
        return codMoneda;
    }

    public String getCodigoAgenda() {
        return codigoAgenda;
    }

    public String getCuentaNumero() {
        return cuentaNumero;
    }

    public float getCuentaSaldo() {
        return cuentaSaldo;
    }

    public String getCuentaSaldocentavos() {
        return cuentaSaldocentavos;
    }

    public int getCuota() {
        return cuota;
    }

    public String getEstadoCredito() {
        return estadoCredito;
    }

    public String getFechaDesembolso() {
        return fechaDesembolso;
    }

    public String getFechaPago() {
        return fechaPago;
    }

    public String getMonedaNombre() {
        return monedaNombre;
    }

    public double getMontoDesembolso() {
        return montoDesembolso;
    }

    public float getMontoPago() {
        return montoPago;
    }

    public List<MovimientoCredito> getMovimientos() {
        return movimientos;
    }

    public String getNombreOficialCredito() {
        return nombreOficialCredito;
    }

    public int getNroCredito() {
        return nroCredito;
    }

    public boolean isPagoHabilitado() {
        return pagoHabilitado;
    }

    public int getProductoComercial() {
        return productoComercial;
    }

    public String getProductoNombre() {
        return productoNombre;
    }

    public double getSaldoCredito() {
        return saldoCredito;
    }

    public String getUsuarioNombre() {
        return usuarioNombre;
    }

    //endregion

    //region Setters
    public void setCodMoneda(int codMoneda) {
        this.codMoneda = codMoneda;
    }

    public void setCodigoAgenda(String codigoAgenda) {
        this.codigoAgenda = codigoAgenda;
    }

    public void setCuentaNumero(String cuentaNumero) {
        this.cuentaNumero = cuentaNumero;
    }

    public void setCuentaSaldo(float cuentaSaldo) {
        this.cuentaSaldo = cuentaSaldo;
    }

    public void setCuentaSaldocentavos(String cuentaSaldocentavos) {
        this.cuentaSaldocentavos = cuentaSaldocentavos;
    }

    public void setCuota(int cuota) {
        this.cuota = cuota;
    }

    public void setEstadoCredito(String estadoCredito) {
        this.estadoCredito = estadoCredito;
    }

    public void setFechaDesembolso(String fechaDesembolso) {
        this.fechaDesembolso = fechaDesembolso;
    }

    public void setFechaPago(String fechaPago) {
        this.fechaPago = fechaPago;
    }

    public void setMonedaNombre(String monedaNombre) {
        this.monedaNombre = monedaNombre;
    }

    public void setMontoDesembolso(double montoDesembolso) {
        this.montoDesembolso = montoDesembolso;
    }

    /**
     * Passing a double here needs an explicit (float) cast, which rounds as described for the
     * float fields.
     */
    public void setMontoPago(float montoPago) {
        this.montoPago = montoPago;
    }

    public void setMovimientos(List<MovimientoCredito> movimientos) {
        this.movimientos = movimientos;
    }

    public void setNombreOficialCredito(String nombreOficialCredito) {
        this.nombreOficialCredito = nombreOficialCredito;
    }

    public void setNroCredito(int nroCredito) {
        this.nroCredito = nroCredito;
    }

    public void setPagoHabilitado(boolean pagoHabilitado) {
        this.pagoHabilitado = pagoHabilitado;
    }

    public void setProductoComercial(int productoComercial) {
        this.productoComercial = productoComercial;
    }

    public void setProductoNombre(String productoNombre) {
        this.productoNombre = productoNombre;
    }

    /**
     * Takes a double, so unlike setMontoPago it accepts a double amount without a cast.
     */
    public void setSaldoCredito(double saldoCredito) {
        this.saldoCredito = saldoCredito;
    }

    public void setUsuarioNombre(String usuarioNombre) {
        this.usuarioNombre = usuarioNombre;
    }
    //endregion
}
