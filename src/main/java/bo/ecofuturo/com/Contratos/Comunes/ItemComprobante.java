package bo.ecofuturo.com.Contratos.Comunes;

import annotations.Exportable;
import annotations.ColumnName;

/**
 * One label and value pair, exported as the columns "item" and "valor", both Strings.
 */
public class ItemComprobante {
    @Exportable
    @ColumnName("item")
    public String item;
    @Exportable
    @ColumnName("valor")
    public String valor;

}
