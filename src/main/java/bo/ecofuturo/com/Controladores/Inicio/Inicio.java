/*
 * Builds the signed-in home screen: a swipeable carousel of the user's accounts above a list of
 * recent movements for the account on screen. On creation it resets the per-transaction objects
 * held in ecoApp, then fires several independent Retrofit requests (balances and movements, an
 * advertisement, pending terms questions, crypto-asset limits); each shows the shared wait dialog
 * and hides it in its callback. Movements are date-filtered into two parallel lists, movimientos
 * feeding the adapter and movimientosFiltrados feeding taps, which copy the chosen row into
 * ecoApp.comprobante and open the receipt screen. Requests enqueued with this are answered by the
 * shared onResponse, which tells them apart by the body's runtime class. Any session or connection
 * error returns to Login.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;


import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.R;
import bo.ecofuturo.com.Contratos.Comunes.ComprobanteModel;
import bo.ecofuturo.com.Contratos.Comunes.Movimiento;
import bo.ecofuturo.com.Contratos.Comunes.Transaccion;
import bo.ecofuturo.com.Contratos.Respuesta.AnuncioRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaCondiciones;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaCriptoactivos;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.RespuestaTarjetaCredito;
import bo.ecofuturo.com.Contratos.Solicitud.ProductosMovimientosSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.Bot.BotActivity;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Configuracion.ConfiguracionActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.Login.PreguntasSeguridadActivity;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.CrashReporter;
import bo.ecofuturo.com.Controladores.TarjetaDeCredito.InformeTarjetaCredito;
import bo.ecofuturo.com.Controladores.Login.InformacionContact;
import bo.ecofuturo.com.DPF.item_bandeja_dpf;

import app.adapters.AccountsPagerAdapter;
import app.adapters.MovementListAdapter;
import models.AccountItem;
import models.MovimientoItem;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Home activity; it reaches the shared application state (ecoApp), the wait dialog,
 * encriptaRequest, actualizarContador and the screen-change helpers through MenuPrincipalActivity.
 */
public class Inicio extends MenuPrincipalActivity {

    TextView sinMovimientosText;
    ListView listMovimientos;
    ViewPager viewPager;
    /**
     * Recreated on every balance load; it backs the account carousel in viewPager.
     */
    AccountsPagerAdapter adapterCuentas;
    /**
     * One AccountItem per account in the last successful balance response, in server order, which
     * is also the carousel page order.
     */
    ArrayList<AccountItem> cuentas;
    /**
     * Both lists get the same items in the same order from agregarItemPosition, so a ListView
     * position indexes either one; the adapter holds movimientos and the click handler reads
     * movimientosFiltrados.
     */
    ArrayList<MovimientoItem> movimientos, movimientosFiltrados;
    public static final int POSICION_INICIAL = 0;

