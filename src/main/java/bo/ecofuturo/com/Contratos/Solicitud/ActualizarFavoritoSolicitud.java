package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Fields for changing a saved favorite, with no ip or dispositivoID since it does not extend
 * Solicitud.
 */
public class ActualizarFavoritoSolicitud {
    public String favoritoId;
    public String nombreFavorito;
    public String cuentaDestino;
    public String destinatarioNombre;
    public Double monto;
    public String glosa;
    public String codigoverificacion;
}
