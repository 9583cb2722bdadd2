package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * A Solicitud with idCliente and an int tipoTransaccion; the constructor fills all four fields,
 * handing ip and dispositivoID to Solicitud.
 */
public class ProductosMovimientosSolicitud extends Solicitud {
    public String idCliente;
    public int tipoTransaccion;

    public ProductosMovimientosSolicitud(String ip, String dispositivoID, String idCliente, int tipoTransaccion) {
        super(ip, dispositivoID);
        this.idCliente = idCliente;
        this.tipoTransaccion = tipoTransaccion;
    }
}
