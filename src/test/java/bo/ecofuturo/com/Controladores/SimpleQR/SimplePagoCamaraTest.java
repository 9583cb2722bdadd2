/*
 * Tests paying a scanned charge QR and the two other ways a QR arrives: an image picked from the
 * gallery and a rejected scan. A charge that passes the code confirmation moves the amount from
 * payer to payee on the test server. An expired QR shows the server's message in the screen's
 * alert. A picked image whose text is not a charge QR is refused with a toast.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import banco.BankServer;

import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SimplePagoCamaraTest {

    @Test
    public void pagaUnCobroEscaneadoYElDineroPasaAlCobrador() throws Exception {
        BankServer s = Prueba.servidor();
        // The form is filled from the scanned text plus server lookups: payee account, holder name
        // and description.
        SimplePagar pagar = QrPrueba.pagar("jperez", "Clave123", "QR90000001|1041000003");
        assertEquals("1041000003", pagar.cuentaDestinoInput.getText().toString());
        assertEquals("Maria Lopez Vargas", pagar.titularInput.getText().toString());
        assertEquals("Venta de libros", pagar.glosaInput.getText().toString());
        pagar.montoInput.setText("150");
        // 150 is below the limit, so confirming goes straight to the code confirmation screen.
        pagar.ConfirmarPagoQR(null);

        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        assertEquals("150.0", ((TextView) confirmacion.findViewById(R.id.label_monto)).getText().toString());
        confirmacion.findViewById(R.id.btn_generar).performClick();
        Prueba.esperar(() -> ((TextView) confirmacion.findViewById(R.id.txt_token1)).getText().toString().matches("\\d\\d"));
        confirmacion.findViewById(R.id.btn_confirmar).performClick();

        Comprobante comprobante = Prueba.siguiente(Comprobante.class);
        assertEquals("Transferencia simple QR", ((TextView) comprobante.findViewById(R.id.tv_tituloTran)).getText().toString());
        // 5000 - 150 = 4850 for the payer, and the payee gains 150 to reach 1350.
        assertEquals(4850.0, s.cuenta("1041000001").get("cuentaSaldo").getAsDouble(), 0.001);
        assertEquals(1350.0, s.cuenta("1041000003").get("cuentaSaldo").getAsDouble(), 0.001);
    }

    @Test
    public void leeElQrDeUnaImagenDeLaGaleria() throws Exception {
        Prueba.servidor();
        SimplePagoCamara camara = QrPrueba.camara("jperez", "Clave123");
        // The gallery is opened as an activity for result; the test answers it with an image file
        // instead of a real picker.
        camara.selectGaleria(null);
        Intent pedido = shadowOf(camara).getNextStartedActivityForResult().intent;
        // QrPrueba.imagen writes a file holding a QR that encodes the given text, and its file URI
        // is the data the screen decodes.
        Intent elegida = new Intent().setData(Uri.fromFile(QrPrueba.imagen("QR90000001|1041000003")));
        shadowOf(camara).receiveResult(pedido, Activity.RESULT_OK, elegida);

        SimplePagar pagar = Prueba.siguiente(SimplePagar.class);
        assertEquals("1041000003", pagar.cuentaDestinoInput.getText().toString());
        // An enabled amount field shows the form opened ready for the payer to type the amount.
        assertTrue(pagar.montoInput.isEnabled());
    }

    @Test
    public void unQrVencidoMuestraElMensajeDelBancoYUnTextoAjenoSeRechaza() throws Exception {
        Prueba.servidor();
        SimplePagoCamara camara = QrPrueba.camara("jperez", "Clave123");
        // This QR id is one the server answers as expired, and the message arrives asynchronously,
        // hence the polling.
        QrPrueba.escanear(camara.findViewById(R.id.camera_view), "QR90000002|1041000003");
        Prueba.esperar(() -> "El QR ha vencido.".equals(camara.dialogAlerta.mensaje.getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        camara.selectGaleria(null);
        // The same activity is reused, so the next result request comes from this second gallery
        // pick.
        Intent pedido = shadowOf(camara).getNextStartedActivityForResult().intent;
        shadowOf(camara).receiveResult(pedido, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(QrPrueba.imagen("https://ejemplo.example/pago"))));
        // A decoded text without the expected format is refused with a toast and opens no form.
        assertEquals("Formato invalido.", ShadowToast.getTextOfLatestToast());
    }
}
