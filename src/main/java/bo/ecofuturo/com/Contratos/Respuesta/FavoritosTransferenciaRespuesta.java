/*
 * Wraps a list of TransferenciaFavorito without extending Respuesta.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.TransferenciaFavorito;

import java.util.List;

public class FavoritosTransferenciaRespuesta {

    /**
     * The only constructor takes the list, so there is no no-arg construction; the given reference
     * is stored as is and null is accepted.
     */
    public FavoritosTransferenciaRespuesta(List<TransferenciaFavorito> listaFavoritos) {
        ListaFavoritos = listaFavoritos;
    }

    public List<TransferenciaFavorito> ListaFavoritos;

    public List<TransferenciaFavorito> getListaFavoritos() {
        return ListaFavoritos;
    }

    public void setListaFavoritos(List<TransferenciaFavorito> listaFavoritos) {
        ListaFavoritos = listaFavoritos;
    }
}
