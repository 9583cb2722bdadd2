/*
 * Covers the camera screen that the home footer button opens, working on the test bank server that
 * Prueba.servidor starts. The test decodes the charge QR the screen draws for the chosen account
 * and checks it against the app's state and the server's stored charges. It then feeds a scanned
 * payment QR into the preview and expects the payment form to open with the payee filled in.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ImageView;

import banco.BankServer;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleMenuCamaraActivityTest {

    @Test
    public void elBotonDelPieCobraConElQrDeLaCuentaElegidaYPagaEscaneando() throws Exception {
        BankServer s = Prueba.servidor();
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        // Granting camera and storage access up front makes the screen's permission checks pass,
        // so no request dialog comes between the screens.
        shadowOf(inicio.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        inicio.findViewById(R.id.footerNavBtn).performClick();

        SimpleMenuCamaraActivity pestanas = Prueba.siguiente(SimpleMenuCamaraActivity.class);
        TabLayout tabs = pestanas.findViewById(R.id.tl_main);
        // Tab order is part of the contract: index 0 is paying and index 1 is charging.
        assertEquals("Pagar QR", tabs.getTabAt(0).getText().toString());
        assertEquals("Cobrar QR", tabs.getTabAt(1).getText().toString());
        ImageView qr = pestanas.findViewById(R.id.link_qr);
        // The QR bitmap is set after the screen's requests complete, so the test polls until the
        // image holds a drawable.
        Prueba.esperar(() -> qr.getDrawable() != null);
        // String.split takes a regex, so the bar is escaped; unescaped it would split between
        // every character.
        String[] cobro = QrPrueba.leer(qr).split("\\|");
        assertEquals(inicio.ecoApp.nombreArchivo, cobro[1]);
        boolean guardado = false;
        // The OR-assignment becomes true if any stored charge has this id and stays false for an
        // empty array, so the assert checks the QR was registered with the server.
        for (JsonElement e : s.datos.getAsJsonArray("qrCobros")) guardado |= e.getAsJsonObject().get("idQr").getAsString().equals(cobro[0]);
        assertEquals(true, guardado);

        // The second field of the scanned text is the payee account, which the payment form is
        // expected to resolve to its holder's name.
        QrPrueba.escanear(pestanas.findViewById(R.id.camera_preview), "QR90000001|1041000003");
        SimplePagar pagar = Prueba.siguiente(SimplePagar.class);
        assertEquals("Maria Lopez Vargas", pagar.titularInput.getText().toString());
    }
}
