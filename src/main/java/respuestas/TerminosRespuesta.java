/*
 * Reply that adds only a currency code to the common Respuesta fields.
 */
package respuestas;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

public class TerminosRespuesta extends Respuesta {
    public int moneda;
}