    /**
     * Holds one dot per account page, rebuilt by actualizarIndicadores on each load and page
     * change.
     */
    private LinearLayout indicatorLayout;
    TextView nombreUsuario;
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order matters here: the service name is set before any request is built, the shared state
     * objects exist before anything writes to them, and the views are bound before the
     * asynchronous loads can update them. Any exception in the block sends the user back to Login
     * and reports it to Crashlytics instead of leaving a half-built screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_layout_newdiseno);

        try {
            // Set first, because every request started below builds its client from
            // ecoApp.nombre.
            ecoApp.nombre = getString(R.string.ws_sid);
            // Instanciar los objetos que se utilizan durante la ejecución del sistema
            ecoApp.transaccionActual = new Transaccion();
            ecoApp.comprobante = new ComprobanteModel(); // Dato para el comprobante
            ecoApp.itemBandejaDpf = new item_bandeja_dpf();
            // onResume writes the same value again each time the screen returns to the foreground.
            ecoApp.transaccionActual.tipoTransaccion = 6;

            nombreUsuario = findViewById(R.id.txtnombreUsuario);
            sinMovimientosText = findViewById(R.id.sinMovimientosText);
            listMovimientos = findViewById(R.id.listMovimientos);
            indicatorLayout = findViewById(R.id.indicator_layout); // Indicadores del carrusel de cuentas
            // Runs before any network call because it depends only on ecoApp.descripcion already
            // being in memory.
            cargarImagenPerfil();

            viewPager = findViewById(R.id.viewPager);

            // A null nombreCompleto throws here and is caught below, which routes to Login.
            String name = ecoApp.nombreCompleto;

            // Only the first space-separated word is shown; for a name "A B C" the label shows
            // "A". A name starting with a space yields an empty first part and an empty but
            // visible label.
            if (!name.isEmpty()){
                String[] partes = name.split(" ");
                nombreUsuario.setText(partes[0]);
                nombreUsuario.setVisibility(View.VISIBLE);
            }else {
                nombreUsuario.setText("");
                nombreUsuario.setVisibility(View.GONE);
            }

            // Asynchronous: it returns right away and fills the carousel and list when the
            // response arrives.
            loadSaldoMovimientos();

            // Fires the advertisement and terms-question requests; their callbacks may open other
            // screens on top of this one.
            initMenu();
            cargarPropaganda();
            cargarPreguntas();
            // mostrarSaldo is cleared after starting the counter, so IniciarContador runs only on
            // the first creation that finds the flag set, not on every later onCreate.
            if (ecoApp.mostrarSaldo) {
                IniciarContador();
                ecoApp.mostrarSaldo = false;
            }

            // Requests write-storage access with request code 101 when it is not yet granted; the
            // code does not wait for the answer, so the rest of setup continues either way.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && androidx.core.content.ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{WRITE_EXTERNAL_STORAGE}, 101);
            }

            // Inicializa SwipeRefreshLayout
            swipeRefresh = findViewById(R.id.swipeRefresh);
            // Three colour resources cycle in the pull-to-refresh spinner.
            swipeRefresh.setColorSchemeResources(R.color.background_turquesa, R.color.about_baja, R.color.background_dialog_bills);

            // Configura el SwipeRefreshLayout
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Carga los datos nuevamente
                    loadSaldoMovimientos();
                    // The spinner is stopped at once because the load is asynchronous and the wait
                    // dialog already shows progress; the data arrives later through
                    // loadSaldoMovimientos' callback.
                    swipeRefresh.setRefreshing(false);
                }
            });

            // Configura el listener para ListView
            listMovimientos.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Sin acción necesaria
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Habilita o deshabilita el SwipeRefreshLayout dependiendo de la posición de scroll
                    if (listMovimientos.getChildAt(0) != null) {
                        // Pull-to-refresh is enabled only when the first row is at the very top
                        // (first visible position 0 and top edge at 0), so a downward drag in a
                        // scrolled list scrolls it instead of reloading. With no rows there is no
                        // child, and the current enabled state is kept.
                        swipeRefresh.setEnabled(listMovimientos.getFirstVisiblePosition() == 0 && listMovimientos.getChildAt(0).getTop() == 0);
                    }
                }
            });

            // Opens the security-questions screen on top once everything else has started.
            if (ecoApp.esRegistrado) {
                cambiarActividadsig(PreguntasSeguridadActivity.class);
            }

            // Loads the crypto-asset limits into ecoApp; its failure only shows a toast and does
            // not leave this screen.
            cargarParametrosCripto();
        } catch (Exception e) {
            Log.e("Exec onCreate_inicio ", e.toString());
            cambiarActividad(Login.class);
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep onCreate_inicio");
        }

    }

    /**
     * Reloads balances and movements each time the activity comes back from being stopped, so they
     * reflect operations made on other screens.
     */
    @Override
    protected void onRestart() {
        loadSaldoMovimientos();
        super.onRestart();
    }

    /**
     * Resets the transaction type and gives fresh receipt and deposit-tray objects each time the
     * screen returns, so data from an earlier operation or receipt does not leak into the next
     * one.
     */
    @Override
    protected void onResume() {
        ecoApp.transaccionActual.tipoTransaccion = 6;
        ecoApp.itemBandejaDpf = new item_bandeja_dpf();
        ecoApp.comprobante = new ComprobanteModel();
        ecoApp.comprobanteAnterior = new ComprobanteModel();
        super.onResume();
    }

    /**
     * Parses a "dd/MM/yyyy" string; a string that does not match falls back to the current moment
     * and is reported, so a bad date is treated as today by the movement filter rather than
     * failing the load.
     */
    public static Date ParseFecha(String fecha) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date fechaDate = null;
        try {
            fechaDate = sdf.parse(fecha);
        } catch (ParseException ex) {
            Log.e("Exec ParseFecha ", ex.toString());
            fechaDate = new Date();
            FirebaseCrashlytics.getInstance().recordException(ex);
            FirebaseCrashlytics.getInstance().log("Excep ParseFecha");

        }
        return fechaDate;
    }

    public void EditarConfiguracion(View v) {
        cambiarActividadsig(ConfiguracionActivity.class);
    }

    public void btn_Extracto(View v) {
        cambiarActividadsig(Extracto.class);
    }

    public void btn_info(View v) {
        cambiarActividadsig(InformacionContact.class);
    }

    /**
     * Asks the server for all accounts with their movements, then rebuilds the carousel, dots,
     * list and page listener from that single response. A "00" code with accounts fills the
     * screen; "00" with no accounts switches to the credit-card check; any other code, a 401,
     * another HTTP error or a transport failure ends at Login. It is called from onCreate,
     * pull-to-refresh and onRestart.
     */
    private void loadSaldoMovimientos() {
        dialogEspera.mostrar();
        try {
            String token = ecoApp.token;

            // The platform device identifier is sent with the session token so the server can
            // match the request to the device.
            String deviceid = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String sid = ecoApp.codigoOperacion;
            // The request object is encrypted by encriptaRequest before Retrofit sends it.
            ProductosMovimientosSolicitud cuentasSolicitud = new ProductosMovimientosSolicitud("", deviceid, token, 10);
            Call<ProductosMovimientosRespuesta> callRetrofit = RetrofitClass.getInstance(
                    ecoApp.nombre, sid, ecoApp.diferenciaHora
            ).getuser().ProductoMovimiento(encriptaRequest(cuentasSolicitud));

            // Callback methods run on the main thread, so they can touch views directly; the
            // surrounding try/catch covers only building and enqueuing the call, not this
            // callback.
            callRetrofit.enqueue(new Callback<ProductosMovimientosRespuesta>() {
                @Override
                public void onResponse(Call<ProductosMovimientosRespuesta> call, Response<ProductosMovimientosRespuesta> response) {
                    dialogEspera.ocultar();
                    ProductosMovimientosRespuesta cuentasRespuesta = response.body();
                    // A successful HTTP status with a null body does nothing beyond hiding the
                    // wait dialog.
                    if (response.isSuccessful()) {
                        actualizarContador();

                        actualizarContador();
                        if (cuentasRespuesta != null) {
                            // "00" is the success code; any other code shows code plus description
                            // in a toast and returns to Login.
                            if (cuentasRespuesta.getCodigo().equals("00")) {
                                // An empty account list goes to the else branch, which calls
                                // cargarTarjeta.
                                if (cuentasRespuesta.getCuentas().size() > 0) {
                                    cuentas = new ArrayList<>();
                                    for (int i = 0; i < cuentasRespuesta.getCuentas().size(); i++) {
                                        // Each server account is mapped to an AccountItem with
                                        // product name, currency name, balance, balance cents,
                                        // account number, pledged balance and total balance, in
                                        // that order.
                                        cuentas.add(new AccountItem(cuentasRespuesta.getCuentas().get(i).getProductoNombre(), cuentasRespuesta.getCuentas().get(i).getCambioNombre(), cuentasRespuesta.getCuentas().get(i).getCuentaSaldo(), cuentasRespuesta.getCuentas().get(i).getCuentaSaldocentavos(), cuentasRespuesta.getCuentas().get(i).getCuentaNumero(), cuentasRespuesta.getCuentas().get(i).getSaldoPignorado(), cuentasRespuesta.getCuentas().get(i).getSaldoTotal()));
                                        adapterCuentas = new AccountsPagerAdapter(getApplicationContext(), cuentas);
                                        viewPager.setAdapter(adapterCuentas);

                                    }

                                    // The adapter set here, over the complete list, is the one the
                                    // carousel keeps.
                                    adapterCuentas = new AccountsPagerAdapter(getApplicationContext(), cuentas);
                                    viewPager = findViewById(R.id.viewPager);
                                    viewPager.setAdapter(adapterCuentas);

                                    // Otros ajustes para el ViewPager según tu necesidad

                                    viewPager.setClipToPadding(false);
                                    // Listeners are cleared before a new one is added below, so
                                    // repeated loads (refresh, onRestart) do not stack handlers
                                    // that would each rebuild the list on every page change.
                                    viewPager.clearOnPageChangeListeners();
                                    // With clipToPadding off, the 60-pixel side padding lets the
                                    // edges of the neighbouring account cards show beside the
                                    // current one; up to three pages on each side stay built.
                                    viewPager.setPadding(60, 0, 60, 0);
                                    viewPager.setOffscreenPageLimit(3);


                                    // Fresh lists are created so a reload replaces the previous
                                    // movements instead of appending to them.
                                    movimientosFiltrados = new ArrayList<>();
                                    movimientos = new ArrayList<>();
                                    Date fechaActual = new Date();

                                    // Obtener fecha actual
                                    Date now = new Date();
                                    // calendarNow is moved a month ahead and calendar a day back;
                                    // movements are then shifted a month ahead too, so their month
                                    // and year are compared against the shifted today while the
                                    // day is also compared against yesterday's day number.
                                    Calendar calendarNow = Calendar.getInstance();
                                    calendarNow.setTime(now);
                                    Date today = calendarNow.getTime(); // Fecha de hoy
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(today);
                                    Date fechaactual1 = calendar.getTime();

                                    // La fecha actual avanza un mes y la copia retrocede al día anterior
                                    calendarNow.add(Calendar.MONTH, 1);
                                    // The result is in the same month as today unless today is the
                                    // 1st, in which case it falls in the previous month and gives
                                    // that month's last day number.
                                    calendar.add(Calendar.DATE, -1); // Retrocedemos un día

                                    // Obtener el mes, día y año de la fecha actual avanzada un mes
                                    int mesActual = calendarNow.get(Calendar.MONTH);
                                    // Calendar.MONTH is zero-based, but every month here comes
                                    // from Calendar, so the comparisons are consistent.
                                    int diaActual = calendarNow.get(Calendar.DAY_OF_MONTH);
                                    int anioActual = calendarNow.get(Calendar.YEAR);
                                    int diaAnterior = calendar.get(Calendar.DAY_OF_MONTH);

                                    // Formateador de fechas
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                                    // Only the first account's movements are shown on the first
                                    // load, matching the carousel's starting page 0.
                                    for (int i = 0; i < cuentasRespuesta.getCuentas().get(0).getMovimientos().size(); i++) {
                                        Date fecha = ParseFecha(cuentasRespuesta.getCuentas().get(0).getMovimientos().get(i).fecha);

                                        // These three ecoApp fields are set only inside the loop,
                                        // so they stay unchanged when account 0 has no movements.
                                        ecoApp.numeroCuenta = cuentasRespuesta.getCuentas().get(0).getCuentaNumero();
                                        ecoApp.codigoPais = cuentasRespuesta.getCuentas().get(0).getUsuarioNombre();
                                        ecoApp.nombreUsuarioWeb = cuentasRespuesta.getCuentas().get(0).getCambioNombre();
                                        // Fecha del movimiento avanzada un mes, igual que la fecha actual
                                        Calendar calendarMovimiento = Calendar.getInstance();
                                        calendarMovimiento.setTime(fecha); // Fecha del movimiento
                                        // Shifting the movement by the same month as today keeps
                                        // the comparisons aligned; a movement dated on the 31st of
                                        // a month followed by a 30-day month lands on the 30th.
                                        calendarMovimiento.add(Calendar.MONTH, 1);


                                        int diaMovimiento = calendarMovimiento.get(Calendar.DAY_OF_MONTH);
                                        int mesMovimiento = calendarMovimiento.get(Calendar.MONTH);
                                        int anioMovimiento = calendarMovimiento.get(Calendar.YEAR);


                                        // Example, today is day 15 of month M: shifted today is
                                        // day 15 of M+1 and diaAnterior is 14. A movement from day
                                        // 15 of M becomes day 15 of M+1 and passes the first test;
                                        // one from day 14 passes the second; one from day 20 of
                                        // M-1 becomes day 20 of M, whose month is lower, so it
                                        // passes the third.
                                        if (diaMovimiento == diaActual && mesMovimiento == mesActual && anioMovimiento == anioActual) {
                                            // Si el movimiento es exactamente del día de hoy, lo agregamos
                                            agregarItemPosition(cuentasRespuesta, 0, i);
                                        } else if (diaMovimiento == diaAnterior && mesMovimiento == mesActual && anioMovimiento == anioActual) {
                                            // Si es del día anterior, también lo agregamos
                                            agregarItemPosition(cuentasRespuesta, 0, i);
                                        } else if (diaMovimiento < diaAnterior || mesMovimiento < mesActual || anioMovimiento < anioActual) {

                                            // Because the third test joins day, month and year
                                            // with OR, any movement whose shifted day number is
                                            // below diaAnterior passes regardless of month, and
                                            // one from day 16 of M (shifted to day 16 of M+1)
                                            // fails all three and is left out.
                                            agregarItemPosition(cuentasRespuesta, 0, i);

                                        }


                                    }
                                    // Actualizar indicadores basados en el número de cuentas o páginas
                                    int numCuentas = cuentasRespuesta.getCuentas().size();
                                    // Draws one dot per account with the first one highlighted.
                                    actualizarIndicadores(0, numCuentas); // Empezar con el indicador de la primera página

                                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View addView = inflater.inflate(R.layout.row_movements_item_newdiseno, null, false);
                                    // Clearing the adapter first makes the ListView drop its old
                                    // rows before the new adapter is attached.
                                    listMovimientos.setAdapter(null);


                                    listMovimientos.setAdapter(new MovementListAdapter(getApplicationContext(), movimientos));
                                    // Visibility follows the number of movements received for
                                    // account 0, not how many passed the date filter, so the list
                                    // stays visible even when the filter keeps none.
                                    boolean conMovimientos = cuentasRespuesta.getCuentas().get(0).getMovimientos().size() > 0;
                                    listMovimientos.setVisibility(conMovimientos ? View.VISIBLE : View.GONE);
                                    sinMovimientosText.setVisibility(conMovimientos ? View.GONE : View.VISIBLE);
                                    // The tapped row's data is copied field by field into the
                                    // shared receipt object that the Comprobante screen reads.
                                    listMovimientos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                int position, long id) {
                                            ecoApp.comprobante.monto = String.valueOf(movimientosFiltrados.get(position).monto);
                                            ecoApp.comprobante.setFechaHora(movimientosFiltrados.get(position).fecha + " " + movimientosFiltrados.get(position).hora);
                                            ecoApp.comprobante.resultado = movimientosFiltrados.get(position).estado;
                                            ecoApp.comprobante.glosa = movimientosFiltrados.get(position).glosa;
                                            ecoApp.comprobante.transaccion = movimientosFiltrados.get(position).numeroTransaccion;
                                            ecoApp.comprobante.descargable = movimientosFiltrados.get(position).descargable;
                                            ecoApp.comprobante.bancoDestino = movimientosFiltrados.get(position).bancoDestino;
                                            ecoApp.comprobante.cuentaDestino = movimientosFiltrados.get(position).cuentaDestino;
                                            ecoApp.comprobante.cuentaOrigen = movimientosFiltrados.get(position).cuentaOrigen;
                                            ecoApp.comprobante.fondosDestino = movimientosFiltrados.get(position).fondosDestino;
                                            ecoApp.comprobante.fondosOrigen = movimientosFiltrados.get(position).fondosOrigen;
                                            ecoApp.comprobante.cuentaOrigenUsuario = movimientosFiltrados.get(position).cuentaOrigenUsuario;
                                            ecoApp.comprobante.cuentaDestinoUsuario = movimientosFiltrados.get(position).cuentaDestinoUsuario;
                                            ecoApp.comprobante.moneda = movimientosFiltrados.get(position).moneda;
                                            ecoApp.comprobante.puedeOcultar = true;
                                            ecoApp.comprobante.descargable = movimientosFiltrados.get(position).descargable;

                                            // Only movements with a non-empty transaction number
                                            // open the receipt screen; otherwise the tap just
                                            // fills ecoApp.comprobante.
                                            if (!movimientosFiltrados.get(position).numeroTransaccion.equals("")) {
                                                Intent d = new Intent(getApplicationContext(), Comprobante.class);
                                                startActivity(d);
                                            }
                                        }
                                    });

                                    // Agregar un listener para cambios de página en el ViewPager
                                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                            // No se requiere implementación aquí
                                        }

                                        // Repeats the first-load filter for the account at the
                                        // selected page, rebuilding both lists and the adapter
                                        // from the same response object captured when the listener
                                        // was created, so no new request is made on swiping.
                                        @Override
                                        public void onPageSelected(int position) {
                                            // Actualizar movimientos para la página seleccionada
                                            movimientosFiltrados = new ArrayList<>();
                                            // New lists replace the old ones, so taps after a
                                            // swipe read the selected account's movements.
                                            movimientos = new ArrayList<>();
                                            Date fechaActual = new Date();

                                            // Obtener fecha actual
                                            Date now = new Date();
                                            Calendar calendarNow = Calendar.getInstance();
                                            calendarNow.setTime(now);
                                            Date today = calendarNow.getTime(); // Fecha de hoy
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.setTime(today);
                                            Date fechaactual1 = calendar.getTime();

                                            // La fecha actual avanza un mes y la copia retrocede al día anterior
                                            calendarNow.add(Calendar.MONTH, 1);
                                            calendar.add(Calendar.DATE, -1); // Retrocedemos un día

                                            // Obtener el mes, día y año de la fecha actual avanzada un mes
                                            int mesActual = calendarNow.get(Calendar.MONTH);
                                            int diaActual = calendarNow.get(Calendar.DAY_OF_MONTH);
                                            int anioActual = calendarNow.get(Calendar.YEAR);
                                            int diaAnterior = calendar.get(Calendar.DAY_OF_MONTH);

                                            // Formateador de fechas
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                                            // An account without movements hides the list and
                                            // shows the empty text; the ecoApp account fields then
                                            // keep the values from the previously shown account.
                                            if(cuentasRespuesta.getCuentas().get(position).getMovimientos().size() > 0){

                                                for (int i = 0; i < cuentasRespuesta.getCuentas().get(position).getMovimientos().size(); i++) {
                                                    Date fecha = ParseFecha(cuentasRespuesta.getCuentas().get(position).getMovimientos().get(i).fecha);

                                                    // The shared account number, codigoPais and
                                                    // nombreUsuarioWeb follow the page being viewed,
                                                    // provided it has movements.
                                                    ecoApp.numeroCuenta = cuentasRespuesta.getCuentas().get(position).getCuentaNumero();
                                                    ecoApp.codigoPais = cuentasRespuesta.getCuentas().get(position).getUsuarioNombre();
                                                    ecoApp.nombreUsuarioWeb = cuentasRespuesta.getCuentas().get(position).getCambioNombre();
                                                    // Fecha del movimiento avanzada un mes, igual que la fecha actual
                                                    Calendar calendarMovimiento = Calendar.getInstance();
                                                    calendarMovimiento.setTime(fecha); // Fecha del movimiento
                                                    calendarMovimiento.add(Calendar.MONTH, 1);


                                                    int diaMovimiento = calendarMovimiento.get(Calendar.DAY_OF_MONTH);
                                                    int mesMovimiento = calendarMovimiento.get(Calendar.MONTH);
                                                    int anioMovimiento = calendarMovimiento.get(Calendar.YEAR);


                                                    // Same three-way test as on first load; the traced
                                                    // example there applies unchanged.
                                                    if (diaMovimiento == diaActual && mesMovimiento == mesActual && anioMovimiento == anioActual) {
                                                        // Si el movimiento es exactamente del día de hoy, lo agregamos
                                                        agregarItemPosition(cuentasRespuesta, position, i);
                                                    } else if (diaMovimiento == diaAnterior && mesMovimiento == mesActual && anioMovimiento == anioActual) {
                                                        // Si es del día anterior, también lo agregamos
                                                        agregarItemPosition(cuentasRespuesta, position, i);
                                                    } else if (diaMovimiento < diaAnterior || mesMovimiento < mesActual || anioMovimiento < anioActual) {

                                                        agregarItemPosition(cuentasRespuesta, position, i);

                                                    }

                                                }



                                                // Clearing and resetting the adapter shows only the
                                                // new account's filtered movements.
                                                listMovimientos = findViewById(R.id.listMovimientos);
                                                listMovimientos.setAdapter(null);
                                                listMovimientos.setAdapter(new MovementListAdapter(getApplicationContext(), movimientos));
                                                listMovimientos.setVisibility(View.VISIBLE);
                                                sinMovimientosText.setVisibility(View.GONE);
                                            }else {
                                                // Here the lists were just replaced by empty ones,
                                                // so taps cannot reach the previous account's items.
                                                listMovimientos.setVisibility(View.GONE);
                                                sinMovimientosText.setVisibility(View.VISIBLE);
                                            }


                                            // Actualizar indicadores
                                            int numCuentas = cuentasRespuesta.getCuentas().size();
                                            // Redraws all dots and highlights the selected page.
                                            actualizarIndicadores(position, numCuentas); // Actualizar los indicadores para la página seleccionada
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {
                                            // No se requiere implementación aquí
                                        }
                                    });

                                } else {
                                    // Lógica para cuando no hay cuentas disponibles
                                    cargarTarjeta();
                                }
                            } else {
                                // The server code and description are concatenated without a
                                // separator in the toast.
                                Toast.makeText(getApplicationContext(), cuentasRespuesta.getCodigo() + cuentasRespuesta.getDescripcion(),
                                        Toast.LENGTH_SHORT).show();
                                cambiarActividad(Login.class);
                            }
                        }
                    } else {
                        // 401 is treated as an expired session; every other HTTP error is reported
                        // as a connection error. Both go to Login.
                        if (response.code() == 401) {
                            Toast.makeText(getApplicationContext(), "Expiró la sesión, ingrese nuevamente.",
                                    Toast.LENGTH_SHORT).show();
                            cambiarActividad(Login.class);
                        } else {
                            cambiarActividad(Login.class);
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProductosMovimientosRespuesta> call, Throwable t) {
                    // A transport failure also ends the session view and returns to Login.
                    dialogEspera.ocultar();
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                }
            });

        } catch (Exception e) {
            // Reached only if building or enqueuing the request throws; the wait dialog stays
            // shown in that case.
            Log.e("Exec saldomovimiento ", e.toString());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep saldomovimiento");
        }

    }

    /**
     * Rebuilds the page dots from scratch: totalItems grey bullets, then the one at position turns
     * turquoise. position must be below totalItems whenever totalItems is positive, or the array
     * index throws; with zero items the layout is simply emptied.
     */
    void actualizarIndicadores(int position, int totalItems) {
        // Crear un TextView para cada indicador
        TextView[] indicators = new TextView[totalItems];
        // Removing old views first keeps the dot count equal to the account count after a reload.
        indicatorLayout.removeAllViews(); // Limpiar indicadores anteriores

        // Establecer los indicadores dinámicamente
        for (int i = 0; i < totalItems; i++) {
            indicators[i] = new TextView(this);
            indicators[i].setText(Html.fromHtml("&#8226;")); // El símbolo de punto
            indicators[i].setTextSize(25); // Tamaño del punto
            indicators[i].setTextColor(getResources().getColor(R.color.indicatorColorUnselected)); // Color por defecto

            // Agregar el TextView al LinearLayout
            indicatorLayout.addView(indicators[i]);
        }

        // Cambiar el color del indicador actual según la página
        if (totalItems > 0) {
            // Example: with 3 accounts and position 1, dots 0 and 2 stay grey and dot 1 is
            // highlighted.
            indicators[position].setTextColor(getResources().getColor(R.color.background_turquesa)); // Color seleccionado
        }
    }

    /**
     * Copies one server movement, chosen by account and movement index, into a MovimientoItem and
     * appends it to both movimientos and movimientosFiltrados, keeping their indexes aligned. Both
     * lists must already exist. If any step throws, for example when bancoDestino is null, the
     * movement is skipped and the error is logged and reported, while the rest of the load
     * continues.
     */
    void agregarItemPosition(ProductosMovimientosRespuesta cuentasRespuesta, int accountPosition, int movementPosition) {
        try {
            MovimientoItem item = new MovimientoItem();
            // Index errors for an out-of-range account or movement are caught below like any other
            // failure.
            Movimiento movimiento = cuentasRespuesta.getCuentas().get(accountPosition).getMovimientos().get(movementPosition);

            // Asignar valores desde Movimiento al MovimientoItem
            item.fecha = movimiento.fecha;
            item.bancoDestino = movimiento.bancoDestino;
            item.cuentaDestino = (movimiento.cuentaDestino);
            item.cuentaOrigen = (movimiento.cuentaOrigen);
            item.descargable = movimiento.descargable;
            item.descripcion = (movimiento.descripcion);
            item.glosa = movimiento.glosa; // Asignar glosa
            item.fondosDestino = (movimiento.fondosDestino);
            item.fondosOrigen = (movimiento.fondosOrirgen);
            item.monto = (movimiento.monto);
            item.numeroTransaccion = (movimiento.numeroTransaccion);
            item.hora = (movimiento.hora);
            item.moneda = movimiento.moneda;
            item.entrante = movimiento.entrante;
            item.estado = movimiento.estado; // Asignar estado
            item.cuentaDestinoUsuario = movimiento.cuentaDestinoUsuario; // Asignar usuario de la cuenta destino
            item.cuentaOrigenUsuario = movimiento.cuentaOrigenUsuario; // Asignar usuario de la cuenta origen

            // Sin banco destino el movimiento no se agrega
            item.bancoDestino.equals("");

            // Both appends happen after every field is copied, so a failure leaves neither list
            // with a partial item.
            movimientos.add(item);
            movimientosFiltrados.add(item);
        } catch (Exception uee) {
            // Logged locally and sent to Crashlytics with a fixed tag.
            Log.e("Exec agregaritemposition ", uee.toString());
            uee.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(uee);
            FirebaseCrashlytics.getInstance().log("Excep agregaritemposition");
        }
    }


    /**
     * Opens the statement screen with a plain Intent, unlike btn_Extracto, which uses the
     * cambiarActividadsig helper.
     */
    public void OnExtractohistorico(View v) {
        Intent h = new Intent(getApplicationContext(), Extracto.class);
        startActivity(h);
    }

    /**
     * Cancels the shared timer and then calls its finish handler directly, so that handler runs
     * right away instead of when the countdown would have ended.
     */
    public void OnSalir(View view) {
        ecoApp.temporizador.cancel();
        ecoApp.temporizador.onFinish();
    }

    /**
     * Shows the profile picture from ecoApp.descripcion, which is decoded as Base64 into image
     * bytes. When it is null or empty, an image embedded below as a Base64 string is used instead.
     * Malformed data is caught, logged and reported, and the view keeps its previous image.
     */
    public void cargarImagenPerfil() {
        try {
            CircleImageView imagen = findViewById(R.id.profile_image);
            // Null is checked before equals so a missing picture takes the fallback path rather
            // than throwing.
            if (ecoApp.descripcion != null && !ecoApp.descripcion.equals("")) {
                byte[] decodedString = Base64.decode(ecoApp.descripcion,
                        Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString,
                        0, decodedString.length);
                imagen.setImageBitmap(decodedByte);
            } else {
                // Same decode path as above, but with the bundled Base64 image.
                byte[] decodedString = Base64.decode(
                        "/9j/4AAQSkZJRgABAQEAYABgAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCADHAMcDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD3+iiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKZJLHCheR1RR1LHAoBK+w+iuS1Xx/p1izR2qtcyDuvCiuZufiLqshPkRxQjtxu/nXBVzLDU3Zyv6HqUMmxlZXUbLz0PU6K8iHj7X85NxGR6eUv+FXrX4kahGR9ot4pR3I4NZRzfDN63XyN58P4yKurP5np9Fc3pHjXS9TIjdzbzH+GTv+NdGCGAKkEHoRXoUq1OquaDueVWw9WhLlqRsxaKKK0MQooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKbJIkUTSSMFRQSxPYUAtSpqmqW2k2T3N0+1R0Hdj6CvJdf8AFF7rcxBcx24+7EpwPx9aPFGvy63qTEMRbxnbGv8AWsKvlswzCVaThB+7+Z9vlOVQw8FVqK83+AUUUV5Z7oUUUUAFdX4a8ZXOlSJb3bNNaE45OSv0rlKK1o1p0Zc0HZmGIw1PEQcKiuj3+2uYbu3SeBw8bjIYVLXlngfxG1heLYXD/wCjzHCkn7jV6nX12DxUcTT5lv1PgMwwUsHW5Ht0YUUUV1HCFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFcl4/wBUay0UW8bYkuDt49O9dbXlvxGuTLrcUIPyxRYx75NcGZVXTw8muuh6mTUFWxkU9lr9xxtFFFfIn6AFFFFABRRRQAUUUUAKrFGDKcEHINe1+GNT/tXQbecnLhdj/UcV4nXo/wANLkm1vLcn7rBh7V6uUVXGvydGeFn9BTwvtOsWd7RRRX1B8QFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFeQ+PAR4mmz3UY/KvXq8y+JFoY9Ut7kD5ZI9pPvk15ebxbw9+zPbyCajjLPqmcRRRRXyx9yFFFFABRRRQAUUUUAFd78MwftV4e2wfzFcFXpnw2tSmnXNyw/wBY+FPsOtehlcXLFRPJzuajgpX62/M7iiiivrT4EKKKKACiiigAooooAKKKKACiiigAooooAK5zxppJ1TQnMYzLB+8X6d/0ro6QgEYPINZ1qaqwcJdTahWlQqxqR3R8+EEHB6iiut8Z+Gn0y7a9t0JtJTk4H3DXJV8XXoyozcJdD9Gw2IhiKSqQejCiiisjoCiiigAooooAkhheedIYxlnYKBXuGiaculaRb2gGCq5b/ePX9a43wJ4ZYMuq3keOP3KkfrXoVfSZThXTi6st3t6HxmfY5VZqhB6R39f+AFFFFeyfPBRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRSFlX7zAfU0AR3FvFdQPDOgeNxhlI615n4j8DXFk73OnKZrc8lAPmWvSnvbWM4e4jH/AqlSRJV3IwZT3BrkxOFpYlcstzvweNr4KXNDZ9Hsz5+ZWRirAgjqDSV7bqXhnStVJa4tl8w9ZE4b865u5+Gls5Jt754x2Vk3frmvCq5RXi/c1R9RQ4gws1+8vF/f8AkebUV3w+Gcueb8Y/3P8A69X7X4bWMZBubuSYeirt/rWUcrxUn8NvmbzzvBRV+a/yZ5tDBLcSLHCjO7HACiu+8M+BGV0u9VXGOVh/xrstO0TT9KXFpbIh7tjk/jVuW5ggGZZUT6mvUwuVQpPnrO7/AAPDxue1K69nh1Zd+pIqhFCqAFHAApahS7t5PuTxt9GqUEHoQfpXsJp7HzzTW4tFFFMQUUUUAFFFFABRRRQAUUUUAFFFFABVLUtWstJgMt3MEHYdz9KzfE3iWDQbXAw904+RPT3NeS6hqN1ql01xdSl3PqeB9K8zHZjHD+5DWX5HtZZk88V+8npD8zrtV+It1KzR6dEsSdpH5J/DtXLXet6lfE/aL2Zwf4SxxWfRXztXF1qr9+R9dQwGHoK1OC/UXJJya0NP1zUtLP8Aol1Ii/3M/KfwrOorGM5Qd4uzOmdOE48s1dHb2nxIvo8C6tY5vUg7f6Vrw/EnTyP31tMp/wBkA15jRXbDM8TH7V/U82pkuCm78lvQ9VPxG0bHEd1n/rmP8ap3HxKtlB+z2bue287a82oq5ZtiWt19xnHIcEndpv5nW3vxC1a4BWBY7dT6cn865q7vbm+l826neV/Vzmq9FcdXEVavxybPQoYShQ/hRSFVmU5UkEdxWpZ+I9WsCPJvZdo/gZiV/Ksqis4TlB3i7Gs6UKitNJnoej/EXLLFqkOB/wA9Y/8ACu6tL23voFmtpVkjboVNeBVp6Lrt5olyJbdzsJ+eMnhq9bC5tOD5a2q79TwcdkNKonLD+6+3T/gHuNFZui6zba3YrcQN83R0PVTWlX0cJxnFSi7pnyFSnKnJwmrNBRRRVEBRRRQAUUUUAFVNSv49N0+a7lOFjXP1PardcB8SdQZUtrBGwG/ePj+Vc2Lr+woymdmAw31nERpdHv6HC6nqM+qX8l1OxLOeB6DsKqUUV8ZKTk7vc/RoRjCKjFWSCiiikUFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAbPhrW5dE1RJQf3LkLIvbHrXtEUqzQpKhyrgMDXz9XrfgPUjfaCIXOXt22c9SOv9a9zJ8Q1J0Xtuj5jiHBpwWIjutGdTRRRX0J8kFFFFABRRRQAV5J8QJS/ieRCeERcfiBXrdeQePP+Rtuf9xP/AEEV5OcP/Z16r9T3eHlfFv0f5o5qiiivmD7cKKKKACiiigAooooAKKKKACiiigAooooAKKKKACu++Gcp+0X0WeNgb9a4Gu5+Gf8AyEb7/rkv867stdsVD+uh5mcK+CqfL80el0UUV9efnwUUUUAFFFFABXkHjz/kbbn/AHE/9BFev1xXiLwRc61rMt9HeRRq6qArKSRgYrzszo1K1FRpq7v/AJnr5LiaWHxDnVdlZ/mjzCiu6/4Vlef9BGD/AL4NH/Csrz/oIwf98GvA/s7FfyfkfVf2xgv+fn5/5HC0V3X/AArK8/6CMH/fBo/4Vlef9BGD/vg0f2div5PyD+2MF/z8/P8AyOForuv+FZXn/QRg/wC+DR/wrK8/6CMH/fBo/s7FfyfkH9sYL/n5+f8AkcLRXdf8KyvP+gjB/wB8Gj/hWV5/0EYP++DR/Z2K/k/IP7YwX/Pz8/8AI4Wiu6/4Vlef9BGD/vg0f8KyvP8AoIwf98Gj+zsV/J+Qf2xgv+fn5/5HC0V3X/Csrz/oIwf98Gj/AIVlef8AQRg/74NH9nYr+T8g/tjBf8/Pz/yOForuv+FZXn/QRg/74NH/AArK8/6CMH/fBo/s7FfyfkH9sYL/AJ+fn/kcLRXdf8KyvP8AoIwf98Gj/hWV5/0EYP8Avg0f2div5PyD+2MF/wA/Pz/yOFrufhn/AMhG+/65L/Ol/wCFZXn/AEEYP++DXQeFPCk/h66uJZbmOYSoFARSMYNdeBwOIp4iM5xskcOZZnhKuFnTpzu369zqqKKK+lPjAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigD//Z",
                        Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString,
                        0, decodedString.length);
                imagen.setImageBitmap(decodedByte);
            }
        } catch (Exception ex) {
            Log.e("Exec cargarImagen ", ex.toString());
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            FirebaseCrashlytics.getInstance().log("Excep cargarImagen");
        }


    }

    /**
     * Each tap on the contact button creates a new sheet and replaces the reference held here.
     */
    private BottomSheetDialog contactSheet;
    private BottomSheetDialog contactDialog;

    /**
     * Marks tieneSaldo before opening the bot screen.
     */
    public void btn_bot(View v) {
        ecoApp.tieneSaldo = true;
        cambiarActividadsig(BotActivity.class);
    }

    /**
     * Builds a bottom sheet on each tap from layout_bottom_sheet_info and gives each of its seven
     * buttons its own listener class, constructed with this activity, before showing it.
     */
    public void btn_contact_info(View v) {
        contactSheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        // The inflated view is attached to the bottom_sheet_info container if this activity's
        // layout has one; it is then used as the sheet's content.
        View bottomSheet = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_info, (ViewGroup) findViewById(R.id.bottom_sheet_info) );
        bottomSheet.findViewById(R.id.reclamosB).setOnClickListener(new ReclamoClickListener(this));
        bottomSheet.findViewById(R.id.buttonMap).setOnClickListener(new MapLocationClickListener(this));
        bottomSheet.findViewById(R.id.buttonPrevencion).setOnClickListener(new SecurityMeasuresClickListener(this));
        bottomSheet.findViewById(R.id.buttonFaceBook).setOnClickListener(new FacebookClickListener(this));
        bottomSheet.findViewById(R.id.buttonInstagram).setOnClickListener(new InstagramClickListener(this));
        bottomSheet.findViewById(R.id.buttonLinkedIn).setOnClickListener(new LinkedInClickListener(this));
        bottomSheet.findViewById(R.id.buttonYoutube).setOnClickListener(new YoutubeClickListener(this));

        // Content must be set before show so the sheet opens with the buttons in place.
        contactSheet.setContentView(bottomSheet);
        contactSheet.show();
    }

    /**
     * Shows the contact layout in a new bottom sheet; the layout carries no listeners set here.
     */
    public void btn_dialog_contact(View v) {
        contactDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View contactBottom = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_contact, (ViewGroup) findViewById(R.id.bottom_sheet_contact));

        contactDialog.setContentView(contactBottom);
        contactDialog.show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and the user still has to confirm the call.
     */
    public void btn_llamar(View v) {
        try {
            Intent llamarIntent = new Intent(Intent.ACTION_DIAL);

            llamarIntent.setData(Uri.parse("tel:800000000"));
            startActivity(llamarIntent);
        } catch (Exception ex) {
            CrashReporter.reportError(ex, "Exec btn_llamar ", ex, "Excep btn_llamar");
        }

    }

    /**
     * Opens a fixed URI with ACTION_VIEW in whatever app handles it.
     */
    public void btnwhatsappeco(View view) {
        Uri whatsuri = Uri.parse("http://enlace.example/whatsapp");
        Intent irapagina = new Intent(Intent.ACTION_VIEW, whatsuri);
        startActivity(irapagina);
    }

    /**
     * Asks whether the user must accept terms. The call is enqueued with this activity as
     * callback, so the answer arrives in onResponse below, in the RespuestaCondiciones branch.
     */
    public void cargarPreguntas() {
        dialogEspera.mostrar();
        Solicitud sol = new Solicitud();
        // The device type sent is the literal "AND".
        sol.dispositivoID = "AND";
        try {
            Call<RespuestaCondiciones> callRetrofit = RetrofitClass.getInstance(
                    ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora
            ).getuser().ConsultarPreguntas(encriptaRequest(sol));
            new com.google.gson.Gson();
            callRetrofit.enqueue(this);
        } catch (Exception ex) {
            CrashReporter.reportError(ex, "Exec cargarEmpresas ", ex, "Excep cargarEmpresas");
        }
    }

    /**
     * Fetches the advertisement. On a successful body with a link, while ecoApp.habilitado is set
     * and the description is "OK", it stores the image and link in ecoApp and opens
     * InicioPropaganda; 401, a failed call, or a non-success response without a body return to
     * Login.
     */
    public void cargarPropaganda() {
        try {
            dialogEspera.mostrar();
            // This request passes only the service URL, unlike the others here, which also pass
            // codigoOperacion and diferenciaHora.
            Call<AnuncioRespuesta> callRetrofit = RetrofitClass.getInstance(
                    ecoApp.nombre
            ).getuser().Anuncio(encriptaRequest(""));
            // This request has its own anonymous callback, so it does not pass through the shared
            // onResponse.
            callRetrofit.enqueue(new Callback<AnuncioRespuesta>() {
                @Override
                public void onResponse(Call<AnuncioRespuesta> call, Response<AnuncioRespuesta> response) {
                    dialogEspera.ocultar();
                    if (response.isSuccessful()) {
                        actualizarContador();
                        if (response.body() != null) {
                            if (response.body().enlace != null) {
                                // habilitado is cleared before opening the screen, so later
                                // responses do not open it again while the flag stays false.
                                if (ecoApp.habilitado) {
                                    ecoApp.habilitado = false;
                                    AnuncioRespuesta respuesta = response.body();
                                    // The image and link are stored in ecoApp.estado and
                                    // ecoApp.fecha, which is where InicioPropaganda is expected to
                                    // read them.
                                    if (respuesta.descripcion.equals("OK")) {
                                        ecoApp.estado = respuesta.imagen;
                                        ecoApp.fecha = respuesta.enlace;
                                        cambiarActividadsig(
                                                InicioPropaganda.class);
                                    }
                                }
                            }
                        }
                    } else if (response.code() == 401) {
                        dialogEspera.ocultar();
                        Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente",
                                Toast.LENGTH_SHORT).show();
                        cambiarActividad(Login.class);
                    } else {
                        // A non-success, non-401 response that still carries a body leaves the
                        // user on this screen.
                        if (response.body() == null) {
                            cambiarActividad(Login.class);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AnuncioRespuesta> call, Throwable t) {
                    // Unlike the other requests, a transport failure here shows the
                    // expired-session message before returning to Login.
                    dialogEspera.ocultar();
                    Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente",
                            Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                }
            });
        } catch (Exception ex) {
            CrashReporter.reportError(ex, "Exec ConsultaPropaganda ", ex, "Excep ConsultaPropaganda");
        }
    }

    /**
     * Used when the balance response lists no accounts. The credit-card query is enqueued with
     * this activity as callback, so its result is handled by the RespuestaTarjetaCredito branch of
     * onResponse, which opens the card report on "00" and Login otherwise.
     */
    public void cargarTarjeta() {
        dialogEspera.mostrar();
        Call<RespuestaTarjetaCredito> callRetrofit = RetrofitClass.getInstance(
                ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora
        ).getuser().ConsultaTarjeta(encriptaRequest(""));
        new com.google.gson.Gson().toJson("");
        callRetrofit.enqueue(this);
    }

    /**
     * Shared callback for the requests enqueued with this (terms questions and credit card). It
     * picks the branch by comparing the body's exact runtime class name, so a body of any other
     * class is ignored here and only reaches the superclass handler. Local handling runs first,
     * then super.onResponse, and any exception is reported instead of crashing.
     */
    @Override
    public void onResponse(Call call, Response response) {
        try {
            dialogEspera.ocultar();
            if (response.isSuccessful()) {
                actualizarContador();
                if (response.body() != null) {
                    // A null body on a successful response sends the user to Login.
                    Class<?> clazz = response.body().getClass();
                    String name = clazz.getName();
                    // Card response: "00" opens the credit-card report and replaces this screen;
                    // any other code ends at Login.
                    if (name.equals(RespuestaTarjetaCredito.class.getName())) {
                        RespuestaTarjetaCredito respuesta = (RespuestaTarjetaCredito) response.body();
                        if (respuesta.codigo.equals("00")) {
                            cambiarActividad(InformeTarjetaCredito.class);
                        } else
                            cambiarActividad(Login.class);
                    } else if (name.equals(RespuestaCondiciones.class.getName())) {
                        RespuestaCondiciones respuesta = (RespuestaCondiciones) response.body();
                        if (respuesta != null) {
                            if (respuesta.codigo.equals("00")) {
                                Log.i("RespuestaCondiciones", String.valueOf(respuesta));
                                // When the server asks for acceptance, the question code goes into
                                // ecoApp.edad and its text into ecoApp.zona before the terms
                                // screen opens on top; a non-"00" code is only logged.
                                if (respuesta.debePreguntar) {
                                    ecoApp.edad = respuesta.codPregunta;
                                    ecoApp.zona = respuesta.mensajePregunta;
                                    cambiarActividadsig(terminosCondicionesInicio.class);
                                }
                            } else {
                                Log.e("RespuestaCondiciones", String.valueOf(respuesta));
                            }
                        }
                    }
                } else cambiarActividad(Login.class);
            } else {
                // Same split as the balance request: 401 shows the expired-session message, any
                // other HTTP error a connection message; both return to Login.
                if (response.code() == 401) {
                    Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente",
                            Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                } else {
                    cambiarActividad(Login.class);
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after the local branches, so the superclass sees the response only once this
            // screen has reacted to it.
            super.onResponse(call, response);
        } catch (Exception ex) {
            CrashReporter.reportError(ex, "Exec onResponse_inicio ", ex, "Excep onResponse_inicio");
        }
    }

    /**
     * Transport failures for the calls enqueued with this are left entirely to the superclass.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Loads the crypto-asset limit parameters into ecoApp. Only a successful response with code
     * "00" changes state; other codes and non-success responses are ignored silently, and a
     * transport failure only shows a toast.
     */
    public void cargarParametrosCripto(){
        try {
            dialogEspera.mostrar();
            Call<RespuestaCriptoactivos> callRetrofit = RetrofitClass.getInstance(
                    ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora
            ).getuser().ParametrosCripto(encriptaRequest(""));
            new com.google.gson.Gson().toJson("");
            callRetrofit.enqueue(new Callback<RespuestaCriptoactivos>() {
                @Override
                public void onResponse(Call<RespuestaCriptoactivos> call, Response<RespuestaCriptoactivos> response) {
                    dialogEspera.ocultar();
                    if(response.isSuccessful()){
                        RespuestaCriptoactivos respcripto=response.body();
                        // The body is used without a null check, so this branch expects a body on
                        // every successful response.
                        if(respcripto.codigo.equals("00")){
                            ecoApp.mensajeAlertaLimite=respcripto.getMensajeAlerta();
                            ecoApp.mensajeLimite=respcripto.getMensaje();
                            ecoApp.montoLimiteBolivianos=respcripto.getImporteBs();
                            ecoApp.montoLimite=respcripto.getImporteUsd();
                            // Stores the alert and limit messages, the limits in bolivianos and
                            // dollars, and copies the enabled flag into ecoApp.sesionActiva.
                            ecoApp.sesionActiva = respcripto.isHabilitado();
                        }
                    }
                }

                @Override
                public void onFailure(Call<RespuestaCriptoactivos> call, Throwable t) {
                    // The dialog is hidden on failure too, so the screen is not left blocked; no
                    // navigation follows.
                    dialogEspera.ocultar();
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            CrashReporter.reportError(e, "Exec ParámetrosCriptoactivos ", e, "Excep ParámetrosCriptoactivos");
        }

    }
}
