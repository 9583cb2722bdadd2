/*
 * Tests jperez's QR settings screen. configuracion logs in, starts SimpleConfiguracion and waits
 * for its accounts adapter. ajustes finds an account's settings in the server's qrCuentas by
 * account number and returns null if none match. One test changes the limit and the default
 * account and checks that both are stored. The other checks that a decimal or empty limit is
 * refused.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import banco.BankServer;

import bo.ecofuturo.com.Prueba;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SimpleConfiguracionTest {

    /** The QR settings screen the QR menu opens, with the customer's accounts loaded. */
    private static SimpleConfiguracion configuracion() {
        Prueba.inicio("jperez", "Clave123");
        SimpleConfiguracion configuracion = Robolectric.buildActivity(SimpleConfiguracion.class).setup().get();
        Prueba.esperar(() -> configuracion.cuentasAdapter != null);
        return configuracion;
    }

    private static JsonObject ajustes(BankServer s, String cuenta) {
        for (JsonElement e : s.datos.getAsJsonArray("qrCuentas")) {
            if (e.getAsJsonObject().get("cuentaNumero").getAsString().equals(cuenta)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void guardaElLimiteQrYLaCuentaPorDefecto() throws Exception {
        BankServer s = Prueba.servidor();
        SimpleConfiguracion configuracion = configuracion();
        assertEquals("1000", configuracion.limiteEditText.getText().toString());
        assertEquals("1041000001", configuracion.cuentaDefectoEditText.getText().toString());

        // Page 1 of the accounts pager is 1042000002, which the save makes the default.
        configuracion.cuentasPager.setCurrentItem(1);
        configuracion.limiteEditText.setText("2500");
        configuracion.GuardarConfigQR(null);

        Prueba.esperar(() -> configuracion.dialogAlerta.mensaje.getText().toString().startsWith("Se guardó"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2500, ajustes(s, "1042000002").get("limite").getAsInt());
        assertTrue(ajustes(s, "1042000002").get("cuentaDefecto").getAsBoolean());
        // The save clears the default flag on 1041000001, the previous default.
        assertEquals(false, ajustes(s, "1041000001").get("cuentaDefecto").getAsBoolean());
    }

    @Test
    public void unLimiteConDecimalesOVacioSePideDeNuevo() throws Exception {
        BankServer s = Prueba.servidor();
        SimpleConfiguracion configuracion = configuracion();
        // A decimal limit and an empty one get the same error.
        for (String limite : new String[]{"10.5", ""}) {
            configuracion.limiteEditText.setText(limite);
            configuracion.GuardarConfigQR(null);
            assertEquals("Ingrese un monto mayor a 0", configuracion.limiteEditText.getError().toString());
        }
        // The stored limit is still 1000 after both tries, so neither was sent.
        assertEquals(1000, ajustes(s, "1041000001").get("limite").getAsInt());
    }
}
