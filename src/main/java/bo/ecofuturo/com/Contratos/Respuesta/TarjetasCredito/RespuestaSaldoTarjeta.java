/*
 * Pairs a list of Movtrxinfo movements with one ConsultaSaldoDTO; neither field is initialised, so
 * both start null.
 */
package bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito;

import bo.ecofuturo.com.Contratos.Respuesta.Movtrxinfo;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

import java.util.List;

public class RespuestaSaldoTarjeta extends Respuesta {
    public List<Movtrxinfo> movimientos;
    public ConsultaSaldoDTO ConsultaSaldoDTO;

}
