package bo.ecofuturo.com.Contratos.Solicitud;

public class ConfirmarTransferenciaSolicitud extends Solicitud {
    public String transferenceID;
    public String codigoVerificacion;

    /**
     * Empties every field, so nothing from an earlier confirmation is sent with the next one.
     */
    public void limpiar() {
        ip = null;
        dispositivoID = null;
        transferenceID = null;
        codigoVerificacion = null;
    }
}
