/*
 * Tests jperez's payment favourites against the bank server's JSON in `servidor`, which inicio
 * reloads before each test. The helpers run in a chain. servicios logs in and opens the services
 * screen, and favoritos opens the favourites list from there and checks that it holds one entry.
 * editar long-presses that entry to open its edit screen, and codigo requests a verification code
 * on that screen. The assertions read the server's data back, so a changed balance, a renamed
 * favourite or a deleted one proves the request reached it. The first test changes the default
 * locale, and fin restores it.
 */
package bo.ecofuturo.com.Controladores.Servicios.PagoFavoritos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Servicios.SeleccionarServicios;
import bo.ecofuturo.com.Controladores.Servicios.SeleccionarServiciosTest;
import bo.ecofuturo.com.Controladores.Servicios.ServiciosFavoritos;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Payment favourites: the list from the services screen, paying one, renaming or deleting it. */
@RunWith(RobolectricTestRunner.class)
public class PagoFavoritosTest {

    private BankServer servidor;
    /**
     * JUnit captures this when it builds the test instance, before any test changes the default.
     * That lets fin restore it, so later tests in the same JVM don't run under es-BO.
     */
    private final Locale idioma = Locale.getDefault();

    @Before
    public void inicio() throws Exception {
        servidor = Prueba.servidor();
    }

    /** The services screen of jperez, from the menu. */
    private static SeleccionarServicios servicios() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        inicio.findViewById(R.id.btnServicios).performClick();
        return Prueba.siguiente(SeleccionarServicios.class);
    }

    /** The favourites, opened from the services screen's favourites button. */
    private static ListView favoritos(SeleccionarServicios servicios) {
        servicios.btn_Favorito(null);
        PagoFavoritos favoritos = Prueba.siguiente(PagoFavoritos.class);
        ListView lista = favoritos.findViewById(R.id.listaFavoritosPago);
        // The adapter is set later than the screen. Reading the count before that would throw on
        // null.
        Prueba.esperar(() -> lista.getAdapter() != null);
        // jperez has a single favourite, so row 0 is always that one. renombra reopens this list
        // after the rename, and the count must still be 1.
        assertEquals(1, lista.getAdapter().getCount());
        return lista;
    }

    private JsonObject favorito(long id) {
        for (JsonElement e : servidor.datos.getAsJsonArray("favoritosPago")) {
            // Searches linearly by favoritoId. It returns null when no entry matches, which is how
            // the test checks the deletion.
            if (e.getAsJsonObject().get("favoritoId").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static EditarFavoritoPago editar(SeleccionarServicios servicios) {
        ListView lista = favoritos(servicios);
        // Calls the list's long-click listener directly with row 0's view, position 0 and id 0, as
        // a long press on the first row would.
        lista.getOnItemLongClickListener().onItemLongClick(lista, lista.getAdapter().getView(0, null, lista), 0, 0);
        EditarFavoritoPago editar = Prueba.siguiente(EditarFavoritoPago.class);
        return editar;
    }

    private static void codigo(EditarFavoritoPago editar) {
        editar.findViewById(R.id.btnGenerarFavoritoPago).performClick();
        // Waits until the first token box shows two digits, meaning the code has arrived. Without
        // it, onEditar only shows an alert.
        Prueba.esperar(() -> ((TextView) editar.findViewById(R.id.tvTokenFavorito1)).getText().toString().matches("\\d\\d"));
    }

    @After
    public void fin() {
        Locale.setDefault(idioma);
    }

    /** On a comma-decimal phone (es-BO) a fractional total is checked against the balance too. */
    @Test
    public void pagaUnaDeudaDelFavorito() {
        // Set before any screen is created, so every amount the screens format or parse uses a
        // comma for decimals.
        Locale.setDefault(new Locale("es", "BO"));
        ListView lista = favoritos(servicios());
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        ServiciosFavoritos servicios = Prueba.siguiente(ServiciosFavoritos.class);
        ListView deudas = servicios.findViewById(R.id.lstItems);
        Prueba.esperar(() -> deudas.getVisibility() == View.VISIBLE && deudas.getAdapter() != null);
        assertEquals(2, deudas.getAdapter().getCount());
        deudas.performItemClick(deudas.getAdapter().getView(0, null, deudas), 0, 0);
        servicios.botonSolicitarPagoFav(null);

        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        confirmacion.findViewById(R.id.btn_generar).performClick();
        Prueba.esperar(() -> ((TextView) confirmacion.findViewById(R.id.txt_token1)).getText().toString().matches("\\d\\d"));
        confirmacion.findViewById(R.id.btn_confirmar).performClick();
        Prueba.siguiente(Comprobante.class);

        // The account starts at 5000 (see SeleccionarServiciosTest). Paying the first debt of
        // 120.50 leaves 4879.50, and account 7788990 drops from two debts to one.
        assertEquals(4879.50, servidor.cuenta("1041000001").get("cuentaSaldo").getAsDouble(), 0.001);
        assertEquals(1, SeleccionarServiciosTest.deudas(servidor, "7788990"));
    }

    @Test
    public void renombraYBorraElFavoritoConElCodigo() {
        SeleccionarServicios servicios = servicios();
        EditarFavoritoPago editar = editar(servicios);
        assertEquals("Luz de casa", ((EditText) editar.findViewById(R.id.txtNombreFavorito)).getText().toString());
        ((EditText) editar.findViewById(R.id.txtNombreFavorito)).setText("Luz departamento");
        editar.onEditar(null);
        // Without a generated code, the rename stops at this alert.
        assertEquals("Debe generar el código de verificación.", editar.dialogAlerta.mensaje.getText().toString());
        codigo(editar);
        editar.onEditar(null);
        Prueba.esperar(() -> "El favorito se ha modificado.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Luz departamento", favorito(801).get("nombreFavorito").getAsString());

        // A reopened edit screen needs its own code, so codigo runs again before the deletion.
        editar = editar(servicios);
        codigo(editar);
        editar.onEliminar(null);
        Prueba.esperar(() -> "El favorito fue eliminado.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(favorito(801));
    }
}
