/*
 * Drives the Qhantuy peer-to-peer payment flow from end to end against the bank server that
 * Prueba.servidor() returns, then reads that server's balances and records back. Each test enters
 * through qhantuy(). Depending on the user's stored state, it lands on affiliation, on an update
 * prompt or directly on the payment screen. pagar() then fills the payment form and confirmar()
 * finishes the shared code confirmation. Order matters: pagar needs a QhantuyPagar already brought
 * up, and confirmar expects a Confirmacion to be the next screen.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Transferencias.Pasos;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasOrigenYDestino;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class P2PMenuTest {

    /** Home's transfers menu, "Transferencia P2P", then "P2P Qhantuy". */
    private static void qhantuy(String nick, String clave) {
        P2PMenu menu = Pasos.menu(nick, clave, R.id.trans_p2p, P2PMenu.class);
        Pasos.toca(menu, "P2P Qhantuy");
    }

    /** Looks up the phone and fills amount and glosa, once the payer's accounts are loaded. */
    private static void pagar(QhantuyPagar pagar, String celular, String monto, String glosa) {
        // The phone and form are filled only once the payer's account pager has an adapter, that
        // is, after the payer's accounts have arrived.
        Prueba.esperar(() -> pagar.viewPager.getAdapter() != null);
        pagar.celularEditText.setText(celular);
        Pasos.toca(pagar, "Buscar contacto");
        // Either outcome ends the wait: a shown recipient name means the phone was found, and a
        // non-empty alert means the lookup was refused. This lets the same helper serve the
        // not-affiliated case in the third test.
        Prueba.esperar(() -> pagar.nombreDestinatarioText.isShown() || !Pasos.alerta(pagar).isEmpty());
        ((EditText) pagar.findViewById(R.id.txtMonto)).setText(monto);
        ((EditText) pagar.findViewById(R.id.txtGlosa)).setText(glosa);
        // "Continuar" is tapped in both outcomes, so a test can also check the validation messages
        // the form raises, such as a missing glosa.
        Pasos.toca(pagar, "Continuar");
    }

    /**
     * Generates the rotating code on the confirmation screen, waits until its third cell shows two
     * digits, then confirms the transaction.
     */
    private static void confirmar() {
        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        confirmacion.findViewById(R.id.btn_generar).performClick();
        Pasos.esperarCodigo(confirmacion, R.id.txt_token3);
        confirmacion.findViewById(R.id.btn_confirmar).performClick();
    }

    @Test
    public void seAfiliaConSuCodigoYPagaAUnCelularQhantuy() throws Exception {
        BankServer s = Prueba.servidor();
        qhantuy("jperez", "Clave123");
        QhantuyAfiliacion afiliacion = Prueba.siguiente(QhantuyAfiliacion.class);
        // Waits until the affiliation's account is loaded before tapping "Afiliar".
        Prueba.esperar(() -> afiliacion.ecoApp.afiliacionQhantuy.cuenta != null);
        Pasos.toca(afiliacion, "Afiliar");

        QhantuyConfirmarAfiliacion confirmar = Prueba.siguiente(QhantuyConfirmarAfiliacion.class);
        assertEquals("Juan Perez Rojas", confirmar.nameText.getText().toString());
        assertEquals("1041000001", confirmar.accountText.getText().toString());
        Pasos.toca(confirmar, "Generar código");
        Pasos.esperarCodigo(confirmar, R.id.tdigito03);
        Pasos.toca(confirmar, "Confirmar");
        // The affiliation result comes back as an alert dialog, and its positive button leads on
        // to the payment screen.
        Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Su cuenta 1041000001 fue afiliada a Qhantuy con el celular 70000001.",
                org.robolectric.Shadows.shadowOf(aviso).getMessage().toString());
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        QhantuyPagar pagar = Prueba.siguiente(QhantuyPagar.class);
        pagar(pagar, "70000002", "200", "Cena");
        assertEquals("Maria Lopez Vargas", pagar.nombreDestinatarioText.getText().toString());
        confirmar();
        Comprobante comprobante = Prueba.siguiente(Comprobante.class);
        assertEquals("Transferencia Qhantuy", ((TextView) comprobante.findViewById(R.id.tv_tituloTran)).getText().toString());
        // The 200 payment takes 1041000001 from 5000 to 4800 and brings 1041000005 from 900 to
        // 1100, matching the balances these accounts hold in the other tests.
        assertEquals(4800.0, Pasos.saldo(s, "1041000001"), 0.001);
        assertEquals(1100.0, Pasos.saldo(s, "1041000005"), 0.001);
    }

    @Test
    public void porEncimaDelLimiteSeSolicitaSeDeclaranLosFondosYSeConfirma() throws Exception {
        BankServer s = Prueba.servidor();
        // Seeds an active affiliation for jperez straight into the server data, so qhantuy() skips
        // the affiliation screens and opens the payment screen.
        s.datos.getAsJsonArray("qhantuyAfiliaciones").add(JsonParser.parseString("{\"afiliacionId\": 5002, \"nick\": \"jperez\","
                + " \"cuenta\": \"1041000001\", \"celular\": \"70000001\", \"predeterminado\": true, \"estado\": \"activa\", \"debeActualizar\": false}"));
        qhantuy("jperez", "Clave123");
        QhantuyPagar pagar = Prueba.siguiente(QhantuyPagar.class);
        // 3500 is over the limit, so the funds declaration screen opens before the confirmation.
        pagar(pagar, "70000002", "3500", "Compra de terreno");

        TransferenciasOrigenYDestino declaracion = Prueba.siguiente(TransferenciasOrigenYDestino.class);
        ((EditText) declaracion.findViewById(R.id.cmpOrigenfondo)).setText("Ahorros");
        ((EditText) declaracion.findViewById(R.id.cmpDestinofondo)).setText("Compra de terreno");
        Pasos.toca(declaracion, "Continuar");
        confirmar();

        Pasos.abierta(Comprobante.class);
        // 5000 - 3500 = 1500 left for the payer, and 900 + 3500 = 4400 for the payee.
        assertEquals(1500.0, Pasos.saldo(s, "1041000001"), 0.001);
        assertEquals(4400.0, Pasos.saldo(s, "1041000005"), 0.001);
    }

    @Test
    public void unaActualizacionPendienteSePuedeOmitirYElPagoPideDestinatarioAfiliadoYGlosa() throws Exception {
        Prueba.servidor();
        qhantuy("mlopez", "Clave456");
        // mlopez lands on the update prompt, and cancelling it still continues to the payment
        // screen.
        QhantuyActualizaInformacion actualizar = Prueba.siguiente(QhantuyActualizaInformacion.class);
        Pasos.toca(actualizar, "Cancelar");

        QhantuyPagar pagar = Prueba.siguiente(QhantuyPagar.class);
        // The lookup of 70000001 ends in the alert checked below, and the empty glosa leaves an
        // error on its field.
        pagar(pagar, "70000001", "50", "");
        assertEquals("El celular 70000001 no está afiliado a Qhantuy.", Pasos.alerta(pagar));
        assertEquals("Debe ingresar la glosa.", ((EditText) pagar.findViewById(R.id.txtGlosa)).getError().toString());
    }
}
