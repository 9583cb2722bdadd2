package tarjetacredito;

/**
 * One card page of the credit card pager: the card's name, its masked number and its account.
 */
public class TarjetaItem {

    public String nombreTarjeta;
    public String numeroEnmascarado;
    public String cuenta;

    public TarjetaItem(String nombreTarjeta, String numeroEnmascarado, String cuenta) {
        this.nombreTarjeta = nombreTarjeta;
        this.numeroEnmascarado = numeroEnmascarado;
        this.cuenta = cuenta;
    }
}
