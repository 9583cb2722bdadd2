/*
 * Tells the caller whether to ask a question, along with its message text and int code, on top of
 * Respuesta's codigo and descripcion.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class RespuestaCondiciones extends Respuesta {
    /**
     * When never set, debePreguntar reads false and codPregunta reads 0, so an absent question
     * looks the same as "do not ask".
     */
    public boolean debePreguntar;
    public String mensajePregunta;
    public int codPregunta;

    public int getCodPregunta() {
        return codPregunta;
    }

    public String getMensajePregunta() {
        return mensajePregunta;
    }

    public boolean isDebePreguntar() {
        return debePreguntar;
    }

    public void setCodPregunta(int codPregunta) {
        this.codPregunta = codPregunta;
    }

    public void setDebePreguntar(boolean debePreguntar) {
        this.debePreguntar = debePreguntar;
    }

    public void setMensajePregunta(String mensajePregunta) {
        this.mensajePregunta = mensajePregunta;
    }
}
