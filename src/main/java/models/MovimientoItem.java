package models;

/**
 * One row of a movement list: account movements (home, statement, QR movements), credit payments
 * and credit card movements all use it, each filling the fields it has.
 */
public class MovimientoItem {

    public String fecha;
    public String hora;
    public String descripcion;
    public Double monto;
    public String moneda;
    public Boolean descargable;
    public String estado;
    public String cuentaOrigen;
    public String cuentaDestino;
    public String cuentaOrigenUsuario;
    public String cuentaDestinoUsuario;
    public String bancoDestino;
    public String numeroTransaccion;
    public boolean entrante;
    public String glosa;
    public String fondosOrigen;
    public String fondosDestino;

    // Credit payments
    public String resultado;
    public String nroCredito;
    public String montoCapital;
    public String totalPago;
    public String montoInteres;
    public String montoOtros;
    public String montoCondonacion;
    public String interesPenal;
    public String cuentaOrigenDebito;
    public boolean seleccionado;

    // Credit card movements: the amount as the server sends it
    public String importe;

    public MovimientoItem() {
    }

    public MovimientoItem(String fecha, String hora, String descripcion, Double monto, String numeroTransaccion,
                          Boolean descargable) {
        this.fecha = fecha;
        this.hora = hora;
        this.descripcion = descripcion;
        this.monto = monto;
        this.numeroTransaccion = numeroTransaccion;
        this.descargable = descargable;
    }

    public MovimientoItem(String descripcion, String fecha, String importe) {
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.importe = importe;
    }
}
