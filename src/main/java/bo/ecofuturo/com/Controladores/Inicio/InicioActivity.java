/*
 * Drives the signed-in home screen. It loads the customer's accounts into a swipeable card pager,
 * shows the selected account's movements in a collapsible list, and fills horizontal strips from
 * five dashboard requests. The dashboard requests and the security-question request are enqueued
 * with this activity as the Retrofit callback, and onResponse routes each reply by the class of
 * its body; the products, movements, advertisement, risk and crypto calls use their own anonymous
 * callbacks. A successful products reply calls loadDashboardData and sets the first account as
 * current. A tapped item reaches the next screen through fields of the shared ecoApp object, set
 * before that screen starts.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;


import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.ComprobanteModel;
import bo.ecofuturo.com.Contratos.Comunes.Credito;
import bo.ecofuturo.com.Contratos.Comunes.Movimiento;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemCarrito;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.Contratos.Comunes.Transaccion;
import bo.ecofuturo.com.Contratos.Comunes.TransferenciaFavorito;
import bo.ecofuturo.com.Contratos.DPF.RespuestaDPF;
import bo.ecofuturo.com.Contratos.Respuesta.AnuncioRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ClienteTipoRiesgo;
import bo.ecofuturo.com.Contratos.Respuesta.CreditosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.FavoritosTransferenciaRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.MovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.FavoritoPago;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.PagosFavoritosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaCondiciones;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaCriptoactivos;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.RespuestaTarjetaCredito;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.Tarjeta;
import bo.ecofuturo.com.Contratos.Solicitud.FavoritosSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.MovimientosSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.PagoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.ProductosMovimientosSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.Bot.BotActivity;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.ComprobantePorId;
import bo.ecofuturo.com.Controladores.Configuracion.ConfiguracionActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.Login.PreguntasSeguridadActivity;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Notificaciones;
import bo.ecofuturo.com.Controladores.PagoCreditos.InformacionPago;
import bo.ecofuturo.com.Controladores.Servicios.PagosFrecuentes.PagosFrecuentesActivity;
import bo.ecofuturo.com.Controladores.SimpleQR.SimpleMenuCamaraActivity;
import bo.ecofuturo.com.Controladores.TarjetaDeCredito.InformeTarjetaCredito;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasFrecuentes.TransFrecuentesActivity;
import bo.ecofuturo.com.Controladores.Login.InformacionContact;
import bo.ecofuturo.com.DPF.ListaBandejaDPF;
import bo.ecofuturo.com.DPF.item_bandeja_dpf;

import app.adapters.AccountsPagerAdapter;
import app.adapters.CardAdapter;
import app.adapters.CreditAdapter;
import app.adapters.DpfAdapter;
import app.adapters.FavoritePaymentAdapter;
import app.adapters.FavoriteTransferIconAdapter;
import app.adapters.MovementListAdapter;
import app.jalsanix.CartItemWrapper;
import app.jalsanix.FavoriteTransferHolder;
import models.AccountItem;
import models.MovimientoItem;
import dialogs.DecisionDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the click interfaces of the five dashboard adapters. Each adapter is given a method
 * reference to the matching onItemClickN, so a tap arrives with an adapter position. That position
 * indexes the list the adapter was built from: creditList, cardList, dpfRecords,
 * paymentFavoritesList or transferFavoritesList.
 */
