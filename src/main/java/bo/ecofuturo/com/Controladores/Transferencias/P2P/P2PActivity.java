/*
 * Drives a person-to-person transfer to a mobile number. On creation it requests the user's
 * accounts, the P2P registration state and the closed-module limit, and it shows the accounts in a
 * pager whose selected page becomes the transfer's origin account. All network calls are enqueued
 * with the activity as callback, so onResponse tells replies apart by the body's runtime class and
 * updates fields, views or the request and receipt objects held on ecoApp. Sending validates the
 * phone and amount, checks the session limit, fills ecoApp.solicitudP2p and posts it. A successful
 * reply then opens either the origin-and-destination screen or Confirmacion, depending on
 * montolimite.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ChangesAdapter;
import app.adapters.CuentasPagerAdapter;
import models.ChangeItem;
import models.CuentaItem;
import app.jalsanix.DecimalInputFilter;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.Respuesta.EstadoP2PRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaModuloCerrado;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ConfirmarTransferenciaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.RegistrarCuentaP2PSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Contratos.Solicitud.TransferenciaP2PSolicitud;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasOrigenYDestino;
import bo.ecofuturo.com.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Uses ecoApp, dialogEspera, dialogAlerta, encriptaRequest and cambiarActividadsig from
 * MenuPrincipalActivity, and overrides its onResponse and onFailure to handle this screen's
 * replies.
 */
public class P2PActivity extends MenuPrincipalActivity {

