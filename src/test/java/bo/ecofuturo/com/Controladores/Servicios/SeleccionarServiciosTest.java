/*
 * Tests paying a utility bill as jperez. buscar goes from the menu through the module list to
 * BuscarDeuda for the first module and submits an account code. Each test then picks an account
 * and its debts and moves on to Servicios, and some confirm with a generated code. deudas and
 * tocaFila are public static helpers, also used by the favourites and cart tests. The tests cover
 * a successful payment, the offer to save a service that is not yet a favourite, and the alerts
 * for an unknown code, no debt chosen and missing invoice data.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Favoritos.GuardarFavorito;
import bo.ecofuturo.com.Controladores.Transferencias.Pasos;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pay a service: menu -> modules -> debt search -> payment -> confirmation -> receipt. */
@RunWith(RobolectricTestRunner.class)
public class SeleccionarServiciosTest {

    private BankServer servidor;

    @Before
    public void inicio() throws Exception {
        servidor = Prueba.servidor();
    }

    /** How many debts the biller's account still has in the stand-in. */
    public static int deudas(BankServer servidor, String cuenta) {
        // Returns the debt count of the first entry whose cuenta matches, or -1 when none does.
        // That way a missing account can't pass as one with zero debts.
        for (com.google.gson.JsonElement e : servidor.datos.getAsJsonArray("pagoCuentasServicio")) {
            if (e.getAsJsonObject().get("cuenta").getAsString().equals(cuenta)) return e.getAsJsonObject().getAsJsonArray("deudas").size();
        }
        return -1;
    }

    public static void tocaFila(ListView lista, int fila) {
        // Builds the row's view through the adapter and passes the row number as both the position
        // and the id.
        lista.performItemClick(lista.getAdapter().getView(fila, null, lista), fila, fila);
    }

    /** From the menu to the debts of the electricity account 7788990 (code typed under criterion 1). */
    private BuscarDeuda buscar(String codigo) {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        inicio.findViewById(R.id.btnServicios).performClick();
        SeleccionarServicios seleccion = Prueba.siguiente(SeleccionarServicios.class);
        ListView modulos = seleccion.findViewById(R.id.listaModulos);
        Prueba.esperar(() -> modulos.getAdapter() != null);
        // The menu lists three modules. Row 0 is the electricity biller whose title is checked
        // below.
        assertEquals(3, modulos.getAdapter().getCount());
        tocaFila(modulos, 0);
        BuscarDeuda buscar = Prueba.siguiente(BuscarDeuda.class);
        assertEquals("DELAPAZ", ((TextView) buscar.findViewById(R.id.titulo_app)).getText().toString());
        LinearLayout campos = buscar.findViewById(R.id.contenedor);
        // Waits until the criteria spinner has an adapter and the form holds exactly one field,
        // the input for criterion 1, before typing into child 0.
        Prueba.esperar(() -> ((Spinner) buscar.findViewById(R.id.spinnerCriterios)).getAdapter() != null && campos.getChildCount() == 1);
        ((EditText) campos.getChildAt(0)).setText(codigo);
        buscar.findViewById(R.id.btnSiguienteBuscarDeuda).performClick();
        return buscar;
    }

    @Test
    public void pagaUnaDeudaDelServicioYLaDeudaSeVa() {
        BuscarDeuda buscar = buscar("7788990");
        ListView cuentas = buscar.findViewById(R.id.listaCuentas);
        Prueba.esperar(() -> cuentas.getVisibility() == View.VISIBLE);
        tocaFila(cuentas, 0);
        ListView deudas = buscar.findViewById(R.id.listaDeudas);
        Prueba.esperar(() -> deudas.getVisibility() == View.VISIBLE);
        // Account 7788990 starts with two debts. Row 0 gets paid, and one debt must remain.
        assertEquals(2, deudas.getAdapter().getCount());
        tocaFila(deudas, 0);
        buscar.findViewById(R.id.btnSiguienteBuscarDeuda).performClick();

        Servicios servicios = Prueba.siguiente(Servicios.class);
        Prueba.esperar(() -> ((androidx.viewpager.widget.ViewPager) servicios.findViewById(R.id.pager_cuentas)).getAdapter() != null);
        // The first debt is 120.50, shown with two decimals and the currency after it. The NIT
        // field stays editable for the invoice data.
        assertEquals("120.50 Bs", ((TextView) servicios.findViewById(R.id.text_monto)).getText().toString());
        assertTrue(servicios.findViewById(R.id.edit_nit_factura).isEnabled());
        servicios.botonSolicitarPago(null);

        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        confirmacion.findViewById(R.id.btn_generar).performClick();
        Prueba.esperar(() -> ((TextView) confirmacion.findViewById(R.id.txt_token1)).getText().toString().matches("\\d\\d"));
        confirmacion.findViewById(R.id.btn_confirmar).performClick();
        Prueba.siguiente(Comprobante.class);

        // 5000 minus 120.50 leaves 4879.50, and the paid debt is removed from the account's list.
        assertEquals(4879.50, servidor.cuenta("1041000001").get("cuentaSaldo").getAsDouble(), 0.001);
        assertEquals(1, deudas(servidor, "7788990"));
    }