public class InicioActivity extends MenuPrincipalActivity
        implements FavoriteTransferIconAdapter.OnTransferClickListener,
        FavoritePaymentAdapter.OnFavoritePaymentClickListener,
        DpfAdapter.OnDpfClickListener, CreditAdapter.OnCreditClickListener,
        CardAdapter.OnCardClickListener {
    public static final int ZERO_INDEX = 0;

    TextView welcomeLabel;
    TextView emptyMessage;
    /**
     * Movements ListView. onPageSelected looks it up again by id before resetting its adapter, and
     * btn_desplegar reads its adapter's count to size the expanded list.
     */
    ListView movementsList;
    private LinearLayout indicatorDots;
    AccountsPagerAdapter accountsPagerAdapter;
    ViewPager accountsViewPager;
    RelativeLayout productsContainer;
    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout frequentTransfersSection;
    LinearLayout frequentPaymentsSection;
    LinearLayout loansSection;
    LinearLayout cardsSection;
    LinearLayout termDepositsSection;

    RecyclerView frequentTransfersRecycler;
    RecyclerView frequentPaymentsRecycler;
    RecyclerView loansRecycler;
    RecyclerView termDepositsRecycler;
    RecyclerView cardsRecycler;

    FloatingActionButton scanQrButton;
    LinearLayout movementsContainer;
    LinearLayout movementsFooter;
    ImageButton expandButton;
    /**
     * True while the list shows every row. btn_desplegar flips it, and each rebuild with four or
     * more rows sets it back to false along with the arrow rotation.
     */
    boolean movementsExpanded = false;

    LinearLayout balanceBackground;
    /**
     * Sheet built anew by btn_contact_info on every tap; the field only keeps the most recent one.
     */
    private BottomSheetDialog contactSheet;

    CoordinatorLayout parentLayout;
    /**
     * Sheet built anew by btn_dialog_contact on every tap; like contactSheet it holds only the
     * latest instance.
     */
    private BottomSheetDialog contactDialog;

    /**
     * Pager position of the account in view. It is set to 0 when accounts load and to the page in
     * onPageSelected. onItemClick5 and onItemClick6 use it to pick the paying account from
     * accountItemList.
     */
    int selectedAccountIndex = 0;

    /**
     * Full term-deposit records from the last valid DPF reply, kept parallel to dpfItemList.
     * onItemClick4 reads the detail fields from here because the adapter items carry only a
     * summary.
     */
    List<ListaBandejaDPF> dpfRecords;
    /**
     * One AccountItem per account in the products reply, in reply order, so an index here equals a
     * pager position.
     */
    ArrayList accountItemList;
    /**
     * Holds the same MovimientoItem objects as visibleMovements, in the same order. The adapter
     * shows visibleMovements while the item click handlers read movementsList2, so the two must
     * always be rebuilt together.
     */
    ArrayList movementsList2;
    ArrayList visibleMovements;
    /**
     * Raw lists behind the dashboard adapters, each replaced when its own reply arrives. The
     * onItemClick methods cast elements to TransferenciaFavorito, FavoritoPago, Credito and
     * Tarjeta.
     */
    ArrayList transferFavoritesList;
    ArrayList dpfItemList;
    ArrayList creditList;
    ArrayList cardList;
    ArrayList paymentFavoritesList;

    /**
     * Fetches the movements for the account at accountIndex of a products reply and draws them. It
     * first fires checkCustomerRisk, which runs on its own callback. The request carries the
     * device's ANDROID_ID and the account number, passed through encriptaRequest. respuesta is the
     * same object the pager listener keeps. Movements stored into it here are therefore reused on
     * the next visit to that card without another call.
     */
    private void loadAccountMovements(ProductosMovimientosRespuesta respuesta, int accountIndex) {
        checkCustomerRisk();
        // Captured before the call so the callback can compare it with the account that is current
        // when the reply arrives.
        String accountNumber = respuesta.getCuentas().get(accountIndex).getCuentaNumero();
        dialogEspera.mostrar();
        try {
            String idTarget = ecoApp.codigoOperacion;
            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            MovimientosSolicitud movimientosSolicitud = new MovimientosSolicitud("", androidId, accountNumber);

            // RetrofitClass is built from the server name, the operation code and the time
            // difference kept in ecoApp. Most calls in this class pass the same three values.
            Call<MovimientosRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre, idTarget, ecoApp.diferenciaHora)
                    .getuser().ObtenerSoloMovimientos(encriptaRequest(movimientosSolicitud));

            call.enqueue(new Callback<MovimientosRespuesta>() {
                @Override
                public void onResponse(Call<MovimientosRespuesta> call, Response<MovimientosRespuesta> response) {
                    // Hidden before any branching, so every outcome below clears the wait dialog,
                    // including a reply dropped as stale.
                    dialogEspera.ocultar();

                    MovimientosRespuesta movimientosRespuesta = response.body();

                    if (response.isSuccessful()) {
                        actualizarContador();
                        if (movimientosRespuesta != null) {
                            // Stale-reply check. ecoApp.nombreArchivo is rewritten on each page
                            // change. If the user moves from account A to account B before A's
                            // movements return, A's rows are not drawn over B.
                            if (!accountNumber.equals(ecoApp.nombreArchivo)) {
                                return;
                            }
                            // For this one fixed account number the list is never filled and only
                            // the empty message shows, whatever the reply holds.
                            if (ecoApp.nombreArchivo.equals("2051000000")) {
                                movementsList.setVisibility(View.GONE);
                                emptyMessage.setVisibility(View.VISIBLE);
                            } else {
                                // A code other than "00" is toasted as code followed by
                                // description, and the user is sent to Login.
                                if (movimientosRespuesta.getCodigo().equals("00")) {
                                    if (movimientosRespuesta.getMovimientos().size() > 0) {
                                        movementsList2 = new ArrayList();
                                        visibleMovements = new ArrayList();
                                        // Checked once before the loop, so the rows this loop
                                        // appends do not switch storing off partway through.
                                        boolean guardarEnCuenta = respuesta.getCuentas().get(accountIndex).getMovimientos().isEmpty();
                                        for (int i = 0; i < movimientosRespuesta.getMovimientos().size(); i++) {
                                            // Each row is copied inside its own try. One malformed
                                            // movement is logged to Crashlytics and skipped while
                                            // the remaining rows are still shown.
                                            try {
                                                MovimientoItem movimientoItem = new MovimientoItem();
                                                Movimiento movimiento = movimientosRespuesta.getMovimientos().get(i);
                                                // The fetched movement is also stored in the selected account,
                                                // unless an earlier reply already stored its movements.
                                                if (guardarEnCuenta) {
                                                    respuesta.getCuentas().get(accountIndex).getMovimientos().add(movimiento);
                                                }
                                                movimientoItem.fecha = movimiento.fecha;
                                                movimientoItem.bancoDestino = movimiento.bancoDestino;
                                                movimientoItem.cuentaDestino = movimiento.cuentaDestino;
                                                movimientoItem.cuentaOrigen = movimiento.cuentaOrigen;
                                                movimientoItem.descargable = movimiento.descargable;
                                                movimientoItem.descripcion = movimiento.descripcion;
                                                movimientoItem.glosa = movimiento.glosa;
                                                movimientoItem.fondosDestino = movimiento.fondosDestino;
                                                movimientoItem.fondosOrigen = movimiento.fondosOrirgen;
                                                movimientoItem.monto = movimiento.monto;
                                                movimientoItem.numeroTransaccion = movimiento.numeroTransaccion;
                                                movimientoItem.hora = movimiento.hora;
                                                movimientoItem.moneda = movimiento.moneda;
                                                movimientoItem.entrante = movimiento.entrante;
                                                movimientoItem.estado = movimiento.estado;
                                                movimientoItem.cuentaDestinoUsuario = movimiento.cuentaDestinoUsuario;
                                                movimientoItem.cuentaOrigenUsuario = movimiento.cuentaOrigenUsuario;
                                                visibleMovements.add(movimientoItem);
                                                movementsList2.add(movimientoItem);
                                            } catch (Exception e) {
                                                Log.e("Exec agregaritemposition ", e.toString());
                                                e.printStackTrace();
                                                FirebaseCrashlytics.getInstance().recordException(e);
                                                FirebaseCrashlytics.getInstance().log("Excep agregaritemposition");
                                            }
                                        }
                                        // Clearing the adapter first detaches the previous
                                        // account's adapter before the new one goes in.
                                        movementsList.setAdapter(null);
                                        movementsList.setAdapter(new MovementListAdapter(getApplicationContext(), visibleMovements));
                                        movementsList.setVisibility(View.VISIBLE);
                                        emptyMessage.setVisibility(View.GONE);

                                        // Rows are 59 dp tall. With fewer than four rows the list
                                        // is sized exactly: 3 rows give a 177 dp list in a 227 dp
                                        // container, and the footer with the expand arrow is
                                        // hidden. From four rows the list is cut to three rows
                                        // (177 dp) in a 262 dp container, and the expand state
                                        // returns to collapsed.
                                        if (visibleMovements.size() < 4) {
                                            movementsFooter.setVisibility(View.GONE);
                                            setMovementsListHeight(visibleMovements.size() * 59, (visibleMovements.size() * 59) + 50);
                                        } else {
                                            movementsFooter.setVisibility(View.VISIBLE);
                                            setMovementsListHeight(177, 262);
                                            expandButton.setRotation(0);
                                            movementsExpanded = false;
                                        }
                                        // The listener reads the movementsList2 field at click
                                        // time, so it follows whichever list was built last. The
                                        // position maps into it because both row lists receive the
                                        // same items in the same order.
                                        movementsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Copies the tapped movement into the shared receipt
                                                // model. Date and time are joined with a single
                                                // space before setFechaHora.
                                                ecoApp.comprobante.monto = String.valueOf(((MovimientoItem)movementsList2.get(position)).monto);
                                                ecoApp.comprobante.setFechaHora(((MovimientoItem)movementsList2.get(position)).fecha + " " + ((MovimientoItem)movementsList2.get(position)).hora);
                                                ecoApp.comprobante.resultado = ((MovimientoItem)movementsList2.get(position)).estado;
                                                ecoApp.comprobante.glosa = ((MovimientoItem)movementsList2.get(position)).glosa;
                                                ecoApp.comprobante.transaccion = ((MovimientoItem)movementsList2.get(position)).numeroTransaccion;
                                                ecoApp.comprobante.descargable = ((MovimientoItem)movementsList2.get(position)).descargable;
                                                ecoApp.comprobante.bancoDestino = ((MovimientoItem)movementsList2.get(position)).bancoDestino;
                                                ecoApp.comprobante.cuentaDestino = ((MovimientoItem)movementsList2.get(position)).cuentaDestino;
                                                ecoApp.comprobante.cuentaOrigen = ((MovimientoItem)movementsList2.get(position)).cuentaOrigen;
                                                ecoApp.comprobante.fondosDestino = ((MovimientoItem)movementsList2.get(position)).fondosDestino;
                                                ecoApp.comprobante.fondosOrigen = ((MovimientoItem)movementsList2.get(position)).fondosOrigen;
                                                ecoApp.comprobante.cuentaOrigenUsuario = ((MovimientoItem)movementsList2.get(position)).cuentaOrigenUsuario;
                                                ecoApp.comprobante.cuentaDestinoUsuario = ((MovimientoItem)movementsList2.get(position)).cuentaDestinoUsuario;
                                                ecoApp.comprobante.moneda = ((MovimientoItem)movementsList2.get(position)).moneda;

                                                // Receipts opened from this list always get
                                                // puedeOcultar set to true.
                                                ecoApp.comprobante.puedeOcultar = true;
                                                ecoApp.comprobante.descargable = ((MovimientoItem)movementsList2.get(position)).descargable;

                                                // A movement with an empty transaction number fills
                                                // the receipt but opens no screen. Otherwise
                                                // ComprobantePorId starts with an intent that
                                                // carries no extras, so the receipt data reaches it
                                                // only through ecoApp.comprobante.
                                                if (!((MovimientoItem)movementsList2.get(position)).numeroTransaccion.equals("")) {
                                                    Intent mainIntent = new Intent(getApplicationContext(), ComprobantePorId.class);
                                                    startActivity(mainIntent);
                                                }
                                            }
                                        });
                                    } else {
                                        movementsList.setVisibility(View.GONE);
                                        emptyMessage.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), movimientosRespuesta.getCodigo() + movimientosRespuesta.getDescripcion(), Toast.LENGTH_SHORT).show();
                                    cambiarActividad(Login.class);
                                }
                            }
                        }
                    } else {
                        // A 401 is reported as an expired session and any other error status as a
                        // connection error. Both cases end on the Login screen.
                        if (response.code() == 401) {
                            Toast.makeText(getApplicationContext(), "Expiró la sesión, ingrese nuevamente.", Toast.LENGTH_SHORT).show();
                            dialogEspera.ocultar();
                            cambiarActividad(Login.class);
                        } else {
                            dialogEspera.ocultar();
                            cambiarActividad(Login.class);
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MovimientosRespuesta> call, Throwable t) {
                    // A network failure ends the same way as a non-401 error: the wait dialog
                    // closes and Login opens.
                    dialogEspera.ocultar();
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                }
            });
        } catch (Exception e) {
            // Exceptions while building or enqueueing the request are logged and reported to
            // Crashlytics, and no screen change follows.
            Log.e("Exec ObtenerSoloMovimientos ", e.toString());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep ObtenerSoloMovimientos");
        }
    }

    /**
     * Requests the customer's products with transaction type 10, the client reference and
     * ANDROID_ID, then rebuilds the account pager from the reply. The coordinator layout stays
     * hidden until a reply arrives. On code "00" it starts loadDashboardData and selects the first
     * account. That account's movements come from the reply when it carries them, and otherwise
     * from loadAccountMovements. It also installs the page listener that repeats this selection
     * for each swiped card. It is started from the RespuestaCondiciones branch of onResponse and
     * from pull-to-refresh.
     */
    private void loadAccountsAndProducts() {
        parentLayout.setVisibility(View.GONE);
        dialogEspera.mostrar();
        try {
            int tipoTransaccion = 10;
            String idCliente = ecoApp.referencia;
            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            String idTarget = ecoApp.codigoOperacion;

            ProductosMovimientosSolicitud solicitud = new ProductosMovimientosSolicitud(
                    "", androidId, idCliente, tipoTransaccion);

            Call<ProductosMovimientosRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre, idTarget, ecoApp.diferenciaHora)
                    .getuser().ObtenerSoloProductos(encriptaRequest(solicitud));

            call.enqueue(new Callback<ProductosMovimientosRespuesta>() {
                @Override
                public void onResponse(Call<ProductosMovimientosRespuesta> call, Response<ProductosMovimientosRespuesta> response) {
                    // Shown again on any reply, successful or not; only the no-accounts branch
                    // hides it later.
                    parentLayout.setVisibility(View.VISIBLE);
                    movementsFooter.setVisibility(View.VISIBLE);
                    ProductosMovimientosRespuesta respuesta = response.body();

                    if (response.isSuccessful()) {
                        actualizarContador();
                        if (respuesta != null) {
                            if (respuesta.getCodigo().equals("00")) {
                                // The dashboard strips are requested once the products code is
                                // "00", before the account count is checked. A customer with no
                                // accounts still gets them requested.
                                loadDashboardData();
                                if (respuesta.getCuentas().size() > 0) {
                                    productsContainer.setVisibility(View.VISIBLE);
                                    movementsContainer.setVisibility(View.VISIBLE);
                                    accountItemList = new ArrayList();
                                    for (int i = 0; i < respuesta.getCuentas().size(); i++) {
                                        accountItemList.add(new AccountItem(
                                                respuesta.getCuentas().get(i).getProductoNombre(),
                                                respuesta.getCuentas().get(i).getCambioNombre(),
                                                respuesta.getCuentas().get(i).getCuentaSaldo(),
                                                respuesta.getCuentas().get(i).getCuentaSaldocentavos(),
                                                respuesta.getCuentas().get(i).getCuentaNumero(),
                                                respuesta.getCuentas().get(i).getSaldoPignorado(),
                                                respuesta.getCuentas().get(i).getSaldoTotal()));
                                        accountsPagerAdapter = new AccountsPagerAdapter(getApplicationContext(), accountItemList);
                                        accountsViewPager.setAdapter(accountsPagerAdapter);
                                    }
                                    // Final adapter over the complete account list. The pager is
                                    // looked up again by id before the adapter is attached.
                                    accountsPagerAdapter = new AccountsPagerAdapter(getApplicationContext(), accountItemList);
                                    accountsViewPager = findViewById(R.id.accountViewPager);
                                    accountsViewPager.setAdapter(accountsPagerAdapter);

                                    // With clipToPadding off, 60 px side padding lets the
                                    // neighbouring cards show at the edges, spaced 20 px apart.
                                    accountsViewPager.setClipToPadding(false);
                                    // Listeners are cleared before one is added below. Otherwise
                                    // each refresh would stack another page listener, and every
                                    // swipe would reload movements once per listener.
                                    accountsViewPager.clearOnPageChangeListeners();
                                    accountsViewPager.setPadding(60, 0, 60, 0);
                                    accountsViewPager.setPageMargin(20);

                                    movementsList2 = new ArrayList();
                                    visibleMovements = new ArrayList();

                                    new Date();
                                    Date actualDate = new Date();
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(actualDate);
                                    Date fecha1 = calendar.getTime();
                                    Calendar calendar2 = Calendar.getInstance();
                                    calendar2.setTime(fecha1);
                                    calendar2.getTime();
                                    calendar.add(2, 1);
                                    calendar2.add(5, -1);
                                    calendar.get(2);
                                    calendar.get(5);
                                    calendar.get(1);
                                    calendar2.get(5);

                                    // ecoApp.nombreArchivo holds the current account number, which
                                    // the stale-reply check in loadAccountMovements compares
                                    // against. codigoPais and nombreUsuarioWeb take that account's
                                    // getUsuarioNombre and getCambioNombre values. All three start
                                    // at account 0, matching the new adapter, which opens on page
                                    // 0.
                                    selectedAccountIndex = 0;
                                    ecoApp.nombreArchivo = respuesta.getCuentas().get(0).getCuentaNumero();
                                    ecoApp.codigoPais = respuesta.getCuentas().get(0).getUsuarioNombre();
                                    ecoApp.nombreUsuarioWeb = respuesta.getCuentas().get(0).getCambioNombre();

                                    // Movements embedded in the reply are converted row by row
                                    // with agregarItem. An account without them triggers a
                                    // separate fetch, and that fetch's callback redraws the list
                                    // itself.
                                    if (respuesta.getCuentas().get(0).getMovimientos().size() > 0) {
                                        for (int j = 0; j < respuesta.getCuentas().get(0).getMovimientos().size(); j++) {
                                            agregarItem(InicioActivity.this, respuesta, 0, j);
                                        }
                                    } else {
                                        dialogEspera.mostrar();
                                        loadAccountMovements(respuesta, 0);
                                    }

                                    // The selected page and total account count go to
                                    // agregarindicadorpuntos together with the indicatorDots
                                    // layout; onPageSelected repeats this with the new position.
                                    final int totalSlides = respuesta.getCuentas().size();
                                    agregarindicadorpuntos(0, totalSlides, indicatorDots);
                                    LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View view = inflate.inflate(R.layout.item_movimiento, null, false);
                                    // Drawn here even while the first account's fetch is pending.
                                    // In that case visibleMovements is empty, so the list gets 0
                                    // dp in a 50 dp container with the footer hidden until
                                    // loadAccountMovements redraws it.
                                    movementsList.setAdapter(null);
                                    movementsList.setAdapter(new MovementListAdapter(getApplicationContext(), visibleMovements));
                                    // The short list fits exactly. With 4 or more rows, the
                                    // footer stays visible and the list starts collapsed.
                                    if (visibleMovements.size() < 4) {
                                        movementsFooter.setVisibility(View.GONE);
                                        setMovementsListHeight(visibleMovements.size() * 59, (visibleMovements.size() * 59) + 50);
                                    } else {
                                        movementsFooter.setVisibility(View.VISIBLE);
                                        setMovementsListHeight(177, 262);
                                        expandButton.setRotation(0);
                                        movementsExpanded = false;
                                    }

                                    movementsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            ecoApp.comprobante.monto = String.valueOf(((MovimientoItem) movementsList2.get(position)).monto);
                                            ecoApp.comprobante.setFechaHora(((MovimientoItem) movementsList2.get(position)).fecha + " " + ((MovimientoItem) movementsList2.get(position)).hora);
                                            ecoApp.comprobante.resultado = ((MovimientoItem) movementsList2.get(position)).estado;
                                            ecoApp.comprobante.glosa = ((MovimientoItem) movementsList2.get(position)).glosa;
                                            ecoApp.comprobante.transaccion = ((MovimientoItem) movementsList2.get(position)).numeroTransaccion;
                                            ecoApp.comprobante.descargable = ((MovimientoItem) movementsList2.get(position)).descargable;
                                            ecoApp.comprobante.bancoDestino = ((MovimientoItem) movementsList2.get(position)).bancoDestino;
                                            ecoApp.comprobante.cuentaDestino = ((MovimientoItem) movementsList2.get(position)).cuentaDestino;
                                            ecoApp.comprobante.cuentaOrigen = ((MovimientoItem) movementsList2.get(position)).cuentaOrigen;
                                            ecoApp.comprobante.fondosDestino = ((MovimientoItem) movementsList2.get(position)).fondosDestino;
                                            ecoApp.comprobante.fondosOrigen = ((MovimientoItem) movementsList2.get(position)).fondosOrigen;
                                            ecoApp.comprobante.cuentaOrigenUsuario = ((MovimientoItem) movementsList2.get(position)).cuentaOrigenUsuario;
                                            ecoApp.comprobante.cuentaDestinoUsuario = ((MovimientoItem) movementsList2.get(position)).cuentaDestinoUsuario;
                                            ecoApp.comprobante.moneda = ((MovimientoItem) movementsList2.get(position)).moneda;
                                            ecoApp.comprobante.puedeOcultar = true;
                                            ecoApp.comprobante.descargable = ((MovimientoItem) movementsList2.get(position)).descargable;

                                            if (!((MovimientoItem) movementsList2.get(position)).numeroTransaccion.equals("")) {
                                                Intent mainIntent = new Intent(getApplicationContext(), ComprobantePorId.class);
                                                startActivity(mainIntent);
                                            }
                                        }
                                    });

                                    accountsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                            // While a page scrolls, setScale is applied to the
                                            // pager child at that position, guarded so the
                                            // position stays within the adapter's count.
                                            AccountsPagerAdapter adapter = (AccountsPagerAdapter) accountsViewPager.getAdapter();
                                            if (position >= 0 && position < adapter.getCount()) {
                                                adapter.setScale(accountsViewPager.getChildAt(position), position);
                                            }
                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            // Swiping to a card repeats the first-account setup
                                            // for that position. It builds fresh row lists and
                                            // sets the shared account fields, then loads movements
                                            // from the cached reply or from loadAccountMovements.
                                            selectedAccountIndex = position;

                                            movementsList2 = new ArrayList();
                                            visibleMovements = new ArrayList();

                                            new Date();
                                            Date actualDate = new Date();
                                            Calendar calendario = Calendar.getInstance();
                                            calendario.setTime(actualDate);
                                            Date fecha1 = calendario.getTime();
                                            Calendar calendario2 = Calendar.getInstance();
                                            calendario2.setTime(fecha1);
                                            calendario2.getTime();
                                            calendario.add(Calendar.MONTH, 1);
                                            calendario2.add(Calendar.DATE, -1);
                                            calendario.get(Calendar.MONTH);
                                            calendario.get(Calendar.DAY_OF_MONTH);
                                            calendario.get(Calendar.YEAR);
                                            calendario2.get(Calendar.DAY_OF_MONTH);

                                            new SimpleDateFormat("dd-MM-yyyy");

                                            // Updating ecoApp.nombreArchivo before any fetch is
                                            // what lets loadAccountMovements drop replies for the
                                            // card the user just left.
                                            ecoApp.nombreArchivo = respuesta.getCuentas().get(position).getCuentaNumero();
                                            ecoApp.codigoPais = respuesta.getCuentas().get(position).getUsuarioNombre();
                                            ecoApp.nombreUsuarioWeb = respuesta.getCuentas().get(position).getCambioNombre();

                                            // Cached path: the rows come from respuesta, which
                                            // loadAccountMovements may have filled on an earlier
                                            // visit to this card.
                                            if (respuesta.getCuentas().get(position).getMovimientos().size() > 0) {
                                                for (int j = 0; j < respuesta.getCuentas().get(position).getMovimientos().size(); j++) {
                                                    agregarItem(InicioActivity.this, respuesta, position, j);
                                                }

                                                movementsList = InicioActivity.this.findViewById(R.id.tablaMovimientos);
                                                movementsList.setAdapter(null);
                                                movementsList.setAdapter(new MovementListAdapter(getApplicationContext(), visibleMovements));
                                                if (visibleMovements.size() < 4) {
                                                    movementsFooter.setVisibility(View.GONE);
                                                    setMovementsListHeight(visibleMovements.size() * 59, (visibleMovements.size() * 59) + 50);
                                                } else {
                                                    movementsFooter.setVisibility(View.VISIBLE);
                                                    setMovementsListHeight(177, 262);
                                                    expandButton.setRotation(0);
                                                    movementsExpanded = false;
                                                }
                                                movementsList.setVisibility(View.VISIBLE);
                                                emptyMessage.setVisibility(View.GONE);
                                            } else {
                                                // Fetch path: the callback in loadAccountMovements
                                                // sets the adapter, heights and empty message once
                                                // the reply arrives.
                                                dialogEspera.mostrar();
                                                loadAccountMovements(respuesta, position);
                                            }
                                            final int totalSlides = respuesta.getCuentas().size();
                                            agregarindicadorpuntos(position, totalSlides, indicatorDots);

                                            // The selected page is rescaled once more after
                                            // selection, with the same bounds guard as in
                                            // onPageScrolled.
                                            AccountsPagerAdapter adaptadorScale = (AccountsPagerAdapter) accountsViewPager.getAdapter();
                                            if (position >= 0 && position < adaptadorScale.getCount()) {
                                                adaptadorScale.setScale(accountsViewPager.getChildAt(position), position);
                                            }
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {
                                        }
                                    });
                                } else {
                                    // No accounts: the balance area switches to the credit
                                    // drawable. The products area, the movements area and the
                                    // coordinator layout are hidden, and the wait dialog closes.
                                    balanceBackground.setBackground(getResources().getDrawable(R.drawable.credito));
                                    productsContainer.setVisibility(View.GONE);
                                    dialogEspera.ocultar();
                                    parentLayout.setVisibility(View.GONE);
                                    movementsContainer.setVisibility(View.GONE);
                                }
                            } else {
                                // A products code other than "00" is toasted as code plus
                                // description and ends on the Login screen.
                                dialogEspera.ocultar();
                                Toast.makeText(getApplicationContext(), respuesta.getCodigo() + respuesta.getDescripcion(), Toast.LENGTH_SHORT).show();
                                cambiarActividad(Login.class);
                            }
                        }
                    } else {
                        if (response.code() == 401) {
                            dialogEspera.ocultar();
                            Toast.makeText(getApplicationContext(), "Expiró la sesión, ingrese nuevamente.", Toast.LENGTH_SHORT).show();
                            cambiarActividad(Login.class);
                        } else {
                            dialogEspera.ocultar();
                            cambiarActividad(Login.class);
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProductosMovimientosRespuesta> call, Throwable t) {
                    dialogEspera.ocultar();
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                }
            });
        } catch (Exception e) {
            Log.e("Exec saldomovimiento ", e.toString());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep saldomovimiento");
        }
    }

    /**
     * Copies movement i of account accountIndex from a products reply into a new MovimientoItem
     * and appends it to both of the activity's row lists, so callers must create those lists
     * first. It is static and receives the activity explicitly. A bad index or field is logged to
     * Crashlytics, and only that row is skipped.
     */
    static void agregarItem(InicioActivity activity, ProductosMovimientosRespuesta response, int accountIndex, int i) {
        try {
            MovimientoItem movimientoItem = new MovimientoItem();
            Movimiento movimiento = response.getCuentas().get(accountIndex).getMovimientos().get(i);

            movimientoItem.fecha = movimiento.fecha;
            movimientoItem.bancoDestino = movimiento.bancoDestino;
            movimientoItem.cuentaDestino = movimiento.cuentaDestino;
            movimientoItem.cuentaOrigen = movimiento.cuentaOrigen;
            movimientoItem.descargable = movimiento.descargable;
            movimientoItem.descripcion = movimiento.descripcion;
            movimientoItem.glosa = movimiento.glosa;
            movimientoItem.fondosDestino = movimiento.fondosDestino;
            movimientoItem.fondosOrigen = movimiento.fondosOrirgen;
            movimientoItem.monto = movimiento.monto;
            movimientoItem.numeroTransaccion = movimiento.numeroTransaccion;
            movimientoItem.hora = movimiento.hora;
            movimientoItem.moneda = movimiento.moneda;
            movimientoItem.entrante = movimiento.entrante;
            movimientoItem.estado = movimiento.estado;
            movimientoItem.cuentaDestinoUsuario = movimiento.cuentaDestinoUsuario;
            movimientoItem.cuentaOrigenUsuario = movimiento.cuentaOrigenUsuario;
            activity.visibleMovements.add(movimientoItem);
            activity.movementsList2.add(movimientoItem);
        } catch (Exception e) {
            Log.e("Exec agregaritemposition ", e.toString());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep agregaritemposition");

        }
    }

    /**
     * Decodes the profile picture from the Base64 text in ecoApp.descripcion and shows it in the
     * round image view. When that text is null or empty, an image stored inline is decoded
     * instead. Malformed Base64 throws before setImageBitmap; the catch reports it and the view
     * keeps its current image.
     */
    public final void loadProfileImage() {
        try {
            CircleImageView container = findViewById(R.id.profileImage_image_button);
            String encodedImage = ecoApp.descripcion;
            if (encodedImage != null && !encodedImage.equals("")) {
                byte[] imageBytes = Base64.decode(ecoApp.descripcion, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                container.setImageBitmap(decodedByte);
            } else {
                String imagenString = "/9j/4AAQSkZJRgABAQEAYABgAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCADHAMcDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD3+iiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKZJLHCheR1RR1LHAoBK+w+iuS1Xx/p1izR2qtcyDuvCiuZufiLqshPkRxQjtxu/nXBVzLDU3Zyv6HqUMmxlZXUbLz0PU6K8iHj7X85NxGR6eUv+FXrX4kahGR9ot4pR3I4NZRzfDN63XyN58P4yKurP5np9Fc3pHjXS9TIjdzbzH+GTv+NdGCGAKkEHoRXoUq1OquaDueVWw9WhLlqRsxaKKK0MQooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKbJIkUTSSMFRQSxPYUAtSpqmqW2k2T3N0+1R0Hdj6CvJdf8AFF7rcxBcx24+7EpwPx9aPFGvy63qTEMRbxnbGv8AWsKvlswzCVaThB+7+Z9vlOVQw8FVqK83+AUUUV5Z7oUUUUAFdX4a8ZXOlSJb3bNNaE45OSv0rlKK1o1p0Zc0HZmGIw1PEQcKiuj3+2uYbu3SeBw8bjIYVLXlngfxG1heLYXD/wCjzHCkn7jV6nX12DxUcTT5lv1PgMwwUsHW5Ht0YUUUV1HCFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFcl4/wBUay0UW8bYkuDt49O9dbXlvxGuTLrcUIPyxRYx75NcGZVXTw8muuh6mTUFWxkU9lr9xxtFFFfIn6AFFFFABRRRQAUUUUAKrFGDKcEHINe1+GNT/tXQbecnLhdj/UcV4nXo/wANLkm1vLcn7rBh7V6uUVXGvydGeFn9BTwvtOsWd7RRRX1B8QFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFeQ+PAR4mmz3UY/KvXq8y+JFoY9Ut7kD5ZI9pPvk15ebxbw9+zPbyCajjLPqmcRRRRXyx9yFFFFABRRRQAUUUUAFd78MwftV4e2wfzFcFXpnw2tSmnXNyw/wBY+FPsOtehlcXLFRPJzuajgpX62/M7iiiivrT4EKKKKACiiigAooooAKKKKACiiigAooooAK5zxppJ1TQnMYzLB+8X6d/0ro6QgEYPINZ1qaqwcJdTahWlQqxqR3R8+EEHB6iiut8Z+Gn0y7a9t0JtJTk4H3DXJV8XXoyozcJdD9Gw2IhiKSqQejCiiisjoCiiigAooooAkhheedIYxlnYKBXuGiaculaRb2gGCq5b/ePX9a43wJ4ZYMuq3keOP3KkfrXoVfSZThXTi6st3t6HxmfY5VZqhB6R39f+AFFFFeyfPBRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRSFlX7zAfU0AR3FvFdQPDOgeNxhlI615n4j8DXFk73OnKZrc8lAPmWvSnvbWM4e4jH/AqlSRJV3IwZT3BrkxOFpYlcstzvweNr4KXNDZ9Hsz5+ZWRirAgjqDSV7bqXhnStVJa4tl8w9ZE4b865u5+Gls5Jt754x2Vk3frmvCq5RXi/c1R9RQ4gws1+8vF/f8AkebUV3w+Gcueb8Y/3P8A69X7X4bWMZBubuSYeirt/rWUcrxUn8NvmbzzvBRV+a/yZ5tDBLcSLHCjO7HACiu+8M+BGV0u9VXGOVh/xrstO0TT9KXFpbIh7tjk/jVuW5ggGZZUT6mvUwuVQpPnrO7/AAPDxue1K69nh1Zd+pIqhFCqAFHAApahS7t5PuTxt9GqUEHoQfpXsJp7HzzTW4tFFFMQUUUUAFFFFABRRRQAUUUUAFFFFABVLUtWstJgMt3MEHYdz9KzfE3iWDQbXAw904+RPT3NeS6hqN1ql01xdSl3PqeB9K8zHZjHD+5DWX5HtZZk88V+8npD8zrtV+It1KzR6dEsSdpH5J/DtXLXet6lfE/aL2Zwf4SxxWfRXztXF1qr9+R9dQwGHoK1OC/UXJJya0NP1zUtLP8Aol1Ii/3M/KfwrOorGM5Qd4uzOmdOE48s1dHb2nxIvo8C6tY5vUg7f6Vrw/EnTyP31tMp/wBkA15jRXbDM8TH7V/U82pkuCm78lvQ9VPxG0bHEd1n/rmP8ap3HxKtlB+z2bue287a82oq5ZtiWt19xnHIcEndpv5nW3vxC1a4BWBY7dT6cn865q7vbm+l826neV/Vzmq9FcdXEVavxybPQoYShQ/hRSFVmU5UkEdxWpZ+I9WsCPJvZdo/gZiV/Ksqis4TlB3i7Gs6UKitNJnoej/EXLLFqkOB/wA9Y/8ACu6tL23voFmtpVkjboVNeBVp6Lrt5olyJbdzsJ+eMnhq9bC5tOD5a2q79TwcdkNKonLD+6+3T/gHuNFZui6zba3YrcQN83R0PVTWlX0cJxnFSi7pnyFSnKnJwmrNBRRRVEBRRRQAUUUUAFVNSv49N0+a7lOFjXP1PardcB8SdQZUtrBGwG/ePj+Vc2Lr+woymdmAw31nERpdHv6HC6nqM+qX8l1OxLOeB6DsKqUUV8ZKTk7vc/RoRjCKjFWSCiiikUFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAbPhrW5dE1RJQf3LkLIvbHrXtEUqzQpKhyrgMDXz9XrfgPUjfaCIXOXt22c9SOv9a9zJ8Q1J0Xtuj5jiHBpwWIjutGdTRRRX0J8kFFFFABRRRQAV5J8QJS/ieRCeERcfiBXrdeQePP+Rtuf9xP/AEEV5OcP/Z16r9T3eHlfFv0f5o5qiiivmD7cKKKKACiiigAooooAKKKKACiiigAooooAKKKKACu++Gcp+0X0WeNgb9a4Gu5+Gf8AyEb7/rkv867stdsVD+uh5mcK+CqfL80el0UUV9efnwUUUUAFFFFABXkHjz/kbbn/AHE/9BFev1xXiLwRc61rMt9HeRRq6qArKSRgYrzszo1K1FRpq7v/AJnr5LiaWHxDnVdlZ/mjzCiu6/4Vlef9BGD/AL4NH/Csrz/oIwf98GvA/s7FfyfkfVf2xgv+fn5/5HC0V3X/AArK8/6CMH/fBo/4Vlef9BGD/vg0f2div5PyD+2MF/z8/P8AyOForuv+FZXn/QRg/wC+DR/wrK8/6CMH/fBo/s7FfyfkH9sYL/n5+f8AkcLRXdf8KyvP+gjB/wB8Gj/hWV5/0EYP++DR/Z2K/k/IP7YwX/Pz8/8AI4Wiu6/4Vlef9BGD/vg0f8KyvP8AoIwf98Gj+zsV/J+Qf2xgv+fn5/5HC0V3X/Csrz/oIwf98Gj/AIVlef8AQRg/74NH9nYr+T8g/tjBf8/Pz/yOForuv+FZXn/QRg/74NH/AArK8/6CMH/fBo/s7FfyfkH9sYL/AJ+fn/kcLRXdf8KyvP8AoIwf98Gj/hWV5/0EYP8Avg0f2div5PyD+2MF/wA/Pz/yOFrufhn/AMhG+/65L/Ol/wCFZXn/AEEYP++DXQeFPCk/h66uJZbmOYSoFARSMYNdeBwOIp4iM5xskcOZZnhKuFnTpzu369zqqKKK+lPjAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigD//Z";
                // The inline fallback text is decoded in the same two steps as the profile value:
                // Base64 to bytes, then bytes to a Bitmap.
                byte[] imageBytes = Base64.decode(imagenString, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                container.setImageBitmap(decodedByte);
            }
        } catch (Exception e) {
            Log.e("Exec cargarImagen ", e.toString());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep cargarImagen");
        }
    }

    /**
     * Toggles the movement list between three rows and all rows. Collapsing restores a 177 dp list
     * in a 262 dp container. Expanding sizes the list to count × 59 dp and the container to that
     * plus 85, so 6 rows give a 354 dp list in a 439 dp container. The arrow turns a further 180
     * degrees modulo 360, alternating 0 and 180. Before any adapter exists it only shows a toast.
     */
    public void btn_desplegar(View view) {
        if (movementsList.getAdapter() != null) {
            int list_height = movementsExpanded ? 177 : movementsList.getAdapter().getCount() * 59;
            int relative_height = movementsExpanded ? 262 : movementsList.getAdapter().getCount() * 59 + 85;
            setMovementsListHeight(list_height, relative_height);
            expandButton.setRotation((expandButton.getRotation() + 180) % 360);
            movementsExpanded = !movementsExpanded;
        } else {
            Toast.makeText(InicioActivity.this, "no tiene movimientos", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a fixed web address with ACTION_VIEW, and the system chooses the app that handles it.
     */
    public void btnwhatsappeco(View view) {
        Uri uri = Uri.parse("http://contacto.example/whatsapp");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Three handlers open Extracto: this one and OnExtractohistorico start it directly, while
     * btn_Extracto goes through cambiarActividadsig from the base activity.
     */
    public void btnextracto(View view) {
        Intent mainIntent = new Intent(getApplicationContext(), Extracto.class);
        startActivity(mainIntent);
    }

    public void btn_Extracto(View view) {
        cambiarActividadsig(Extracto.class);
    }

    /**
     * Sets ecoApp.esVerificado before leaving; onCreate clears it again on the next creation of
     * this screen.
     */
    public void btn_notificaciones(View view) {
        ecoApp.esVerificado = true;
        cambiarActividadsig(Notificaciones.class);
    }

    /**
     * ACTION_DIAL only fills the dialler with the fixed number, so no call permission is involved.
     * A device without a dialler raises an exception, which is reported.
     */
    public void btn_llamar(View view) {
        try {
            Intent marcar = new Intent(Intent.ACTION_DIAL);
            marcar.setData(Uri.parse("tel:800000000"));
            startActivity(marcar);
        } catch (Exception e) {
            bo.ecofuturo.com.Controladores.CrashReporter.reportError(e,"Exec btn_llamar ", e, "Excep btn_llamar");
        }
    }

    /**
     * Inflates the contact layout into a new bottom sheet with the dialog theme and shows it. A
     * fresh sheet is made on every tap.
     */
    public void btn_dialog_contact(View view) {
        contactDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View contactLayout = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_contact, (ViewGroup) findViewById(R.id.bottomSheetContainer));

        contactDialog.setContentView(contactLayout);
        contactDialog.show();

    }

    /**
     * Builds the larger contact sheet and attaches a click listener to each of seven rows, each
     * listener receiving this activity, then shows the sheet. New sheet and listener objects are
     * created on every tap.
     */
    public void btn_contact_info(View view) {

        contactSheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View contactLayout = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet, (ViewGroup) findViewById(R.id.bottomSheetContainer2));
        final ReclamoActivityClickListener reclamoClick = new ReclamoActivityClickListener(this);
        contactLayout.findViewById(R.id.layout_atencion_cliente).setOnClickListener(reclamoClick);

        final MapLocationActivityClickListener mapLoc = new MapLocationActivityClickListener(this);
        contactLayout.findViewById(R.id.layout_ubicacion).setOnClickListener(mapLoc);

        final SecurityMeasuresActivityClickListener securityClick = new SecurityMeasuresActivityClickListener(this);
        contactLayout.findViewById(R.id.layout_aviso_seguridad).setOnClickListener(securityClick);

        final FacebookActivityClickListener fb = new FacebookActivityClickListener(this);
        contactLayout.findViewById(R.id.layout_facebook).setOnClickListener(fb);

        final InstagramActivityClickListener insta = new InstagramActivityClickListener(this);
        contactLayout.findViewById(R.id.layout_instagram).setOnClickListener(insta);

        final LinkedInActivityClickListener linkedIn = new LinkedInActivityClickListener(this);
        contactLayout.findViewById(R.id.layout_linkedin).setOnClickListener(linkedIn);

        final YoutubeActivityClickListener youtube = new YoutubeActivityClickListener(this);
        contactLayout.findViewById(R.id.layout_youtube).setOnClickListener(youtube);

        contactSheet.setContentView(contactLayout);
        contactSheet.show();

    }

    /**
     * Credit strip tap: stores the Credito at position in ecoApp.credito, then opens
     * InformacionPago.
     */
    @Override
    public final void onItemClick3(View v, int position) {
        ecoApp.credito = (Credito) creditList.get(position);
        cambiarActividadsig(InformacionPago.class);
    }

    /**
     * Card strip tap: stores the Tarjeta at position in ecoApp.tarjeta, then opens
     * InformeTarjetaCredito.
     */
    @Override
    public final void onItemClick2(View v, int position) {
        ecoApp.tarjeta = (Tarjeta) cardList.get(position);
        cambiarActividadsig(InformeTarjetaCredito.class);

    }

    /**
     * Deposit strip tap. position indexes dpfRecords, which is filled in the same order as the
     * adapter's items. Both dates go through ParseFecha and are rewritten as dd/MM/yyyy, and the
     * amount goes through formatonumero. The interest is turned into text, and the remaining
     * fields are copied into ecoApp.itemBandejaDpf before Comprobante opens.
     */
    @Override
    public final void onItemClick4(View v, int position) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date parsedFV = bo.ecofuturo.com.Controladores.MenuPrincipalActivity.ParseFecha(dpfRecords.get(position).fechavencimiento);
        Date parsedFC = bo.ecofuturo.com.Controladores.MenuPrincipalActivity.ParseFecha(dpfRecords.get(position).fechacreacion);
        String formattedFV = outputFormat.format(parsedFV);
        String formattedFC = outputFormat.format(parsedFC);
        String newmonto = formatonumero(dpfRecords.get(position).monto);
        ecoApp.itemBandejaDpf.montodpf = newmonto;
        ecoApp.itemBandejaDpf.numeroCuenta = dpfRecords.get(position).cuenta;
        ecoApp.itemBandejaDpf.PlazoDias = dpfRecords.get(position).plazodias;
        ecoApp.itemBandejaDpf.FormaPago = dpfRecords.get(position).formapago;
        ecoApp.itemBandejaDpf.interes = String.valueOf(dpfRecords.get(position).interes);
        ecoApp.itemBandejaDpf.fechaCreacion = formattedFC;
        ecoApp.itemBandejaDpf.PlazoPago = dpfRecords.get(position).plazopago;
        ecoApp.itemBandejaDpf.nroDpf = dpfRecords.get(position).nrodpf;
        ecoApp.itemBandejaDpf.fechaVencimientodpf = formattedFV;
        ecoApp.itemBandejaDpf.via = dpfRecords.get(position).via;
        ecoApp.itemBandejaDpf.moneda = dpfRecords.get(position).moneda;
        ecoApp.itemBandejaDpf.estado = dpfRecords.get(position).estado;

        cambiarActividadsig(Comprobante.class);
    }

    /**
     * Payment favorite tap: builds a fresh ItemCarrito in ecoApp.seleccionCarrito from the
     * FavoritoPago at position. It records the current account's number in itemLabel and its
     * balance as text in itemCode. A null or empty favorite image is stored as "". It needs
     * accountItemList to hold an entry at selectedAccountIndex, which exists once a products reply
     * with accounts has been applied.
     */
    @Override
    public final void onItemClick5(View v, int position) {
        ecoApp.seleccionCarrito.cartItem = new ItemCarrito();
        ecoApp.seleccionCarrito.cartItem.setCodigos(((FavoritoPago) paymentFavoritesList.get(position)).codigos);
        ecoApp.seleccionCarrito.cartItem.setMonto(((FavoritoPago) paymentFavoritesList.get(position)).monto);
        ecoApp.seleccionCarrito.cartItem.setCriterioCodigo(((FavoritoPago) paymentFavoritesList.get(position)).criterioCodigo);
        ecoApp.seleccionCarrito.itemLabel = ((AccountItem)accountItemList.get(selectedAccountIndex)).getCuentaNumero();
        ecoApp.seleccionCarrito.itemCode = String.valueOf(((AccountItem)accountItemList.get(selectedAccountIndex)).getCuentaSaldo());
        ecoApp.seleccionCarrito.cartItem.setCuentaServicio(((FavoritoPago) paymentFavoritesList.get(position)).cuentaServicio);
        ecoApp.seleccionCarrito.cartItem.setFavoritoId(((FavoritoPago) paymentFavoritesList.get(position)).favoritoId);
        ecoApp.seleccionCarrito.cartItem.setModuloCodigo(((FavoritoPago) paymentFavoritesList.get(position)).moduloCodigo);
        ecoApp.seleccionCarrito.cartItem.setServicio(((FavoritoPago) paymentFavoritesList.get(position)).servicio);
        ecoApp.seleccionCarrito.cartItem.setNombreFavorito(((FavoritoPago) paymentFavoritesList.get(position)).nombreFavorito);

        if (((FavoritoPago) paymentFavoritesList.get(position)).imagenFavorito != null && !((FavoritoPago) paymentFavoritesList.get(position)).imagenFavorito.isEmpty()) {
            ecoApp.seleccionCarrito.cartItem.setImagenFavorito(((FavoritoPago) paymentFavoritesList.get(position)).imagenFavorito);
        } else {
            ecoApp.seleccionCarrito.cartItem.setImagenFavorito("");
        }

        cambiarActividadsig(PagosFrecuentesActivity.class);
    }

    /**
     * Transfer favorite tap: the thirteen fields of the tapped TransferenciaFavorito are passed to
     * a new object in ecoApp.transferenciaFavorita, so the holder gets its own instance, not the
     * list element. alias receives the current account number, accountNumber that account's
     * balance as text, and bankName the favorite's cuentaDestino.
     */
    @Override
    public final void onItemClick6(View v, int position) {
        ecoApp.transferenciaFavorita.favorite = new TransferenciaFavorito(((TransferenciaFavorito) transferFavoritesList.get(position)).favoritoId, ((TransferenciaFavorito) transferFavoritesList.get(position)).nombreFavorito, ((TransferenciaFavorito) transferFavoritesList.get(position)).bancoDestino, ((TransferenciaFavorito) transferFavoritesList.get(position)).cuentaDestinoTipo, ((TransferenciaFavorito) transferFavoritesList.get(position)).cuentaDestino, ((TransferenciaFavorito) transferFavoritesList.get(position)).destinatarioNombre, ((TransferenciaFavorito) transferFavoritesList.get(position)).destinatarioNIT, ((TransferenciaFavorito) transferFavoritesList.get(position)).tipoTransferencia, ((TransferenciaFavorito) transferFavoritesList.get(position)).monto, ((TransferenciaFavorito) transferFavoritesList.get(position)).tipoCambio, ((TransferenciaFavorito) transferFavoritesList.get(position)).tipoVerificacion, ((TransferenciaFavorito) transferFavoritesList.get(position)).glosa, ((TransferenciaFavorito) transferFavoritesList.get(position)).nombreBancoDestino);
        ecoApp.transferenciaFavorita.alias = ((AccountItem)accountItemList.get(selectedAccountIndex)).getCuentaNumero();
        ecoApp.transferenciaFavorita.accountNumber = String.valueOf(((AccountItem)accountItemList.get(selectedAccountIndex)).getCuentaSaldo());
        ecoApp.transferenciaFavorita.bankName = ((TransferenciaFavorito) transferFavoritesList.get(position)).cuentaDestino;
        cambiarActividadsig(TransFrecuentesActivity.class);
    }

    /**
     * Sets ecoApp.tieneSaldo before opening BotActivity.
     */
    public void btn_bot(View view) {
        ecoApp.tieneSaldo = true;
        cambiarActividadsig(BotActivity.class);
    }

    /**
     * Takes heights in dp and converts them with the display density, rounding to whole pixels.
     * For example, 177 dp at density 2.625 is 464.625, stored as 465 px. Both views receive their
     * changed layout params back, so the new sizes apply on the next layout pass.
     */
    public final void setMovementsListHeight(int listHeight, int containerHeight) {
        ViewGroup.LayoutParams listParams = movementsList.getLayoutParams();
        ViewGroup.LayoutParams containerParams = movementsContainer.getLayoutParams();
        int listPixelHeight = Math.round(listHeight * getResources().getDisplayMetrics().density);
        int containerPixelHeight = Math.round(containerHeight * getResources().getDisplayMetrics().density);

        listParams.height = listPixelHeight;
        containerParams.height = containerPixelHeight;

        movementsList.setLayoutParams(listParams);
        movementsContainer.setLayoutParams(containerParams);
    }

    /**
     * Gives each of the five strips a horizontal LinearLayoutManager (orientation 0). It then
     * enqueues SolicitarFrecuente, ObtenerFrecuentes, ObtenerCreditos with transaction type 5,
     * BandejaDPF and ConsultaTarjeta, all with this activity as callback. Replies can arrive in
     * any order. onResponse tells them apart by body class, and each replaces only its own list
     * and adapter. It ends by asking for the notification count.
     */
    public final void loadDashboardData() {
        LinearLayoutManager layoutManagerTransFav = new LinearLayoutManager(this, 0, false);
        LinearLayoutManager layoutManagerPagFav = new LinearLayoutManager(this, 0, false);
        LinearLayoutManager layoutManagerCred = new LinearLayoutManager(this, 0, false);
        LinearLayoutManager layoutManagerDpf = new LinearLayoutManager(this, 0, false);
        LinearLayoutManager layoutManagerTarj = new LinearLayoutManager(this, 0, false);
        frequentTransfersRecycler.setLayoutManager(layoutManagerTransFav);
        frequentPaymentsRecycler.setLayoutManager(layoutManagerPagFav);
        loansRecycler.setLayoutManager(layoutManagerCred);
        termDepositsRecycler.setLayoutManager(layoutManagerDpf);
        cardsRecycler.setLayoutManager(layoutManagerTarj);
        try {
            FavoritosSolicitud bs = new FavoritosSolicitud();
            // ecoApp.nombreTitular is sent here as the device field, and below as the second
            // argument of the credits request.
            bs.dispositivoID = ecoApp.nombreTitular;
            bs.tipoTransferencia = 0;
            Call rs2 = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SolicitarFrecuente(encriptaRequest(bs));
            rs2.enqueue(this);

        } catch (Exception e) {
            Log.e("Exec Cargar_Servicios ", e.toString());
        }
        Call callFav = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerFrecuentes(encriptaRequest(""));
        callFav.enqueue(this);
        // Created before the first credits call is enqueued, so the credits branch in onResponse
        // always finds a list to clear. A refresh keeps the list the shown adapter was built from.
        if (creditList == null) {
            creditList = new ArrayList();
        }
        ProductosMovimientosSolicitud solicitud = new ProductosMovimientosSolicitud("",ecoApp.nombreTitular, ecoApp.referencia, 5);
        Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerCreditos(encriptaRequest(solicitud));
        call.enqueue(this);
        Call call1 = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().BandejaDPF(encriptaRequest(""));
        call1.enqueue(this);
        Call callTarj = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ConsultaTarjeta(encriptaRequest(""));
        new Gson().toJson("");
        callTarj.enqueue(this);
        ConsultarNroNotificaciones();
    }

    /**
     * Back does not leave the home screen. It shows a DecisionDialog built with this activity and
     * skips the default back handling.
     */
    @Override
    public final void onBackPressed() {
        dialogDecision = new DecisionDialog(this, this);
        dialogDecision.mostrar(false);
    }

    /**
     * Shows the wait dialog and enqueues ConsultarPreguntas with this activity as callback. The
     * request's device field is "AND". If building the request throws, the dialog is hidden again
     * and the error is reported.
     */
    public final void loadSecurityQuestions() {

        dialogEspera.mostrar();
        Solicitud datosLogin = new Solicitud();
        datosLogin.dispositivoID = "AND";
        try {

            Call call1 = RetrofitClass
                    .getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                    .ConsultarPreguntas(encriptaRequest(datosLogin));
            call1.enqueue(this);

        } catch (Exception e) {
            dialogEspera.ocultar();
            Log.e("Exec cargarEmpresas ", e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep cargarEmpresas");
        }
    }

    /**
     * Requests the advertisement using the RetrofitClass instance built from the server name
     * alone. ecoApp.habilitado acts as a one-shot switch: the first successful reply with a link
     * clears it. Only when the description is "OK" is the image kept in ecoApp.estado and the link
     * in ecoApp.fecha, and InicioPropaganda opened.
     */
    public final void loadAdvertisement() {
        try {
            dialogEspera.mostrar();
            Call<AnuncioRespuesta> call = RetrofitClass
                    .getInstance(ecoApp.nombre).getuser()
                    .Anuncio(encriptaRequest(""));
            call.enqueue(new Callback<AnuncioRespuesta>() {
                @Override
                public void onResponse(Call<AnuncioRespuesta> call,
                                       Response<AnuncioRespuesta> response) {
                    if (response.isSuccessful()) {
                        actualizarContador();
                        if (response.body() != null && response.body().enlace != null) {
                            if (ecoApp.habilitado) {
                                ecoApp.habilitado = false;
                                AnuncioRespuesta respuesta = response.body();
                                if (respuesta.descripcion.equals("OK")) {
                                    ecoApp.estado = respuesta.imagen;
                                    ecoApp.fecha = respuesta.enlace;
                                    cambiarActividadsig(InicioPropaganda.class);
                                }
                            }
                        }
                    } else {
                        // Unsuccessful reply: a 401 toasts and returns to Login, and any other
                        // status returns to Login only when the body is null.
                        if (response.code() == 401) {
                            dialogEspera.ocultar();
                            Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente",
                                    Toast.LENGTH_SHORT).show();
                            cambiarActividad(Login.class);
                        } else if (response.body() == null) {
                            dialogEspera.ocultar();
                            cambiarActividad(Login.class);
                        }
                    }
                }

                // A network failure here toasts the session-expired text, not the connection
                // error, and also returns to Login.
                @Override
                public void onFailure(Call<AnuncioRespuesta> call, Throwable t) {
                    dialogEspera.ocultar();
                    Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente",
                            Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                }
            });
        } catch (Exception e) {
            bo.ecofuturo.com.Controladores.CrashReporter.reportError(e,"Exec ConsultaPropaganda ", e, "Excep ConsultaPropaganda");
        }
    }

    /**
     * Asks whether the customer must update personal data. When the code is "00", getAlertaDatos
     * is true and debeActualizar is set, it shows dialogActualizacionDatos with the server's
     * description. It then calls setAlertaDatos(false). It runs at the start of every
     * loadAccountMovements call and shows no wait dialog of its own.
     */
    public final void checkCustomerRisk() {
        try {

            Call<ClienteTipoRiesgo> call = RetrofitClass
                    .getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                    .ConsultaRiesgoCliente(encriptaRequest(""));
            new Gson().toJson("");
            call.enqueue(new Callback<ClienteTipoRiesgo>() {
                @Override
                public void onResponse(Call<ClienteTipoRiesgo> call,
                                       Response<ClienteTipoRiesgo> response) {
                    if (response.isSuccessful()) {
                        actualizarContador();
                        ClienteTipoRiesgo respuesta = response.body();
                        if (respuesta.codigo.equals("00")) {
                            if (getAlertaDatos()) {
                                if (respuesta.debeActualizar) {
                                    dialogActualizacionDatos.titulo.setText("Información");
                                    dialogActualizacionDatos.mensaje.setText(respuesta.getDescripcion());
                                    dialogActualizacionDatos.mostrar(false);
                                    setAlertaDatos(false);
                                }
                            }
                        }
                    }
                }

                // Failure hides the shared wait dialog, which may be the one loadAccountMovements
                // showed, and leaves the user on this screen with a toast.
                @Override
                public void onFailure(Call<ClienteTipoRiesgo> call, Throwable t) {
                    dialogEspera.ocultar();
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            bo.ecofuturo.com.Controladores.CrashReporter.reportError(e,"Exec ConsultaRiesgoCliente ", e, "Excep ConsultaRiesgoCliente");
        }
    }

    public void OnExtractohistorico(View view) {
        Intent mainIntent = new Intent(getApplicationContext(), Extracto.class);
        startActivity(mainIntent);
    }

    /**
     * The session timer is cancelled, then its onFinish is called directly, so the timer's
     * finishing work runs at once and not after the countdown.
     */
    public void OnSalir(View view) {
        ecoApp.temporizador.cancel();
        ecoApp.temporizador.onFinish();
    }

    /**
     * On code "00", copies the crypto limits into ecoApp. The alert message goes to
     * mensajeAlertaLimite and the plain message to mensajeLimite. getImporteBs goes to
     * montoLimiteBolivianos, getImporteUsd to montoLimite, and isHabilitado to sesionActiva. A
     * failure only toasts; there is no navigation.
     */
    public final void loadCryptoParams() {
        try {
            dialogEspera.mostrar();

            Call<RespuestaCriptoactivos> call = RetrofitClass
                    .getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                    .ParametrosCripto(encriptaRequest(""));
            new Gson().toJson("");

            call.enqueue(new Callback<RespuestaCriptoactivos>() {
                @Override
                public void onResponse(Call<RespuestaCriptoactivos> call,
                                       Response<RespuestaCriptoactivos> response) {
                    if (response.isSuccessful()) {
                        RespuestaCriptoactivos respuesta = response.body();
                        if (respuesta.codigo.equals("00")) {
                            ecoApp.mensajeAlertaLimite = respuesta.getMensajeAlerta();
                            ecoApp.mensajeLimite = respuesta.getMensaje();
                            ecoApp.montoLimiteBolivianos = respuesta.getImporteBs();
                            ecoApp.montoLimite = respuesta.getImporteUsd();
                            ecoApp.sesionActiva = respuesta.isHabilitado();
                        }
                    }
                }

                @Override
                public void onFailure(Call<RespuestaCriptoactivos> call,
                                       Throwable t) {
                    dialogEspera.ocultar();
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            bo.ecofuturo.com.Controladores.CrashReporter.reportError(e,"Exec ParámetrosCriptoactivos ", e, "Excep ParámetrosCriptoactivos");
        }
    }

    /**
     * Sets up the home screen in a fixed order. It binds views, gives the shared ecoApp holders
     * new objects and sets the server name from resources. It then wires buttons, permissions and
     * pull-to-refresh before the crypto and security-question calls start. Accounts are not
     * requested here: only the RespuestaCondiciones branch of onResponse and pull-to-refresh call
     * loadAccountsAndProducts. Any exception sends the user to Login.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_principal);
        try {
            parentLayout = findViewById(R.id.coordinatorLayout);
            // New holder objects replace what an earlier visit left, so cart, transfer, receipt
            // and DPF data from before are dropped.
            ecoApp.transferenciaFavorita = new FavoriteTransferHolder();
            ecoApp.seleccionCarrito = new CartItemWrapper();
            ecoApp.nombre = getString(R.string.servidor);
            ecoApp.transaccionActual = new Transaccion();
            ecoApp.comprobante = new ComprobanteModel();
            ecoApp.itemBandejaDpf = new item_bandeja_dpf();
            // Transaction type 6 is set here and again in onResume whenever the user returns.
            ecoApp.transaccionActual.tipoTransaccion = 6;
            welcomeLabel = findViewById(R.id.txt_pieza);
            emptyMessage = findViewById(R.id.empty_tableMovements_message);
            movementsList = findViewById(R.id.tablaMovimientos);
            indicatorDots = findViewById(R.id.indicatorDots);
            accountsViewPager = findViewById(R.id.accountViewPager);
            productsContainer = findViewById(R.id.productos_container);
            swipeRefreshLayout = findViewById(R.id.loadProductsSwipeRefresh);

            frequentTransfersSection = findViewById(R.id.transferenciasFrecuentesSection);
            frequentPaymentsSection = findViewById(R.id.pagosFrecuentesSection);
            loansSection = findViewById(R.id.creditosSection);
            cardsSection = findViewById(R.id.tarjetasSection);
            termDepositsSection = findViewById(R.id.dpfsSection);

            frequentTransfersRecycler = findViewById(R.id.transferenciasFrecuentesRecycler);
            frequentPaymentsRecycler = findViewById(R.id.pagosFrecuentesRecycler);
            loansRecycler = findViewById(R.id.creditosRecycler);
            termDepositsRecycler = findViewById(R.id.dpfsRecycler);
            cardsRecycler = findViewById(R.id.tarjetasRecycler);
            scanQrButton = findViewById(R.id.footerNavBtn);

            movementsContainer = findViewById(R.id.movements_container);
            movementsFooter = findViewById(R.id.expand_movements_layout_container);
            expandButton = findViewById(R.id.expand_movements_button);
            ecoApp.esVerificado = false;
            ecoApp.vistaMensaje = findViewById(R.id.numeroNotif);
            balanceBackground = findViewById(R.id.producto_container);

            // IniciarContador runs only while ecoApp.mostrarSaldo is true, and the flag is cleared
            // right after. onRestart sends the user to Login if it is still set.
            if (ecoApp.mostrarSaldo) {
                IniciarContador();
                ecoApp.mostrarSaldo = false;
            }
            loadProfileImage();

            // Shows only the first space-separated word of ecoApp.apellido, so "first second"
            // becomes "first". An empty value hides the label.
            if (!ecoApp.apellido.isEmpty()) {
                String[] nombres = ecoApp.apellido.split(" ");
                welcomeLabel.setText(nombres[0]);
                welcomeLabel.setVisibility(View.VISIBLE);
            } else {
                welcomeLabel.setText("");
                welcomeLabel.setVisibility(View.GONE);
            }
            initMenu();
            scanQrButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If camera permission is missing, it is requested with code 100, and
                    // onRequestPermissionsResult opens the scanner once it is granted. If it is
                    // already held, the scanner opens at once.
                    if (ContextCompat.checkSelfPermission(InicioActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InicioActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                    } else {
                        cambiarActividadsig(SimpleMenuCamaraActivity.class);
                    }
                }
            });

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Storage permission is requested with code 101; onRequestPermissionsResult takes
                // no action for that code.
                ActivityCompat.requestPermissions(InicioActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }

            swipeRefreshLayout.setColorSchemeResources(R.color.progresscolor1, R.color.progresscolor2, R.color.progresscolor3);
            // Pull-to-refresh reloads products and the notification count. It stops the spinner at
            // once rather than when the replies arrive; loadAccountsAndProducts shows the wait
            // dialog during the load.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadAccountsAndProducts();
                    obtenerCantNotific();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            // A newly registered user is sent to the security questions screen. The rest of
            // onCreate still runs and still makes the calls below.
            if (ecoApp.esRegistrado) {
                cambiarActividadsig(PreguntasSeguridadActivity.class);
            }
            loadCryptoParams();
            loadSecurityQuestions();
            // On the first run, the default "visible" is found, "1" is stored in its place, and
            // esActivo is set to true. After that, esActivo is true only when the stored value is
            // exactly "1", so "0" gives false.
            SharedPreferences preferences = getSharedPreferences("ecoArchivo", Context.MODE_PRIVATE);
            String isVisible = preferences.getString("visible", "visible");
            if ("visible".equals(isVisible)) {
                SharedPreferences.Editor editor = getSharedPreferences("ecoArchivo", Context.MODE_PRIVATE).edit();
                editor.putString("visible", "1");
                editor.apply();
                ecoApp.esActivo = true;
            } else {
                ecoApp.esActivo = isVisible.equals("1");
            }
            obtenerCantNotific();
        } catch (Exception e) {
            Log.e("Exec onCreate_inicio ", e.toString());
            cambiarActividad(Login.class);
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep onCreate_inicio");
        }
    }

    /**
     * Coming back to this activity while ecoApp.mostrarSaldo is still set sends the user to Login.
     */
    @Override
    protected final void onRestart() {
        super.onRestart();
        if (ecoApp.mostrarSaldo) {
            cambiarActividad(Login.class);
        }
    }

    public void EditarConfiguracion(View view) {
        cambiarActividadsig(ConfiguracionActivity.class);
    }

    /**
     * Each return to the home screen gives the receipt, previous receipt and DPF holders new
     * objects before super.onResume. A screen opened next therefore starts from empty models until
     * a tap fills them.
     */
    @Override
    protected final void onResume() {
        ecoApp.transaccionActual.tipoTransaccion = 6;
        ecoApp.itemBandejaDpf = new item_bandeja_dpf();
        ecoApp.comprobante = new ComprobanteModel();
        ecoApp.comprobanteAnterior = new ComprobanteModel();
        super.onResume();
    }

    /**
     * Only request code 100, from the scan button, is handled: a grant opens the scanner. Denials
     * and other codes do nothing here.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cambiarActividadsig(SimpleMenuCamaraActivity.class);
                }
                break;
        }
    }


    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Shared callback for every call enqueued with this. Replies are routed by the fully qualified
     * class name of the body, so a new response type needs its own branch here. A successful reply
     * with a null body sends the user to Login. Any exception inside is reported rather than
     * rethrown.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // Screen metrics are read once per reply and passed to the credit, card and DPF
            // adapters.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (response.isSuccessful()) {
                actualizarContador();
                if (response.body() != null) {
                    String nombreMetodo = response.body().getClass().getName();

                    if (nombreMetodo.equals(FavoritosTransferenciaRespuesta.class.getName())) {
                        FavoritosTransferenciaRespuesta transferenciaRespuesta = (FavoritosTransferenciaRespuesta) response.body();
                        transferFavoritesList = new ArrayList();
                        if (transferenciaRespuesta != null && transferenciaRespuesta.getListaFavoritos().size() > 0) {
                            frequentTransfersSection.setVisibility(View.VISIBLE);

                            for (int i = 0; i < transferenciaRespuesta.ListaFavoritos.size(); i++) {
                                // A missing bank name is replaced with "" before copying, so the
                                // adapter and onItemClick6 get "" rather than null for that field.
                                if (transferenciaRespuesta.ListaFavoritos.get(i).nombreBancoDestino == null || transferenciaRespuesta.ListaFavoritos.get(i).nombreBancoDestino.isEmpty()) {
                                    transferenciaRespuesta.ListaFavoritos.get(i).nombreBancoDestino = "";
                                }
                                transferFavoritesList.add(new TransferenciaFavorito(
                                        transferenciaRespuesta.ListaFavoritos.get(i).favoritoId,
                                        transferenciaRespuesta.ListaFavoritos.get(i).nombreFavorito,
                                        transferenciaRespuesta.ListaFavoritos.get(i).bancoDestino,
                                        transferenciaRespuesta.ListaFavoritos.get(i).cuentaDestinoTipo,
                                        transferenciaRespuesta.ListaFavoritos.get(i).cuentaDestino,
                                        transferenciaRespuesta.ListaFavoritos.get(i).destinatarioNombre,
                                        transferenciaRespuesta.ListaFavoritos.get(i).destinatarioNIT,
                                        transferenciaRespuesta.ListaFavoritos.get(i).tipoTransferencia,
                                        transferenciaRespuesta.ListaFavoritos.get(i).monto,
                                        transferenciaRespuesta.ListaFavoritos.get(i).tipoCambio,
                                        transferenciaRespuesta.ListaFavoritos.get(i).tipoVerificacion,
                                        transferenciaRespuesta.ListaFavoritos.get(i).glosa,
                                        transferenciaRespuesta.ListaFavoritos.get(i).nombreBancoDestino));
                            }
                        } else {
                            frequentTransfersSection.setVisibility(View.GONE);
                        }
                        // The adapter is set even over an empty list, which removes icons left by
                        // an earlier reply.
                        FavoriteTransferIconAdapter transferFavIconAdapter = new FavoriteTransferIconAdapter(transferFavoritesList, this::onItemClick6);
                        frequentTransfersRecycler.setAdapter(transferFavIconAdapter);
                    } else if (nombreMetodo.equals(PagosFavoritosRespuesta.class.getName())) {
                        PagosFavoritosRespuesta respuesta = (PagosFavoritosRespuesta) response.body();
                        // Each payment favorites reply also gives ecoApp.modulo and
                        // ecoApp.solicitudPago new objects.
                        ecoApp.modulo = new Modulo();
                        ecoApp.solicitudPago = new PagoSolicitud();
                        if (response.isSuccessful()) {
                            paymentFavoritesList = new ArrayList();
                            if (respuesta != null && respuesta.getFavoritos().size() > 0) {
                                frequentPaymentsSection.setVisibility(View.VISIBLE);
                                paymentFavoritesList.addAll(respuesta.favoritos);
                            } else {
                                frequentPaymentsSection.setVisibility(View.GONE);
                            }

                            FavoritePaymentAdapter paymentFavoritesAdapter = new FavoritePaymentAdapter(paymentFavoritesList, this::onItemClick5);
                            frequentPaymentsRecycler.setAdapter(paymentFavoritesAdapter);
                        } else {

                            frequentPaymentsSection.setVisibility(View.GONE);
                        }
                    } else if (nombreMetodo.equals(CreditosRespuesta.class.getName())) {
                        CreditosRespuesta creditosRespuesta = (CreditosRespuesta) response.body();
                        // If the credits code is not "00", the section, its adapter and creditList
                        // keep whatever they showed before.
                        if (creditosRespuesta != null && creditosRespuesta.codigo.equals("00")) {
                            // creditList is always a non-null list here, because loadDashboardData
                            // creates it before the first credits call is enqueued.
                            creditList.clear();
                            creditList = new ArrayList();
                            if (creditosRespuesta.getCreditos().size() > 0) {
                                loansSection.setVisibility(View.VISIBLE);
                                creditList.addAll(creditosRespuesta.creditos);
                            } else {
                                loansSection.setVisibility(View.GONE);
                            }
                            CreditAdapter creditsAdapter = new CreditAdapter(creditList, this::onItemClick3, metrics);
                            loansRecycler.setAdapter(creditsAdapter);
                        }
                    } else if (nombreMetodo.equals(RespuestaTarjetaCredito.class.getName())) {
                        RespuestaTarjetaCredito respuestaTarjeta = (RespuestaTarjetaCredito) response.body();
                        if (response.isSuccessful()) {
                            cardList = new ArrayList();
                            if (respuestaTarjeta != null && respuestaTarjeta.getTarjetas().size() > 0) {
                                cardsSection.setVisibility(View.VISIBLE);
                                cardList.addAll(respuestaTarjeta.getTarjetas());
                            } else {
                                cardsSection.setVisibility(View.GONE);
                            }
                            CardAdapter tarjetasAdapter = new CardAdapter(cardList, this::onItemClick2, metrics);
                            cardsRecycler.setAdapter(tarjetasAdapter);
                        } else {
                            cardsSection.setVisibility(View.GONE);
                        }
                    } else if (nombreMetodo.equals(RespuestaCondiciones.class.getName())) {
                        // Terms reply. With code "00" and debePreguntar set, the question code
                        // goes into ecoApp.edad and its text into ecoApp.zona, and the terms
                        // screen opens. In every case with a non-null body, the advertisement and
                        // the accounts load start here, whatever the code.
                        RespuestaCondiciones respuestaCondiciones = (RespuestaCondiciones) response.body();
                        if (respuestaCondiciones != null) {
                            if (respuestaCondiciones.codigo.equals("00")) {
                                Log.i("RespuestaCondiciones", String.valueOf(respuestaCondiciones));
                                if (respuestaCondiciones.debePreguntar) {
                                    ecoApp.edad = respuestaCondiciones.codPregunta;
                                    ecoApp.zona = respuestaCondiciones.mensajePregunta;
                                    cambiarActividadsig(terminosCondicionesInicio.class);
                                }
                            } else {
                                Log.e("RespuestaCondiciones", String.valueOf(respuestaCondiciones));
                            }
                            loadAdvertisement();
                            loadAccountsAndProducts();
                        }
                    } else if (nombreMetodo.equals(RespuestaDPF.class.getName())) {
                        RespuestaDPF bandejaDPF = (RespuestaDPF) response.body();
                        // When EsValido is not true, the strip, dpfItemList and dpfRecords keep
                        // what they held before.
                        if (bandejaDPF != null && bandejaDPF.EsValido.equals(true)) {
                            Gson serializer = new Gson();
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                            // dpfItemList and dpfRecords are filled in the same order. The
                            // position the DPF adapter reports in onItemClick4 therefore indexes
                            // dpfRecords directly.
                            dpfItemList = new ArrayList();
                            // Converts whatever Resultado holds into typed ListaBandejaDPF records
                            // through a JSON round trip with Gson and a TypeToken.
                            String contenidoJson = serializer.toJson(bandejaDPF.Resultado);
                            Type listType = new TypeToken<List<ListaBandejaDPF>>() {
                            }.getType();
                            dpfRecords = (List<ListaBandejaDPF>) serializer.fromJson(contenidoJson, listType);
                            if (dpfRecords.size() > 0) {
                                ecoApp.itemBandejaDpf = new item_bandeja_dpf();
                                termDepositsSection.setVisibility(View.VISIBLE);
                                for (int i = 0; i < dpfRecords.size(); i++) {
                                    // ParseFecha output is shown as dd/MM/yyyy, e.g. the 5 March
                                    // 2025 due date becomes "05/03/2025". Only the due date is
                                    // shown in the list; onItemClick4 formats both dates again for
                                    // the receipt.
                                    String fechaFormateada = outputFormat.format(bo.ecofuturo.com.Controladores.MenuPrincipalActivity.ParseFecha(dpfRecords.get(i).fechavencimiento));
                                    // Each adapter item gets the deposit number, the formatted due
                                    // date, the amount and term days as text, and the currency.
                                    dpfItemList.add(new item_bandeja_dpf(dpfRecords.get(i).nrodpf,
                                            fechaFormateada, String.valueOf(dpfRecords.get(i).monto), dpfRecords.get(i).moneda, String.valueOf(dpfRecords.get(i).plazodias)));
                                }
                            } else {
                                termDepositsSection.setVisibility(View.GONE);
                            }
                            DpfAdapter dpfAdapter = new DpfAdapter(dpfItemList, this::onItemClick4, metrics);
                            termDepositsRecycler.setAdapter(dpfAdapter);
                        }
                    }
                } else {
                    // A successful status with no body closes the wait dialog and returns to
                    // Login.
                    dialogEspera.ocultar();
                    cambiarActividad(Login.class);
                }
            }
            // The base class sees every reply after the branches above, including unsuccessful
            // ones, which this method otherwise leaves alone.
            super.onResponse(call, response);
        } catch (Exception e) {
            bo.ecofuturo.com.Controladores.CrashReporter.reportError(e,"Exec onResponse_inicio ", e, "Excep onResponse_inicio");
        }
    }

    /**
     * Any failed call enqueued with this closes the wait dialog, then defers to the base
     * activity's failure handling.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        dialogEspera.ocultar();
        super.onFailure(call, t);
    }

    public void btn_info(View view) {
        cambiarActividadsig(InformacionContact.class);
    }

    public void btn_compartir(View view) {
        cambiarActividadsig(inicio_btn_compartir.class);
    }

}
