package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Pairs codigoAgenda with a verification code, without Solicitud's device fields.
 */
public class ConfirmarCorreoSolicitud {
    public String codigoAgenda;
    public String codigoVerificacion;
}
