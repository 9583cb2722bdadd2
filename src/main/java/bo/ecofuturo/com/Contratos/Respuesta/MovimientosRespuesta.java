package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.Movimiento;
import java.util.List;

/**
 * A Respuesta carrying a list of Movimiento; getMovimientos hands back that same list, not a copy.
 */
public class MovimientosRespuesta extends Respuesta {
    public List<Movimiento> movimientos;

    public List<Movimiento> getMovimientos() {
        return movimientos;
    }
}
