package bo.ecofuturo.com.Contratos.Solicitud.TarjetasCredito;

/**
 * Card number, bank code, movement type and an int count, all public without accessors.
 */
public class ConsultaSaldoTarjeta {
    public String NumeroTarjeta;
    public String CodigoBanco;
    public String TipoMovimiento;
    public int CantidadMovimientos;
}
