package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Ties fondosOrigen and fondosDestino text to a transferenceID; not a Solicitud.
 */
public class GuardarOrigenDestinoSolicitud {
    public String transferenceID;
    public String fondosOrigen;
    public String fondosDestino;
    public int tipoTransferencia;
}
