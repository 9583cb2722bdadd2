/*
 * Returns two lists of itemPreguntas, preguntas and respuestas, plus an int minimoRespuestas,
 * together with Respuesta's codigo and descripcion.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import java.util.List;

public class ObtenerPreguntasRespuesta extends Respuesta {
    /**
     * Reads 0 when never set; both lists stay null until assigned, so callers should check them
     * before iterating.
     */
    public int minimoRespuestas;
    public List<itemPreguntas> preguntas;
    public List<itemPreguntas> respuestas;

    public int getMinimoRespuestas() {
        return minimoRespuestas;
    }

    public List<itemPreguntas> getPreguntas() {
        return preguntas;
    }

    public List<itemPreguntas> getRespuestas() {
        return respuestas;
    }

    public void setMinimoRespuestas(int minimoRespuestas) {
        this.minimoRespuestas = minimoRespuestas;
    }

    public void setPreguntas(List<itemPreguntas> preguntas) {
        this.preguntas = preguntas;
    }

    public void setRespuestas(List<itemPreguntas> respuestas) {
        this.respuestas = respuestas;
    }
}
