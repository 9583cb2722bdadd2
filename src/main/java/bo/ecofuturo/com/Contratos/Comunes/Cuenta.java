package bo.ecofuturo.com.Contratos.Comunes;

import annotations.Exposed;
import annotations.JsonField;

import com.google.gson.k;

import java.util.List;

public class Cuenta {

    @Exposed
    @JsonField("cambioNombre")
    private String cambioNombre;
    @Exposed
    @JsonField("codigoAgenda")
    private String codigoAgenda;
    @Exposed
    @JsonField("cuentaAhorroTipo")
    private String cuentaAhorroTipo;
    /**
     * Typed as Object, so callers must check the runtime type before using it.
     */
    @Exposed
    @JsonField("cuentaExpiracion")
    private Object cuentaExpiracion;
    @Exposed
    @JsonField("cuentaNumero")
    private String cuentaNumero;
    /**
     * A boxed Double, unlike saldoTotal and saldoPignorado. getCuentaSaldo can return null, and
     * unboxing that null throws NullPointerException.
     */
    @Exposed
    @JsonField("cuentaSaldo")
    private Double cuentaSaldo;
    @Exposed
    @JsonField("cuentaSaldocentavos")
    private String cuentaSaldocentavos;
    @Exposed
    @JsonField("feePayment")
    private String feePayment;
    @Exposed
    @JsonField("movimientos")
    private List<Movimiento> movimientos;
    /**
     * The key string spells pagoDIa with a capital I. Renaming the field does not change the key.
     */
    @Exposed
    @JsonField("pagoDIa")
    private Object pagoDIa;
    /**
     * Integer, not int, so null means no value, and auto-unboxing a null throws
     * NullPointerException.
     */
    @Exposed
    @JsonField("personaTipo")
    private Integer personaTipo;
    @Exposed
    @JsonField("productoCodigo")
    private Integer productoCodigo;
    @Exposed
    @JsonField("productoComercial")
    private String productoComercial;
    @Exposed
    @JsonField("productoEstado")
    private Integer productoEstado;
    @Exposed
    @JsonField("productoNombre")
    private String productoNombre;
    @Exposed
    @JsonField("productoTipo")
    private Integer productoTipo;
    @Exposed
    @JsonField("productoUso")
    private Integer productoUso;
    /**
     * A public primitive double. An absent value reads as 0.0, which cannot be told apart from a
     * real zero, and the field can be written without the setter.
     */
    @Exposed
    @JsonField("saldoPignorado")
    public double saldoPignorado;
    @Exposed
    @JsonField("saldoTotal")
    public double saldoTotal;
    @Exposed
    @JsonField("tipoCambio")
    private Integer tipoCambio;
    @Exposed
    @JsonField("transaccionUltima")
    private String transaccionUltima;
    @Exposed
    @JsonField("usuarioNombre")
    private String usuarioNombre;
    @Exposed
    @JsonField("usuarioTipo")
    private String usuarioTipo;

    /**
     * An explicit no-arg constructor. It keeps new Cuenta() compiling even if other constructors
     * are added.
     */
    public Cuenta() {

    }

    /**
     * Static and tied to no Cuenta instance. It returns a Movimiento, not a Cuenta, and builds a
     * new k on every call. The cast throws ClassCastException if the result is another type, while
     * a null result passes through.
     */
    public static Movimiento jsonPar(String data) {
        return (Movimiento) new k().a().b(Movimiento.class, data);
    }

    //region Getters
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

    public Double getCuentaSaldo() {
        return cuentaSaldo;
    }

    public String getCuentaSaldocentavos() {
        return cuentaSaldocentavos;
    }

    public String getFeePayment() {
        return feePayment;
    }

    public List<Movimiento> getMovimientos() {
        return movimientos;
    }

    public Object getPagoDIa() {
        return pagoDIa;
    }

    public Integer getPersonaTipo() {
        return personaTipo;
    }

    public Integer getProductoCodigo() {
        return productoCodigo;
    }

    public String getProductoComercial() {
        return productoComercial;
    }

    public Integer getProductoEstado() {
        return productoEstado;
    }

    public String getProductoNombre() {
        return productoNombre;
    }

    public Integer getProductoTipo() {
        return productoTipo;
    }

    public Integer getProductoUso() {
        return productoUso;
    }

    public double getSaldoPignorado() {
        return saldoPignorado;
    }

    public double getSaldoTotal() {
        return saldoTotal;
    }

    public Integer getTipoCambio() {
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
    //endregion

    //region Setters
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

    public void setCuentaSaldo(Double cuentaSaldo) {
        this.cuentaSaldo = cuentaSaldo;
    }

    public void setCuentaSaldocentavos(String cuentaSaldocentavos) {
        this.cuentaSaldocentavos = cuentaSaldocentavos;
    }

    public void setFeePayment(String feePayment) {
        this.feePayment = feePayment;
    }

    public void setMovimientos(List<Movimiento> movimientos) {
        this.movimientos = movimientos;
    }

    public void setPagoDIa(Object pagoDIa) {
        this.pagoDIa = pagoDIa;
    }

    public void setPersonaTipo(Integer personaTipo) {
        this.personaTipo = personaTipo;
    }

    public void setProductoCodigo(Integer productoCodigo) {
        this.productoCodigo = productoCodigo;
    }

    public void setProductoComercial(String productoComercial) {
        this.productoComercial = productoComercial;
    }

    public void setProductoEstado(Integer productoEstado) {
        this.productoEstado = productoEstado;
    }

    public void setProductoNombre(String productoNombre) {
        this.productoNombre = productoNombre;
    }

    public void setProductoTipo(Integer productoTipo) {
        this.productoTipo = productoTipo;
    }

    public void setProductoUso(Integer productoUso) {
        this.productoUso = productoUso;
    }

    public void setSaldoPignorado(double saldoPignorado) {
        this.saldoPignorado = saldoPignorado;
    }

    public void setSaldoTotal(double saldoTotal) {
        this.saldoTotal = saldoTotal;
    }

    public void setTipoCambio(Integer tipoCambio) {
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
    //endregion


}
