/*
 * Holds one credit-payment movement: credit number, date and time, status and currency. The
 * payment is split into capital, interest, forgiveness, penalty and other amounts, all kept as
 * Strings.
 */
package bo.ecofuturo.com.Contratos.Comunes;

/**
 * Declaracion del comprobante de pago que obtengo del servidor
 */
public class MovimientoCredito  {
    public String nroCredito;
    public String Fecha;
    public String Hora;
    public String estado;
    /**
     * Set to 0 explicitly, which is the same as Java's default for int.
     */
    public int codMoneda = 0;
    public String monedaNombre;
    public String totalPago;
    public String saldoCapital;
    public String montoCapital;
    public String montoInteres;
    public String montoCondonacion;
    public String interesPenal;
    public String montoOtros;
    public String descripcionMovimiento;
    public String tipoMovimiento;
    public String fechaHora;
    public String numeroTransaccion;
    public String cuentaOrigen;
    public String cuentaOrigenUsuario;


    // Datos auxiliares
    public boolean descargable = true;
    /**
     * Like descargable above, this defaults to true, so a new instance counts as downloadable and
     * incoming until set otherwise.
     */
    public boolean entrante = true;
}
