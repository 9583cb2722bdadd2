package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * A Solicitud with canal, an int codigoPregunta and three texts about the device and app version.
 */
public class GuardarRespuestaCondicionesSolicitud extends Solicitud {
    public String canal;
    public int codigoPregunta;
    public String dispositivoDetalle;
    public String modeloDispositivo;
    public String versionAplicacion;
}
