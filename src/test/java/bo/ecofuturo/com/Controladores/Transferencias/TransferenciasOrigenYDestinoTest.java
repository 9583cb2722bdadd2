/*
 * Tests the source-and-destination-of-funds declaration that a third-party transfer of 3500
 * requires. The setup drives TransferenciaTerceros to that screen as jperez. One test fills both
 * fields and completes the transfer with the code, then checks what the server stored and the
 * balances. The other leaves the origin empty and checks the field error.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferenciasOrigenYDestinoTest {

    private BankServer servidor;
    private TransferenciasOrigenYDestino declaracion;

    /** A third-party transfer over the threshold the server flags opens the declaration. */
    @Before
    public void abrir() throws Exception {
        servidor = Prueba.servidor();
        TransferenciaTerceros terceros = Pasos.menu("jperez", "Clave123", R.id.trans_tercero, TransferenciaTerceros.class);
        Prueba.esperar(() -> terceros.viewPager.getAdapter() != null && terceros.viewPager.getAdapter().getCount() == 2);
        // The origin stays on the pager's first page, 1041000001, as the balances below show.
        terceros.campoCuentaDestino.setText("1041000003");
        terceros.campoMonto.setText("3500");
        ((TextView) terceros.findViewById(R.id.txtGlosa)).setText("Compra de vehículo");
        Pasos.toca(terceros, "Continuar");
        declaracion = Prueba.siguiente(TransferenciasOrigenYDestino.class);
    }

    @Test
    public void declaraLosFondosYConfirmaLaTransferencia() {
        ((EditText) declaracion.findViewById(R.id.cmpOrigenfondo)).setText("Venta de inmueble");
        ((EditText) declaracion.findViewById(R.id.cmpDestinofondo)).setText("Compra de vehículo");
        Pasos.toca(declaracion, "Continuar");

        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        confirmacion.findViewById(R.id.btn_generar).performClick();
        Pasos.esperarCodigo(confirmacion, R.id.txt_token3);
        confirmacion.findViewById(R.id.btn_confirmar).performClick();

        Pasos.abierta(Comprobante.class);
        // The first declaration stored on the server carries the origin typed here.
        assertEquals("Venta de inmueble",
                servidor.datos.getAsJsonArray("declaracionesFondos").get(0).getAsJsonObject().get("fondosOrigen").getAsString());
        // 5000 - 3500 = 1500 for 1041000001, and 1200 + 3500 = 4700 for 1041000003.
        assertEquals(1500.0, Pasos.saldo(servidor, "1041000001"), 0.001);
        assertEquals(4700.0, Pasos.saldo(servidor, "1041000003"), 0.001);
    }

    @Test
    public void pideElOrigenDeLosFondos() {
        ((EditText) declaracion.findViewById(R.id.cmpDestinofondo)).setText("Compra de vehículo");
        // Only the destination is given, so the missing origin stops the flow with a field error.
        Pasos.toca(declaracion, "Continuar");

        assertEquals("El campo origen de fondos es obligatorio.",
                ((EditText) declaracion.findViewById(R.id.cmpOrigenfondo)).getError().toString());
    }
}
