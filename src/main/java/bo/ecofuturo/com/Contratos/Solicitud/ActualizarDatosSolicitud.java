package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Extends Solicitud's ip and dispositivoID with six text fields, all public and without accessors.
 */
public class ActualizarDatosSolicitud extends Solicitud {
    public String dispositivo;
    public String codigoAgenda;
    public String foto;
    public String usuario;
    public String email;
    public String password;
}