    /** A service that is no favourite yet: Confirmacion's checkbox saves it as a payment favourite. */
    @Test
    public void elPagoDeUnServicioSeGuardaComoFavorito() {
        // Removes the first saved payment favourite, jperez's entry for this service. Confirmacion
        // then treats the service as new and shows the favourite panel.
        servidor.datos.getAsJsonArray("favoritosPago").remove(0);
        BuscarDeuda buscar = buscar("7788990");
        ListView cuentas = buscar.findViewById(R.id.listaCuentas);
        Prueba.esperar(() -> cuentas.getVisibility() == View.VISIBLE);
        tocaFila(cuentas, 0);
        ListView deudas = buscar.findViewById(R.id.listaDeudas);
        Prueba.esperar(() -> deudas.getVisibility() == View.VISIBLE);
        tocaFila(deudas, 0);
        buscar.findViewById(R.id.btnSiguienteBuscarDeuda).performClick();
        Servicios servicios = Prueba.siguiente(Servicios.class);
        Prueba.esperar(() -> ((androidx.viewpager.widget.ViewPager) servicios.findViewById(R.id.pager_cuentas)).getAdapter() != null);
        servicios.botonSolicitarPago(null);
        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        assertEquals(View.VISIBLE, confirmacion.findViewById(R.id.pnl_favorito).getVisibility());
        confirmacion.findViewById(R.id.chk_favorito).performClick();

        GuardarFavorito guardar = Prueba.siguiente(GuardarFavorito.class);
        ((EditText) guardar.findViewById(R.id.nombre)).setText("Luz");
        // Saving needs a fresh code, so the code is generated and awaited in tokenp33 before
        // Guardar is tapped.
        Pasos.toca(guardar, "Generar código");
        Pasos.esperarCodigo(guardar, R.id.tokenp33);
        Pasos.toca(guardar, "Guardar");
        Prueba.esperar(() -> "Favorito guardado con éxito.".equals(ShadowToast.getTextOfLatestToast()));
        // New favourites are appended, so the last entry of favoritosPago is the one just saved.
        com.google.gson.JsonObject nuevo = servidor.datos.getAsJsonArray("favoritosPago").get(servidor.datos.getAsJsonArray("favoritosPago").size() - 1).getAsJsonObject();
        assertEquals("Luz", nuevo.get("nombreFavorito").getAsString());
        // Module code 12 and account 7788990 come from the payment the save started from.
        assertEquals(12, nuevo.get("moduloCodigo").getAsInt());
        assertEquals("7788990", nuevo.get("cuentaServicio").getAsString());
    }

    @Test
    public void laBusquedaYElPagoAvisanLoQueFalta() {
        BuscarDeuda buscar = buscar("1234");
        // Code 1234 matches no account, so the search ends in this alert. The same screen is
        // reused for the retry.
        Prueba.esperar(() -> "No se encontraron cuentas con el código ingresado.".equals(buscar.dialogAlerta.mensaje.getText().toString()));

        ((EditText) ((LinearLayout) buscar.findViewById(R.id.contenedor)).getChildAt(0)).setText("7788990");
        buscar.findViewById(R.id.btnSiguienteBuscarDeuda).performClick();
        ListView cuentas = buscar.findViewById(R.id.listaCuentas);
        Prueba.esperar(() -> cuentas.getVisibility() == View.VISIBLE);
        tocaFila(cuentas, 0);
        ListView deudas = buscar.findViewById(R.id.listaDeudas);
        Prueba.esperar(() -> deudas.getVisibility() == View.VISIBLE);
        buscar.findViewById(R.id.btnSiguienteBuscarDeuda).performClick();
        // Pressing Next with the debt list shown but no row ticked gives this alert.
        assertEquals("Debe seleccionar la(s) deuda(s) a pagar.", buscar.dialogAlerta.mensaje.getText().toString());

        // Picks the second debt this time. The invoice check below fires before any payment.
        tocaFila(deudas, 1);
        buscar.findViewById(R.id.btnSiguienteBuscarDeuda).performClick();
        Servicios servicios = Prueba.siguiente(Servicios.class);
        Prueba.esperar(() -> ((androidx.viewpager.widget.ViewPager) servicios.findViewById(R.id.pager_cuentas)).getAdapter() != null);
        ((EditText) servicios.findViewById(R.id.edit_nit_factura)).setText("");
        servicios.botonSolicitarPago(null);
        assertEquals("Debe escribir el nombre y NIT para la factura", servicios.dialogAlerta.mensaje.getText().toString());
        // No payment was recorded and the balance is still the starting 5000, so the missing NIT
        // stopped the request.
        assertEquals(0, servidor.datos.getAsJsonArray("pagosServicio").size());
        assertEquals(5000.0, servidor.cuenta("1041000001").get("cuentaSaldo").getAsDouble(), 0.001);
    }
}
