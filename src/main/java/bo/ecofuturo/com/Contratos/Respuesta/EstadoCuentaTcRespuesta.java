package bo.ecofuturo.com.Contratos.Respuesta;

/**
 * A Respuesta that adds a message and a pdf string; only pdf has a getter.
 */
public class EstadoCuentaTcRespuesta extends Respuesta {
    public String mensaje;
    public String pdf;

    public String getPdf() {
        return pdf;
    }
}
