/*
 * Pairs a long favorite id with a carrito flag that starts false. Both fields are public as well
 * as exposed through accessors.
 */
package bo.ecofuturo.com.Contratos.Solicitud.Pagos;

public class PagoFavoritoSolicitud {
    public boolean carrito = false;
    public long idFavorito;

    /**
     * The bean property is named favoritoId while the field is idFavorito, so accessor-based and
     * field-based access see different names.
     */
    public long getFavoritoId() {
        return this.idFavorito;
    }

    public boolean isCarrito() {
        return this.carrito;
    }

    public void setCarrito(boolean carrito) {
        this.carrito = carrito;
    }

    public void setFavoritoId(long idFavorito) {
        this.idFavorito = idFavorito;
    }
}
