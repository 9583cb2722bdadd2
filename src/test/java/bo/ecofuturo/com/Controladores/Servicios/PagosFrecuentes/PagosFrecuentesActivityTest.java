/*
 * Tests paying a frequent payment straight from a favourite row on the home screen. frecuente logs
 * in, taps a row of the home recycler and waits until the payment screen has loaded its debt.
 * confirmar then waits on the confirmation screen for the code and confirms. One test pays
 * jperez's electricity favourite and checks the summary dialog and the balance. The other clears
 * the amount on mlopez's top-up and checks that nothing is sent.
 */
package bo.ecofuturo.com.Controladores.Servicios.PagosFrecuentes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.ConfirmacionFrecuentes;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Frequent payment: a home payment favourite -> its debt -> confirmation with the code -> summary. */
@RunWith(RobolectricTestRunner.class)
public class PagosFrecuentesActivityTest {

    private BankServer servidor;

    @Before
    public void inicio() throws Exception {
        servidor = Prueba.servidor();
    }

    /** Taps a payment favourite on home and waits for its debt. */
    private static PagosFrecuentesActivity frecuente(String nick, String password, int fila) {
        InicioActivity inicio = Prueba.inicio(nick, password);
        // Runs 100 ms of main-looper work so the recycler lays out its rows.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) inicio.findViewById(R.id.pagosFrecuentesRecycler)).findViewHolderForAdapterPosition(fila).itemView.performClick();
        PagosFrecuentesActivity pago = Prueba.siguiente(PagosFrecuentesActivity.class);
        // An empty currency label means the debt is not on screen yet.
        Prueba.esperar(() -> ((TextView) pago.findViewById(R.id.tv_pagofrec_moneda)).getText().length() > 0);
        return pago;
    }

    private static ConfirmacionFrecuentes confirmar() {
        ConfirmacionFrecuentes confirmacion = Prueba.siguiente(ConfirmacionFrecuentes.class);
        // No generate button is pressed here. The code is awaited as the screen fills it in on its
        // own.
        Prueba.esperar(() -> ((TextView) confirmacion.findViewById(R.id.tvToken1)).getText().toString().matches("\\d\\d"));
        confirmacion.onConfirmar(null);
        return confirmacion;
    }

    @Test
    public void pagaElFavoritoDeInicio() {
        PagosFrecuentesActivity pago = frecuente("jperez", "Clave123", 0);
        assertEquals("Pago a DELAPAZ", ((TextView) pago.findViewById(R.id.tv_pagofrec_titulo)).getText().toString());
        assertEquals("120.5", ((EditText) pago.findViewById(R.id.tiedit_pagofrec_monto)).getText().toString());
        assertEquals("1041000001", ((TextView) pago.findViewById(R.id.tv_pagofrec_concepto)).getText().toString());
        pago.pagobtn_frecSiguiente(null);

        confirmar();
        Prueba.esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMontoresumen) != null);
        Dialog resumen = ShadowDialog.getLatestDialog();
        // The amount field shows 120.5, but the summary formats two decimals with the currency
        // first. 5000 minus 120.50 leaves 4879.50.
        assertEquals("Bs 120.50", ((TextView) resumen.findViewById(R.id.tvMontoresumen)).getText().toString());
        assertEquals(4879.50, servidor.cuenta("1041000001").get("cuentaSaldo").getAsDouble(), 0.001);
    }

    @Test
    public void unaRecargaSinMontoNoSePaga() {
        PagosFrecuentesActivity pago = frecuente("mlopez", "Clave456", 1);
        ((EditText) pago.findViewById(R.id.tiedit_pagofrec_monto)).setText("");
        pago.pagobtn_frecSiguiente(null);

        assertEquals("Ingrese un monto válido", ((EditText) pago.findViewById(R.id.tiedit_pagofrec_monto)).getError().toString());
        // No activity was started and the balance stays at 1200, so the empty amount stops the
        // flow before any request.
        assertNull(shadowOf(pago).getNextStartedActivity());
        assertEquals(1200.0, servidor.cuenta("1041000003").get("cuentaSaldo").getAsDouble(), 0.001);
    }
}
