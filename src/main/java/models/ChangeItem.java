package models;

/**
 * One row of a confirmation list: what changes (label) and its new value.
 */
public class ChangeItem {

    public String label;
    public String value;

    public ChangeItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
