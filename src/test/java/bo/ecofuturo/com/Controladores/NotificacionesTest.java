/*
 * Robolectric tests of the notifications list. Opened from home, it lists the customer's two
 * server notifications, resets the stored unread counter to 0, and marks every notification read
 * on the server. When the base address points to a local port the test expects to refuse the
 * connection, it shows a connection-error toast instead.
 */
package bo.ecofuturo.com.Controladores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {

    private BankServer servidor;

    @Before
    public void servidor() throws Exception {
        servidor = Prueba.servidor();
    }

    @Test
    public void lasNotificacionesDelClienteSeListanYQuedanLeidas() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        inicio.btn_notificaciones(null);
        Notificaciones notificaciones = Prueba.siguiente(Notificaciones.class);

        ListView lista = notificaciones.findViewById(R.id.lista_notificaciones);
        Prueba.esperar(() -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getCount());
        // getView builds row 1, the second notification, afresh, so its title is read without the
        // list being laid out.
        TextView titulo = lista.getAdapter().getView(1, null, lista).findViewById(R.id.tituloreminder);
        assertEquals("Pago recibido", titulo.getText().toString());
        // The default of -1 makes a missing key fail, so this proves the screen wrote 0.
        assertEquals(0, notificaciones.getSharedPreferences("ecoArchivo", Context.MODE_PRIVATE).getInt("notificacion", -1));
        for (JsonElement n : servidor.datos.getAsJsonArray("notificaciones")) {
            assertTrue(n.getAsJsonObject().get("leida").getAsBoolean());
        }
    }

    @Test
    public void sinConexionAvisaElError() {
        EcoApp ecoApp = Prueba.login("jperez", "Clave123");
        // nombre is replaced after login with a local address where the test expects the
        // connection to fail.
        ecoApp.nombre = "http://127.0.0.1:9/";

        Robolectric.buildActivity(Notificaciones.class).setup();

        // The toast comes after the failed request, so the test polls for it instead of asserting
        // once.
        Prueba.esperar(() -> "¡Error de conexión!.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
