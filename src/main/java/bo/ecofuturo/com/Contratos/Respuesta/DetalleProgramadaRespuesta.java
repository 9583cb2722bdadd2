/*
 * Extends Respuesta with one public list of DetalleProgramada entries, null until assigned.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.Transferencias.DetalleProgramada;

import java.util.List;

public class DetalleProgramadaRespuesta extends Respuesta {
    public List<DetalleProgramada> detalle;
}
