/*
 * Tests P2P transfers by phone number, opened from home's transfers menu through the P2P menu. A
 * fake contacts provider, registered under the contacts authority, answers the screen's contact
 * lookups. The @Before step waits until the transfer limit and origin account are loaded. The
 * tests cover a transfer to a picked contact, one above the limit that needs a funds declaration,
 * an empty or unknown number, the amount input filter and the contacts list with its search.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Transferencias.Pasos;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasOrigenYDestino;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class P2PActivityTest {

    /** The device's contacts: one with a phone, one without. */
    public static class Agenda extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] proyeccion, String seleccion, String[] argumentos, String orden) {
            // Paths starting with /contacts list contacts with a has-phone flag; every other URI
            // is treated as a phone data query.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                c.addRow(new Object[]{1, "Maria Lopez", "1"});
                c.addRow(new Object[]{2, "Portería", "0"});
                return c;
            }
            // Only the first contact has a phone row, in international format with spaces and a
            // dash.
            MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "display_name", "data1"});
            c.addRow(new Object[]{1, "Maria Lopez", "+591 7000-0002"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues valores) {
            return null;
        }

        @Override
        public int delete(Uri uri, String seleccion, String[] argumentos) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues valores, String seleccion, String[] argumentos) {
            return 0;
        }
    }

    private BankServer servidor;
    private P2PActivity p2p;

    /** Home's transfers menu, "Transferencia P2P", then "P2P Ecofuturo", with its accounts and limit loaded. */
    @Before
    public void abrir() throws Exception {
        servidor = Prueba.servidor();
        // Registering under ContactsContract.AUTHORITY sends every contacts query the app makes in
        // this test to Agenda.
        Robolectric.setupContentProvider(Agenda.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        P2PMenu menu = Pasos.menu("jperez", "Clave123", R.id.trans_p2p, P2PMenu.class);
        Pasos.toca(menu, "P2P Ecofuturo");
        p2p = Prueba.siguiente(P2PActivity.class);
        // montolimite is private, so it is read by reflection.
        java.lang.reflect.Field limite = P2PActivity.class.getDeclaredField("montolimite");
        limite.setAccessible(true);
        // The limit becomes positive and the origin account is set only after their requests
        // answer; sending before then would use an unset limit or account.
        Prueba.esperar(() -> {
            try {
                return limite.getInt(p2p) > 0 && p2p.ecoApp.solicitudP2p.getCuentaOrigen() != null;
            } catch (IllegalAccessException e) {
                // The checked exception cannot leave the lambda, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Shared ending of a transfer: generate the code, wait for it to appear in the third box, then
     * confirm.
     */
    private void confirmar() {
        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        confirmacion.findViewById(R.id.btn_generar).performClick();
        Pasos.esperarCodigo(confirmacion, R.id.txt_token3);
        confirmacion.findViewById(R.id.btn_confirmar).performClick();
    }

    @Test
    public void transfiereAlCelularElegidoDeLosContactos() {
        p2p.findViewById(R.id.btn_contactos).performClick();
        // Contact picking is an activity for result; the test answers it with the URI of contact
        // 1's data row.
        Intent pedido = shadowOf(p2p).getNextStartedActivityForResult().intent;
        shadowOf(p2p).receiveResult(pedido, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1")));
        // The number is stored without the country code, spaces or dash: the listed number ends up
        // as 70000002.
        assertEquals("70000002", ((EditText) p2p.findViewById(R.id.txt_p2p_celular)).getText().toString());
        p2p.txt_monto.setText("150");
        p2p.findViewById(R.id.btn_Enviar).performClick();

        confirmar();
        Comprobante comprobante = Prueba.siguiente(Comprobante.class);
        assertEquals("Transferencias a terceros", ((TextView) comprobante.findViewById(R.id.tv_tituloTran)).getText().toString());
        assertEquals(4850.0, Pasos.saldo(servidor, "1041000001"), 0.001);
        // 5000 - 150 = 4850 for the sender, and the receiver gains 150 to reach 1350.
        assertEquals(1350.0, Pasos.saldo(servidor, "1041000003"), 0.001);
    }

    @Test
    public void porEncimaDelLimiteSeSolicitaSeDeclaranLosFondosYSeConfirma() {
        ((EditText) p2p.findViewById(R.id.txt_p2p_celular)).setText("70000002");
        p2p.txt_monto.setText("3500");
        // 3500 is above the limit, so sending goes to the funds declaration screen first.
        p2p.findViewById(R.id.btn_Enviar).performClick();

        TransferenciasOrigenYDestino declaracion = Prueba.siguiente(TransferenciasOrigenYDestino.class);
        ((EditText) declaracion.findViewById(R.id.cmpOrigenfondo)).setText("Ahorros");
        ((EditText) declaracion.findViewById(R.id.cmpDestinofondo)).setText("Préstamo familiar");
        Pasos.toca(declaracion, "Continuar");
        confirmar();

        Pasos.abierta(Comprobante.class);
        // The first stored declaration holds the origin typed on the declaration screen.
        assertEquals("Ahorros", servidor.datos.getAsJsonArray("declaracionesFondos").get(0).getAsJsonObject().get("fondosOrigen").getAsString());
        assertEquals(1500.0, Pasos.saldo(servidor, "1041000001"), 0.001);
        // The sender keeps 5000 - 3500 = 1500 and the receiver gains 3500 to reach 4700.
        assertEquals(4700.0, Pasos.saldo(servidor, "1041000003"), 0.001);
    }

    @Test
    public void pideElCelularYAvisaDeUnCelularSinCuentaP2P() {
        p2p.txt_monto.setText("150");
        p2p.findViewById(R.id.btn_Enviar).performClick();
        assertEquals("Ingrese número de celular.", ((EditText) p2p.findViewById(R.id.txt_p2p_celular)).getError().toString());

        ((EditText) p2p.findViewById(R.id.txt_p2p_celular)).setText("79999999");
        p2p.findViewById(R.id.btn_Enviar).performClick();
        // The unknown number is answered by the server, so the alert appears asynchronously.
        Prueba.esperar(() -> "El celular 79999999 no tiene una cuenta P2P registrada.".equals(Pasos.alerta(p2p)));
        // The sender's balance is unchanged at 5000, showing no money moved.
        assertEquals(5000.0, Pasos.saldo(servidor, "1041000001"), 0.001);
    }

    @Test
    public void elMontoAdmiteSeisEnterosYDosDecimales() {
        // Typing one character at a time runs the input filter on each: 1 to 6 are kept, 7 and 8
        // are dropped as a seventh integer digit, the point and 9 and 0 are kept, and the final 5
        // is dropped as a third decimal.
        for (char c : "12345678.905".toCharArray()) p2p.txt_monto.getText().append(c);
        assertEquals("123456.90", p2p.txt_monto.getText().toString());
    }

    @Test
    public void laAgendaListaLosContactosConTelefonoYAvisaSiLaBusquedaNoEncuentra() {
        Pasos.toca(p2p, "Ver contactos");
        ContactsActivity agenda = Prueba.siguiente(ContactsActivity.class);
        RecyclerView lista = agenda.findViewById(R.id.recycler_view_contacts);
        // The contact without a phone is left out, so one of the two contacts is listed.
        assertEquals(1, lista.getAdapter().getItemCount());

        Toolbar barra = agenda.findViewById(R.id.toolbar);
        // The search item exists only after the options menu is built, which happens after the
        // activity starts.
        Prueba.esperar(() -> barra.getMenu().findItem(R.id.search) != null);
        ((SearchView) barra.getMenu().findItem(R.id.search).getActionView()).setQuery("pedro", false);
        // A query matching no listed name only shows a toast.
        assertEquals("No Contact Found", ShadowToast.getTextOfLatestToast());
    }
}
