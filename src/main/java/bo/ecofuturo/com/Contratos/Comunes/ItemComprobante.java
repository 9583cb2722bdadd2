/*
 * One label and value pair of a receipt, which Gson maps to the JSON keys item and valor.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemComprobante {
    @Expose
    @SerializedName("item")
    public String item;
    @Expose
    @SerializedName("valor")
    public String valor;

}
