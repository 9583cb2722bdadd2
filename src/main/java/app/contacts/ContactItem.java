package app.contacts;

/**
 * One device contact, shown by its name.
 */
public class ContactItem {
    private final String name;

    public ContactItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
