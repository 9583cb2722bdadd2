package bo.ecofuturo.com.Contratos.Comunes;

import annotations.Exposed;
import annotations.JsonField;

import java.util.List;

/**
 * pie and titulo have no accessors and are read or written through the fields directly.
 */
public class ComprobanteGenerico {

    /**
     * Starts null, not empty, so check it before iterating.
     */
    @Exposed
    @JsonField("detalle")
    public List<ItemComprobante> detalle = null;
    @Exposed
    @JsonField("pie")
    public String pie;
    @Exposed
    @JsonField("titulo")
    public String titulo;

    public List<ItemComprobante> getDetalle() { return detalle; }

    public void setDetalle(List<ItemComprobante> detalle) {
        this.detalle = detalle;
    }

}
