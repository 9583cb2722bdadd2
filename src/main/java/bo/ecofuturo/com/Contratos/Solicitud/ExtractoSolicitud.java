package bo.ecofuturo.com.Contratos.Solicitud;

import java.util.Date;

/**
 * Client, account and a date range on top of Solicitud, with all six fields set by the
 * constructor.
 */
public class ExtractoSolicitud extends Solicitud {
    public String idCliente;
    public String numeroCuenta;
    /**
     * The Date objects are kept by reference, so later changes to them reach this request.
     */
    public Date fechaInicio;
    public Date fechaFin;

    public ExtractoSolicitud(String ip, String dispositivoID, String idCliente, String numeroCuenta, Date fechaInicio, Date fechaFin) {
        super(ip, dispositivoID);
        this.idCliente = idCliente;
        this.numeroCuenta = numeroCuenta;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
    }
}
