/*
 * Adds one public Cuenta to Respuesta; it stays null until assigned.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.Cuenta;

public class SimpleMovimientosRespuesta extends Respuesta {
    public Cuenta cuenta;
}
