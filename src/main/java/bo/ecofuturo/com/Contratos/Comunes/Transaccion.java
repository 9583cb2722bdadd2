/*
 * Holds one transaction being prepared or shown, with public fields that callers set directly and
 * limpiar to reset it for reuse.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class Transaccion {
    /**
     * Sets the listed strings to "", tipoCambio to 0, and tipoTransaccion and transaccionID to -1,
     * a value no TransaccionesTipo code uses. glosa, moneda, nombreDestinatario and comision are
     * not touched, so they keep their earlier values.
     */
    public void limpiar()
    {
        this.tipoTransaccion = -1;
        this.cuentaOrigen = "";
        this.cuentaDestino = "";
        this.bancoDestino = "";
        this.monto = "";
        this.fecha = "";
        this.hora = "";
        this.estado = "";
        this.tipoCambio = 0;
        this.fondosOrigen = "";
        this.fondosDestino = "";
        this.transaccionID = -1;
    }

    public String cuentaOrigen;
    public  String cuentaDestino;
    public  String bancoDestino;
    public String monto;
    public String fecha;
    public String hora;
    public String estado;
    public String fondosOrigen;
    public String fondosDestino;
    public String glosa;
    public String moneda;
    public String nombreDestinatario;
    public int tipoCambio;
    public int tipoTransaccion;
    public long transaccionID;
    public int comision;
}
