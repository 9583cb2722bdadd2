package bo.ecofuturo.com.Contratos.Solicitud.TarjetasCredito;

import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;

/**
 * A Solicitud for paying a card from an origin account, keeping both numeroTarjeta and
 * numeroTarjetaofuscado; monto is a float.
 */
public class TCPagoSolicitud extends Solicitud {
    public String numeroTarjeta;
    public String numeroTarjetaofuscado;
    public String cuentaOrigen;
    public float monto;
    public int moneda;
    public int tipoVerificacion;
}
