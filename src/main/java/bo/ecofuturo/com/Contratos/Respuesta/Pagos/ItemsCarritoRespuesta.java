package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemCarrito;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import java.util.List;

/**
 * A Respuesta holding a list of ItemCarrito; getItems returns the stored list itself rather than a
 * copy.
 */
public class ItemsCarritoRespuesta extends Respuesta {
    public List<ItemCarrito> items;

    public List<ItemCarrito> getItems() {
        return items;
    }
}
