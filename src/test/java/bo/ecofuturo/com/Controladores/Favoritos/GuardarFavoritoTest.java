/*
 * Covers saving a third-party destination account as a favourite from the transfer confirmation.
 * Setup logs in as mlopez, fills a 40 transfer to 1041000001 and continues. The favourite panel is
 * expected to be visible, and ticking its check box opens the save screen. The tests then either
 * save with a name and a verification code, or show that a blank name is refused.
 */
package bo.ecofuturo.com.Controladores.Favoritos;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Transferencias.Pasos;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciaTerceros;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuardarFavoritoTest {

    private BankServer servidor;
    private GuardarFavorito guardar;

    /** A third-party transfer to an account that is no favourite yet offers to save it. */
    @Before
    public void abrir() throws Exception {
        servidor = Prueba.servidor();
        TransferenciaTerceros terceros = Pasos.menu("mlopez", "Clave456", R.id.trans_tercero, TransferenciaTerceros.class);
        // The destination fields are filled only once the accounts pager has its adapter, after
        // the screen has loaded the customer's accounts.
        Prueba.esperar(() -> ((androidx.viewpager.widget.ViewPager) terceros.findViewById(R.id.viewPager)).getAdapter() != null);
        ((EditText) terceros.findViewById(R.id.txtCuentaDestino)).setText("1041000001");
        ((EditText) terceros.findViewById(R.id.txtMonto)).setText("40");
        ((EditText) terceros.findViewById(R.id.txtGlosa)).setText("Regalo");
        Pasos.toca(terceros, "Continuar");
        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        // The favourite panel is visible because 1041000001 is not yet among mlopez's favourites,
        // and ticking chk_favorito opens the save screen.
        assertEquals(View.VISIBLE, confirmacion.findViewById(R.id.pnl_favorito).getVisibility());
        confirmacion.findViewById(R.id.chk_favorito).performClick();
        guardar = Prueba.siguiente(GuardarFavorito.class);
    }

    @Test
    public void guardaLaCuentaComoFavoritoConElCodigo() {
        ((EditText) guardar.findViewById(R.id.nombre)).setText("Juan");
        Pasos.toca(guardar, "Generar código");
        Pasos.esperarCodigo(guardar, R.id.tokenp33);
        Pasos.toca(guardar, "Guardar");

        Prueba.esperar(() -> "Favorito guardado con éxito.".equals(ShadowToast.getTextOfLatestToast()));
        // Finds the new favourite by its name. If several entries were named Juan the last one
        // would win, and if none is found, nuevo stays null and the next assertion fails with an
        // exception.
        JsonObject nuevo = null;
        for (JsonElement e : servidor.datos.getAsJsonArray("favoritosTransferencia")) {
            if (e.getAsJsonObject().get("nombreFavorito").getAsString().equals("Juan")) nuevo = e.getAsJsonObject();
        }
        assertEquals("mlopez", nuevo.get("titular").getAsString());
        assertEquals("1041000001", nuevo.get("cuentaDestino").getAsString());
        // The saved favourite belongs to mlopez, points at the typed account, and has
        // tipoTransferencia 2.
        assertEquals(2, nuevo.get("tipoTransferencia").getAsInt());
    }

    @Test
    public void pideElNombre() {
        Pasos.toca(guardar, "Guardar");

        // With an empty name the save stops at the field error and no verification code is needed.
        assertEquals("El nombre es obligatorio.", ((EditText) guardar.findViewById(R.id.nombre)).getError().toString());
    }
}
