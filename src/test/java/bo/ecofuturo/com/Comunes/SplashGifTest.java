/*
 * Robolectric tests of the splash screen's start. When the test server's clock is shifted, the app
 * stores the offset and moves on through SplashActivity to Login. When the server is in
 * maintenance, the app shows a connection-error toast and starts no activity.
 */
package bo.ecofuturo.com.Comunes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.RegistroEnLinea.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashGifTest {

    @Test
    public void arrancaConLaHoraDelServidorYLlegaAlLogin() throws Exception {
        BankServer s = Prueba.servidor();
        // Shifts the server's clock by 120. The check below accepts 118 to 122, which allows for
        // the time the request takes.
        s.desfaseHora = 120;
        SplashGif splash = Robolectric.buildActivity(SplashGif.class).setup().get();
        EcoApp ecoApp = (EcoApp) splash.getApplication();

        // The offset is read only after the app has reached SplashActivity, so by then it has been
        // stored.
        Prueba.siguiente(SplashActivity.class);
        long diferencia = ecoApp.diferenciaHora;
        assertTrue("offset " + diferencia, diferencia >= 118 && diferencia <= 122);
        Login login = Prueba.siguiente(Login.class);
        assertTrue(login.findViewById(bo.ecofuturo.com.R.id.txtUsuario).isShown());
    }

    @Test
    public void unCodigoDistintoDe00MuestraErrorYNoAvanza() throws Exception {
        BankServer s = Prueba.servidor();
        s.mantenimiento = true;
        Robolectric.buildActivity(SplashGif.class).setup();

        Prueba.esperar(() -> ShadowToast.getLatestToast() != null);
        assertEquals("¡Error de conexión!.", ShadowToast.getTextOfLatestToast());
        // No started activity means the splash stays where it is after the error.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
