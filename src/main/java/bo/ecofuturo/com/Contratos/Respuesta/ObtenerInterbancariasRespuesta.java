/*
 * Wraps a list of Interbancaria entries in a Respuesta, so callers get codigo and descripcion
 * alongside it; the list is null until set.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.Interbancaria;

import java.util.List;

public class ObtenerInterbancariasRespuesta extends Respuesta {
    public List<Interbancaria> listaInterbancarias;

    public List<Interbancaria> getListaInterbancarias() {
        return listaInterbancarias;
    }

    public void setListaInterbancarias(List<Interbancaria> listaInterbancarias) {
        this.listaInterbancarias = listaInterbancarias;
    }
}
