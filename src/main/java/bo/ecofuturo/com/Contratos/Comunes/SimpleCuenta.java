/*
 * Summarizes one customer account for display and selection. It holds product name, account
 * number, currency, several balances, a balance string in cents, exchange-rate and limit codes,
 * monthly and accumulated amounts, and default and affiliated flags. Fields are public with
 * matching getters and setters. Nothing computes one balance from another, so saldoTotal,
 * cuentaSaldo and saldoPignorado agree only if the code filling them makes them agree.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class SimpleCuenta {
    public String productoNombre;
    public String cuentaNumero;
    public String moneda;
    /**
     * Balances are doubles, so an unset balance reads as 0.0, exactly like a real zero balance.
     */
    public double cuentaSaldo;
    public double saldoTotal;
    public double saldoPignorado;
    /**
     * Kept as a String next to the double cuentaSaldo. The two are set separately, and nothing
     * keeps them in step.
     */
    public String cuentaSaldocentavos;
    /**
     * An int, so it cannot hold a fractional rate, whereas MonedaTipoCambio keeps rates as
     * doubles.
     */
    public int tipoCambio;
    public int limite;
    /**
     * Set to 0.0 explicitly, which matches the default for double, as does montoAcumulado.
     */
    public double montoMensual=0.0d;
    public double montoAcumulado=0.0d;

    public boolean isCuentaDefecto() {
        return cuentaDefecto;
    }

    public void setCuentaDefecto(boolean cuentaDefecto) {
        this.cuentaDefecto = cuentaDefecto;
    }

    /**
     * False until set. Nothing in this class stops several accounts in a list from all being
     * marked as the default.
     */
    public boolean cuentaDefecto=false;

    public double getSaldoPignorado() {
        return saldoPignorado;
    }

    public void setSaldoPignorado(double saldoPignorado) {
        this.saldoPignorado = saldoPignorado;
    }

    public double getSaldoTotal() {
        return saldoTotal;
    }

    public void setSaldoTotal(double saldoTotal) {
        this.saldoTotal = saldoTotal;
    }


    public String getProductoNombre() {
        return productoNombre;
    }

    public void setProductoNombre(String productoNombre) {
        this.productoNombre = productoNombre;
    }

    public String getCuentaNumero() {
        return cuentaNumero;
    }

    public void setCuentaNumero(String cuentaNumero) {
        this.cuentaNumero = cuentaNumero;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public double getCuentaSaldo() {
        return cuentaSaldo;
    }

    public void setCuentaSaldo(double cuentaSaldo) {
        this.cuentaSaldo = cuentaSaldo;
    }

    public String getCuentaSaldocentavos() {
        return cuentaSaldocentavos;
    }

    public void setCuentaSaldocentavos(String cuentaSaldocentavos) {
        this.cuentaSaldocentavos = cuentaSaldocentavos;
    }

    public int getTipoCambio() {
        return tipoCambio;
    }

    public void setTipoCambio(int tipoCambio) {
        this.tipoCambio = tipoCambio;
    }

    public int getLimite() {
        return limite;
    }

    public void setLimite(int limite) {
        this.limite = limite;
    }

    public double getMontoMensual() {
        return montoMensual;
    }

    public void setMontoMensual(double montoMensual) {
        this.montoMensual = montoMensual;
    }

    public double getMontoAcumulado() {
        return montoAcumulado;
    }

    public void setMontoAcumulado(double montoAcumulado) {
        this.montoAcumulado = montoAcumulado;
    }

    public boolean isCuentaAfiliada() {
        return cuentaAfiliada;
    }

    public void setCuentaAfiliada(boolean cuentaAfiliada) {
        this.cuentaAfiliada = cuentaAfiliada;
    }

    /**
     * Also false by default, and independent of cuentaDefecto.
     */
    public boolean cuentaAfiliada=false;
}
