package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * A Solicitud for one account number, with ip and dispositivoID passed up to Solicitud by the
 * constructor.
 */
public class MovimientosSolicitud extends Solicitud {
    public String numeroCuenta;

    public MovimientosSolicitud(String ip, String dispositivoID, String numeroCuenta) {
        super(ip, dispositivoID);
        this.numeroCuenta = numeroCuenta;
    }
}
