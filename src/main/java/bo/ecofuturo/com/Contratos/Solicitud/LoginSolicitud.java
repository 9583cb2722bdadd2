package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Login fills password only for Ingreso; Solicita and PreOlvidoPassword leave it null.
 */
public class LoginSolicitud {
    public String usuario;
    public String password;
    public String dispositivo;
}
