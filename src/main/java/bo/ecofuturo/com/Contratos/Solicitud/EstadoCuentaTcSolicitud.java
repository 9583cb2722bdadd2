package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Request with idCliente and fecha from the constructor; tipoArchivo is not set there and stays
 * null until assigned.
 */
public class EstadoCuentaTcSolicitud {
    public String idCliente;
    public String fecha;
    public String tipoArchivo;

    public EstadoCuentaTcSolicitud(String idCliente, String fecha) {
        this.idCliente = idCliente;
        this.fecha = fecha;
    }
}
