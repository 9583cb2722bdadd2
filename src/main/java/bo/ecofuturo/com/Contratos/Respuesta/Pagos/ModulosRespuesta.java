/*
 * Payment reply that returns two separate Modulo lists, cabeceras and modulos, and a cart item
 * count, plus the Pago fields; the setters store the lists as given, without copying.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;

import java.util.List;

public class ModulosRespuesta extends Pago {
    private List<Modulo> cabeceras;
    private List<Modulo> modulos;
    /**
     * Reads as 0 when never set.
     */
    private int itemsCarrito;

    public List<Modulo> getCabeceras() {
        return cabeceras;
    }

    public int getItemsCarrito() {
        return itemsCarrito;
    }

    public List<Modulo> getModulos() {
        return modulos;
    }

    public void setCabeceras(List<Modulo> cabeceras) {
        this.cabeceras = cabeceras;
    }

    public void setItemsCarrito(int itemsCarrito) {
        this.itemsCarrito = itemsCarrito;
    }

    public void setModulos(List<Modulo> modulos) {
        this.modulos = modulos;
    }
}
