/*
 * Tests the credit card summary screen, opened from the home products tile. For a customer with a
 * card it checks the masked number, status, limits, dates and the first movements, and that the
 * pay section is visible. For a customer with no cards the pager is empty and the summary and pay
 * sections are hidden. The @Before step starts the server and grants storage access.
 */
package bo.ecofuturo.com.Controladores.TarjetaDeCredito;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InformeTarjetaCreditoTest {

    @Before
    public void servidor() throws Exception {
        Prueba.servidor();
        // Home asks for it otherwise, and its request would come between the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Home's products button, tile "Tarjeta de crédito": the card screen once the card list is answered. */
    private static InformeTarjetaCredito desdeElMenu(String nick, String password) {
        // Tile index 0 is the credit card product.
        Prueba.producto(Prueba.inicio(nick, password), 0);
        InformeTarjetaCredito informe = Prueba.siguiente(InformeTarjetaCredito.class);
        // The pager adapter is set once the card list answer arrives; for a customer with no cards
        // it is set with zero cards.
        Prueba.esperar(() -> ((ViewPager) informe.findViewById(R.id.pgrTarjeta)).getAdapter() != null);
        return informe;
    }

    @Test
    public void muestraElSaldoYLosUltimosMovimientosDeLaTarjeta() {
        InformeTarjetaCredito informe = desdeElMenu("jperez", "Clave123");
        // The summary loads after the card list, so the limit field may still be empty when
        // desdeElMenu returns.
        Prueba.esperar(() -> !Prueba.texto(informe, R.id.tvLimiteCredito).isEmpty());

        assertEquals("4555 **** **** 1234", ((TextView) informe.findViewById(R.id.tvNumeroTarjeta)).getText().toString());
        assertEquals("Al día", Prueba.texto(informe, R.id.tvEstadoCuenta));
        // Amounts use a comma for thousands and two decimals: 5000 is shown as 5,000.00.
        assertEquals("5,000.00", Prueba.texto(informe, R.id.tvLimiteCredito));
        assertEquals("3,500.00", Prueba.texto(informe, R.id.tvCreditoDisponible));
        assertEquals("150.00", Prueba.texto(informe, R.id.tvPagoMinimo));
        assertEquals("2027-01-10", Prueba.texto(informe, R.id.tvFechaVencimientoPago));
        assertEquals("2026-11-30", Prueba.texto(informe, R.id.tvFechaUltimoCierre));
        ListView movimientos = informe.findViewById(R.id.lstvMovimientos);
        // The adapter count includes footer views, which are subtracted to count only movements.
        assertEquals(5, movimientos.getAdapter().getCount() - movimientos.getFooterViewsCount());
        // Items are models.MovimientoItem, and the newest movement is first.
        assertEquals("ESTACION DE SERVICIO NORTE", ((models.MovimientoItem) movimientos.getAdapter().getItem(0)).descripcion);
        assertEquals(View.VISIBLE, informe.findViewById(R.id.layoutPagar).getVisibility());
    }

    @Test
    public void unClienteSinTarjetasNoVeResumenNiPago() {
        InformeTarjetaCredito informe = desdeElMenu("mlopez", "Clave456");
        // The empty-state layout becomes visible once the empty card list is handled.
        Prueba.esperar(() -> informe.findViewById(R.id.layoutSinMovimientos).getVisibility() == View.VISIBLE);

        assertEquals(0, ((ViewPager) informe.findViewById(R.id.pgrTarjeta)).getAdapter().getCount());
        assertEquals(View.GONE, informe.findViewById(R.id.layoutResumen).getVisibility());
        assertEquals(View.GONE, informe.findViewById(R.id.layoutPagar).getVisibility());
    }
}
