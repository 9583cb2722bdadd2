/*
 * Extends Respuesta with one public list of Holder entries, comisiones, which stays null until
 * assigned.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Controladores.Transferencias.Holder;

import java.util.List;

public class ComisionesRespuesta extends Respuesta {
    public List<Holder> comisiones;
}
