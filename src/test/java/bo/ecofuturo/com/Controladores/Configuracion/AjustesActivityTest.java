package bo.ecofuturo.com.Controladores.Configuracion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.TextView;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings hub from the menu, and signing out from it. */
@RunWith(RobolectricTestRunner.class)
public class AjustesActivityTest {

    @Before
    public void servidor() throws Exception {
        Prueba.servidor();
        dispositivo();
    }

    /** The device's ID, which the requests name and the verification code is keyed on. */
    static void dispositivo() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e3a7f40");
    }

    /** Logs in and opens the settings hub from the menu of home. */
    static AjustesActivity ajustes(String nick, String password) {
        InicioActivity inicio = Prueba.inicio(nick, password);
        inicio.findViewById(R.id.btnSuperdpf).performClick();
        return Prueba.siguiente(AjustesActivity.class);
    }

    @Test
    public void cerrarSesionDesdeAjustesVuelveAlLogin() {
        AjustesActivity ajustes = ajustes("jperez", "Clave123");
        assertEquals("Juan Perez Rojas", ((TextView) ajustes.findViewById(R.id.tvCabNombreCompletoModalBtm)).getText().toString());

        ajustes.findViewById(R.id.linearCancelar).performClick();

        assertEquals(Login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ajustes.ecoApp.mostrarSaldo);
    }
}
