/*
 * Checks that the QR menu, reached from the home screen's transfers menu, opens the right screen
 * from each of its four buttons. Buttons and expected activities sit in two parallel arrays and
 * are matched by index.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleMenuTest {

    @Test
    public void elMenuQrDeInicioAbreCobrarPagarConfiguracionYMovimientos() throws Exception {
        Prueba.servidor();
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        shadowOf(inicio.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The QR entry is reached only after the transfers menu is opened.
        inicio.findViewById(R.id.trans_main).performClick();
        inicio.findViewById(R.id.trans_qr).performClick();

        SimpleMenu menu = Prueba.siguiente(SimpleMenu.class);
        assertEquals("Menú QR", ((TextView) menu.findViewById(R.id.m_titulo_modulo)).getText().toString());
        int[] botones = {R.id.imab_cobrar, R.id.imab_pagar, R.id.imab_configuracion, R.id.imab_movimientos};
        Class<?>[] pantallas = {SimpleCobrar.class, SimplePagoCamara.class, SimpleConfiguracion.class, SimpleMovimientos.class};
        // Robolectric's getNextStartedActivity removes the intent it returns, so each check sees
        // only the screen the button just clicked started.
        for (int i = 0; i < botones.length; i++) {
            menu.findViewById(botones[i]).performClick();
            assertEquals(pantallas[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
