/*
 * Gson-mapped receipt made of a title, a footer and a list of ItemComprobante detail lines.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComprobanteGenerico {

    /**
     * Stays null when the JSON has no detalle key, so check it before iterating.
     */
    @Expose
    @SerializedName("detalle")
    public List<ItemComprobante> detalle = null;
    @Expose
    @SerializedName("pie")
    public String pie;
    @Expose
    @SerializedName("titulo")
    public String titulo;

    public List<ItemComprobante> getDetalle() { return detalle; }

    public void setDetalle(List<ItemComprobante> detalle) {
        this.detalle = detalle;
    }

}
