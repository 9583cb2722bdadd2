/*
 * Wraps a list of ServicioDigital entries in a Respuesta; the getter returns the same list
 * reference it was given, or null.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.ServicioDigital;

import java.util.List;

public class ServiciosDigitalesRespuesta extends Respuesta {
    public List<ServicioDigital> servicios;

    public List<ServicioDigital> getServicios() {
        return servicios;
    }

    public void setServicios(List<ServicioDigital> servicios) {
        this.servicios = servicios;
    }
}
