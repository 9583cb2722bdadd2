/*
 * Tests the frequent transfers listed on home. Tapping a row opens TransFrecuentesActivity with
 * the stored data, and "Siguiente" leads to ConfirmacionFrecuentes. Confirming there shows a
 * summary dialog rather than a separate receipt screen. frecuente() reaches a row after login, and
 * confirmar() finishes the code step and returns the summary's amount view. The tests cover a
 * same-bank transfer with its share action, an interbank one with a commission, the declaration
 * above the threshold, and the server refusing a zero amount.
 */
package bo.ecofuturo.com.Controladores.Transferencias.TransferenciasFrecuentes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.ConfirmacionFrecuentes;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Transferencias.Pasos;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasOrigenYDestino;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransFrecuentesActivityTest {

    private BankServer servidor;

    @Before
    public void servidor() throws Exception {
        servidor = Prueba.servidor();
    }

    /** Home's frequent transfer in this row opens its screen. */
    private TransFrecuentesActivity frecuente(String nick, String clave, int fila) {
        InicioActivity inicio = Prueba.inicio(nick, clave);
        RecyclerView lista = inicio.findViewById(R.id.transferenciasFrecuentesRecycler);
        // Advances the main looper so the recycler can lay out its rows;
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Drains the intents home queued, so the next started activity read is the frequent
        // transfer screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        lista.findViewHolderForAdapterPosition(fila).itemView.performClick();
        return Prueba.siguiente(TransFrecuentesActivity.class);
    }

    /** The code starts by itself; "Confirmar" shows the summary sheet. */
    private static TextView confirmar(ConfirmacionFrecuentes confirmacion) {
        Pasos.esperarCodigo(confirmacion, R.id.tvToken3);
        Pasos.toca(confirmacion, "Confirmar");
        // Waits for a dialog holding the amount view, not just any dialog, so that the latest
        // dialog is known to be the summary sheet.
        Prueba.esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMontoresumen) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.tvMontoresumen);
    }

    @Test
    public void transfiereATercerosDesdeUnFrecuenteConSuResumenYComprobante() {
        TransFrecuentesActivity frecuente = frecuente("jperez", "Clave123", 0);
        // Row 0 for jperez opens with its stored amount already filled in.
        assertEquals("100.0", ((EditText) frecuente.findViewById(R.id.edt_monto)).getText().toString());
        Pasos.toca(frecuente, "Siguiente");

        ConfirmacionFrecuentes confirmacion = Prueba.siguiente(ConfirmacionFrecuentes.class);
        assertEquals("a: Maria Lopez Vargas", ((TextView) confirmacion.findViewById(R.id.tvDestinatario)).getText().toString());
        TextView resumen = confirmar(confirmacion);

        // Formats through the screen's own formatonumero, so the check does not depend on the
        // number format.
        assertEquals("Bs " + confirmacion.formatonumero(100f), resumen.getText().toString());
        assertEquals("Juan Perez Rojas", confirmacion.ecoApp.comprobante.cuentaOrigenUsuario);
        assertEquals("Maria Lopez Vargas", confirmacion.ecoApp.comprobante.cuentaDestinoUsuario);
        // 5000 - 100 = 4900 for the payer's 1041000001, and 1200 + 100 = 1300 for 1041000003.
        assertEquals(4900.0, Pasos.saldo(servidor, "1041000001"), 0.001);
        assertEquals(1300.0, Pasos.saldo(servidor, "1041000003"), 0.001);

        // The sheet shares the receipt's PDF.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCompartir).performClick();
        // A one-element array lets the lambda hand the captured intent out, since locals used in a
        // lambda must be effectively final.
        Intent[] compartir = new Intent[1];
        Prueba.esperar(() -> (compartir[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Sharing goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, compartir[0].getAction());
    }

    @Test
    public void unFrecuenteInterbancarioPasaPorLaComision() {
        TransFrecuentesActivity frecuente = frecuente("mlopez", "Clave456", 1);
        Pasos.toca(frecuente, "Siguiente");

        ConfirmacionFrecuentes confirmacion = Prueba.siguiente(ConfirmacionFrecuentes.class);
        // The commission is set on the app's current transaction before anything is confirmed.
        assertEquals(5, confirmacion.ecoApp.transaccionActual.comision);
        confirmar(confirmacion);
        // 1041000003 ends 505 below the 1200 it holds in the other tests: the transferred amount
        // plus the commission of 5.
        assertEquals(695.0, Pasos.saldo(servidor, "1041000003"), 0.001);
    }

    @Test
    public void sobreElUmbralPideLaDeclaracionDeFondos() {
        TransFrecuentesActivity frecuente = frecuente("jperez", "Clave123", 0);
        ((EditText) frecuente.findViewById(R.id.edt_monto)).setText("3500");
        Pasos.toca(frecuente, "Siguiente");

        // 3500 is over the threshold, so the next screen is the funds declaration rather than the
        // confirmation.
        Prueba.siguiente(TransferenciasOrigenYDestino.class);
    }

    @Test
    public void unMontoCeroMuestraElRechazoDelServidor() {
        TransFrecuentesActivity frecuente = frecuente("jperez", "Clave123", 0);
        ((EditText) frecuente.findViewById(R.id.edt_monto)).setText("0");
        Pasos.toca(frecuente, "Siguiente");

        // The zero amount gets past the screen, and the test waits for the server's refusal to
        // show in the alert.
        Prueba.esperar(() -> "El monto de la transferencia debe ser mayor a 0.".equals(Pasos.alerta(frecuente)));
    }
}
