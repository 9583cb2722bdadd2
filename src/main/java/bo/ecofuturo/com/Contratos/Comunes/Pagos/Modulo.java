/*
 * Data holder for one module entry, with display text, a grouping, an image, two flags and an
 * attached FavoritoPago.
 */
package bo.ecofuturo.com.Contratos.Comunes.Pagos;

import bo.ecofuturo.com.Contratos.Respuesta.Pagos.FavoritoPago;

public class Modulo {
    public short codModulo;
    public String descripcion;
    public String grupo;
    public boolean cabecera;
    public String imagen;
    /**
     * seleccionado and favorito have no getters, so callers read and write these public fields
     * directly.
     */
    public boolean seleccionado;
    public FavoritoPago favorito;

    public short getCodModulo() {
        return codModulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getGrupo() {
        return grupo;
    }

    public boolean isCabecera() {
        return cabecera;
    }

    public String getImagen() {
        return imagen;
    }
}
