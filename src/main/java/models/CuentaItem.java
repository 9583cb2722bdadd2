package models;

/**
 * One account card of the account pagers, built from a Cuenta of the products reply.
 */
public class CuentaItem {

    public String numeroCuenta;
    public String productoNombre;
    public double saldo;
    public String saldoCentavos;
    public String moneda;
    public double saldoPignorado;
    public double saldoTotal;

    /**
     * moneda is the text shown beside the balance (the account's cambioNombre). A null saldo
     * counts as 0.
     */
    public CuentaItem(String numeroCuenta, String productoNombre, Double saldo, String saldoCentavos,
                      String moneda, double saldoPignorado, double saldoTotal) {
        this.numeroCuenta = numeroCuenta;
        this.productoNombre = productoNombre;
        this.saldo = saldo == null ? 0.0 : saldo;
        this.saldoCentavos = saldoCentavos;
        this.moneda = moneda;
        this.saldoPignorado = saldoPignorado;
        this.saldoTotal = saldoTotal;
    }
}
