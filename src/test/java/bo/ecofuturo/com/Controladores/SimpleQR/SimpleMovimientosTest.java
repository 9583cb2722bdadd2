/*
 * Tests the QR movements screen: choose a date range through its date dialogs, query it, check the
 * listed payments and export them as a PDF into the app's folder under Downloads. A second test
 * checks that a query without a start date only shows an alert. Each test starts the test server
 * first, then logs in through the movimientos helper.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import bo.ecofuturo.com.Prueba;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SimpleMovimientosTest {

    /** The QR movements screen the QR menu opens, with the customer's accounts loaded. */
    private static SimpleMovimientos movimientos() {
        // Logging in fills the shared app state that the movements screen reads its accounts from.
        Prueba.inicio("mlopez", "Clave456");
        SimpleMovimientos movimientos = Robolectric.buildActivity(SimpleMovimientos.class).setup().get();
        // The pager adapter is set only after the accounts arrive, so returning earlier would hand
        // the tests a half-loaded screen.
        Prueba.esperar(() -> movimientos.pagerAdapter != null);
        return movimientos;
    }

    /** Picks a date in the date dialog the field opened. */
    private static void elegir(Calendar dia) {
        DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, and DatePickerDialog.updateDate takes them the same way,
        // so the month can be passed through unchanged.
        dialogo.updateDate(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date listener the button posted, so the field is filled
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listaLosMovimientosQrDelRangoYLosExportaEnPdf() throws Exception {
        Prueba.servidor();
        SimpleMovimientos movimientos = movimientos();
        // The handlers take a View they are expected not to read, so the test calls them directly
        // with null.
        movimientos.obtenerFechainicio(null);
        Calendar inicio = Calendar.getInstance();
        inicio.set(2026, Calendar.DECEMBER, 1);
        elegir(inicio);
        movimientos.obtenerFechafin(null);
        elegir(Calendar.getInstance());
        // The query runs asynchronously; the list view exists only once results arrive, hence the
        // wait below.
        movimientos.onConsulta(null);

        Prueba.esperar(() -> movimientos.listView != null);
        assertEquals(2, movimientos.listView.getAdapter().getCount());
        // The amounts are stored as plain strings, one positive and one negative, in that order.
        assertEquals("75.5", movimientos.ecoApp.listaPagos.get(0).fourthValue);
        assertEquals("-20.0", movimientos.ecoApp.listaPagos.get(1).fourthValue);

        movimientos.onGenerarQR(null);
        // listFiles keeps only names starting with Extracto and ending in .pdf; exactly one match
        // means a single export was written.
        File[] pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "JALSANIX")
                .listFiles((d, n) -> n.startsWith("Extracto") && n.endsWith(".pdf"));
        assertEquals(1, pdf.length);
        String texto = PdfTextExtractor.getTextFromPage(new PdfReader(pdf[0].getPath()), 1);
        // The PDF shows the amounts with two decimals, 75.5 as 75.50 and 20.0 as 20.00, and
        // passing the text as the message shows it when the check fails.
        assertTrue(texto, texto.contains("Pago QR") && texto.contains("20.00") && texto.contains("75.50"));
    }

    @Test
    public void sinFechaInicialNoConsulta() throws Exception {
        Prueba.servidor();
        SimpleMovimientos movimientos = movimientos();
        // No start date was picked, so the query is expected to stop at the alert without a
        // request.
        movimientos.onConsulta(null);
        assertEquals("Debe ingresar una fecha inicial.", movimientos.dialogAlerta.mensaje.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
