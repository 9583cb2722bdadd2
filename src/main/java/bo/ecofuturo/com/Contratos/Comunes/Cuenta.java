/*
 * Maps one account from JSON through Gson. Every field carries @Expose and @SerializedName with
 * its own name, so each binds to the JSON key spelled exactly the same way. Most fields are
 * private boxed types that stay null when the key is absent, while saldoPignorado and saldoTotal
 * are public primitive doubles that stay 0.0. Getters and setters only pass values through, and a
 * static helper parses a JSON string into a Movimiento.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.GsonBuilder;

import java.util.List;

public class Cuenta {

    @Expose
    @SerializedName("cambioNombre")
    private String cambioNombre;
    @Expose
    @SerializedName("codigoAgenda")
    private String codigoAgenda;
    @Expose
    @SerializedName("cuentaAhorroTipo")
    private String cuentaAhorroTipo;
    @Expose
    @SerializedName("cuentaExpiracion")
    private Object cuentaExpiracion;
    @Expose
    @SerializedName("cuentaNumero")
    private String cuentaNumero;
    /**
     * Boxed, so a missing cuentaSaldo key leaves null, whereas a missing saldoTotal leaves 0.0;
     * unboxing getCuentaSaldo() while it is null throws NullPointerException.
     */
    @Expose
    @SerializedName("cuentaSaldo")
    private Double cuentaSaldo;
    @Expose
    @SerializedName("cuentaSaldocentavos")
    private String cuentaSaldocentavos;
    @Expose
    @SerializedName("feePayment")
    private String feePayment;
    /**
     * Gson fills this List field with an ArrayList of Movimiento; it stays null, not empty, when
     * the key is missing.
     */
    @Expose
    @SerializedName("movimientos")
    private List<Movimiento> movimientos;
    /**
     * Also typed Object; the key must be spelled pagoDIa with that exact casing, because Gson
     * matches serialized names case-sensitively.
     */
    @Expose
    @SerializedName("pagoDIa")
    private Object pagoDIa;
    /**
     * Like the other Integer fields, this reads null when absent; assigning the getter result to
     * an int while it is null throws NullPointerException.
     */
    @Expose
    @SerializedName("personaTipo")
    private Integer personaTipo;
    @Expose
    @SerializedName("productoCodigo")
    private Integer productoCodigo;
    /**
     * productoComercial is text here, whereas Credito holds a field of the same name as an int.
     */
    @Expose
    @SerializedName("productoComercial")
    private String productoComercial;
    @Expose
    @SerializedName("productoEstado")
    private Integer productoEstado;
    @Expose
    @SerializedName("productoNombre")
    private String productoNombre;
    @Expose
    @SerializedName("productoTipo")
    private Integer productoTipo;
    @Expose
    @SerializedName("productoUso")
    private Integer productoUso;
    /**
     * Primitive and public, so it stays 0.0 when the key is absent, and code can change it
     * directly without the setter.
     */
    @Expose
    @SerializedName("saldoPignorado")
    public double saldoPignorado;
    @Expose
    @SerializedName("saldoTotal")
    public double saldoTotal;
    /**
     * Integer here, while CargarFavoritos keeps tipoCambio as an int; a null from this getter must
     * be handled before copying it over.
     */
    @Expose
    @SerializedName("tipoCambio")
    private Integer tipoCambio;
    @Expose
    @SerializedName("transaccionUltima")
    private String transaccionUltima;
    @Expose
    @SerializedName("usuarioNombre")
    private String usuarioNombre;
    @Expose
    @SerializedName("usuarioTipo")
    private String usuarioTipo;

    /**
     * Gson can build instances through this no-argument constructor; it sets nothing, so all
     * fields start at their defaults.
     */
    public Cuenta() {

    }

    /**
     * Static and tied to no Cuenta instance. It returns a Movimiento, not a Cuenta, and builds a
     * new GsonBuilder on every call. The cast throws ClassCastException if the result is another type, while
     * a null result passes through.
     */
    public static Movimiento jsonPar(String data) {
        // The Gson built here does not call excludeFieldsWithoutExposeAnnotation, so @Expose
        // annotations do not restrict this parse. Null input returns null, and malformed JSON
        // throws JsonSyntaxException.
        return (Movimiento) new GsonBuilder().create().fromJson(data, Movimiento.class);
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

    /**
     * Accepts null, which getCuentaSaldo then returns as is.
     */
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
