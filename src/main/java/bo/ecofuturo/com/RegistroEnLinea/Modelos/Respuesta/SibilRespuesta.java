package bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta;

/**
 * Reply to Registro/RegistroInicial: respuesta is "true" when the registration was accepted,
 * otherwise the message to show; id identifies the new registration.
 */
public class SibilRespuesta {

    private String respuesta;
    public String id;

    public String getRespuesta() {
        return respuesta;
    }

    @Override
    public String toString() {
        return "SibilRespuesta{respuesta=" + respuesta + ", id=" + id + "}";
    }
}
