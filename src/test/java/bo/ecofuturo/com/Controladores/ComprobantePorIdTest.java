/*
 * Robolectric tests of the receipt shown for one movement tapped on home. The main test reads the
 * receipt rows, then taps Compartir. It checks that the PDF is saved under DOCSPDF, contains the
 * transaction, raises the Comprobante PDF notification, and is offered both to a viewer and to a
 * share chooser through the app's FileProvider with the same bytes. The second test clears the
 * server's sessions after login and expects a return to Login with the session-expired toast.
 */
package bo.ecofuturo.com.Controladores;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import banco.BankServer;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComprobantePorIdTest {

    private BankServer servidor;

    @Before
    public void servidor() throws Exception {
        // The server is kept so a test can change its state, such as its sessions, after logging
        // in.
        servidor = Prueba.servidor();
    }

    /** Taps the first (latest) movement on home: the service payment 90000002. */
    private static ComprobantePorId tocarMovimiento(InicioActivity inicio) {
        ListView movimientos = inicio.findViewById(R.id.tablaMovimientos);
        // performItemClick needs a row view. Building one from the adapter for position 0 fires
        // the list's click listener as a real tap would.
        movimientos.performItemClick(movimientos.getAdapter().getView(0, null, movimientos), 0, 0);
        return Prueba.siguiente(ComprobantePorId.class);
    }

    @Test
    public void unMovimientoDeInicioMuestraSuComprobanteLoGuardaYLoComparte() throws Exception {
        ComprobantePorId c = tocarMovimiento(Prueba.inicio("jperez", "Clave123"));
        LinearLayout lista = c.findViewById(R.id.linearPago);
        // The rows arrive only after the receipt is fetched, so the test waits for the first one.
        Prueba.esperar(() -> lista.getChildCount() > 0);
        StringBuilder filas = new StringBuilder();
        for (int i = 0; i < lista.getChildCount(); i++) {
            TableRow fila = (TableRow) lista.getChildAt(i);
            // Each row is a TableRow holding a label and then a value. The rows are joined as
            // "label: value" lines so one assertion checks both their order and their content.
            filas.append(((TextView) fila.getChildAt(0)).getText()).append(": ").append(((TextView) fila.getChildAt(1)).getText()).append('\n');
        }
        // Only the first four rows are fixed; startsWith allows any rows after them.
        assertTrue(filas.toString(), filas.toString().startsWith("Número de transacción: 90000002\nFecha y hora: 05/12/2026 17:40\n"
                + "Descripción: Pago de servicio\nImporte: 120.50\n"));
        assertEquals("Detalle de movimiento", ((TextView) c.findViewById(R.id.tv_titulo)).getText().toString());
        assertTrue(c.btnCompartir.isShown());

        // One tap on Compartir saves the receipt, opens it and offers it to share.
        c.btnCompartir.performClick();
        assertEquals("DOCSPDF", c.archivoGuardado.getParentFile().getName());
        String texto = PdfTextExtractor.getTextFromPage(new PdfReader(Files.readAllBytes(c.archivoGuardado.toPath())), 1);
        assertTrue(texto, texto.contains("90000002") && texto.contains("Pago de servicio"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aviso = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Comprobante PDF", aviso.extras.getString(Notification.EXTRA_TITLE));
        // The latest screen started comes first: the share chooser, then the viewer.
        Uri uri = Prueba.elegido(Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://bo.ecofuturo.com.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        // The content URI's last segment names a file in the public Downloads directory. Comparing
        // the bytes shows that the shared file is the saved one.
        File compartido = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), uri.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(c.archivoGuardado.toPath()), Files.readAllBytes(compartido.toPath()));
        // The viewer opens the same file name that was saved.
        assertEquals(c.archivoGuardado.getName(), Prueba.elegido(Intent.ACTION_VIEW).getData().getLastPathSegment());
    }

    @Test
    public void conLaSesionVencidaElComprobanteVuelveAlIngreso() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        // Clearing every session after login makes the receipt request come back as expired.
        servidor.sesiones.clear();
        tocarMovimiento(inicio);
        Prueba.siguiente(Login.class);
        assertEquals("Expiró la sesión, ingrese nuevamente.", ShadowToast.getTextOfLatestToast());
    }
}
