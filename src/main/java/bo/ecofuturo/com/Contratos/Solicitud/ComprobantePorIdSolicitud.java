/*
 * Names one transaction of one account; the constructor hands ip and dispositivoID to Solicitud,
 * so the object is complete once built.
 */
package bo.ecofuturo.com.Contratos.Solicitud;

public class ComprobantePorIdSolicitud extends Solicitud {
    public String numeroCuenta;
    public String numeroTransaccion;

    public ComprobantePorIdSolicitud(String ip, String dispositivoID, String numeroCuenta, String numeroTransaccion) {
        super(ip, dispositivoID);
        this.numeroCuenta = numeroCuenta;
        this.numeroTransaccion = numeroTransaccion;
    }
}
