/*
 * The bank-reference section of a client record. It holds a phone number, the financial-entity
 * options as ListItem entries, and the id of the chosen entity.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import java.util.List;

public class ReferenciasBancarias
{
    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public List<ListItem> getLstEntidadFinanciera() {
        return lstEntidadFinanciera;
    }

    /**
     * Stores the given list reference as it is, so later changes the caller makes to that list
     * show through the getter.
     */
    public void setLstEntidadFinanciera(List<ListItem> lstEntidadFinanciera) {
        this.lstEntidadFinanciera = lstEntidadFinanciera;
    }

    public Integer getEntidadFinanciera() {
        return entidadFinanciera;
    }

    public void setEntidadFinanciera(Integer entidadFinanciera) {
        this.entidadFinanciera = entidadFinanciera;
    }

    public String telefono;
    public List<ListItem> lstEntidadFinanciera;
    /**
     * A boxed Integer, so "none chosen" can be null. Unboxing a null into int throws
     * NullPointerException.
     */
    public Integer entidadFinanciera;


}
