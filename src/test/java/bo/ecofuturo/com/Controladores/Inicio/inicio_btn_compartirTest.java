/*
 * Checks the account-sharing screen the home screen opens: sharing as text sends the first
 * account's details through ACTION_SEND, and sharing by QR registers a charge on the server and
 * opens the generated-QR screen.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.SimpleQR.SimpleQrGenerado;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import bo.ecofuturo.com.Prueba;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class inicio_btn_compartirTest {

    private BankServer servidor;

    @Before
    public void servidor() throws Exception {
        servidor = Prueba.servidor();
    }

    @Test
    public void compartirLaCuentaEnviaLosDatosDeLaCuentaElegida() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        // Called directly with a null View rather than through a click on the home screen.
        inicio.btn_compartir(null);
        inicio_btn_compartir compartir = Prueba.siguiente(inicio_btn_compartir.class);

        compartir.btn_cuenta(null);

        assertEquals("Número de cuenta: 1041000001\nMoneda: Bolivianos\nNombre: Juan Perez Rojas\n"
                + "Banco: Entidad Financiera Ejemplo", Prueba.elegido(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void compartirPorQrGeneraUnCobroALaCuentaElegida() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        inicio.btn_compartir(null);
        inicio_btn_compartir compartir = Prueba.siguiente(inicio_btn_compartir.class);

        compartir.btn_compartir_QR(null);

        // A one-slot array because a lambda can only capture effectively final locals; the lambda
        // stores the intent it polls so it is not lost, as getNextStartedActivity removes it from
        // the queue.
        Intent[] abierta = new Intent[1];
        Prueba.esperar(() -> (abierta[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SimpleQrGenerado.class.getName(), abierta[0].getComponent().getClassName());
        JsonArray cobros = servidor.datos.getAsJsonArray("qrCobros");
        // The newest charge is the last element of qrCobros, at index size − 1.
        JsonObject cobro = cobros.get(cobros.size() - 1).getAsJsonObject();
        assertEquals("1041000001", cobro.get("cuentaAbono").getAsString());
        assertEquals(0.0, cobro.get("importe").getAsDouble(), 0.001);
        // Besides the charge on the server, the QR request leaves a non-empty contrasenaTemporal
        // on the shared EcoApp.
        assertFalse(compartir.ecoApp.contrasenaTemporal.isEmpty());
    }
}
