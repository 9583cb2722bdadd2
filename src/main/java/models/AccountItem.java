/*
 * Plain data holder. The constructor copies its seven arguments into public fields as given, with
 * no checks or defaults, and the two getters read back the account number and the balance.
 */
package models;

/**
 * One account card of the home screen pager, built from a Cuenta of the products reply.
 */
public class AccountItem {

    public String productoNombre;
    public String cambioNombre;
    /**
     * This is boxed, so it can be null, and getCuentaSaldo returns that null unchanged.
     */
    public Double cuentaSaldo;
    public String cuentaSaldocentavos;
    public String cuentaNumero;
    public double saldoPignorado;
    public double saldoTotal;

    public AccountItem(String productoNombre, String cambioNombre, Double cuentaSaldo, String cuentaSaldocentavos,
                       String cuentaNumero, double saldoPignorado, double saldoTotal) {
        this.productoNombre = productoNombre;
        this.cambioNombre = cambioNombre;
        this.cuentaSaldo = cuentaSaldo;
        this.cuentaSaldocentavos = cuentaSaldocentavos;
        this.cuentaNumero = cuentaNumero;
        this.saldoPignorado = saldoPignorado;
        this.saldoTotal = saldoTotal;
    }

    public String getCuentaNumero() {
        return cuentaNumero;
    }

    public Double getCuentaSaldo() {
        return cuentaSaldo;
    }
}
