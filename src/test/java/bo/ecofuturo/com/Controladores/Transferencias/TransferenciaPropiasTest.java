/*
 * Tests transfers between two accounts of the same user, mlopez, on TransferenciaPropias, against
 * the server that Prueba.servidor() provides. The setup opens the screen through the transfers
 * menu and waits until the destination pager holds both accounts. Each test picks a destination by
 * page index and fills amount and glosa. It then either confirms with the rotating code or checks
 * the validation messages.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferenciaPropiasTest {

    private BankServer servidor;
    private TransferenciaPropias propias;

    @Before
    public void abrir() throws Exception {
        servidor = Prueba.servidor();
        propias = Pasos.menu("mlopez", "Clave456", R.id.trans_propias, TransferenciaPropias.class);
        // Both destination pages must be loaded before a test swipes to page 1.
        Prueba.esperar(() -> propias.pagerDestino.getAdapter() != null && propias.pagerDestino.getAdapter().getCount() == 2);
    }

    @Test
    public void transfiereEntreCuentasPropiasConElCodigoYAbreElComprobante() {
        // Page 1 selects 1041000005 as destination, which differs from the origin 1041000003
        // asserted on the confirmation screen.
        propias.pagerDestino.setCurrentItem(1);
        ((EditText) propias.findViewById(R.id.input_monto)).setText("100");
        ((EditText) propias.findViewById(R.id.glosa_input)).setText("Ahorro");
        Pasos.toca(propias, "Continuar");

        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        assertEquals("1041000003", ((TextView) confirmacion.findViewById(R.id.label_cuenta_origen)).getText().toString());
        assertEquals("1041000005", ((TextView) confirmacion.findViewById(R.id.label_cuenta_destino)).getText().toString());
        // An own-account transfer has no recipient or bank, so those labels stay hidden.
        assertFalse(confirmacion.findViewById(R.id.labelTituloDestinatario).isShown());
        assertFalse(confirmacion.findViewById(R.id.labelBancoTitulo).isShown());
        confirmacion.findViewById(R.id.btn_generar).performClick();
        Pasos.esperarCodigo(confirmacion, R.id.txt_token3);
        confirmacion.findViewById(R.id.btn_confirmar).performClick();

        Intent recibo = Pasos.abierta(Comprobante.class);
        // Pasos.abierta already took the receipt intent, so a null next intent shows that
        // confirming started nothing else.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("1041000005", confirmacion.ecoApp.comprobante.cuentaDestino);
        assertEquals("100.0", confirmacion.ecoApp.comprobante.monto);
        // The 100 leaves 1041000003 going from 1200 to 1100 and enters 1041000005, going from 900
        // to 1000.
        assertEquals(1100.0, Pasos.saldo(servidor, "1041000003"), 0.001);
        assertEquals(1000.0, Pasos.saldo(servidor, "1041000005"), 0.001);
        // The receipt offers one "Aceptar".
        ArrayList<View> aceptar = new ArrayList<>();
        // Builds the receipt from the captured intent to inspect its layout. findViewsWithText
        // matches case-insensitively on contained text, hence the filter to shown views that
        // follows.
        Robolectric.buildActivity(Comprobante.class, recibo).setup().get().getWindow().getDecorView()
                .findViewsWithText(aceptar, "Aceptar", View.FIND_VIEWS_WITH_TEXT);
        aceptar.removeIf(v -> !v.isShown());
        assertEquals(1, aceptar.size());
    }

    @Test
    public void pideCuentasDistintasYGlosa() {
        ((EditText) propias.findViewById(R.id.input_monto)).setText("100");
        // The pager is still on page 0, so destination equals origin and the screen refuses the
        // transfer.
        Pasos.toca(propias, "Continuar");
        assertEquals("Las cuentas deben ser diferentes.", Pasos.alerta(propias));

        propias.pagerDestino.setCurrentItem(1);
        // The accounts now differ, so the empty glosa is the next check that fails.
        Pasos.toca(propias, "Continuar");
        assertEquals("El campo es obligatorio.", ((EditText) propias.findViewById(R.id.glosa_input)).getError().toString());
    }
}
