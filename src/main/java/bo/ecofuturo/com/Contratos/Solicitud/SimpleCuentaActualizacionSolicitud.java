package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Settings for one account number: a default-account flag and an int QR limit.
 */
public class SimpleCuentaActualizacionSolicitud {
    public String cuentaNumero;
    public boolean cuentaDefecto;
    public int limiteQR;
}
