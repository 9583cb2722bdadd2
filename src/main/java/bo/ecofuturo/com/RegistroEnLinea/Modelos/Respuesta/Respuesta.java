package bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta;

import java.util.List;

/**
 * Reply to each registration step: esValido tells whether the step was accepted, observaciones
 * lists what the server found wrong, and verificacion_vida is the instruction for the liveness
 * photo that follows the ID step.
 */
public class Respuesta {

    private boolean esValido;
    private List<String> observaciones;
    private String verificacion_vida;

    public boolean isEsValido() {
        return esValido;
    }

    public List<String> getObservaciones() {
        return observaciones;
    }

    public String getVerificacion_vida() {
        return verificacion_vida;
    }
}
