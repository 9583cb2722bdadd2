/*
 * Holds payment result details as public fields without accessors: date and hour as text, account
 * and bank data, the amount as a double, a memo, a transaction id, a state and a descargable flag.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class SimpleRealizarPagoRespuesta extends Respuesta {
    public String fecha;
    public String hora;
    public String moneda;
    public String cuentaDestinoUsuario;
    public String cuentaOrigenUsuario;
    public String bancoDestino;
    public String cuentaDestino;
    public String cuentaOrigen;
    public double importe;
    public String glosa;
    public String idTransaccion;
    public String estado;
    public boolean descargable;
}
