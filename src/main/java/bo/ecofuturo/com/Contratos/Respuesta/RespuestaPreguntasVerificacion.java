/*
 * Holds a package-private list of itemPreguntas behind accessors, inheriting codigo and
 * descripcion from Respuesta.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import java.util.List;

public class RespuestaPreguntasVerificacion extends Respuesta {
    List<itemPreguntas> preguntas;

    public List<itemPreguntas> getPreguntas() {
        return preguntas;
    }

    public void setPreguntas(List<itemPreguntas> preguntas) {
        this.preguntas = preguntas;
    }
}
