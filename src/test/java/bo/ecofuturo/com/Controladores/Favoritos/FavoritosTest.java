/*
 * Checks the favourites of own-account transfers for mlopez against the test bank. Setup opens the
 * own-accounts transfer screen, moves to its favourites list and waits until exactly one entry is
 * listed. A tap on that entry returns to the transfer screen with the favourite's amount filled
 * in. A long press opens the edit screen, where saving or deleting needs a generated verification
 * code first. The favorito helper reads the bank's stored favourites to confirm each change.
 */
package bo.ecofuturo.com.Controladores.Favoritos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Transferencias.Pasos;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciaPropias;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritosTest {

    private BankServer servidor;
    private Favoritos favoritos;
    private ListView lista;

    /** The own-accounts screen's "Favoritos" lists the customer's own-account favourites. */
    @Before
    public void abrir() throws Exception {
        servidor = Prueba.servidor();
        // Logs in as mlopez and opens the own-accounts transfer from the menu entry trans_propias.
        TransferenciaPropias propias = Pasos.menu("mlopez", "Clave456", R.id.trans_propias, TransferenciaPropias.class);
        Pasos.toca(propias, "Favoritos");
        favoritos = Prueba.siguiente(Favoritos.class);
        lista = favoritos.findViewById(R.id.lv1);
        Prueba.esperar(() -> lista.getAdapter() != null);
        // mlopez has one favourite on the server, so the list must hold a single row.
        assertEquals(1, lista.getAdapter().getCount());
    }

    /**
     * Scans the bank's favoritosTransferencia for the given favoritoId and returns the first
     * match, or null when none matches, which is how deletion is checked.
     */
    private JsonObject favorito(String id) {
        for (JsonElement e : servidor.datos.getAsJsonArray("favoritosTransferencia")) {
            if (e.getAsJsonObject().get("favoritoId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A long press opens the favourite's edit screen. */
    private EditarFavorito editar() {
        // The long-click listener is called directly with the first row's view, built by the
        // adapter with no recycled view, at position 0 with id 0.
        lista.getOnItemLongClickListener().onItemLongClick(lista, lista.getAdapter().getView(0, null, lista), 0, 0);
        return Prueba.siguiente(EditarFavorito.class);
    }

    @Test
    public void elegirUnFavoritoPrecargaLaTransferencia() {
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);

        TransferenciaPropias propias = Prueba.siguiente(TransferenciaPropias.class);
        EditText monto = propias.findViewById(R.id.input_monto);
        Prueba.esperar(() -> monto.getText().length() > 0);
        // The amount field is filled as "60.0" and the destination pager stays on its first page,
        // item 0.
        assertEquals("60.0", monto.getText().toString());
        assertEquals(0, ((ViewPager) propias.findViewById(R.id.view_pager_destino)).getCurrentItem());
    }

    @Test
    public void editaElFavoritoConElCodigo() {
        EditarFavorito editar = editar();
        Pasos.toca(editar, "Guardar");
        // Saving before any code is generated is refused with this alert, and nothing is changed.
        assertEquals("Debe generar el código de verificación.", Pasos.alerta(editar));

        Pasos.toca(editar, "Generar código");
        // The edit is made only after the code has appeared in tokenp32, so the save carries it.
        Pasos.esperarCodigo(editar, R.id.tokenp32);
        ((EditText) editar.findViewById(R.id.nombrefavorito)).setText("Caja de María");
        ((EditText) editar.findViewById(R.id.montoinput)).setText("80");
        Pasos.toca(editar, "Guardar");

        Prueba.esperar(() -> "El favorito se ha modificado.".equals(ShadowToast.getTextOfLatestToast()));
        // Both the new name and the amount 80 are stored on favourite 801.
        assertEquals("Caja de María", favorito("801").get("nombreFavorito").getAsString());
        assertEquals(80.0, favorito("801").get("monto").getAsDouble(), 0.001);
    }

    @Test
    public void eliminaElFavoritoConElCodigo() {
        EditarFavorito editar = editar();
        Pasos.toca(editar, "Generar código");
        Pasos.esperarCodigo(editar, R.id.tokenp32);
        Pasos.toca(editar, "Eliminar");

        Prueba.esperar(() -> "El favorito fue eliminado.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(favorito("801"));
    }
}
