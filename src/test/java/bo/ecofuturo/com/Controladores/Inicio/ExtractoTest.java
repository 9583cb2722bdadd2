/*
 * Tests the account statement screen reached from home for jperez. The abrir helper opens it and
 * waits for the accounts pager. The fecha helper picks dates through the date pickers, and alerta
 * reads the screen's alert message. One test queries December 2026 and checks several results: the
 * two movements, the PDF written to Downloads with its notification and view intent, and the
 * receipt a movement opens. The other checks the order of the date validations, and that moving to
 * an account without movements clears the list and blocks the download.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtractoTest {

    @Before
    public void servidor() throws Exception {
        Prueba.servidor();
    }

    /** Home's statement button, then the accounts pager loaded. */
    private static Extracto abrir() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        // The statement button's handler is called directly with a null view.
        inicio.btn_Extracto(null);
        Extracto extracto = Prueba.siguiente(Extracto.class);
        // Tests start only after the accounts pager has an adapter, meaning the customer's
        // accounts were loaded.
        Prueba.esperar(() -> ((ViewPager) extracto.findViewById(R.id.viewPager_cuentas)).getAdapter() != null);
        return extracto;
    }

    /** Picks a date in the picker the field opens (month from 1). */
    private static void fecha(Extracto extracto, int campo, int anio, int mes, int dia) {
        extracto.findViewById(campo).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month 12 is passed as 11, which is December.
        picker.updateDate(anio, mes - 1, dia);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's listener write the date into the field before
        // the next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alerta(Extracto extracto) {
        // Reads the message of the screen's own alert dialog instead of a system dialog.
        return extracto.dialogAlerta.mensaje.getText().toString();
    }

    @Test
    public void elExtractoListaLosMovimientosGuardaSuPdfYAbreElComprobanteDeUnMovimiento() throws Exception {
        Extracto extracto = abrir();
        // jperez has two accounts, one pager page each.
        assertEquals(2, ((ViewPager) extracto.findViewById(R.id.viewPager_cuentas)).getAdapter().getCount());
        fecha(extracto, R.id.txt_fechaInicioExtracto, 2026, 12, 1);
        fecha(extracto, R.id.txt_fechaFinExtracto, 2026, 12, 31);
        extracto.onConsultaExtracto(null);
        ListView lista = extracto.findViewById(R.id.listaMovimientos);
        Prueba.esperar(() -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getCount());

        extracto.findViewById(R.id.btn_generarExtractoPDF).performClick();
        File[] pdfs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "JALSANIX").listFiles();
        // The download folder must hold exactly one PDF, so only one file was written for this
        // statement.
        assertEquals(1, pdfs.length);
        // The first page's text must contain the account number and both movement descriptions.
        String texto = PdfTextExtractor.getTextFromPage(new PdfReader(Files.readAllBytes(pdfs[0].toPath())), 1);
        assertTrue(texto, texto.contains("1041000001") && texto.contains("Depósito en ventanilla") && texto.contains("Pago de servicio"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aviso = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Descarga PDF", aviso.extras.getString(Notification.EXTRA_TITLE));
        // The view intent opens the PDF through a content URI whose last segment is the saved
        // file's name.
        Uri visto = Prueba.elegido(Intent.ACTION_VIEW).getData();
        assertEquals("content", visto.getScheme());
        assertEquals(pdfs[0].getName(), visto.getLastPathSegment());

        // The deposit (first row) opens the generic receipt with its data.
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        Comprobante comprobante = Prueba.siguiente(Comprobante.class);
        LinearLayout filas = comprobante.findViewById(R.id.ll_comprobante);
        StringBuilder vistas = new StringBuilder();
        // Each receipt row is a TableRow of label and value, joined into one "label value" line
        // per row so the expected lines can be searched for.
        for (int i = 0; i < filas.getChildCount(); i++) {
            TableRow fila = (TableRow) filas.getChildAt(i);
            vistas.append(((TextView) fila.getChildAt(0)).getText()).append(((TextView) fila.getChildAt(1)).getText()).append('\n');
        }
        assertTrue(vistas.toString(), vistas.toString().contains("Importe  1,500.00\n")
                && vistas.toString().contains("Número de transacción 90000001\n")
                && vistas.toString().contains("Glosa  Depósito\n"));
        assertEquals("Detalle de movimiento", ((TextView) comprobante.findViewById(R.id.tv_tituloTran)).getText().toString());
    }

    @Test
    public void lasFechasSeExigenEnOrdenYUnaCuentaSinMovimientosNoDejaElExtractoAnterior() {
        Extracto extracto = abrir();
        extracto.onConsultaExtracto(null);
        // The checks come in order: a missing start date is reported first, then a missing end
        // date, then a start after the end, here December 10 against December 1.
        assertEquals("Debe ingresar una fecha inicial.", alerta(extracto));
        fecha(extracto, R.id.txt_fechaInicioExtracto, 2026, 12, 10);
        extracto.onConsultaExtracto(null);
        assertEquals("Debe ingresar una fecha final.", alerta(extracto));
        fecha(extracto, R.id.txt_fechaFinExtracto, 2026, 12, 1);
        extracto.onConsultaExtracto(null);
        assertEquals("La fecha de inicio no puede ser mayor a la fecha final.", alerta(extracto));

        fecha(extracto, R.id.txt_fechaInicioExtracto, 2026, 12, 1);
        fecha(extracto, R.id.txt_fechaFinExtracto, 2026, 12, 31);
        extracto.onConsultaExtracto(null);
        ListView lista = extracto.findViewById(R.id.listaMovimientos);
        Prueba.esperar(() -> lista.getAdapter() != null);

        // The second account has no movements in the period: its statement shows no rows and none to download.
        ((ViewPager) extracto.findViewById(R.id.viewPager_cuentas)).setCurrentItem(1);
        // Moving to the second page queries that account, and the wait ends once the alert starts
        // with "No cuenta".
        Prueba.esperar(() -> alerta(extracto).startsWith("No cuenta"));
        assertEquals("No cuenta con movimientos en este intervalo de tiempo.", alerta(extracto));
        // The earlier account's movements are removed, leaving the list with no adapter.
        assertNull(lista.getAdapter());
        extracto.findViewById(R.id.btn_generarExtractoPDF).performClick();
        // With no statement loaded, the PDF button only shows this toast.
        assertEquals("Consulte el extracto antes de descargar", ShadowToast.getTextOfLatestToast());
    }
}
