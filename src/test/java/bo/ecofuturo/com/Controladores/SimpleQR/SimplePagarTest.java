/*
 * Covers the QR payment form, reached through QrPrueba.pagar with a scanned charge text. A payment
 * above the limit must first pass through the funds origin and destination screen and then the
 * confirmation code. The server's balance and its last stored QR payment record the declared
 * origin. Without an amount, or at the limit without ticking the checkbox, the form shows an error
 * or alert and starts no screen.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import banco.BankServer;

import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasOrigenYDestino;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimplePagarTest {

    @Test
    public void sobreElLimitePideElOrigenYDestinoDeLosFondosYLosEnviaConElPago() throws Exception {
        BankServer s = Prueba.servidor();
        // The second field of the QR text is the payee account.
        SimplePagar pagar = QrPrueba.pagar("jperez", "Clave123", "QR90000001|1041000003");
        pagar.montoInput.setText("3500");
        pagar.ConfirmarPagoQR(null);

        // 3500 is above the limit, so confirming routes through the funds declaration instead of
        // going straight to confirmation.
        TransferenciasOrigenYDestino fondos = Prueba.siguiente(TransferenciasOrigenYDestino.class);
        ((EditText) fondos.findViewById(R.id.cmpOrigenfondo)).setText("Ahorros");
        ((EditText) fondos.findViewById(R.id.cmpDestinofondo)).setText("Compra de libros");
        fondos.onContinuarOrigenyDestino(null);

        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        confirmacion.findViewById(R.id.btn_generar).performClick();
        // The code boxes are filled asynchronously; two digits in the first box show the code has
        // arrived.
        Prueba.esperar(() -> ((TextView) confirmacion.findViewById(R.id.txt_token1)).getText().toString().matches("\\d\\d"));
        confirmacion.findViewById(R.id.btn_confirmar).performClick();

        Prueba.siguiente(Comprobante.class);
        // The payer starts with 5000, so paying 3500 leaves 5000 - 3500 = 1500.
        assertEquals(1500.0, s.cuenta("1041000001").get("cuentaSaldo").getAsDouble(), 0.001);
        JsonArray pagos = s.datos.getAsJsonArray("qrPagos");
        // The newest entry is the last element of qrPagos, so the declared origin must travel with
        // the payment itself.
        assertEquals("Ahorros", pagos.get(pagos.size() - 1).getAsJsonObject().get("fondosOrigen").getAsString());
    }

    @Test
    public void sinMontoOAlcanzandoElLimiteSinMarcarLaCasillaNoAvanza() throws Exception {
        BankServer s = Prueba.servidor();
        SimplePagar pagar = QrPrueba.pagar("jperez", "Clave123", "QR90000001|1041000003");
        pagar.montoInput.setText("");
        pagar.ConfirmarPagoQR(null);
        assertEquals("El monto es requerido.", pagar.montoInput.getError().toString());

        // Typing 7000 alone makes the limit checkbox visible, before any confirm.
        pagar.montoInput.setText("7000");
        assertEquals(View.VISIBLE, pagar.limiteCheckBox.getVisibility());
        pagar.ConfirmarPagoQR(null);
        // The alert text is read from the server data rather than written into the test, so both
        // stay in step.
        assertEquals(s.datos.getAsJsonObject("cripto").get("mensajeAlerta").getAsString(),
                pagar.dialogAlerta.mensaje.getText().toString());
        // A null next activity proves the form did not advance.
        assertNull(shadowOf(pagar).getNextStartedActivity());
    }
}
