/*
 * Holds one account snapshot: identifiers, product codes, several balance figures, owner data and
 * a list of movements. The no-argument constructor leaves every field at its default, and the
 * plain getters and setters fill and read them one at a time. Three fields are typed as Object, so
 * their contents depend entirely on whoever assigns them.
 */
package bo.ecofuturo.com.Contratos.DPF;

import java.util.List;

public class CuentaDPF {
    public String cambioNombre;
    public String codigoAgenda;
    public String cuentaAhorroTipo;
    /**
     * Declared as Object, like cuentaSaldocentavos and pagoDIa. Any value fits, and a reader must
     * cast it, which throws ClassCastException if the stored type differs.
     */
    public Object cuentaExpiracion;
    public String cuentaNumero;
    /**
     * The three balances (cuentaSaldo, saldoPignorado, saldoTotal) are independent doubles. No
     * relation between them is computed or enforced here.
     */
    public double cuentaSaldo;
    public Object cuentaSaldocentavos;
    public String feePayment;
    /**
     * Starts as null, not as an empty list, until setMovimientos is called.
     */
    public List<Object> movimientos;
    public Object pagoDIa;
    public int personaTipo;
    /**
     * These int codes (productoCodigo, productoEstado, productoTipo, productoUso, personaTipo)
     * default to 0 and are not mapped to names in this class.
     */
    public int productoCodigo;
    public String productoComercial;
    public int productoEstado;
    public String productoNombre;
    public int productoTipo;
    public int productoUso;
    public double saldoPignorado;
    public double saldoTotal;
    /**
     * An int, so a fractional exchange rate cannot be stored here.
     */
    public int tipoCambio;
    public String transaccionUltima;
    public String usuarioNombre;
    public String usuarioTipo;

    /**
     * An explicit no-argument constructor, so instances can be created empty and filled through
     * the setters. References start as null and numbers as 0.
     */
    public CuentaDPF(){}

    public String getCambioNombre() {
        return cambioNombre;
    }

    public String getCodigoAgenda() {
        return codigoAgenda;
    }

    public String getCuentaAhorroTipo() {
        return cuentaAhorroTipo;
    }

    public Object getCuentaExpiracion() {
        return cuentaExpiracion;
    }

    public String getCuentaNumero() {
        return cuentaNumero;
    }

    public double getCuentaSaldo() {
        return cuentaSaldo;
    }

    public Object getCuentaSaldocentavos() {
        return cuentaSaldocentavos;
    }

    public String getFeePayment() {
        return feePayment;
    }

    /**
     * Returns the stored list reference itself. Changes made through it alter this object's
     * movements.
     */
    public List<Object> getMovimientos() {
        return movimientos;
    }

    public Object getPagoDIa() {
        return pagoDIa;
    }

    public int getPersonaTipo() {
        return personaTipo;
    }

    public int getProductoCodigo() {
        return productoCodigo;
    }

    public String getProductoComercial() {
        return productoComercial;
    }

    public int getProductoEstado() {
        return productoEstado;
    }

    public String getProductoNombre() {
        return productoNombre;
    }

    public int getProductoTipo() {
        return productoTipo;
    }

    public int getProductoUso() {
        return productoUso;
    }

    public double getSaldoPignorado() {
        return saldoPignorado;
    }

    public double getSaldoTotal() {
        return saldoTotal;
    }

    public int getTipoCambio() {
        return tipoCambio;
    }

    public String getTransaccionUltima() {
        return transaccionUltima;
    }

    public String getUsuarioNombre() {
        return usuarioNombre;
    }

    public String getUsuarioTipo() {
        return usuarioTipo;
    }

    public void setCambioNombre(String cambioNombre) {
        this.cambioNombre = cambioNombre;
    }

    public void setCodigoAgenda(String codigoAgenda) {
        this.codigoAgenda = codigoAgenda;
    }

    public void setCuentaAhorroTipo(String cuentaAhorroTipo) {
        this.cuentaAhorroTipo = cuentaAhorroTipo;
    }

    public void setCuentaExpiracion(Object cuentaExpiracion) {
        this.cuentaExpiracion = cuentaExpiracion;
    }

    public void setCuentaNumero(String cuentaNumero) {
        this.cuentaNumero = cuentaNumero;
    }

    public void setCuentaSaldo(double cuentaSaldo) {
        this.cuentaSaldo = cuentaSaldo;
    }

    public void setCuentaSaldocentavos(Object cuentaSaldocentavos) {
        this.cuentaSaldocentavos = cuentaSaldocentavos;
    }

    public void setFeePayment(String feePayment) {
        this.feePayment = feePayment;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setMovimientos(List<Object> movimientos) {
        this.movimientos = movimientos;
    }

    public void setPagoDIa(Object pagoDIa) {
        this.pagoDIa = pagoDIa;
    }

    public void setPersonaTipo(int personaTipo) {
        this.personaTipo = personaTipo;
    }

    public void setProductoCodigo(int productoCodigo) {
        this.productoCodigo = productoCodigo;
    }

    public void setProductoComercial(String productoComercial) {
        this.productoComercial = productoComercial;
    }

    public void setProductoEstado(int productoEstado) {
        this.productoEstado = productoEstado;
    }

    public void setProductoNombre(String productoNombre) {
        this.productoNombre = productoNombre;
    }

    public void setProductoTipo(int productoTipo) {
        this.productoTipo = productoTipo;
    }

    public void setProductoUso(int productoUso) {
        this.productoUso = productoUso;
    }

    public void setSaldoPignorado(double saldoPignorado) {
        this.saldoPignorado = saldoPignorado;
    }

    public void setSaldoTotal(double saldoTotal) {
        this.saldoTotal = saldoTotal;
    }

    public void setTipoCambio(int tipoCambio) {
        this.tipoCambio = tipoCambio;
    }

    public void setTransaccionUltima(String transaccionUltima) {
        this.transaccionUltima = transaccionUltima;
    }

    public void setUsuarioNombre(String usuarioNombre) {
        this.usuarioNombre = usuarioNombre;
    }

    public void setUsuarioTipo(String usuarioTipo) {
        this.usuarioTipo = usuarioTipo;
    }
}
