/*
 * Tests the terms-and-conditions screen that follows login when the server records no acceptance:
 * accepting stores the user on the server, and the accept button is enabled only while the
 * checkbox is ticked.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class terminosCondicionesInicioTest {

    private BankServer servidor;

    @Before
    public void terminosSinAceptar() throws Exception {
        servidor = Prueba.servidor();
        // An empty aceptaron list means no user has accepted yet, so every login in this class is
        // sent to the terms screen.
        servidor.datos.getAsJsonObject("condiciones").add("aceptaron", new JsonArray());
    }

    @Test
    public void aceptarLosTerminosQueElServidorPideLosRegistra() {
        Prueba.inicio("jperez", "Clave123");
        terminosCondicionesInicio terminos = Prueba.siguiente(terminosCondicionesInicio.class);
        // The screen's text must equal the server's mensajePregunta, read from the same data
        // rather than written out here.
        assertEquals(servidor.datos.getAsJsonObject("condiciones").get("mensajePregunta").getAsString(),
                ((TextView) terminos.findViewById(R.id.TerminoTexto)).getText().toString());

        terminos.findViewById(R.id.checkTermino).performClick();
        terminos.findViewById(R.id.btn_aceptar).performClick();

        // isFinishing turns true once the screen closes itself after accepting.
        Prueba.esperar(terminos::isFinishing);
        assertEquals("Su aceptación fue registrada.", ShadowToast.getTextOfLatestToast());
        // contains compares by value, so a new JsonPrimitive with the nick matches the stored
        // entry.
        assertTrue(servidor.datos.getAsJsonObject("condiciones").getAsJsonArray("aceptaron").contains(new JsonPrimitive("jperez")));
    }

    @Test
    public void sinMarcarLaCasillaNoSePuedeAceptar() {
        Prueba.inicio("jperez", "Clave123");
        terminosCondicionesInicio terminos = Prueba.siguiente(terminosCondicionesInicio.class);
        Button aceptar = terminos.findViewById(R.id.btn_aceptar);

        // Each checkbox click toggles the button: disabled at start, enabled after one click,
        // disabled again after the second.
        assertFalse(aceptar.isEnabled());
        terminos.findViewById(R.id.checkTermino).performClick();
        assertTrue(aceptar.isEnabled());
        terminos.findViewById(R.id.checkTermino).performClick();
        assertFalse(aceptar.isEnabled());
    }
}
