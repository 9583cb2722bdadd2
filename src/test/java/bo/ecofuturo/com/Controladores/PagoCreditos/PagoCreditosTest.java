/*
 * Robolectric tests of paying a credit instalment. The flow goes from home's credit list through
 * the credit screen to the payment screen, then through confirmation with a generated token to the
 * receipt. The first test checks that the server debits the source account, lowers the credit
 * balance, and adds a movement. The second test pays from the second account, is refused for its
 * currency, and leaves that account's balance unchanged. Before each test, setup grants storage
 * permission and fixes the device ID.
 */
package bo.ecofuturo.com.Controladores.PagoCreditos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;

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
public class PagoCreditosTest {

    private BankServer servidor;

    @Before
    public void servidor() throws Exception {
        servidor = Prueba.servidor();
        // Home asks for it otherwise, and its request would come between the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's ID, which the requests name and the verification code is keyed on.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e3a7f40");
    }

    /** Home, tap on the credit, "Pagar cuota": the payment screen once its accounts are loaded. */
    private static PagoCreditos pagoDeLaCuota() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        // 100 ms of idling lets the credits RecyclerView lay out; findViewHolderForAdapterPosition
        // returns null for an item that has not been laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) inicio.findViewById(R.id.creditosRecycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        InformacionPago info = Prueba.siguiente(InformacionPago.class);
        // The credit screen's reply must have arrived before PagarCuota, and the payment screen's
        // accounts must have loaded before it is returned.
        Prueba.esperar(() -> ((ViewPager) info.findViewById(R.id.viewPager)).getAdapter() != null);
        info.PagarCuota(null);
        PagoCreditos pago = Prueba.siguiente(PagoCreditos.class);
        Prueba.esperar(() -> ((ViewPager) pago.findViewById(R.id.viewPager)).getAdapter() != null);
        return pago;
    }

    @Test
    public void pagaLaCuotaDeUnCreditoDelInicio() {
        PagoCreditos pago = pagoDeLaCuota();
        assertEquals("30012345", Prueba.texto(pago, R.id.tvReferenciadato));
        assertEquals("Crédito de consumo", Prueba.texto(pago, R.id.tvReferencia));
        // The payment screen shows the amount as "850.0", while confirmation shows "850.00"; each
        // screen is checked in its own format.
        assertEquals("850.0", Prueba.texto(pago, R.id.tvMonto));

        pago.onContinuar(null);
        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        assertEquals("850.00", Prueba.texto(confirmacion, R.id.label_monto));
        assertEquals("1041000001", Prueba.texto(confirmacion, R.id.label_cuenta_origen));
        assertEquals("30012345", Prueba.texto(confirmacion, R.id.label_cuenta_destino));
        confirmacion.findViewById(R.id.btn_generar).performClick();
        // The token field reads "--" until the generation reply arrives, and confirming is pressed
        // only after that.
        Prueba.esperar(() -> !Prueba.texto(confirmacion, R.id.txt_token3).equals("--"));
        confirmacion.findViewById(R.id.btn_confirmar).performClick();

        Comprobante comprobante = Prueba.siguiente(Comprobante.class);
        String recibo = Prueba.textos(comprobante.findViewById(R.id.ll_comprobante));
        assertTrue(recibo, recibo.contains("30012345") && recibo.contains("850.00") && recibo.contains("Aceptado por el Banco."));
        // After the 850.00 debit, the source account stands at 4150.0.
        assertEquals(4150.0, servidor.cuenta("1041000001").get("cuentaSaldo").getAsDouble(), 0.001);
        JsonObject credito = servidor.datos.getAsJsonArray("creditos").get(0).getAsJsonObject();
        // 11837.5 is 12500 minus the 662.50 principal part of the instalment, matching the plan
        // row checked in the credit screen test; the movements grow from two to three.
        assertEquals(11837.5, credito.get("saldoCredito").getAsDouble(), 0.001);
        assertEquals(3, credito.getAsJsonArray("movimientos").size());
    }

    @Test
    public void pagarDesdeLaCuentaEnDolaresMuestraElRechazo() {
        PagoCreditos pago = pagoDeLaCuota();
        ((ViewPager) pago.findViewById(R.id.viewPager)).setCurrentItem(1);

        // Page 1 of the pager is the second account; the server's refusal arrives asynchronously,
        // hence the wait for the alert text.
        pago.onContinuar(null);
        Prueba.esperar(() -> pago.dialogAlerta.mensaje.getText().length() > 0);

        assertEquals("La cuenta de origen debe estar en la moneda del pago.", pago.dialogAlerta.mensaje.getText().toString());
        // The refused payment leaves the second account at 800.0.
        assertEquals(800.0, servidor.cuenta("1042000002").get("cuentaSaldo").getAsDouble(), 0.001);
    }
}
