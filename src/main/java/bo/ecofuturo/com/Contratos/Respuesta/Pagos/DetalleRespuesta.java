/*
 * Payment reply carrying a list of Subitems and their total, plus the Pago fields.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Subitems;

import java.util.List;

public class DetalleRespuesta extends Pago {
    private double totalItem;
    private List<Subitems> subitems;

    public List<Subitems> getSubitems() {
        return subitems;
    }

    public double getTotalItem() {
        return totalItem;
    }

    public void setSubitems(List<Subitems> subitems) {
        this.subitems = subitems;
    }

    /**
     * Takes a float and widens it into the double field, so a double argument needs a cast, and
     * 0.1f is read back as 0.10000000149011612.
     */
    public void setTotalItem(float total) {
        this.totalItem = total;
    }
}
