/*
 * Tests mlopez's payment cart. carrito opens the cart from the menu and waits until both items are
 * looked up. montoDeRecarga gives the open-amount top-up its amount through a dialog sheet.
 * pagoConCodigo selects both items, fills in the invoice data and reaches CarritoPago with a fresh
 * code. The tests pay each item, press continue twice to check that nothing is paid twice, and
 * leave the top-up without an amount to check that it is not counted as chosen. Balances and debts
 * are read from the bank server's JSON.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Payment cart: menu -> cart items with their debts -> one payment per item with the one-time code. */
@RunWith(RobolectricTestRunner.class)
public class SeleccionarPagosCarritoTest {

    private BankServer servidor;

    @Before
    public void inicio() throws Exception {
        servidor = Prueba.servidor();
    }

    /** mlopez's cart: water (85 Bs due) and a phone top-up (open amount), both looked up. */
    private SeleccionarPagosCarrito carrito() {
        InicioActivity inicio = Prueba.inicio("mlopez", "Clave456");
        inicio.findViewById(R.id.btntarjetas).performClick();
        SeleccionarPagosCarrito carrito = Prueba.siguiente(SeleccionarPagosCarrito.class);
        // Waits for two items with encontrado set on each, so the rows tapped afterwards carry
        // their debts.
        Prueba.esperar(() -> carrito.carritoItems != null && carrito.carritoItems.size() == 2
                && carrito.carritoItems.get(0).encontrado && carrito.carritoItems.get(1).encontrado);
        return carrito;
    }

    /** Taps the phone top-up and types an amount in the sheet it opens. */
    private static Dialog montoDeRecarga(SeleccionarPagosCarrito carrito, String monto) {
        SeleccionarServiciosTest.tocaFila(carrito.findViewById(R.id.acmu_listamu), 1);
        // The tap opens a dialog, so the latest dialog is this row's sheet.
        Dialog hoja = ShadowDialog.getLatestDialog();
        ((EditText) hoja.findViewById(R.id.abm_monto)).setText(monto);
        hoja.findViewById(R.id.abm_aceptar).performClick();
        return hoja;
    }

    /** Both services chosen, invoice data typed, and on the payment screen with a fresh code. */
    private static CarritoPago pagoConCodigo(SeleccionarPagosCarrito carrito) {
        SeleccionarServiciosTest.tocaFila(carrito.findViewById(R.id.acmu_listamu), 0);
        montoDeRecarga(carrito, "20");
        // 85.00 for the water debt plus 20 for the top-up gives the 105.00 total.
        assertEquals("105.00", ((TextView) carrito.findViewById(R.id.alcp_monto)).getText().toString());
        ((EditText) carrito.findViewById(R.id.alcp_tokenserviciopago)).setText("Maria Lopez");
        ((EditText) carrito.findViewById(R.id.alcp_audittrackserviciopago)).setText("5678912");
        carrito.findViewById(R.id.avsi_siguiente).performClick();

        CarritoPago pago = Prueba.siguiente(CarritoPago.class);
        assertEquals("1041000003", ((TextView) pago.findViewById(R.id.tvCuentaOrigen)).getText().toString());
        pago.findViewById(R.id.tas_nuevoToken).performClick();
        Prueba.esperar(() -> ((TextView) pago.findViewById(R.id.tas_token1)).getText().toString().matches("\\d\\d"));
        return pago;
    }

    @Test
    public void pagaCadaServicioDelCarritoConElCodigo() {
        CarritoPago pago = pagoConCodigo(carrito());
        pago.findViewById(R.id.tas_continuar).performClick();
        // Advances the main looper by five seconds so that messages the payment flow posts with a
        // delay get run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Prueba.esperar(() -> "2/2".equals(((TextView) pago.findViewById(R.id.tas_contador)).getText().toString()));

        // 1200 minus 85 and 20 leaves 1095, so each item was charged exactly once. The billed
        // account 5544332 has no debts left.
        assertEquals(1095.0, servidor.cuenta("1041000003").get("cuentaSaldo").getAsDouble(), 0.001);
        assertEquals(0, SeleccionarServiciosTest.deudas(servidor, "5544332"));
        // Each row shows the amount and, beside it, the payment's result.
        ListView lista = pago.findViewById(R.id.list_carrito);
        View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals("85.00", ((TextView) fila.findViewById(R.id.pagoMontotxt)).getText().toString());
        assertEquals("El pago se realizó correctamente.", ((TextView) fila.findViewById(R.id.pagoEstadotxt)).getText().toString());
    }

    @Test
    public void continuarDosVecesNoPagaDosVecesElCarrito() {
        CarritoPago pago = pagoConCodigo(carrito());
        pago.findViewById(R.id.tas_continuar).performClick();
        pago.findViewById(R.id.tas_continuar).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Waits until every receipt has finished querying and is either paid or failed.
        Prueba.esperar(() -> pago.ecoApp.listaComprobantes.stream().allMatch(c -> !c.consultando && (c.pagado || c.fallado)));
        long fin = System.currentTimeMillis() + 1000; // room for any repeated request to answer
        Prueba.esperar(() -> System.currentTimeMillis() > fin);

        // After the second press the counter still shows 2/2 and the balance is still 1095, so no
        // second round of payments started.
        assertEquals("2/2", ((TextView) pago.findViewById(R.id.tas_contador)).getText().toString());
        assertEquals(1095.0, servidor.cuenta("1041000003").get("cuentaSaldo").getAsDouble(), 0.001);
    }

    @Test
    public void unMontoAbiertoSinConfirmarNoEntraAlPago() {
        SeleccionarPagosCarrito carrito = carrito();
        Dialog hoja = montoDeRecarga(carrito, "");
        // The sheet rejects an empty amount, so the top-up stays unselected.
        assertEquals("El monto es requerido", carrito.dialogAlerta.mensaje.getText().toString());
        hoja.dismiss();

        carrito.findViewById(R.id.avsi_siguiente).performClick();
        assertEquals("Debe seleccionar al menos 1 pago para continuar.", carrito.dialogAlerta.mensaje.getText().toString());
        // With no item chosen, no receipt is built for the payment screen.
        assertEquals(0, carrito.ecoApp.listaComprobantes.size());
    }
}
