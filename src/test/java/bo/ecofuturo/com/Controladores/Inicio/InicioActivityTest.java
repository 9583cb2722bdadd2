/*
 * Drives the home screen through Robolectric against the BankServer test server from Prueba: each
 * test logs in with Prueba.inicio, then checks what the dashboard shows or which screen a tap
 * starts. The helpers abre, toca and tocaFila read the application's queue of started activities,
 * so a test that opens several screens must check them in the order they were started. Time-driven
 * behavior, such as the session timer and the notification count, is reached by advancing the
 * paused main looper with idleFor. Some tests edit servidor.datos before logging in so the app
 * receives a chosen server reply.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import banco.BankServer;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Controladores.Bot.BotActivity;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Configuracion.AjustesActivity;
import bo.ecofuturo.com.Controladores.Login.InformacionContact;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.Login.LoginMedidasDeSeguridad;
import bo.ecofuturo.com.Controladores.Login.MapLocationActivity;
import bo.ecofuturo.com.Controladores.PagoCreditos.InformacionPago;
import bo.ecofuturo.com.Controladores.ProductosEnLinea;
import bo.ecofuturo.com.Controladores.Servicios.PagosFrecuentes.PagosFrecuentesActivity;
import bo.ecofuturo.com.Controladores.Servicios.SeleccionarPagosCarrito;
import bo.ecofuturo.com.Controladores.Servicios.SeleccionarServicios;
import bo.ecofuturo.com.Controladores.SimpleQR.SimpleMenu;
import bo.ecofuturo.com.Controladores.TarjetaDeCredito.InformeTarjetaCredito;
import bo.ecofuturo.com.Controladores.Transferencias.P2P.P2PMenu;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciaPropias;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciaTerceros;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasFrecuentes.TransFrecuentesActivity;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasProgramadas.TransferenciaProgramadaInicio;
import bo.ecofuturo.com.Controladores.Transferencias.Transferencias_Interbancarias_layout;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonNull;

import java.lang.reflect.Field;
import java.time.Duration;

import models.AccountItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InicioActivityTest {

    private BankServer servidor;

    @Before
    public void servidor() throws Exception {
        servidor = Prueba.servidor();
    }

    /** The next screen the app starts (not brought up). */
    private static Intent abre(Class<? extends Activity> clase) {
        // getNextStartedActivity removes the intent from the queue, so consecutive calls check
        // launches one by one in start order; if nothing was started it returns null and the next
        // line throws a NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void toca(Activity a, int id, Class<? extends Activity> clase) {
        // The click must make the very next started activity one of the given class; a click that
        // starts nothing, or starts something else, makes the test fail.
        a.findViewById(id).performClick();
        abre(clase);
    }

    private static void tocaFila(Activity a, int recycler, Class<? extends Activity> clase) {
        RecyclerView lista = a.findViewById(recycler);
        // Runs the main looper's pending work for 100 ms so the adapter's data and layout reach
        // the list; before layout, findViewHolderForAdapterPosition returns null for row 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        abre(clase);
    }

    @Test
    public void elTableroMuestraCuentasMovimientosProductosYNotificaciones() throws Exception {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");

        assertEquals("Juan", ((TextView) inicio.findViewById(R.id.txt_pieza)).getText().toString());
        // The logged-in customer has two account pages and one item in each product list; these
        // counts come from the server's data, and the first account's 5000 is the starting point
        // for the refresh check below.
        assertEquals(2, inicio.accountsPagerAdapter.getCount());
        assertEquals(5000.0, ((AccountItem) inicio.accountItemList.get(0)).cuentaSaldo, 0.001);
        assertEquals(2, ((ListView) inicio.findViewById(R.id.tablaMovimientos)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) inicio.findViewById(R.id.creditosRecycler)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) inicio.findViewById(R.id.tarjetasRecycler)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) inicio.findViewById(R.id.dpfsRecycler)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) inicio.findViewById(R.id.transferenciasFrecuentesRecycler)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) inicio.findViewById(R.id.pagosFrecuentesRecycler)).getAdapter().getItemCount());
        assertEquals(6860.0, inicio.ecoApp.montoLimiteBolivianos, 0.001);
        // The session timer's tick shows the unread count the server gave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", ((TextView) inicio.findViewById(R.id.numeroNotif)).getText().toString());

        // Pulling down reloads the balances the server holds now.
        servidor.mover("1041000001", "1041000003", 300, "Transferencia", "Prueba");
        // SwipeRefreshLayout keeps its listener in the private field mListener and offers no
        // public getter, so reflection fetches it and onRefresh is called directly, as a swipe
        // gesture would.
        Field oyente = SwipeRefreshLayout.class.getDeclaredField("mListener");
        oyente.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) oyente.get(inicio.findViewById(R.id.loadProductsSwipeRefresh))).onRefresh();
        // Passed to Prueba.esperar as a condition rather than asserted at once; it holds only once
        // the first account shows the new 4700.
        Prueba.esperar(() -> ((AccountItem) inicio.accountItemList.get(0)).cuentaSaldo == 4700.0);
    }

    @Test
    public void tocarUnProductoDelTableroAbreSuPantalla() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");

        // Each tap both starts the product's screen and stores the chosen row on EcoApp, which the
        // following assert reads back; every list is checked at row 0 only.
        tocaFila(inicio, R.id.creditosRecycler, InformacionPago.class);
        assertEquals(30012345, inicio.ecoApp.credito.nroCredito);
        tocaFila(inicio, R.id.tarjetasRecycler, InformeTarjetaCredito.class);
        assertEquals("4100123", inicio.ecoApp.tarjeta.cuenta);
        tocaFila(inicio, R.id.dpfsRecycler, Comprobante.class);
        assertEquals("DPF-0000501", inicio.ecoApp.itemBandejaDpf.nroDpf);
        tocaFila(inicio, R.id.pagosFrecuentesRecycler, PagosFrecuentesActivity.class);
        assertEquals("7788990", inicio.ecoApp.seleccionCarrito.cartItem.getCuentaServicio());
        tocaFila(inicio, R.id.transferenciasFrecuentesRecycler, TransFrecuentesActivity.class);
        assertEquals("1041000003", inicio.ecoApp.transferenciaFavorita.favorite.cuentaDestino);
    }

    @Test
    public void elMenuFlotanteAbreLaPantallaDeCadaArea() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");

        // Tapping the floating button opens the transfer menu layout; the items below are then
        // clicked one after another, each expected to start its own screen.
        inicio.findViewById(R.id.trans_main).performClick();
        assertEquals(View.VISIBLE, inicio.findViewById(R.id.linear_menu_trans_main).getVisibility());
        toca(inicio, R.id.trans_propias, TransferenciaPropias.class);
        toca(inicio, R.id.trans_tercero, TransferenciaTerceros.class);
        toca(inicio, R.id.trans_interbancario, Transferencias_Interbancarias_layout.class);
        toca(inicio, R.id.trans_p2p, P2PMenu.class);
        toca(inicio, R.id.trans_qr, SimpleMenu.class);
        toca(inicio, R.id.trans_progr, TransferenciaProgramadaInicio.class);
        // Checked after all six transfer taps, so it holds whatever the last of them left in
        // transaccionActual.
        assertEquals(13, inicio.ecoApp.transaccionActual.tipoTransaccion);

        toca(inicio, R.id.btnproductos, ProductosEnLinea.class);

        toca(inicio, R.id.btnServicios, SeleccionarServicios.class);
        toca(inicio, R.id.btntarjetas, SeleccionarPagosCarrito.class);
        toca(inicio, R.id.btnSuperdpf, AjustesActivity.class);
        // Even the home item, tapped on the home screen itself, launches InicioActivity anew.
        toca(inicio, R.id.trans_inicio, InicioActivity.class);
    }

    @Test
    public void alVencerElTemporizadorLaSesionVuelveAlLogin() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");

        // Advances the main looper by five minutes in one call, so the session timer runs out
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

        abre(Login.class);
        assertTrue(inicio.ecoApp.mostrarSaldo);
    }

    @Test
    public void unaSesionVencidaVuelveAlLoginConSuMensaje() {
        // Logs in first so the app holds a session code, then clears the server's sessions so that
        // code is no longer known.
        Prueba.login("jperez", "Clave123");
        servidor.sesiones.clear();

        // Built directly rather than with Prueba.inicio, so the screen works with the session that
        // was just cleared.
        Robolectric.buildActivity(InicioActivity.class).setup();

        // peekNextStartedActivity leaves the intent queued, so abre on the next line can still
        // take and check it.
        Prueba.esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        abre(Login.class);
        assertEquals("Expiró la sesión, ingrese nuevamente", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void losDatosDesactualizadosSeAvisanUnaSolaVez() {
        // Marks the first client-risk entry as needing a data update before login, so the home
        // screen's load receives that flag.
        servidor.datos.getAsJsonArray("riesgoClientes").get(0).getAsJsonObject().addProperty("debeActualizar", true);

        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");

        // getBoolean defaults to true here, so the condition holds only once the app has written
        // false for actdatos; the dialog is read after that.
        Prueba.esperar(() -> !inicio.getSharedPreferences("ecoArchivo", Context.MODE_PRIVATE).getBoolean("actdatos", true));
        TextView mensaje = ShadowDialog.getLatestDialog().findViewById(R.id.txtMensajeDialogo);
        assertEquals("Estimado cliente, debe actualizar sus datos personales.", mensaje.getText().toString());
    }

    @Test
    public void losBotonesDeInformacionAbrenSusPantallas() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");

        // The click handlers are called directly with a null View instead of through the layout.
        inicio.btn_bot(null);
        abre(BotActivity.class);
        inicio.btn_info(null);
        Intent contacto = abre(InformacionContact.class);
        // The captured intent is passed to buildActivity so the contact screen starts with
        // whatever extras the home screen put in it.
        InformacionContact informacion = Robolectric.buildActivity(InformacionContact.class, contacto).setup().get();
        informacion.btn_llamar(null);
        // The call button on the contact screen starts an intent whose data is a tel: URI.
        assertEquals(Uri.parse("tel:800000000"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

        inicio.btn_contact_info(null);
        // btn_contact_info shows a bottom sheet; its reference is kept so both of its rows can be
        // clicked in turn.
        BottomSheetDialog hoja = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        hoja.findViewById(R.id.layout_aviso_seguridad).performClick();
        // Starts the security screen from the intent the sheet's row launched, which checks its
        // class and that it sets up.
        Robolectric.buildActivity(LoginMedidasDeSeguridad.class, abre(LoginMedidasDeSeguridad.class)).setup();
        hoja.findViewById(R.id.layout_ubicacion).performClick();
        abre(MapLocationActivity.class);
    }

    @Test
    public void unaTarjetaSinCreditoDisponibleMuestraSuNombreYCuenta() {
        servidor.datos.getAsJsonArray("tarjetas").get(0).getAsJsonObject().getAsJsonObject("ConsultaSaldoDTO")
                .add("CreditoDisponible", JsonNull.INSTANCE);

        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View fila = ((RecyclerView) inicio.findViewById(R.id.tarjetasRecycler)).findViewHolderForAdapterPosition(0).itemView;
        // With CreditoDisponible null, the row's texts come out as only the card name and account,
        // separated by empty lines.
        assertEquals("Visa Clásica\n\nCuenta: 4100123\n\n", Prueba.textos(fila));
    }
}
