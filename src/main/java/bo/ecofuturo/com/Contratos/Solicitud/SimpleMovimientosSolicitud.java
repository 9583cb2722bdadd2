package bo.ecofuturo.com.Contratos.Solicitud;

import java.util.Date;

/**
 * A Solicitud adding numeroCuenta, two Date bounds and an int cantidad.
 */
public class SimpleMovimientosSolicitud extends Solicitud {
    public String numeroCuenta;
    public Date fechaInicio;
    public Date fechaFin;
    public int cantidad;
}
