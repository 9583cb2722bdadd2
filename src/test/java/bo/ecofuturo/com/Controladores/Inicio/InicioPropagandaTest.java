/*
 * Checks the advertisement screen that the home screen opens after login while the server's ad is
 * active: that it shows a bitmap and opens its link, and that a second home screen does not show
 * it again.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InicioPropagandaTest {

    @Before
    public void anuncioActivo() throws Exception {
        // Runs before each test on the server Prueba.servidor returns, so both tests log in with
        // an active ad.
        Prueba.servidor().datos.getAsJsonObject("anuncio").addProperty("activo", true);
    }

    @Test
    public void elAnuncioSeMuestraAlEntrarYAbreSuEnlace() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        InicioPropaganda anuncio = Prueba.siguiente(InicioPropaganda.class);

        ImageView imagen = anuncio.findViewById(R.id.imgCloseHeader);
        // The image view must hold a BitmapDrawable 40 pixels wide, or the cast or the width check
        // fails.
        assertEquals(40, ((BitmapDrawable) imagen.getDrawable()).getBitmap().getWidth());
        imagen.performClick();

        Intent enlace = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, enlace.getAction());
        assertEquals(Uri.parse("https://enlaces.example/promocion"), enlace.getData());
        assertTrue(inicio.ecoApp.habilitado);
    }

    @Test
    public void elAnuncioNoSeRepiteAlVolverAlInicio() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        Prueba.siguiente(InicioPropaganda.class).findViewById(R.id.imgCloseHeader);
        // habilitado is false right after the ad opens; the first test sees it true once the image
        // has been clicked.
        assertFalse(inicio.ecoApp.habilitado);

        InicioActivity otra = Robolectric.buildActivity(InicioActivity.class).setup().get();
        // accountsPagerAdapter being set is the sign that the second screen finished loading, so
        // the empty launch queue below is checked after any ad would have been started.
        Prueba.esperar(() -> otra.accountsPagerAdapter != null);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
