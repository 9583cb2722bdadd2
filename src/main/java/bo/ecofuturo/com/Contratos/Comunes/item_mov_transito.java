/*
 * Holds one transaction record: date and time strings, amount, transaction number, two flags,
 * accounts, bank, funds, state, currency and type fields. It can be filled by the
 * eighteen-argument constructor, or built empty and filled through the public fields. Getters and
 * setters cover only four of the fields.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class item_mov_transito {
    public String fecha;
    public String hora;
    public String descripcion;
    public Double monto;
    public String NumeroTransaccion;
    /**
     * descargapdf and entrante are Boolean objects and monto is a Double, so each may be null;
     * unboxing a null one throws NullPointerException.
     */
    public Boolean descargapdf;
    public Boolean entrante;
    public String bancoDestino;
    public String fondosOrigen;
    public String fondosDestino;
    public String estado;
    public int tipoTransaccion;
    public String cuentaOrigen;
    public String cuentaDestino;
    public String cuentaOrigenUsuario;
    public String cuentaDestinoUsuario;
    public String moneda;
    /**
     * resultado is not a constructor parameter, so it stays null unless assigned directly.
     */
    public String resultado;
    public String tipoMovimiento;

    public item_mov_transito (String fecha, String hora, String descripcion,
                              Double monto, String numeroTransaccion, Boolean descargapdf, Boolean entrante, String bancoDestino,
                              String fondosOrigen, String fondosDestino, String estado, int tipoTransaccion, String cuentaOrigen, String
                                      cuentaDestino, String cuentaOrigenUsuario, String cuentaDestinoUsuario, String moneda, String tipoMovimiento){
        this.fecha=fecha;
        this.hora=hora;
        this.descripcion=descripcion;
        this.monto=monto;
        this.NumeroTransaccion=numeroTransaccion;
        this.descargapdf=descargapdf;
        this.entrante=entrante;
        this.bancoDestino=bancoDestino;
        this.fondosOrigen=fondosOrigen;
        this.fondosDestino=fondosDestino;
        this.estado=estado;
        this.tipoTransaccion=tipoTransaccion;
        this.cuentaOrigen=cuentaOrigen;
        this.cuentaDestino=cuentaDestino;
        this.cuentaOrigenUsuario=cuentaOrigenUsuario;
        this.cuentaDestinoUsuario=cuentaDestinoUsuario;
        this.moneda=moneda;
        this.tipoMovimiento=tipoMovimiento;
    }
    /**
     * Leaves every reference field null and tipoTransaccion at 0.
     */
    public item_mov_transito(){

    }
    /**
     * getBanco and setBanco read and write bancoDestino; there is no separate banco field.
     */
    public String getBanco() {
        return bancoDestino;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public Double getMonto() {
        return monto;
    }

    public void setBanco(String banco) {
        bancoDestino = banco;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }


}
