package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * A Solicitud adding numeroCuenta and numeroProducto, set directly as public fields.
 */
public class ProductoInfoSolicitud extends Solicitud {
    public String numeroCuenta;
    public String numeroProducto;
}
