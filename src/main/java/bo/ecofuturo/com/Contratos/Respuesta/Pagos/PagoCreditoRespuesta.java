/*
 * Holds the reply to a credit payment as public fields only, with no accessors, so callers read
 * and write the fields directly. It extends Respuesta rather than Pago, so it has no codModulo or
 * idOperativo.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

import bo.ecofuturo.com.Contratos.Comunes.TramaRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

public class PagoCreditoRespuesta extends Respuesta {
    public int tipoRespuesta;
    public int codMoneda;
    public String nombreMoneda;
    public String cuentaCreditoUsuario;
    public String proximoPago;
    /**
     * montoCapital, montoInteres, montoSeguro, montoOtros and montoTotal are text, while
     * montoProximoPago and saldoCredito are floats, so combining them needs parsing first.
     */
    public String montoCapital;
    public String montoInteres;
    public String montoSeguro;
    public String montoOtros;
    public String numeroAuditoria;
    public String montoTotal;
    public TramaRespuesta respuestaTrama;
    public String requierePCC1;
    public float montoProximoPago;
    public float saldoCredito;
    public String cuentaOrigenDebito;
    public String cuentaOrigenUsuario;
    public String codigoAgenda;
    public long transferenceID;
    public String fechaPago;
    public int tipoCambio;
    public String tipoCambioNombre;
    public String usuarioCI;
    public String nroCredito;
    public int estadoRespuesta;
}
