package modelos;

/**
 * Request that confirms a direct-debit QR; the confirmation screen adds the verification code.
 */
public class ValidacionQrRequest {
    public String codigoVerificacion;
    // The decoded QR (copied from RespuestaDomiciliacion) and the amount typed on the
    // confirmation screen.
    public String idQr;
    public String nombreEmpresa;
    public String banco;
    public String cuenta;
    public double comision;
    public double monto;

}
