package validacionqr;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

/**
 * Reply to the direct-debit QR validation (validacionQrDomiciliacion): codigo "00" and the
 * server's descripcion, which the receipt shows as the result.
 */
public class RespuestaValidacionQr extends Respuesta {
}
