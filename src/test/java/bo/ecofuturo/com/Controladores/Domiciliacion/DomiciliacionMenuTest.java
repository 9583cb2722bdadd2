/*
 * Exercises the direct-debit ("domiciliación") flow against the test bank server, from home's
 * products button through terms, spending limit, QR scan, amount, code confirmation and receipt.
 * The abrir helper grants camera and storage permissions and opens the flow. The escanear helper
 * renders a QR image to a temporary PNG, exposes its path through CameraSource.IMAGE_PROPERTY and
 * fires the preview surface callbacks so the scanner starts. Other tests cover listing a
 * customer's debits with their PDF, a QR without two fields, and an empty amount that leaves the
 * shown amount alone. The bank's stored data is checked directly through the server's datos.
 */
package bo.ecofuturo.com.Controladores.Domiciliacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Transferencias.Pasos;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.android.gms.vision.CameraSource;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DomiciliacionMenuTest {

    /** Logs in and opens "Domiciliacion" from home's products button, with the camera and pictures allowed. */
    private static void abrir(String nick, String clave) {
        // Both permissions are granted up front so the scanner and the picture access open without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The home screen from logging in is passed to Prueba.producto with 4.
        Prueba.producto(Prueba.inicio(nick, clave), 4);
    }

    /** Points the camera at a QR carrying the text and brings the scanner's preview up. */
    private static void escanear(DomiciliacionEscanearQr escaner, String texto) throws Exception {
        // Encodes the text as a 240 by 240 QR bit matrix.
        BitMatrix m = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage b = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            // Set bits become black pixels and clear bits white, giving a plain black-on-white QR
            // picture.
            for (int y = 0; y < m.getHeight(); y++) b.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        File f = File.createTempFile("domiciliacion", ".png");
        ImageIO.write(b, "png", f);
        // The PNG's path is published under CameraSource.IMAGE_PROPERTY as the image the camera is
        // pointed at.
        System.setProperty(CameraSource.IMAGE_PROPERTY, f.getPath());
        SurfaceView vista = escaner.findViewById(R.id.surfaceView);
        // Robolectric's fake surface holder only records callbacks, so each one is given
        // surfaceCreated by hand to bring the preview up.
        for (SurfaceHolder.Callback c : shadowOf(vista).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(vista.getHolder());
    }

    @Test
    public void aceptaLosTerminosFijaElMontoMaximoYDomiciliaUnQr() throws Exception {
        BankServer s = Prueba.servidor();
        abrir("jperez", "Clave123");
        Prueba.siguiente(DomiciliacionMenu.class);
        // For jperez the menu is followed by the terms screen, since this customer has no accepted
        // terms on the server yet.
        DomiciliacionTerminos terminos = Prueba.siguiente(DomiciliacionTerminos.class);
        Pasos.toca(terminos, "Aceptar");
        DomiciliacionMontoMaximo maximo = Prueba.siguiente(DomiciliacionMontoMaximo.class);
        ((EditText) maximo.findViewById(R.id.ef_montoMaximo)).setText("500");
        Pasos.toca(maximo, "Aplicar");

        DomiciliacionMenu menu = Prueba.siguiente(DomiciliacionMenu.class);
        // Index 1 is the entry this acceptance added after the one already on the server, and it
        // stores the typed 500 as montoMaximo.
        assertEquals(500.0, s.datos.getAsJsonArray("domiciliacionTerminos").get(1).getAsJsonObject().get("montoMaximo").getAsDouble(), 0.001);
        // The menu's copy of the terms must report moneda 1 before a new debit is started.
        Prueba.esperar(() -> menu.ecoApp.configuracionTerminos.moneda == 1);
        Pasos.toca(menu, "Nueva domiciliación");
        DomiciliacionEscanearQr escaner = Prueba.siguiente(DomiciliacionEscanearQr.class);
        // "DQR0001|1041000001" holds two fields separated by a bar. The first, DQR0001, is the QR
        // id the registered debit later carries.
        escanear(escaner, "DQR0001|1041000001");

        DomiciliacionConfirma confirma = Prueba.siguiente(DomiciliacionConfirma.class);
        assertEquals("Distribuidora de Electricidad S.A.", ((TextView) confirma.findViewById(R.id.nombreemp)).getText().toString());
        Pasos.toca(confirma, "Ingresar monto");
        Dialog hoja = ShadowDialog.getLatestDialog();
        ((EditText) hoja.findViewById(R.id.txt_moto_user_qr)).setText("120");
        hoja.findViewById(R.id.btnok3).performClick();
        assertEquals("Bs 120", ((TextView) confirma.findViewById(R.id.txt_monto_pago)).getText().toString());
        Pasos.toca(confirma, "Continuar");

        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        assertEquals("Distribuidora de Electricidad S.A.", ((TextView) confirmacion.findViewById(R.id.labelNombreDestinatario)).getText().toString());
        // No glosa and no origin account: neither row shows.
        assertFalse(confirmacion.findViewById(R.id.labelGlosa).isShown() || confirmacion.findViewById(R.id.label_cuenta_origen).isShown());
        confirmacion.findViewById(R.id.btn_generar).performClick();
        // The confirm button is pressed only after the verification code has been filled into
        // txt_token3.
        Pasos.esperarCodigo(confirmacion, R.id.txt_token3);
        confirmacion.findViewById(R.id.btn_confirmar).performClick();

        Comprobante comprobante = Prueba.siguiente(Comprobante.class);
        assertEquals("Domiciliación QR", ((TextView) comprobante.findViewById(R.id.tv_tituloTran)).getText().toString());
        // Index 1 is the debit this test added, recorded under the customer's nick with the
        // scanned QR id and the 120 entered.
        JsonObject registrada = s.datos.getAsJsonArray("domiciliaciones").get(1).getAsJsonObject();
        assertEquals("jperez", registrada.get("nick").getAsString());
        assertEquals("DQR0001", registrada.get("idQr").getAsString());
        assertEquals(120.0, registrada.get("monto").getAsDouble(), 0.001);
    }

    @Test
    public void listaSusDomiciliacionesYGuardaElPdf() throws Exception {
        Prueba.servidor();
        // mlopez already has terms, so the menu stays open and offers "Mis domiciliaciones".
        abrir("mlopez", "Clave456");
        DomiciliacionMenu menu = Prueba.siguiente(DomiciliacionMenu.class);
        Pasos.toca(menu, "Mis domiciliaciones");
        Domiciliacion_MisDomiciliaciones mias = Prueba.siguiente(Domiciliacion_MisDomiciliaciones.class);
        ListView lista = mias.findViewById(R.id.lst_domiciliaciones);
        Prueba.esperar(() -> lista.getAdapter() != null);
        // mlopez has exactly one debit, shown as company name, a newline, then "QR: " and its id.
        assertEquals(1, lista.getAdapter().getCount());
        assertTrue(lista.getAdapter().getItem(0).toString().startsWith("Agua Potable S.A.\nQR: DQR0002"));

        Pasos.toca(mias, "Descargar PDF");
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DOCSPDF/DomiciliacionPDF.pdf");
        // The file is read as ISO-8859-1 so each byte maps to one character, and a PDF must begin
        // with "%PDF".
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void unQrQueNoTieneDosCamposSeRechaza() throws Exception {
        Prueba.servidor();
        abrir("mlopez", "Clave456");
        DomiciliacionMenu menu = Prueba.siguiente(DomiciliacionMenu.class);
        Pasos.toca(menu, "Nueva domiciliación");
        DomiciliacionEscanearQr escaner = Prueba.siguiente(DomiciliacionEscanearQr.class);
        // A URL contains no bar, so it yields one field instead of two and the scanner toasts
        // "Formato invalido".
        escanear(escaner, "https://ejemplo.example/pago");
        Prueba.esperar(() -> "Formato invalido".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unMontoVacioNoCambiaElMontoAPagar() throws Exception {
        // Terms already accepted, so the menu opens straight away.
        JsonObject terminos = new JsonObject();
        terminos.addProperty("nick", "jperez");
        terminos.addProperty("moneda", 1);
        terminos.addProperty("montoMaximo", 500.0);
        Prueba.servidor().datos.getAsJsonArray("domiciliacionTerminos").add(terminos);
        abrir("jperez", "Clave123");
        DomiciliacionMenu menu = Prueba.siguiente(DomiciliacionMenu.class);
        Pasos.toca(menu, "Nueva domiciliación");
        escanear(Prueba.siguiente(DomiciliacionEscanearQr.class), "DQR0001|1041000001");

        DomiciliacionConfirma confirma = Prueba.siguiente(DomiciliacionConfirma.class);
        String antes = ((TextView) confirma.findViewById(R.id.txt_monto_pago)).getText().toString();
        Pasos.toca(confirma, "Ingresar monto");
        // btnok3 is pressed with the amount field left empty, and idling the looper lets any
        // posted update run before the shown amount is compared with its earlier text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnok3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(antes, ((TextView) confirma.findViewById(R.id.txt_monto_pago)).getText().toString());
    }
}
