package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * A Solicitud tied to idQr, with both accounts, currency, amount, origin holder details and a
 * verification code; lacking a constructor or setters, every field is assigned directly.
 */
public class SimpleRealizarPagoSolicitud extends Solicitud {
    public String idQr;
    public String cuentaOrigen;
    public String cuentaDestino;
    public int codMoneda;
    public double importe;
    public String codEifOrigen;
    public String ciOrigen;
    public String titularOrigen;
    public String ordenAch;
    public String glosa;
    public String fondosOrigen;
    public String fondosDestino;
    public String codigoVerificacion;
}
