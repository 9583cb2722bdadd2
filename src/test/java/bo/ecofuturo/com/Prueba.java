package bo.ecofuturo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import banco.BankServer;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Shared test steps: the stand-in bank server, waiting for replies, following started screens. */
public final class Prueba {

    private Prueba() {
    }

    /** The stand-in bank server, back at its seed data. */
    public static BankServer servidor() throws Exception {
        BankServer s = BankServer.iniciar();
        s.reiniciar();
        return s;
    }

    /** Runs the main looper until the condition holds (Retrofit replies arrive there), or fails. */
    public static void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 15000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) fail("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the next screen the app starts, checks its class, and brings it up. */
    public static <T extends Activity> T siguiente(Class<T> clase) {
        Intent[] intent = new Intent[1];
        esperar(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertNotNull(intent[0].getComponent());
        assertEquals(clase.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent[0]).setup().get();
    }

    /** Logs in through the Login screen (user, then password sheet) up to the start of home. */
    public static EcoApp login(String nick, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.txtUsuario.setText(nick);
        login.findViewById(R.id.btnIngresar).performClick();
        esperar(() -> login.txtDialogo != null);
        login.txtDialogo.setText(password);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEnviarDialogo).performClick();
        Intent[] intent = new Intent[1];
        esperar(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(InicioActivity.class.getName(), intent[0].getComponent().getClassName());
        return (EcoApp) login.getApplication();
    }
}
