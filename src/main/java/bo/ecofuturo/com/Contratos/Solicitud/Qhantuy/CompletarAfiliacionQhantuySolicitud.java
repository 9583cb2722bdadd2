package bo.ecofuturo.com.Contratos.Solicitud.Qhantuy;

/**
 * Pairs a numeric afiliacionId with its verification code; not a Solicitud.
 */
public class CompletarAfiliacionQhantuySolicitud {
    public long afiliacionId;
    public String codigoVerificacion;
}
