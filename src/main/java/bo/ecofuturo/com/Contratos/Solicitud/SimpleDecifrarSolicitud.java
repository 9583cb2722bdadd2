package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * A Solicitud that adds one text field, qr, set directly.
 */
public class SimpleDecifrarSolicitud extends Solicitud {
    public String qr;
}
