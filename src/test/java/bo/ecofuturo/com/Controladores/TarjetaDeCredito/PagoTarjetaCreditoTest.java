/*
 * Tests paying the credit card from its summary screen, reached by tapping the first card on the
 * home screen. Paying the preselected minimum goes through code confirmation and updates both the
 * paying account and the card on the test server. Switching to the free amount option and sending
 * zero or nothing shows an alert instead. The @Before step starts the server, grants storage
 * access and sets the device ID.
 */
package bo.ecofuturo.com.Controladores.TarjetaDeCredito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagoTarjetaCreditoTest {

    private BankServer servidor;

    @Before
    public void servidor() throws Exception {
        servidor = Prueba.servidor();
        // Home asks for it otherwise, and its request would come between the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's ID, which the requests name and the verification code is keyed on.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e3a7f40");
    }

    /** Home, tap on the card, "Pagar tarjeta": the payment screen once its accounts are loaded. */
    private static PagoTarjetaCredito pagoDeLaTarjeta() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        // Advancing the clock 100 ms lets the home card list lay out, so the holder at position 0
        // exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) inicio.findViewById(R.id.tarjetasRecycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        InformeTarjetaCredito informe = Prueba.siguiente(InformeTarjetaCredito.class);
        // Paying is started only once the minimum payment is shown, meaning the card summary has
        // loaded.
        Prueba.esperar(() -> !Prueba.texto(informe, R.id.tvPagoMinimo).isEmpty());
        informe.PagarCuotaTarjeta(null);
        PagoTarjetaCredito pago = Prueba.siguiente(PagoTarjetaCredito.class);
        // The accounts pager gets its adapter when the paying accounts arrive.
        Prueba.esperar(() -> ((ViewPager) pago.findViewById(R.id.pgrCuentas)).getAdapter() != null);
        return pago;
    }

    @Test
    public void pagaElMontoMinimoDeLaTarjeta() {
        PagoTarjetaCredito pago = pagoDeLaTarjeta();
        assertEquals("4555 **** **** 1234", Prueba.texto(pago, R.id.edTNumTarjeta));
        // The amount starts as the card's minimum payment.
        assertEquals("150.00", Prueba.texto(pago, R.id.edTMonto));

        pago.onContinuar(null);
        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        assertEquals("150.00", Prueba.texto(confirmacion, R.id.label_monto));
        assertEquals("1041000001", Prueba.texto(confirmacion, R.id.label_cuenta_origen));
        // The destination label shows the card's own number on the bank side, not the masked card
        // number.
        assertEquals("4100123", Prueba.texto(confirmacion, R.id.label_cuenta_destino));
        confirmacion.findViewById(R.id.btn_generar).performClick();
        // The third code box shows the placeholder until the code arrives.
        Prueba.esperar(() -> !Prueba.texto(confirmacion, R.id.txt_token3).equals("--"));
        confirmacion.findViewById(R.id.btn_confirmar).performClick();

        Comprobante comprobante = Prueba.siguiente(Comprobante.class);
        String recibo = Prueba.textos(comprobante.findViewById(R.id.ll_comprobante));
        assertTrue(recibo, recibo.contains("4555 **** **** 1234") && recibo.contains("150.00") && recibo.contains("Aceptado por el Banco."));
        // 5000 - 150 = 4850 for the paying account.
        assertEquals(4850.0, servidor.cuenta("1041000001").get("cuentaSaldo").getAsDouble(), 0.001);
        JsonObject saldo = servidor.datos.getAsJsonArray("tarjetas").get(0).getAsJsonObject().getAsJsonObject("ConsultaSaldoDTO");
        // The payment lowers the card's total due by 150 to 1350 and raises the available credit
        // by 150, from 3500 to 3650.
        assertEquals(1350.0, saldo.get("PagoTotal").getAsDouble(), 0.001);
        assertEquals(3650.0, saldo.get("CreditoDisponible").getAsDouble(), 0.001);
    }

    @Test
    public void otroMontoEnCeroMuestraElRechazo() {
        PagoTarjetaCredito pago = pagoDeLaTarjeta();
        ((Spinner) pago.findViewById(R.id.spnrOpcion)).setSelection(2);
        // Idling runs the spinner's selection callback, which rewrites the amount field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", Prueba.texto(pago, R.id.edTMonto));

        pago.onContinuar(null);
        // A zero amount is refused only after an asynchronous step, so the test waits for the
        // alert text.
        Prueba.esperar(() -> pago.dialogAlerta.mensaje.getText().length() > 0);

        assertEquals("El monto debe ser mayor a cero.", pago.dialogAlerta.mensaje.getText().toString());
    }

    @Test
    public void otroMontoVacioPideUnMontoValido() {
        PagoTarjetaCredito pago = pagoDeLaTarjeta();
        ((Spinner) pago.findViewById(R.id.spnrOpcion)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) pago.findViewById(R.id.edTMonto)).setText("");

        // No wait is needed here: an empty amount is refused at once, before any request.
        pago.onContinuar(null);

        assertEquals("Ingrese un monto válido.", pago.dialogAlerta.mensaje.getText().toString());
    }
}
