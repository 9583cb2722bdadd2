/*
 * Holds a value, a display text and a selected flag for one entry of a selectable list, as
 * ReferenciasBancarias uses for its financial-entity options.
 */
package bo.ecofuturo.com.Contratos.Comunes;

/**
 * @description Simplifica los items para un listado
 */
public class ListItem {
    public String Value;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String Text;

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    /**
     * Defaults to false, so items start unselected. Its getter is named isSelected, following the
     * boolean-property convention.
     */
    public boolean Selected;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }


}
