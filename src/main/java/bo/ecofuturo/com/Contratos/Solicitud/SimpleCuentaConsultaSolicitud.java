package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Wraps a single nick, with none of Solicitud's device fields.
 */
public class SimpleCuentaConsultaSolicitud {
    public String nick;
}
