/*
 * Robolectric tests of the push message service. A message with a notification part posts a system
 * notification and raises home's unread counter from 2 to 3; tapping the notification opens its
 * title and body in home's alert dialog. A data-only message posts nothing and leaves the stored
 * counter at zero. The service is built inside each test after the server starts, and in the first
 * test after home as well.
 */
package bo.ecofuturo.com.Controladores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiFirebaseMessagingServiceTest {

    private MiFirebaseMessagingService servicio;
    private NotificationManager bandeja;

    @Before
    public void servidor() throws Exception {
        Prueba.servidor();
    }

    private void servicio() {
        // setupService creates the service and runs onCreate; its NotificationManager is kept so
        // that the posted notifications can be read through its shadow.
        servicio = Robolectric.setupService(MiFirebaseMessagingService.class);
        bandeja = (NotificationManager) servicio.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a RemoteMessage from a Bundle, using the gcm.notification keys that the Firebase
     * library reads for the notification part; with a null title both keys are left out, so only
     * "from" and "tipo" remain and the message is data-only.
     */
    private static RemoteMessage mensaje(String titulo, String cuerpo) {
        Bundle datos = new Bundle();
        datos.putString("from", "banco");
        if (titulo != null) {
            datos.putString("gcm.notification.title", titulo);
            datos.putString("gcm.notification.body", cuerpo);
        }
        datos.putString("tipo", "aviso");
        return new RemoteMessage(datos);
    }

    @Test
    public void unMensajeDejaUnAvisoSumaAlContadorYAlTocarloSeMuestra() throws Exception {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        // One second of idling lets home show the server's count of 2 before the push arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", ((TextView) inicio.findViewById(R.id.numeroNotif)).getText().toString());
        servicio();

        servicio.onMessageReceived(mensaje("Pago recibido", "Se acreditaron Bs 100 en su cuenta."));

        Notification aviso = shadowOf(bandeja).getAllNotifications().get(0);
        assertEquals("Pago recibido", shadowOf(aviso).getContentTitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The counter reaches 3 only after idling, so the service's update reaches home through
        // the main looper.
        assertEquals("3", ((TextView) inicio.findViewById(R.id.numeroNotif)).getText().toString());

        // Sending the content PendingIntent stands in for tapping the notification; the next idle
        // lets home handle it and fill its alert.
        aviso.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pago recibido", inicio.dialogAlerta.titulo.getText().toString());
        assertEquals("Se acreditaron Bs 100 en su cuenta.", inicio.dialogAlerta.mensaje.getText().toString());
        assertTrue(inicio.dialogAlerta.mensaje.isShown());
    }

    @Test
    public void unMensajeSoloDeDatosNoDejaAviso() {
        servicio();
        servicio.onMessageReceived(mensaje(null, null));

        assertTrue(shadowOf(bandeja).getAllNotifications().isEmpty());
        // The default of 0 means the test passes whether the counter key is missing or stored as
        // zero.
        assertEquals(0, servicio.getSharedPreferences("ecoArchivo", Context.MODE_PRIVATE).getInt("notificacion", 0));
    }
}
