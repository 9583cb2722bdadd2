/*
 * Drives the interbank transfer tab under Robolectric against the test bank server, which is reset
 * to its seed data. Setup logs in through the menu, takes the form fragment out of the activity's
 * fragments, and waits for the server-fed spinner and accounts pager. The first test fills the
 * form, confirms it with a generated code, checks the debited balance, and then finds the transfer
 * first in a new instance's in-progress tab. The second test shows that the bank is required
 * before any request is sent.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Transferencias_Interbancarias_layoutTest {

    private BankServer servidor;
    private TransferenciaInterbancariaFragment formulario;

    @Before
    public void abrir() throws Exception {
        // The server is reset before login, so the origin account starts at its seed balance on
        // every test.
        servidor = Prueba.servidor();
        Transferencias_Interbancarias_layout pestanas = Pasos.menu("jperez", "Clave123", R.id.trans_interbancario,
                Transferencias_Interbancarias_layout.class);
        formulario = pestana(pestanas, TransferenciaInterbancariaFragment.class);
        // Both adapters are filled from server replies, so the test must wait for them; selecting
        // positions before that would find no adapter.
        Prueba.esperar(() -> ((Spinner) campo(R.id.sproTipoCuentaDestino)).getAdapter() != null
                && ((ViewPager) campo(R.id.viewPagerCuentas)).getAdapter() != null);
    }

    /**
     * Returns the first attached fragment of the given class. The test fails at once if that tab
     * has no fragment yet.
     */
    private static <F extends Fragment> F pestana(Transferencias_Interbancarias_layout pestanas, Class<F> clase) {
        for (Fragment f : pestanas.getSupportFragmentManager().getFragments()) {
            if (clase.isInstance(f)) return clase.cast(f);
        }
        throw new AssertionError("no tab " + clase);
    }

    private View campo(int id) {
        // Looks ids up only inside the form fragment's view, so views in other tabs are not found.
        return formulario.getView().findViewById(id);
    }

    private void elegir(int spinner, int posicion) {
        ((Spinner) campo(spinner)).setSelection(posicion);
        // Running the main looper delivers the selection callbacks, so fields that depend on the
        // choice update before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void transfiereAOtroBancoConComisionYLaMuestraEnTransito() {
        // Positions index the server-filled lists. Bank position 2 is the one the confirmation
        // below shows as Banco Andino.
        elegir(R.id.sproBancoDestino, 2);
        elegir(R.id.sproTipoCuentaDestino, 1);
        ((EditText) campo(R.id.txtNombreDestinatario)).setText("Carlos Quispe Mamani");
        ((EditText) campo(R.id.txtCuentaDestino)).setText("3010456789");
        ((EditText) campo(R.id.txtNitDestinatario)).setText("7654321");
        ((EditText) campo(R.id.txtGlosaOtrasEntidades)).setText("Pago proveedor");
        ((EditText) campo(R.id.txtMontoTransferir)).setText("200");
        campo(R.id.btnTransferirInterbancaria).performClick();

        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        assertEquals("Banco Andino", ((TextView) confirmacion.findViewById(R.id.labelBancoDestino)).getText().toString());
        // A 200 transfer carries a commission of 5 in the transaction the confirmation holds.
        assertEquals(5, confirmacion.ecoApp.transaccionActual.comision);
        confirmacion.findViewById(R.id.btn_generar).performClick();
        // The code must show in txt_token3 before confirming, or the confirmation has nothing to
        // check.
        Pasos.esperarCodigo(confirmacion, R.id.txt_token3);
        confirmacion.findViewById(R.id.btn_confirmar).performClick();
        Pasos.abierta(Comprobante.class);
        // 5000 seed balance minus the 200 sent minus the 5 commission gives 4795.
        assertEquals(4795.0, Pasos.saldo(servidor, "1041000001"), 0.001);

        // The in-progress tab lists it first; a tap opens its receipt.
        Transferencias_Interbancarias_layout otra = Robolectric.buildActivity(Transferencias_Interbancarias_layout.class).setup().get();
        // A fresh activity loads its tabs from the server again, so the list reflects what was
        // just stored.
        InterbancariaListFragment transito = pestana(otra, InterbancariaListFragment.class);
        ListView lista = transito.getView().findViewById(R.id.item_mov_inter);
        Prueba.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        // Row 0 is the new transfer, as the amount and bank checked on its receipt confirm.
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        Pasos.abierta(Comprobante.class);
        assertEquals("200.0", otra.ecoApp.comprobante.monto);
        assertEquals("Banco Andino", otra.ecoApp.comprobante.bancoDestino);
        assertEquals("En proceso", otra.ecoApp.comprobante.resultado);
    }

    @Test
    public void pideElBancoDeDestino() {
        ((EditText) campo(R.id.txtMontoTransferir)).setText("200");
        campo(R.id.btnTransferirInterbancaria).performClick();

        // With an amount but no bank chosen, the form's own dialog reports the missing bank.
        assertEquals("Debe elegir el banco de destino.", formulario.messageDialog.mensaje.getText().toString());
    }
}
