package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * A Solicitud that adds tipoTransferencia, an int that is 0 until set.
 */
public class FavoritosSolicitud extends Solicitud {
    public int tipoTransferencia;
}
