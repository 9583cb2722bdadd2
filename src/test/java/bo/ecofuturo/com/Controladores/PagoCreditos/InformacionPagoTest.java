/*
 * Robolectric tests of the credit information screen reached from home's products. They cover one
 * credit's figures and its two movements, the payment plan saved as a PDF whose text is checked, a
 * balance in the millions that keeps its cents, a customer with no credits, and a plan the server
 * refuses. The helpers wait for either the pager's adapter or an alert message, so failing cases
 * return as well. PDFs are expected in a folder under the public Downloads directory.
 */
package bo.ecofuturo.com.Controladores.PagoCreditos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import banco.BankServer;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InformacionPagoTest {

    private BankServer servidor;
    /**
     * pideElPlan waits for any file in this folder, and the tests then look for PDFs in it.
     */
    private final File descargas = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "JALSANIX");

    @Before
    public void servidor() throws Exception {
        servidor = Prueba.servidor();
        // Home asks for it otherwise, and its request would come between the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Home's products button, tile "Pago de créditos": the credits screen, once its reply is shown. */
    private static InformacionPago desdeElMenu(String nick, String password) {
        Prueba.producto(Prueba.inicio(nick, password), 1);
        InformacionPago info = Prueba.siguiente(InformacionPago.class);
        // The wait also ends when the alert shows text, so the no-credits customer, whose pager
        // never gets an adapter, does not hang here.
        Prueba.esperar(() -> ((ViewPager) info.findViewById(R.id.viewPager)).getAdapter() != null || avisa(info));
        return info;
    }

    private static boolean avisa(InformacionPago info) {
        return info.dialogAlerta.mensaje.getText().length() > 0;
    }

    /** Plan de pagos, then Aceptar on the notice; returns once the PDF is saved or a message shows. */
    private void pideElPlan(InformacionPago info) {
        info.PlanPagos(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // && binds tighter than ||, so the wait ends on (folder exists and holds a file) or on an
        // alert; listFiles runs only after exists is true.
        Prueba.esperar(() -> descargas.exists() && descargas.listFiles().length > 0 || avisa(info));
    }

    @Test
    public void muestraElCreditoSusPagosYDescargaElPlanDePagos() throws Exception {
        InformacionPago info = desdeElMenu("jperez", "Clave123");

        ViewPager pager = info.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("30012345", ((TextView) pager.findViewById(R.id.tvCredito)).getText().toString());
        // The balance is shown with a thousands comma and two decimals, e.g. 12500 becomes
        // "12,500.00".
        assertEquals("12,500.00", ((TextView) pager.findViewById(R.id.tvSaldoPagar)).getText().toString());
        assertEquals("850.00", ((TextView) pager.findViewById(R.id.tvProximaCuota2)).getText().toString());
        assertEquals("15/01/2027", ((TextView) pager.findViewById(R.id.tvFechaCuota)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.Lay_PagarCuotas).getVisibility());
        assertEquals(2, ((ListView) info.findViewById(R.id.listMovimientos)).getAdapter().getCount());

        pideElPlan(info);

        File[] pdfs = descargas.listFiles((d, n) -> n.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        String texto = PdfTextExtractor.getTextFromPage(new PdfReader(pdfs[0].getPath()), 1);
        assertTrue(texto, texto.contains("Plan de pagos del crédito 30012345"));
        // In the plan row, 662.50 + 187.50 gives the 850.00 instalment, and 12500.00 − 662.50
        // gives the remaining balance of 11837.50.
        assertTrue(texto, texto.contains("8  15/01/2027  662.50  187.50  850.00  11837.50"));
        assertEquals("Descarga PDF", shadowOf(shadowOf(info.getSystemService(android.app.NotificationManager.class))
                .getAllNotifications().get(0)).getContentTitle().toString());
    }

    /** A balance in the millions keeps its cents, on the card and for the receipt. */
    @Test
    public void unSaldoDeMillonesConservaSusCentavos() {
        // The fixture is changed before the screen loads, so the reply carries 1234567.89.
        servidor.datos.getAsJsonArray("creditos").get(0).getAsJsonObject().addProperty("saldoCredito", 1234567.89);
        InformacionPago info = desdeElMenu("jperez", "Clave123");

        assertEquals("1,234,567.89", ((TextView) info.findViewById(R.id.tvSaldoPagar)).getText().toString());
        // The receipt data gets the same formatted string as the card, cents included.
        assertEquals("1,234,567.89", info.ecoApp.comprobante.saldoCredito);
    }

    @Test
    public void unClienteSinCreditosVeElAviso() {
        InformacionPago info = desdeElMenu("mlopez", "Clave456");

        assertEquals("Usted no cuenta con créditos disponibles", info.dialogAlerta.mensaje.getText().toString());
    }

    @Test
    public void unPlanDePagosRechazadoMuestraElMotivoYNoGuardaArchivo() {
        // With the first payment plan removed, the server refuses the plan request with the reason
        // shown below.
        servidor.datos.getAsJsonArray("planesPago").remove(0);
        InformacionPago info = desdeElMenu("jperez", "Clave123");

        pideElPlan(info);

        assertEquals("El crédito no cuenta con plan de pagos.", info.dialogAlerta.mensaje.getText().toString());
        // The folder may not exist at all, or may exist but be empty.
        assertTrue(!descargas.exists() || descargas.listFiles().length == 0);
    }
}
