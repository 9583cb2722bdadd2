/*
 * Tests generating a collection QR as jperez. cobrar logs in, starts SimpleCobrar directly and
 * waits for its deposit account, and then each test fills in the form and calls GenerearQR. The
 * generated QR picture is decoded back to text, and its id locates the charge stored on the bank
 * server. The test checks that charge's amount, note, single-use flag and expiry before saving and
 * sharing the picture. The second test checks that an empty amount is rejected with nothing sent,
 * and that a failed save is reported.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import banco.BankServer;

import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class SimpleCobrarTest {

    /** The collect screen the QR menu opens, with the customer's accounts loaded. */
    private static SimpleCobrar cobrar() {
        Prueba.inicio("jperez", "Clave123");
        SimpleCobrar cobrar = Robolectric.buildActivity(SimpleCobrar.class).setup().get();
        Prueba.esperar(() -> cobrar.ecoApp.solicitudSimpleGenerar.cuentaAbono != null);
        return cobrar;
    }

    @Test
    public void generaUnQrDeCobroQueSeGuardaYSeComparte() throws Exception {
        BankServer s = Prueba.servidor();
        SimpleCobrar cobrar = cobrar();
        // Turns the amount switch on, which makes the amount required (see the second test).
        cobrar.findViewById(R.id.swtimporte).performClick();
        cobrar.editImporte.setText("50");
        cobrar.editGlosa.setText("Almuerzo");
        cobrar.findViewById(R.id.CheckPagoUnico).performClick();
        cobrar.findViewById(R.id.radioMes).performClick();
        cobrar.GenerearQR(null);

        SimpleQrGenerado generado = Prueba.siguiente(SimpleQrGenerado.class);
        // The QR text holds fields separated by '|'. Field 0 is the charge's idQr and field 1 is
        // the deposit account.
        String[] qr = QrPrueba.leer((ImageView) generado.findViewById(R.id.qr_siCodigoQr)).split("\\|");
        assertEquals("1041000001", qr[1]);
        JsonObject cobro = null;
        for (com.google.gson.JsonElement e : s.datos.getAsJsonArray("qrCobros")) {
            // If no charge matches, cobro stays null and the next assertion fails with a
            // NullPointerException.
            if (e.getAsJsonObject().get("idQr").getAsString().equals(qr[0])) cobro = e.getAsJsonObject();
        }
        assertEquals(50.0, cobro.get("importe").getAsDouble(), 0.001);
        assertEquals("Almuerzo", cobro.get("glosa").getAsString());
        assertTrue(cobro.get("pagoUnico").getAsBoolean());
        // radioMes sets the expiry one month from today, in ISO date form.
        assertEquals(LocalDate.now().plusMonths(1).toString(), cobro.get("fechaVencimiento").getAsString());
        assertEquals(" ", cobro.get("ciNitDestino").getAsString());

        generado.guardarQR(null);
        assertEquals("Imagen guardada en galeria", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(generado.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "qrshared.png").length() > 0);
        generado.compartirQR(null);
        Intent elegir = shadowOf(generado).getNextStartedActivity();
        // compartirQR starts a chooser, and the send intent it offers is the EXTRA_INTENT inside
        // it.
        assertEquals(Intent.ACTION_SEND, ((Intent) elegir.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void conMontoActivadoYVacioNoGeneraYUnGuardadoFallidoSeInforma() throws Exception {
        BankServer s = Prueba.servidor();
        SimpleCobrar cobrar = cobrar();
        int cobros = s.datos.getAsJsonArray("qrCobros").size();
        cobrar.findViewById(R.id.swtimporte).performClick();
        cobrar.editImporte.setText("");
        cobrar.GenerearQR(null);
        assertEquals("El monto es requerido.", cobrar.editImporte.getError().toString());
        assertNull(shadowOf(cobrar).getNextStartedActivity());
        // The charge count is the same as before, so nothing reached the server.
        assertEquals(cobros, s.datos.getAsJsonArray("qrCobros").size());

        cobrar.editImporte.setText("10");
        cobrar.GenerearQR(null);
        SimpleQrGenerado generado = Prueba.siguiente(SimpleQrGenerado.class);
        // Puts a directory where qrshared.png would be written, so writing the file fails and the
        // failure toast is shown.
        new File(generado.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "qrshared.png").mkdirs();
        generado.guardarQR(null);
        assertEquals("Fallo en guardar en galeria", ShadowToast.getTextOfLatestToast());
    }
}
