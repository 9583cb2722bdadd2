/*
 * Tests the card statement screen, reached from the home products tile, then the card summary and
 * its statement button. Picking a period and querying writes the statement PDF to the app's folder
 * under Downloads and posts a notification; the invoice query writes an XML file there. Querying
 * without a period only shows an alert. The @Before step starts the server and grants storage
 * access before any screen opens.
 */
package bo.ecofuturo.com.Controladores.TarjetaDeCredito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EstadoDeCuentaTcTest {

    /**
     * The folder every download lands in; archivo searches only here.
     */
    private final File descargas = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "JALSANIX");

    @Before
    public void servidor() throws Exception {
        Prueba.servidor();
        // Home asks for it otherwise, and its request would come between the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The card screen (home's products button, "Tarjeta de crédito"), then "Estado de cuenta". */
    private static EstadoDeCuentaTc estadoDeCuenta() {
        // Tile index 0 is the credit card product.
        Prueba.producto(Prueba.inicio("jperez", "Clave123"), 0);
        InformeTarjetaCredito informe = Prueba.siguiente(InformeTarjetaCredito.class);
        // The statement button is used only after the summary shows a limit, meaning the card data
        // has loaded.
        Prueba.esperar(() -> ((TextView) informe.findViewById(R.id.tvLimiteCredito)).getText().length() > 0);
        informe.OnEstadoCuentaTc(null);
        return Prueba.siguiente(EstadoDeCuentaTc.class);
    }

    private File archivo(String fin) {
        // A missing folder yields an empty array rather than calling listFiles on it.
        File[] r = descargas.exists() ? descargas.listFiles((d, n) -> n.endsWith(fin)) : new File[0];
        // Returns null unless exactly one file matches, so the waits below end only once a single
        // file of that kind exists.
        return r.length == 1 ? r[0] : null;
    }

    @Test
    public void descargaElEstadoDeCuentaYLaFacturaDelMes() throws Exception {
        EstadoDeCuentaTc estado = estadoDeCuenta();
        estado.obtenerFechatc(null);
        DatePickerDialog selector = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 10 is the eleventh month in DatePickerDialog's zero-based numbering, which
        // is why the field then reads year/11; the day is not kept.
        selector.updateDate(2026, 10, 20);
        selector.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026/11", estado.fecha.getText().toString());

        estado.onConsultaEstado(null);
        // The download runs in the background, so the test polls for the file instead of checking
        // at once.
        Prueba.esperar(() -> archivo(".pdf") != null);
        String texto = PdfTextExtractor.getTextFromPage(new PdfReader(archivo(".pdf").getPath()), 1);
        assertTrue(texto, texto.contains("Estado de cuenta 202611") && texto.contains("RESTAURANTE EL PATIO"));

        // Tapping the download notice shows the notification alert.
        List<Notification> avisos = shadowOf(estado.getSystemService(NotificationManager.class)).getAllNotifications();
        // Sending the notification's PendingIntent stands in for the user tapping it.
        avisos.get(0).contentIntent.send();
        // Idling lets the started activity and its dialog be created before the dialog text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Haz hecho clic en la notificación",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());

        estado.onConsultaFacturaxml(null);
        Prueba.esperar(() -> archivo(".xml") != null);
        // The invoice file name and its importe element come from the server's invoice data.
        assertEquals("Factura_1187.xml", archivo(".xml").getName());
        assertTrue(new String(Files.readAllBytes(archivo(".xml").toPath()), "UTF-8").contains("<importe>35.00</importe>"));
    }

    @Test
    public void sinPeriodoPideElegirlo() {
        EstadoDeCuentaTc estado = estadoDeCuenta();

        estado.onConsultaEstado(null);

        assertEquals("Seleccione un periodo a consultar", estado.dialogAlerta.mensaje.getText().toString());
    }
}
