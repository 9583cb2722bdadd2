package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * A Solicitud pairing a favorite name with tipoTransaccion, transaccionId and codigoverificacion.
 */
public class GuardarFavoritoSolicitud extends Solicitud {
    public String nombreFavorito;
    public int tipoTransaccion;
    public long transaccionId;
    public String codigoverificacion;
}
