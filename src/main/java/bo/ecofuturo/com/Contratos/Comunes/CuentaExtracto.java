/*
 * Holds one account statement as a plain data carrier: account number, expiry, product data,
 * holder, exchange-rate fields, status codes and the list of movements. Every field is public and
 * each accessor only reads or writes its own field, with no checks, defaults or conversion, so
 * callers may use either path interchangeably. A new object starts with null references and zero
 * ints until something fills them in.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import java.text.DecimalFormat;
import java.util.List;

public class CuentaExtracto {
    /**
     * Holds a java.text.DecimalFormat object rather than a numeric type; getCuentaSaldo returns
     * exactly the instance last assigned, or null if none was.
     */
    public DecimalFormat cuentaSaldo;
    public String cuentaNumero;
    public String cuentaExpiracion;
    public String productoNombre;
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so
     * adding or removing movements through either one changes what every holder of this object
     * sees; null when never set.
     */
    public List<Movimiento> movimientos;
    public String titular;
    public String cambioNombre;
    /**
     * Primitive int, so an object never given a value reports 0 here instead of null.
     */
    public int tipoCambio;
    public String transaccionUltima;
    public String codigoAgenda;
    public int productoUso;
    public int productoEstado;
    public String productoComercial;
    public String pagoDIa;
    public int personaTipo;
    public int productoCodigo;
    public int productoTipo;
    /**
     * saldoPignorado and saldoTotal have no getter or setter, so code that needs them must read
     * and write these public fields directly.
     */
    public DecimalFormat saldoPignorado;
    public DecimalFormat saldoTotal;

    public int getTipoCambio() {
        return tipoCambio;
    }

    public DecimalFormat getCuentaSaldo() {
        return cuentaSaldo;
    }

    public String getCuentaNumero() {
        return cuentaNumero;
    }

    public String getCuentaExpiracion() {
        return cuentaExpiracion;
    }

    public String getProductoNombre() {
        return productoNombre;
    }

    public List<Movimiento> getMovimientos() {
        return movimientos;
    }

    public String getTitular() {
        return titular;
    }

    public String getCambioNombre() {
        return cambioNombre;
    }

    public String getTransaccionUltima() {
        return transaccionUltima;
    }

    public String getCodigoAgenda() {
        return codigoAgenda;
    }

    public int getProductoUso() {
        return productoUso;
    }

    public int getProductoEstado() {
        return productoEstado;
    }

    public String getProductoComercial() {
        return productoComercial;
    }

    public String getPagoDIa() {
        return pagoDIa;
    }

    public int getPersonaTipo() {
        return personaTipo;
    }

    public int getProductoCodigo() {
        return productoCodigo;
    }

    public int getProductoTipo() {
        return productoTipo;
    }

    /**
     * Accepts any int, including negatives; nothing here checks the value.
     */
    public void setTipoCambio(int tipoCambio) {
        this.tipoCambio = tipoCambio;
    }

    public void setCuentaSaldo(DecimalFormat cuentaSaldo) {
        this.cuentaSaldo = cuentaSaldo;
    }

    public void setCuentaNumero(String cuentaNumero) {
        this.cuentaNumero = cuentaNumero;
    }

    public void setCuentaExpiracion(String cuentaExpiracion) {
        this.cuentaExpiracion = cuentaExpiracion;
    }

    public void setProductoNombre(String productoNombre) {
        this.productoNombre = productoNombre;
    }

    public void setMovimientos(List<Movimiento> movimientos) {
        this.movimientos = movimientos;
    }

    public void setTitular(String titular) {
        this.titular = titular;
    }

    public void setCambioNombre(String cambioNombre) {
        this.cambioNombre = cambioNombre;
    }

    public void setTransaccionUltima(String transaccionUltima) {
        this.transaccionUltima = transaccionUltima;
    }

    public void setCodigoAgenda(String codigoAgenda) {
        this.codigoAgenda = codigoAgenda;
    }

    public void setProductoUso(int productoUso) {
        this.productoUso = productoUso;
    }

    public void setProductoEstado(int productoEstado) {
        this.productoEstado = productoEstado;
    }

    public void setProductoComercial(String productoComercial) {
        this.productoComercial = productoComercial;
    }

    public void setPagoDIa(String pagoDIa) {
        this.pagoDIa = pagoDIa;
    }

    public void setPersonaTipo(int personaTipo) {
        this.personaTipo = personaTipo;
    }

    public void setProductoCodigo(int productoCodigo) {
        this.productoCodigo = productoCodigo;
    }

    public void setProductoTipo(int productoTipo) {
        this.productoTipo = productoTipo;
    }
}
