/*
 * Groups a TransferenciaFavorito with its account number, alias and bank name in public fields.
 */
package app.jalsanix;

import bo.ecofuturo.com.Contratos.Comunes.TransferenciaFavorito;

public final class FavoriteTransferHolder {
    public String accountNumber;
    public String alias;
    public String bankName;
    public TransferenciaFavorito favorite;
}
