package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Criterio;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import java.util.List;

/**
 * A Respuesta carrying idOperativo and a list of Criterio; both getters return the fields
 * themselves, so a caller changing the returned list changes this object.
 */
public class CriteriosRespuesta extends Respuesta {
    public String idOperativo;
    public List<Criterio> criterios;

    public String getIdOperativo() {
        return idOperativo;
    }

    public List<Criterio> getCriterios() {
        return criterios;
    }
}
