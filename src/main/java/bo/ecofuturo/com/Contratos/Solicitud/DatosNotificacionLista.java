package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Wraps one user code, given at construction; it is not a Solicitud.
 */
public class DatosNotificacionLista {
    public String codigoUsuario;

    public DatosNotificacionLista(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }
}
