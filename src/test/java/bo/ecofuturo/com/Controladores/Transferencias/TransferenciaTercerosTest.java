/*
 * Tests transfers to another customer's account from TransferenciaTerceros, logged in as mlopez.
 * The setup waits until the origin pager holds both of her accounts. One test completes a transfer
 * with the rotating code and checks the receipt data and balances. The other checks that a missing
 * destination is reported on its field.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import static org.junit.Assert.assertEquals;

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
public class TransferenciaTercerosTest {

    private BankServer servidor;
    private TransferenciaTerceros terceros;

    @Before
    public void abrir() throws Exception {
        servidor = Prueba.servidor();
        terceros = Pasos.menu("mlopez", "Clave456", R.id.trans_tercero, TransferenciaTerceros.class);
        Prueba.esperar(() -> terceros.viewPager.getAdapter() != null && terceros.viewPager.getAdapter().getCount() == 2);
    }

    @Test
    public void transfiereATercerosDesdeLaCuentaElegidaDeslizando() {
        // Page 1 picks 1041000005 as the origin account, as the receipt data below confirms.
        terceros.viewPager.setCurrentItem(1);
        terceros.campoCuentaDestino.setText("1041000001");
        terceros.campoMonto.setText("50");
        ((TextView) terceros.findViewById(R.id.txtGlosa)).setText("Pago");
        Pasos.toca(terceros, "Continuar");

        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        // The confirmation resolves the destination account to its holder's name.
        assertEquals("Juan Perez Rojas", ((TextView) confirmacion.findViewById(R.id.labelNombreDestinatario)).getText().toString());
        confirmacion.findViewById(R.id.btn_generar).performClick();
        Pasos.esperarCodigo(confirmacion, R.id.txt_token3);
        confirmacion.findViewById(R.id.btn_confirmar).performClick();

        Pasos.abierta(Comprobante.class);
        assertEquals("1041000005", confirmacion.ecoApp.comprobante.cuentaOrigen);
        assertEquals("Aceptado por el Banco.", confirmacion.ecoApp.comprobante.resultado);
        // The transfer of 50 leaves 1041000005 at 900 - 50 = 850 and brings 1041000001 to 5000 +
        // 50 = 5050.
        assertEquals(850.0, Pasos.saldo(servidor, "1041000005"), 0.001);
        assertEquals(5050.0, Pasos.saldo(servidor, "1041000001"), 0.001);
    }

    @Test
    public void pideLaCuentaDeDestino() {
        terceros.campoMonto.setText("50");
        Pasos.toca(terceros, "Continuar");

        // With no destination, the error lands on that field and no screen change is asserted.
        assertEquals("Ingrese una cuenta de destino.", terceros.campoCuentaDestino.getError().toString());
    }
}
