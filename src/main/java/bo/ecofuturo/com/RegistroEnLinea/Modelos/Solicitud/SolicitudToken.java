package bo.ecofuturo.com.RegistroEnLinea.Modelos.Solicitud;

/**
 * Request that carries a registration token, serialized by Gson as {"token": ...}.
 */
public class SolicitudToken {

    private String token;

    public SolicitudToken(String token) {
        this.token = token;
    }
}
