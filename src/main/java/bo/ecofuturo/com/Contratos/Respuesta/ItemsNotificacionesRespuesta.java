/*
 * Extends Respuesta with a public list of ReminderItem entries named notificaciones.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import app.jalsanix.ReminderItem;

import java.util.List;

public class ItemsNotificacionesRespuesta extends Respuesta {
    public List<ReminderItem> notificaciones;

    /**
     * The only constructor requires the list and stores the given reference as is, null included.
     */
    public ItemsNotificacionesRespuesta(List<ReminderItem> notificaciones) {
        this.notificaciones = notificaciones;
    }

    public List<ReminderItem> getNotificaciones() {
        return notificaciones;
    }

    public void setNotificaciones(List<ReminderItem> notificaciones) {
        this.notificaciones = notificaciones;
    }
}
