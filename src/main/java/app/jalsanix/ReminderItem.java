package app.jalsanix;

/**
 * One entry of the notifications history reply: its title, text and date (yyyy-MM-ddTHH:mm:ss).
 */
public final class ReminderItem {
    public String titulo;
    public String mensaje;
    public String fecha;
}
