/*
 * Wraps a list of FavoritoPago entries in a Respuesta; no no-arg constructor is declared.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

import com.google.gson.annotations.SerializedName;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

import java.util.List;

public class PagosFavoritosRespuesta extends Respuesta {

    @SerializedName("favoritos")
    public List<FavoritoPago> favoritos;
    /**
     * Keeps the caller's list itself, so later changes to that list show here; null is stored as
     * is.
     */
    public PagosFavoritosRespuesta(List<FavoritoPago> favoritosus){
        this.favoritos = favoritosus;
    }

    public List<FavoritoPago> getFavoritos() {
        return favoritos;
    }

    public void setFavoritos(List<FavoritoPago> favoritos) {
        this.favoritos = favoritos;
    }
}
