package modelos;

/**
 * Request that asks the server to decode a scanned direct-debit QR (descifradoQrDomiciliacion).
 */
public class DatosQrRequest {
    /** The scanned QR text. */
    public String qr;
}