    private ImageButton btn_guardar, btn_editar;
    private TextView txt_cuenta_celular;
    private EditText txt_celular;
    EditText txt_monto;
    private ViewPager pagerCuentas;
    CheckBox chkboxUsar5BS;
    TextView txtv_limite;
    /**
     * Holds CuentaItem objects and is handed to CuentasPagerAdapter as is, so a pager position
     * indexes this list directly in onPageSelected.
     */
    private ArrayList cuentas;
    /**
     * Amount threshold taken from the closed-module reply. It is compared with the amount both
     * when sending and when the transfer reply arrives.
     */
    private int montolimite;
    /**
     * Starts as an empty object so the caption and edit code can read it before the state reply
     * replaces it.
     */
    private EstadoP2PRespuesta consultaResponse;
    /**
     * Collects the account and currency to register. It is filled by page selection or by the edit
     * sheet, and sent by RegistrarCuenta.
     */
    private RegistrarCuentaP2PSolicitud registrarCuentaP2PRequest;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p);

        consultaResponse = new EstadoP2PRespuesta();
        registrarCuentaP2PRequest = new RegistrarCuentaP2PSolicitud();

        // A fresh transfer request is stored on ecoApp each time the screen is created. The send
        // button, the page listener and the product reply all write into this shared object.
        this.ecoApp.solicitudP2p = new TransferenciaP2PSolicitud();
        cuentas = new ArrayList<>();

        final ImageButton btn_contactos = findViewById(R.id.btn_contactos);
        btn_guardar = findViewById(R.id.btn_guardar);
        btn_editar = findViewById(R.id.btn_Editar);
        final Button btn_enviar = findViewById(R.id.btn_Enviar);
        txt_cuenta_celular = findViewById(R.id.txt_cuenta_celular);
        txt_celular = findViewById(R.id.txt_p2p_celular);
        txt_monto = findViewById(R.id.txt_p2p_monto);
        txt_monto.setFilters(new InputFilter[]{new DecimalInputFilter(6)});
        findViewById(R.id.listViewCambios);
        pagerCuentas = findViewById(R.id.pagerP2p);


        cargarCabecera();
        try {
            ObtenerProductos();
        } catch (final Exception e) {
            Log.e("Exec ObtenerCuentas ", e.toString());
        }

        // The three requests are queued back to back without waiting, so their replies can arrive
        // in any order. Each reply hides the wait dialog in onResponse.
        dialogEspera.mostrar();
        ObtieneEstado();

        dialogEspera.mostrar();
        ModuloCerrado();

        try {
            // The listener only matters once the product reply has set the pager adapter. Until
            // then no page can be selected.
            ActualizarListeners();
        } catch (final Exception e) {
            txt_cuenta_celular.setText(e.getMessage());
            Log.e("Exec onCreate_P2P ", e.toString());
        }

        btn_contactos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens the system picker for phone entries. Request code 1 equals PICK_CONTACT,
                // which onActivityResult checks.
                final Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
                contactPickerIntent.setType(Phone.CONTENT_TYPE);
                startActivityForResult(contactPickerIntent, 1);
            }
        });

        btn_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // validarCampos marks the empty field itself, so here the click just stops.
                if (!validarCampos()) {
                    return;
                }

                // With an active session and the 5 Bs box unchecked, amounts at or above
                // ecoApp.montoLimiteBolivianos are refused with the limit message. With a limit of
                // 500, 500 is refused and 499.99 passes. A lone "." skips this check and is
                // rejected just below.
                if (P2PActivity.this.ecoApp.sesionActiva) {
                    if (txt_monto.getText().length() > 0) {
                        if (!chkboxUsar5BS.isChecked()) {
                            if (!txt_monto.getText().toString().equals(".")) {
                                if (P2PActivity.this.ecoApp.montoLimiteBolivianos <= Double.parseDouble(txt_monto.getText().toString())) {
                                    P2PActivity.this.dialogAlerta.titulo.setText("Información");
                                    P2PActivity.this.dialogAlerta.mensaje.setText(P2PActivity.this.ecoApp.mensajeAlertaLimite);
                                    P2PActivity.this.dialogAlerta.mostrar(false);
                                    return;
                                }
                            }
                        }
                    }
                }

                // A lone "." passes the emptiness check in validarCampos but cannot be parsed, so
                // it is stopped here before Double.parseDouble.
                if (txt_monto.getText().toString().equals(".")) {
                    txt_monto.setError("Ingrese un monto para la transacción.");
                    txt_monto.requestFocus();
                    return;
                }
                final double montoTransaccion = Double.parseDouble(txt_monto.getText().toString());
                // Currency is fixed at 1. The amount is stored as a float, while the branch below
                // compares the parsed double against montolimite.
                P2PActivity.this.ecoApp.solicitudP2p.setMoneda(1);
                P2PActivity.this.ecoApp.solicitudP2p.setCelularDestino(txt_celular.getText().toString());
                P2PActivity.this.ecoApp.solicitudP2p.setMonto(Float.parseFloat(txt_monto.getText().toString()));
                // Amounts above montolimite are requested without funds texts, which are then
                // declared on TransferenciasOrigenYDestino; amounts at
                // or below it are sent directly with fixed origin and destination texts. With a
                // limit of 1000, 1000.00 is sent directly and 1000.01 goes to the origin and
                // destination screen. montolimite stays 0 until a closed-module response with code
                // "00" arrives, so before that any positive amount takes the first path.
                if (montoTransaccion > montolimite) {
                    TransferenciaP2P();
                } else {
                    ecoApp.solicitudP2p.setFondosOrigen("Transferencia P2P");
                    ecoApp.solicitudP2p.setFondosDestino("Transferencia P2P");
                    TransferenciaP2P();
                }
            }
        });

        // Marks the current transaction type as 5. A transfer reply can change it to 1 or 2, and
        // onResume sets 5 again.
        this.ecoApp.transaccionActual.tipoTransaccion = 5;

        // Verificar permisos al inicio de la actividad
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) !=
                PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) !=
                PackageManager.PERMISSION_GRANTED)) {

            // Asks for READ_CONTACTS with request code 101 when it is not yet granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS}, 101);


        }

        // These views are looked up after the send listener was attached. The listener reads
        // chkboxUsar5BS only when clicked, by which time it is assigned.
        chkboxUsar5BS = findViewById(R.id.chkboxUsar5BS);
        txtv_limite = findViewById(R.id.txtv_limite);
        LinearLayout lnly_limitetransferencia = findViewById(R.id.lnly_limitetransferencia);

        // The limit row and its message appear only for an active session, matching the session
        // check in the send handler.
        lnly_limitetransferencia.setVisibility(this.ecoApp.sesionActiva ? View.VISIBLE : View.GONE);
        txtv_limite.setText(ecoApp.mensajeLimite);
        txt_monto.addTextChangedListener(new MontoTextWatcher(P2PActivity.this));

    }

    /**
     * Requests the user's products. The ProductosMovimientosRespuesta reply fills cuentas and the
     * pager.
     */
    void ObtenerProductos() {
        final Solicitud request = new Solicitud("", this.ecoApp.nombreTitular);
        final RetrofitClass apiService = RetrofitClass.getInstance
                (this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora);
        final Call call = apiService.getuser().ObtenerProductos(this.encriptaRequest(request));

        final Gson g = new Gson();
        g.toJson(request);

        call.enqueue(this);
    }

    /**
     * Requests the closed-module status with an empty encrypted payload. A successful reply with
     * code "00" sets montolimite.
     */
    void ModuloCerrado() {
        final RetrofitClass apiService = RetrofitClass.getInstance
                (this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora);
        final Call call = apiService.getuser().ConsultaModuloCerrado(this.encriptaRequest(""));

        final Gson g = new Gson();
        g.toJson("");

        call.enqueue(this);
    }

    /**
     * Posts the shared ecoApp.solicitudP2p after stamping dispositivoID with nombreTitular. The
     * TransferenciaRespuesta reply stores the details on ecoApp and chooses the next screen.
     */
    void TransferenciaP2P() {
        final Solicitud request = this.ecoApp.solicitudP2p;
        request.dispositivoID = P2PActivity.this.ecoApp.nombreTitular;

        final RetrofitClass apiService = RetrofitClass.getInstance
                (this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora);
        final Call call = apiService.getuser().TransferenciaP2P(this.encriptaRequest(request));

        final Gson g = new Gson();
        g.toJson(this.ecoApp.solicitudP2p);

        call.enqueue(this);
        this.dialogEspera.mostrar();
    }

    /**
     * Requests the current P2P registration. The EstadoP2PRespuesta reply replaces
     * consultaResponse and sets the account and phone caption.
     */
    void ObtieneEstado() {
        final Solicitud request = new Solicitud("", this.ecoApp.nombreTitular);
        final RetrofitClass apiService = RetrofitClass.getInstance
                (this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora);
        final Call call = apiService.getuser().ObtenerEstadoP2P(this.encriptaRequest(request));

        final Gson g = new Gson();
        g.toJson(request);

        call.enqueue(this);
        this.dialogEspera.mostrar();
    }

    /**
     * Sends registrarCuentaP2PRequest as it stands. A Respuesta with code "00" copies its account
     * onto consultaResponse and swaps the save and edit buttons.
     */
    private void RegistrarCuenta() {
        final RegistrarCuentaP2PSolicitud request = this.registrarCuentaP2PRequest;
        request.dispositivoID = P2PActivity.this.ecoApp.nombreTitular;

        final RetrofitClass apiService = RetrofitClass.getInstance
                (this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora);
        final Call call = apiService.getuser().RegistrarCuentaP2P(this.encriptaRequest(request));

        final Gson g = new Gson();
        g.toJson(request);

        call.enqueue(this);
        this.dialogEspera.mostrar();
    }

    private void ActualizarListeners() {
        this.pagerCuentas.addOnPageChangeListener(this.pageListener);
    }

    /**
     * Only onPageSelected acts. Each page change sets the origin account from cuentas at that
     * position and resets the currency to 1.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(final int position, final float positionOffset, final int
                positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(final int position) {
            P2PActivity.this.ecoApp.solicitudP2p.setCuentaOrigen(((CuentaItem) P2PActivity.this.cuentas.get(position)).numeroCuenta);
            P2PActivity.this.ecoApp.solicitudP2p.setMoneda(1);

            // btn_guardar becomes visible after a successful registration. While it is hidden, the
            // caption and the pending registration follow the selected account.
            if (P2PActivity.this.btn_guardar.getVisibility() == View.GONE) {
                txt_cuenta_celular.setText("Cta: " + P2PActivity.this.ecoApp.solicitudP2p.getCuentaOrigen() + ", Cel: " + P2PActivity.this.consultaResponse.getCelularActual());
                P2PActivity.this.registrarCuentaP2PRequest.setNroCuenta(ecoApp.solicitudP2p.getCuentaOrigen());
                P2PActivity.this.registrarCuentaP2PRequest.setMoneda(1);
            }
        }

        @Override
        public final void onPageScrollStateChanged(final int state) {


        }
    };

    @Override
    public final void onResponse(final Call call, final Response response) {
        super.onResponse(call, response);
        try {
            this.dialogEspera.ocultar();
            // Any status other than 200 shows a connection error. Bodies are matched by runtime
            // class name because every call shares this one callback.
            if ((response.code()) == 200) {
                String strTipoRespuesta = null;
                if (response.body() != null) {
                    strTipoRespuesta = response.body().getClass().getName();
                }

                if (strTipoRespuesta != null) {
                    if (strTipoRespuesta.equals(RespuestaModuloCerrado.class.getName())) {
                        RespuestaModuloCerrado consultaModuloCerrado = (RespuestaModuloCerrado) response.body();
                        if (response.isSuccessful()) {
                            actualizarContador();
                            if (consultaModuloCerrado.codigo.equals("00")) {
                                // Only a "00" code sets the limit. Any other code leaves the
                                // previous value in place.
                                montolimite = consultaModuloCerrado.MontoLimiteBolivianos;
                            }
                        } else {
                            this.dialogAlerta.titulo.setText("Información");
                            this.dialogAlerta.mensaje.setText(consultaModuloCerrado.descripcion);
                            this.dialogAlerta.mostrar(false);
                        }
                    }
                }
                if (strTipoRespuesta != null) {
                    if (strTipoRespuesta.equals(ProductosMovimientosRespuesta.class.getName())) {
                        final ProductosMovimientosRespuesta respuesta = (ProductosMovimientosRespuesta) response.body();
                        // The list is cleared and rebuilt, so a repeated reply does not duplicate
                        // accounts. Accounts without an exchange type are left out.
                        this.cuentas.clear();
                        for (Cuenta item : respuesta.getCuentas()) {
                            final String cuentaNumero = item.getCuentaNumero();
                            final String productoNombre = item.getProductoNombre();
                            final double cuentaSaldo = item.getCuentaSaldo();
                            final String cuentaSaldocentavos = item.getCuentaSaldocentavos();
                            if (item.getTipoCambio() == null) continue;
                            final String cambioNombre = item.getCambioNombre();
                            final Double saldoPignorado = item.getSaldoPignorado();
                            final Double saldoTotal = item.getSaldoTotal();
                            this.cuentas.add(new CuentaItem(cuentaNumero, productoNombre, cuentaSaldo,
                                    cuentaSaldocentavos, cambioNombre, saldoPignorado, saldoTotal));
                        }

                        // The first kept account becomes the default origin, matching the pager's
                        // first page. With no kept accounts get(0) throws, the catch below only
                        // logs it, and the pager gets no adapter.
                        this.ecoApp.solicitudP2p.setCuentaOrigen(((CuentaItem) this.cuentas.get(0)).numeroCuenta);

                        final CuentasPagerAdapter cuentasAdapter = new CuentasPagerAdapter
                                (this.getApplicationContext(), this.cuentas);
                        this.pagerCuentas.setAdapter(cuentasAdapter);
                        this.pagerCuentas.setClipToPadding(false);
                        // The side padding, with clipToPadding off, lets the neighbouring pages
                        // show at the edges, 20 pixels apart.
                        this.pagerCuentas.setPageMargin(20);
                        this.pagerCuentas.setPadding(60, 0, 60, 0);
                        this.pagerCuentas.setOffscreenPageLimit(3);
                    } else if (strTipoRespuesta.equals(EstadoP2PRespuesta.class.getName())) {
                        // Any code other than "00" replaces the account and phone with
                        // "indefinido" before they are shown.
                        P2PActivity.this.consultaResponse = (EstadoP2PRespuesta) response.body();

                        if (!P2PActivity.this.consultaResponse.codigo.equals("00")) {
                            P2PActivity.this.consultaResponse.setCelularRegistrado("indefinido");
                            P2PActivity.this.consultaResponse.setNroCuenta("indefinido");
                        }
                        txt_cuenta_celular.setText("Cta: " + P2PActivity.this.consultaResponse.getNroCuenta() + ", Cel: " + P2PActivity.this.consultaResponse.getCelularRegistrado());
                    } else if (strTipoRespuesta.equals(Respuesta.class.getName())) {
                        final Respuesta respuesta = (Respuesta) response.body();
                        if (respuesta.codigo.equals("00")) {
                            // Keeps the account just registered so later captions and the edit
                            // sheet reflect it.
                            P2PActivity.this.consultaResponse.setNroCuenta(registrarCuentaP2PRequest.getNroCuenta());
                            btn_guardar.setVisibility(View.VISIBLE);
                            btn_editar.setVisibility(View.GONE);
                            this.dialogAlerta.titulo.setText("Información");
                            this.dialogAlerta.mensaje.setText(respuesta.descripcion);
                            this.dialogAlerta.mostrar(false);
                        } else {
                            this.dialogAlerta.titulo.setText("Información");
                            this.dialogAlerta.mensaje.setText(respuesta.descripcion);
                            this.dialogAlerta.mostrar(false);
                        }
                    } else if (strTipoRespuesta.equals(TransferenciaRespuesta.class.getName())) {
                        final TransferenciaRespuesta respuesta = (TransferenciaRespuesta) response.body();
                        if (respuesta.codigo.equals("00")) {

                            // A new confirmation request carries the transferenceID. The
                            // transaction and receipt fields on ecoApp are filled from the reply
                            // for the following screens.
                            ConfirmarTransferenciaSolicitud solicitud = new ConfirmarTransferenciaSolicitud();
                            P2PActivity.this.ecoApp.solicitudConfirmarTransferencia = solicitud;

                            P2PActivity.this.ecoApp.solicitudConfirmarTransferencia.transferenceID = respuesta.transferenceID;

                            P2PActivity.this.ecoApp.transaccionActual.cuentaOrigen = respuesta.cuentaOrigen;
                            P2PActivity.this.ecoApp.transaccionActual.cuentaDestino = respuesta.cuentaDestino;
                            P2PActivity.this.ecoApp.transaccionActual.fondosDestino = respuesta.glosa;
                            P2PActivity.this.ecoApp.transaccionActual.glosa = respuesta.glosa;
                            P2PActivity.this.ecoApp.transaccionActual.monto = String.valueOf(respuesta.monto);
                            // transferenceID has to be numeric text. Otherwise Long.parseLong
                            // throws, the catch only logs it, and the screen does not change.
                            P2PActivity.this.ecoApp.transaccionActual.transaccionID = Long.parseLong(respuesta.transferenceID);
                            P2PActivity.this.ecoApp.transaccionActual.moneda = respuesta.tipoCambioNombre;
                            P2PActivity.this.ecoApp.transaccionActual.nombreDestinatario = respuesta.cuentaDestinoUsuario;

                            P2PActivity.this.ecoApp.confirmado = false;

                            P2PActivity.this.ecoApp.comprobante.cuentaOrigen = respuesta.cuentaOrigen;
                            P2PActivity.this.ecoApp.comprobante.cuentaDestino = respuesta.cuentaDestino;
                            P2PActivity.this.ecoApp.comprobante.monto = String.valueOf(respuesta.monto);
                            P2PActivity.this.ecoApp.comprobante.glosa = respuesta.glosa;
                            P2PActivity.this.ecoApp.comprobante.descargable = true;
                            P2PActivity.this.ecoApp.comprobante.cuentaDestinoUsuario = respuesta.cuentaDestinoUsuario;
                            P2PActivity.this.ecoApp.comprobante.cuentaOrigenUsuario = respuesta.cuentaOrigenUsuario;

                            // tipoCambio 1 labels the receipt in Bolivianos. Any other value
                            // labels it in Dólares.
                            if (respuesta.tipoCambio == 1) {
                                P2PActivity.this.ecoApp.comprobante.moneda = "Bolivianos";
                            } else {
                                P2PActivity.this.ecoApp.comprobante.moneda = "Dólares";
                            }

                            // Above the limit the funds are declared first; Confirmacion then
                            // confirms the requested transfer as type 5.
                            if (respuesta.monto > montolimite) {
                                P2PActivity.this.cambiarActividadsig(TransferenciasOrigenYDestino.class);
                                return;
                            }
                            // Reached only at or under the limit. A description of "1" selects
                            // type 1 and any other text selects type 2, replacing the 5 set on
                            // entry.
                            if (respuesta.descripcion.equals("1")) {
                                P2PActivity.this.ecoApp.transaccionActual.tipoTransaccion = 1;
                            } else {
                                P2PActivity.this.ecoApp.transaccionActual.tipoTransaccion = 2;
                            }

                            P2PActivity.this.cambiarActividadsig(Confirmacion.class);
                        } else {
                            this.dialogAlerta.titulo.setText("Información");
                            this.dialogAlerta.mensaje.setText(respuesta.descripcion);
                            this.dialogAlerta.mostrar(false);
                        }
                    }
                }
            } else {
                this.dialogAlerta.titulo.setText("Información");
                this.dialogAlerta.mensaje.setText("¡Error de conexión!.");
                this.dialogAlerta.mostrar(false);
            }
        } catch (final Exception e) {
            // An exception while handling a reply, such as a failed cast or parse, is only logged.
            // The wait dialog was already hidden at the start.
            Log.e("Exec onResponse_P2P ", e.toString());
        }
    }

    @Override
    public final void onFailure(final Call call, final Throwable t) {
        // Hides the wait dialog and shows the same generic message whichever call failed.
        super.onFailure(call, t);
        dialogEspera.ocultar();
        this.dialogAlerta.titulo.setText("Información");
        this.dialogAlerta.mensaje.setText("No se puede realizar la operación.");
        this.dialogAlerta.mostrar(false);
    }

    public void btn_contactos_prueba(View view) {
        cambiarActividadsig(ContactsActivity.class);
    }

    /**
     * Registers whatever registrarCuentaP2PRequest currently holds, with no confirmation sheet,
     * unlike Editar.
     */
    public void Guardar(View view) {
        RegistrarCuenta();
    }

    // Código de solicitud para elegir un contacto
    private final static int PICK_CONTACT = 1;

    @Override
    protected final void onResume() {
        // Set before super.onResume, so returning from a later screen restores type 5 after a
        // transfer reply changed it.
        this.ecoApp.transaccionActual.tipoTransaccion = 5;
        super.onResume();
    }

    /**
     * Checks the phone first and then the amount, marking only the first empty field. An exception
     * is logged and the input is treated as valid.
     */
    public final boolean validarCampos() {
        try {
            if (txt_celular.getText().toString().isEmpty()) {
                txt_celular.setError("Ingrese número de celular.");
                txt_celular.requestFocus();
                return false;
            } else if (txt_monto.getText().toString().isEmpty()) {
                txt_monto.setError("Ingrese un monto para la transacción.");
                txt_monto.requestFocus();
                return false;
            } else {
                return true;
            }
        } catch (final Exception e) {
            Log.e("Exec validarCampos ", e.toString());
            return true;
        }
    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the picker started with code 1 are handled. A cancelled pick leaves
        // the field unchanged.
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK) {
            final Uri contactUri = data != null ? data.getData() : null;
            // The picked phone row is queried directly by its URI, so the first row holds the
            // chosen number.
            final Cursor cursor = P2PActivity.this.getContentResolver()
                    .query(contactUri, null, null, null, null);
            if (cursor.moveToFirst()) {
                final int phoneColumnIndex = cursor.getColumnIndex(Phone.NUMBER);
                final String phoneNumber = cursor.getString(phoneColumnIndex);
                // Strips the country prefix and splits at the first space. For example, "+591 7123-4567"
                // becomes ["", "7123-4567"], the first piece has no 591, so the pieces join and
                // the dash is removed, giving "71234567". "(2) 123-4567" gives "2" + "123-4567",
                // which becomes "21234567".
                // Quitar el prefijo del país, los paréntesis y los guiones del número
                final String[] numero_cel = phoneNumber.replace("+591", "").split(" ", 2);
                String numeroLimpio = "";
                // When the first piece still contains 591, only the part after the space is kept.
                // For example, "591 71234567" has no plus sign, splits into "591" and "71234567",
                // and gives "71234567".
                if (numero_cel.length > 1) {
                    if (numero_cel[0].contains("591")) {
                        numeroLimpio = numero_cel[1];
                    } else {
                        final String sub = numero_cel[0].
                                replaceAll("[(]", "").replaceAll("[)]", "");
                        numeroLimpio = sub + numero_cel[1];
                    }
                } else {
                    // With no space, the whole number is kept, so "+59171234567" becomes
                    // "71234567".
                    numeroLimpio = numero_cel[0];
                }
                // Dashes and any remaining spaces are removed from whichever form was chosen.
                numeroLimpio = numeroLimpio.replaceAll("[- ]", "");
                txt_celular.setText(numeroLimpio);
            }
            cursor.close();
        }
    }

    /**
     * Builds two rows for the edit sheet: the origin account now on ecoApp.solicitudP2p and the
     * phone from the last state reply.
     */
    private ArrayList<ChangeItem> getListDatos() {
        final ArrayList<ChangeItem> listDatos = new ArrayList<>();
        listDatos.add(new ChangeItem("Mi cuenta P2P", this.ecoApp.solicitudP2p.getCuentaOrigen()));
        listDatos.add(new ChangeItem("Mi celular P2P", this.consultaResponse.getCelularActual()));
        return listDatos;
    }

    /**
     * Shows a confirmation sheet listing the pending account and phone. Continuing updates the
     * caption, fills the registration request with the selected account and currency 1, sends it
     * and closes the sheet.
     */
    public void Editar(View view) {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(P2PActivity.this, R.style.BottomSheetDialogTheme);
        final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_changes, (ViewGroup) findViewById(R.id.bottomSheetContainer));

        ((View) bottomSheetView.findViewById(R.id.btn_bs_continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                P2PActivity.this.txt_cuenta_celular.setText("Cta: " + P2PActivity.this.ecoApp.solicitudP2p.getCuentaOrigen() + ", Cel: " + P2PActivity.this.consultaResponse.getCelularActual());
                P2PActivity.this.registrarCuentaP2PRequest.setNroCuenta(ecoApp.solicitudP2p.getCuentaOrigen());
                P2PActivity.this.registrarCuentaP2PRequest.setMoneda(1);
                RegistrarCuenta();
                bottomSheetDialog.dismiss();
            }
        });

        ChangesAdapter changesAdapter;
        // If building the list fails, the error is logged and the sheet is still shown without the
        // details.
        try {
            changesAdapter = new ChangesAdapter(this.getApplicationContext(), getListDatos());
            final ListView listViewCambios = bottomSheetView.findViewById(R.id.listViewCambios);
            ((ImageView) bottomSheetView.findViewById(R.id.img_bs_imagen)).setImageResource(R.drawable.img_info);
            ((TextView) bottomSheetView.findViewById(R.id.txti_bs_cuerpo)).setText("Tu cuenta persona a persona será confugurada como indica este detalle.");
            listViewCambios.setAdapter(changesAdapter);
        } catch (final Exception e) {
            Log.e("Exec Editar_P2P ", e.toString());
        }

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }

}
