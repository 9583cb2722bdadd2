/*
 * Robolectric tests of the receipt screen built from what EcoApp holds. Each test logs in, then
 * fills the application's shared receipt state (comprobante, comprobanteAnterior, itemBandejaDpf
 * and transaccionActual.tipoTransaccion) as the previous screen would. It then starts Comprobante,
 * which takes its rows, title and buttons from that state. Downloading writes a PDF into
 * Downloads/DOCSPDF, posts the Comprobante PDF notification and opens a viewer, and sharing sends
 * the same bytes through the FileProvider. A transaction the server does not tie to the user gives
 * an alert and no file.
 */
package bo.ecofuturo.com.Controladores;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import banco.BankServer;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Comunes.ComprobanteModel;
import bo.ecofuturo.com.DPF.item_bandeja_dpf;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComprobanteTest {

    private BankServer servidor;
    private EcoApp ecoApp;

    @Before
    public void inicio() throws Exception {
        servidor = Prueba.servidor();
        // Logging in fills EcoApp. The tests then write into its shared receipt objects, which
        // Comprobante reads when it is created, so they must be set before the activity is built.
        ecoApp = (EcoApp) Prueba.inicio("jperez", "Clave123").getApplication();
    }

    /** Taps download and waits for the PDF the app saves (Downloads/DOCSPDF); returns its text. */
    private static String descargar(Comprobante c) throws Exception {
        c.findViewById(R.id.btn_descargar_comprobante).performClick();
        // The download finishes asynchronously and sets archivo only once a file is written, so
        // archivo stays null while it is pending or if it is refused.
        Prueba.esperar(() -> c.archivo != null);
        return PdfTextExtractor.getTextFromPage(new PdfReader(Files.readAllBytes(c.archivo.toPath())), 1);
    }

    @Test
    public void trasUnaTransferenciaElComprobanteMuestraSusDatosGuardaYCompartePdf() throws Exception {
        // As the third-party transfer and its confirmation leave it.
        ecoApp.transaccionActual.tipoTransaccion = 2;
        ecoApp.comprobante.moneda = "Bolivianos";
        ecoApp.comprobante.cuentaOrigen = "1041000001";
        ecoApp.comprobante.cuentaDestino = "1041000003";
        // Given as 250.0 and shown as 250.00, both on screen and in the PDF.
        ecoApp.comprobante.monto = "250.0";
        ecoApp.comprobante.glosa = "Alquiler";
        ecoApp.comprobante.descargable = true;
        ecoApp.comprobante.cuentaDestinoUsuario = "Maria Lopez Vargas";
        ecoApp.comprobante.resultado = "Aceptado por el Banco.";
        Comprobante c = Robolectric.buildActivity(Comprobante.class).setup().get();
        // Prueba.filas joins the rows as label, two spaces and value, one row per line.
        assertTrue(Prueba.filas(c), Prueba.filas(c).contains("Importe  250.00\nMoneda  Bolivianos\n")
                && Prueba.filas(c).contains("Nombre destinatario  Maria Lopez Vargas\n"));
        assertEquals("Transferencias a Terceros ", ((TextView) c.findViewById(2131363080)).getText().toString());

        String texto = descargar(c);
        assertTrue(texto, texto.contains("Transferencias a Terceros") && texto.contains("1041000003") && texto.contains("250.00"));
        assertEquals("DOCSPDF", c.archivo.getParentFile().getName());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aviso = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Comprobante PDF", aviso.extras.getString(Notification.EXTRA_TITLE));
        // The viewer gets a content URI whose last segment is the saved file's name, not a file
        // path.
        Uri visto = Prueba.elegido(Intent.ACTION_VIEW).getData();
        assertEquals("content", visto.getScheme());
        assertEquals(c.archivo.getName(), visto.getLastPathSegment());

        c.findViewById(R.id.btn_compartir_comprobante).performClick();
        Intent envio = Prueba.elegido(Intent.ACTION_SEND);
        // The share intent is typed as PDF and carries the file by content URI under the app's
        // FileProvider authority.
        assertEquals("application/pdf", envio.getType());
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("bo.ecofuturo.com.fileprovider", uri.getAuthority());
        File compartido = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), uri.getLastPathSegment());
        // Equal bytes show that the shared file in Downloads is the one just saved.
        assertArrayEquals(Files.readAllBytes(c.archivo.toPath()), Files.readAllBytes(compartido.toPath()));
    }

    @Test
    public void cadaReciboMuestraSuModeloDepositoOPagoDeTarjeta() throws Exception {
        // A deposit tapped on home (type stays 6): its DPF rows, and no download or share.
        ecoApp.itemBandejaDpf.nroDpf = "DPF-3001";
        ecoApp.itemBandejaDpf.montodpf = "10,000.00";
        ecoApp.itemBandejaDpf.moneda = "Bolivianos";
        ecoApp.itemBandejaDpf.estado = "Vigente";
        Comprobante dpf = Robolectric.buildActivity(Comprobante.class).setup().get();
        // Type 6 with a filled itemBandejaDpf gives the deposit rows, with the amount text passed
        // through unchanged.
        assertTrue(Prueba.filas(dpf), Prueba.filas(dpf).contains("Número de DPF  DPF-3001\nMonto DPF  10,000.00\n"));
        assertEquals(View.GONE, dpf.findViewById(R.id.btn_compartir_comprobante).getVisibility());
        assertEquals(View.GONE, dpf.findViewById(R.id.btn_descargar_comprobante).getVisibility());

        // A card payment confirmed (type 16) fills comprobanteAnterior; home left comprobante empty.
        ecoApp.itemBandejaDpf = new item_bandeja_dpf();
        // Both objects are replaced so that nothing of the deposit receipt carries over into the
        // card receipt.
        ecoApp.comprobante = new ComprobanteModel();
        ecoApp.transaccionActual.tipoTransaccion = 16;
        ecoApp.comprobanteAnterior = new ComprobanteModel();
        ecoApp.comprobanteAnterior.monto = "300.00";
        ecoApp.comprobanteAnterior.moneda = "Bolivianos";
        ecoApp.comprobanteAnterior.descargable = true;
        ecoApp.comprobanteAnterior.nroTarjeta = "4111********1111";
        ecoApp.comprobanteAnterior.cuentaOrigenDebito = "1041000001";
        ecoApp.comprobanteAnterior.resultado = "Aceptado por el Banco.";
        Comprobante tarjeta = Robolectric.buildActivity(Comprobante.class).setup().get();
        // The card receipt opens with the card number and the debit account taken from
        // comprobanteAnterior.
        assertTrue(Prueba.filas(tarjeta), Prueba.filas(tarjeta).startsWith("Número de tarjeta  4111********1111\nDébito en cuenta  1041000001\n"));
        assertEquals(View.VISIBLE, tarjeta.findViewById(R.id.btn_descargar_comprobante).getVisibility());
        String texto = descargar(tarjeta);
        // The PDF title for type 16 is "Pago de tarjeta de crédito".
        assertTrue(texto, texto.contains("Pago de tarjeta de crédito") && texto.contains("4111********1111"));
    }

    @Test
    public void elComprobanteDeUnaTransaccionAjenaSeRechaza() {
        // Records on the server a movement between other accounts and puts its returned id on the
        // receipt, so the download asks about a transaction the server does not link to this user.
        String ajena = servidor.mover("1041000003", "2051000099", 40.0, "Pago QR", "Tienda");
        ecoApp.comprobante.transaccion = ajena;
        ecoApp.comprobante.monto = "40.0";
        ecoApp.comprobante.descargable = true;
        Comprobante c = Robolectric.buildActivity(Comprobante.class).setup().get();
        c.findViewById(R.id.btn_descargar_comprobante).performClick();
        // The refusal arrives asynchronously as the alert dialog's message, so the test waits
        // until that text is set.
        Prueba.esperar(() -> c.dialogAlerta.mensaje.getText().length() > 0);
        assertEquals("El comprobante no corresponde a sus cuentas.", c.dialogAlerta.mensaje.getText().toString());
        // No file is written when the receipt is refused.
        assertNull(c.archivo);
    }
}
