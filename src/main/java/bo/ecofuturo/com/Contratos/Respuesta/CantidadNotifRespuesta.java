package bo.ecofuturo.com.Contratos.Respuesta;

/**
 * A Respuesta that also carries a count, read through getCantidad.
 */
public class CantidadNotifRespuesta extends Respuesta {
    public int cantidad;

    public int getCantidad() {
        return cantidad;
    }
}
