/*
 * Drives the screen for sending money to an account at another bank, either at once or as a
 * scheduled transfer. On view creation it replaces the request objects held in the shared EcoApp
 * and fires two requests: module status and transfer parameters. The module-status reply then
 * triggers the request for the origin accounts. User input is copied into
 * EcoApp.solicitudInterbancaria or EcoApp.solicitudProgramada. An immediate transfer posts its
 * request, and that reply fills the receipt data and triggers a commission query whose reply opens
 * the next screen. Every Retrofit reply arrives in the one onResponse, and every network failure
 * sends the user to login.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.jalsanix.DecimalInputFilter;
import app.adapters.CuentasPagerAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dialogs.ProgressDialog;
import dialogs.SizedHomeDialog;

import models.CuentaItem;
import options.OpcionItem;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.Comunes.Param;
import bo.ecofuturo.com.Contratos.Respuesta.ComisionesRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ListaParametrosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaModuloCerrado;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ConfirmarTransferenciaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.GuardarProgramadaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.InterbancariaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Favoritos.Favoritos;
import bo.ecofuturo.com.Controladores.JwtRequestEncryptor;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasProgramadas.TransferenciasProgramadas;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the Retrofit callback for every call it enqueues and as the click listener for its five
 * buttons, so all replies funnel through onResponse and all clicks through onClick. State shared
 * between those callbacks lives in the fields below and in the EcoApp instance.
 */
public class TransferenciaInterbancariaFragment extends Fragment implements Callback, View.OnClickListener {
    private EditText accountInput;
    EditText amountInput;
    private EditText recipientNameInput;
    private EditText nitInput;
    private EditText glosaInput;
    private Spinner bankSpinner;
    private Spinner accountTypeSpinner;
    private Button bsButton;
    private Button usdButton;
    private TextView currencyLabel;
    private ViewPager pager;
    private CuentasPagerAdapter pagerAdapter;
    /**
     * Holds CuentaItem entries for the origin accounts, in the same order as the pager pages. Only
     * the products response fills it, so it stays empty until that reply arrives.
     */
    private ArrayList cuentas;
    /**
     * Bank and account-type codes to preselect in the spinners. They stay 0 unless onCreateView
     * loads them from cargarFavoritos, and they are matched against the codes when the parameters
     * response builds the spinner lists.
     */
    private int selectedBankCode = 0;
    private int selectedAccountTypeCode = 0;
    /**
     * Index of the pager page in view, used as the index into cuentas to pick the origin account.
     */
    private int currentPage = 0;
    /**
     * Set by the transfer reply and read later by the commission reply to choose the next screen:
     * "S" leads to TransferenciasOrigenYDestino, anything else to Confirmacion.
     */
    private String requierePcc1 = "";
    protected ProgressDialog progressDialog;
    protected EcoApp ecoApp;
    protected SizedHomeDialog messageDialog;
    JwtRequestEncryptor encryptor;
    CheckBox checkBox;
    TextView textView;
    /**
     * Upper bounds for scheduled transfers in Bs and USD, taken from the module-status reply.
     * While they are still 0, every positive scheduled amount is refused.
     */
    private int limiteProgramadasBS, limiteProgramadasSUS;

    /**
     * Shows the limit-override checkbox only when it is needed. Hiding it also clears the tick, so
     * a tick given for a larger amount cannot carry over after the amount or currency changes. In
     * onClick, with a limit of 1000, an amount of 1500 passes true and the box appears; an amount
     * of 500 passes false and the box is hidden and unchecked.
     */
    final void updateCheckBoxState(boolean isVisible) {
        checkBox.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (!isVisible) {
            checkBox.setChecked(false);
        }
    }

    /**
     * Builds the view, replaces the shared requests, wires the listeners and starts the first
     * network calls. The spinners and the account pager are filled only later, from onResponse.
     */
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View decorView = layoutInflater.inflate(R.layout.activity_transferencia_interbancaria, container, false);
        if (ecoApp == null) {
            ecoApp = (EcoApp) this.requireActivity().getApplication();
        }
        // New request objects replace whatever an earlier screen left in EcoApp, so no
        // destination, amount or transfer id from a previous operation leaks into this one. The
        // scheduled request gets the holder name as its second argument, the same pairing
        // requestProducts uses for its Solicitud.
        ecoApp.solicitudInterbancaria = new InterbancariaSolicitud();
        ecoApp.solicitudConfirmarTransferencia = new ConfirmarTransferenciaSolicitud();
        ecoApp.solicitudProgramada = new GuardarProgramadaSolicitud("", ecoApp.nombreTitular);
        System.out.println("DIspo " + ecoApp.nombreTitular);
        messageDialog = new SizedHomeDialog(this.getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // This one encryptor, built from EcoApp.codigoPostal, serves the module, parameters,
        // products and immediate-transfer calls; requestCommission builds its own from the same
        // value.
        encryptor = new JwtRequestEncryptor(ecoApp.codigoPostal);
        this.accountInput = decorView.findViewById(R.id.txtCuentaDestino);
        this.amountInput = decorView.findViewById(R.id.txtMontoTransferir);
        this.amountInput.setFilters(new InputFilter[]{new DecimalInputFilter(6)});
        this.recipientNameInput = decorView.findViewById(R.id.txtNombreDestinatario);
        this.nitInput = decorView.findViewById(R.id.txtNitDestinatario);
        this.glosaInput = decorView.findViewById(R.id.txtGlosaOtrasEntidades);
        final TextView textView =  decorView.findViewById(R.id.lblBanco);
        final TextView textView2 =  decorView.findViewById(R.id.lblTipoDeCuenta);
        this.bankSpinner = decorView.findViewById(R.id.sproBancoDestino);
        this.accountTypeSpinner = decorView.findViewById(R.id.sproTipoCuentaDestino);
        this.bsButton = decorView.findViewById(R.id.btnBs);
        this.usdButton = decorView.findViewById(R.id.btnUsd);
        final  Button button3 = decorView.findViewById(R.id.btnFavoritosOtrasEntidades);
        final  Button button4 = decorView.findViewById(R.id.btnTransferirInterbancaria);
        final  Button button5 = decorView.findViewById(R.id.btnTransferirProgramada);
        this.cuentas = new ArrayList();
        this.currencyLabel = decorView.findViewById(R.id.lblMoneda);
        final TextInputLayout textInputLayout = decorView.findViewById(R.id.amountContainer);
        (this.pager = decorView.findViewById(R.id.viewPagerCuentas)).setAdapter(this.pagerAdapter);
        this.pager.setClipToPadding(false);
        this.pager.setPageMargin(20);
        this.pager.setPadding(60, 0, 60, 0);
        this.pager.setOffscreenPageLimit(3);
        // Currency starts as 1, matching the Bs label. Both request objects carry the currency,
        // and the Bs and USD buttons keep them in step.
        this.ecoApp.solicitudInterbancaria.setMonedaOperacion(1);
        this.ecoApp.solicitudProgramada.tipoCambio = 1 ;
        // Only page selection matters here: it records the page so the chosen origin account can
        // be looked up in cuentas by the same index.
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int n) {
                TransferenciaInterbancariaFragment.this.currentPage = n;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        this.bsButton.setOnClickListener((View.OnClickListener) this);
        this.usdButton.setOnClickListener((View.OnClickListener) this);
        button3.setOnClickListener((View.OnClickListener) this);
        button4.setOnClickListener((View.OnClickListener) this);
        button5.setOnClickListener((View.OnClickListener) this);
        // nombre must hold a value before the Retrofit client is built below, so a missing or
        // empty name falls back to the preferenceName string resource.
        if (ecoApp.nombre == null || ecoApp.nombre.equals("")) {
            ecoApp.nombre = this.getString(R.string.preferenceName);
        }
        this.progressDialog.mostrar();
        // The module-status and parameters requests run in parallel and may answer in either
        // order. The products request is sent only once the module-status reply carries code "00".
        // Each request shows the progress dialog and each reply hides it.
        final Call moduloCerrado = RetrofitClass.getInstance(this.ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ConsultaModuloCerrado(this.encryptor.encriptaRequest(""));
        new Gson().toJson("");
        moduloCerrado.enqueue(this);
        try {
            final Call parametrosTransaccionales = RetrofitClass.getInstance(this.ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerParametrosTransacciones(this.encryptor.encriptaRequest(""));
            new Gson();
            parametrosTransaccionales.enqueue(this);
        }
        catch (Exception ex) {
            Log.e("Exec obtenerBancos ", ex.toString());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        this.progressDialog.mostrar();
        // When tipoTransaccion is 7, the destination, glosa, amount, recipient name and NIT of
        // ecoApp.cargarFavoritos are copied into the inputs. Its bank and account-type codes are
        // kept for spinner preselection.
        if (ecoApp.transaccionActual.tipoTransaccion == 7) {
            selectedBankCode = ecoApp.cargarFavoritos.bancoDestino;
            selectedAccountTypeCode = Integer.valueOf(ecoApp.cargarFavoritos.cuentaDestinoTipo);
            this.accountInput.setText(String.valueOf(ecoApp.cargarFavoritos.cuentaDestino));
            this.glosaInput.setText(ecoApp.cargarFavoritos.glosa);
            this.amountInput.setText(String.valueOf(ecoApp.cargarFavoritos.monto));
            this.recipientNameInput.setText(String.valueOf(ecoApp.cargarFavoritos.destinatarioNombre));
            this.nitInput.setText(String.valueOf(ecoApp.cargarFavoritos.destinatarioNIT));
        }
        // The type is overwritten with 3 right after the check, so a later view creation does not
        // copy cargarFavoritos again.
        ecoApp.transaccionActual.tipoTransaccion = 3;
        checkBox = decorView.findViewById(R.id.checkBox);
        this.textView = decorView.findViewById(R.id.lblNumeroIdentificacion);
        ((LinearLayout) decorView.findViewById(R.id.linearLayoutStatusSesion)).setVisibility( ecoApp.sesionActiva ? View.VISIBLE : View.GONE);
        this.textView.setText(this.ecoApp.mensajeLimite);
        this.amountInput.addTextChangedListener(new AmountTextWatcher(this));
        return decorView;
    }

    /**
     * Bs is currency 1 and USD is currency 2. Each currency button rewrites both request objects,
     * the label and the button styles, then re-evaluates the checkbox for the amount already
     * typed.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btnFavoritosOtrasEntidades: {
                this.startActivity(new Intent(this.getContext(), (Class) Favoritos.class));
                break;
            }
            case R.id.btnUsd: {
                this.ecoApp.solicitudInterbancaria.setMonedaOperacion(2);
                this.ecoApp.solicitudProgramada.tipoCambio = 2;
                this.currencyLabel.setText((CharSequence) "USD");
                this.usdButton.setBackgroundResource( R.drawable.send_left_button_active  );
                this.usdButton.setTextColor(this.requireContext().getColor(R.color.white));
                this.bsButton.setBackgroundResource( R.drawable.send_right_button);
                this.bsButton.setTextColor( this.getContext().getColor( R.color.bluish ));
                // An empty field or a lone "." is skipped because Double.parseDouble would throw
                // on it. Worked example: montoMonetary limit montoLimite of 1000 with an amount of
                // "1500" gives 1000 <= 1500, so the checkbox appears; "999" hides it and clears
                // the tick.
                if (this.amountInput.getText().length() > 0 && !this.amountInput.getText().toString().equals(".")) {
                    this.updateCheckBoxState( (ecoApp.solicitudInterbancaria.getMonedaOperacion() == 1 ? ecoApp.montoLimiteBolivianos : ecoApp.montoLimite) <= Double.parseDouble(this.amountInput.getText().toString()));
                    break;
                }
                break;
            }
            case R.id.btnBs: {
                this.ecoApp.solicitudInterbancaria.setMonedaOperacion(1);
                this.ecoApp.solicitudProgramada.tipoCambio = 1;
                this.currencyLabel.setText((CharSequence) "Bs");
                this.bsButton.setBackgroundResource( R.drawable.send_left_button_active  );
                this.bsButton.setTextColor(this.requireContext().getColor(R.color.white));
                this.usdButton.setBackgroundResource( R.drawable.send_right_button);
                this.usdButton.setTextColor( this.getContext().getColor( R.color.bluish ));
                if (this.amountInput.getText().length() > 0 && !this.amountInput.getText().toString().equals(".")) {
                    // tipoCambio was set to 1 just above, so this always compares against
                    // montoLimiteBolivianos.
                    this.updateCheckBoxState( (ecoApp.solicitudProgramada.tipoCambio == 1 ? ecoApp.montoLimiteBolivianos : ecoApp.montoLimite) <= Double.parseDouble(this.amountInput.getText().toString()));
                    break;
                }
                break;
            }
            // Every branch of this case ends in break, so control never falls into the
            // immediate-transfer case below.
            case R.id.btnTransferirProgramada: {
                // validarCampos also fills solicitudInterbancaria and fails when no origin account
                // is loaded, which this path relies on before it reads cuentas below.
                if (!this.validarCampos()) {
                    break;
                }
                // With an active session, an amount at or above the balance (Bs) or montoLimite
                // (USD) is blocked unless the checkbox is ticked. The dialog then shows
                // ecoApp.mensajeAlertaLimite as its text.
                if (this.ecoApp.sesionActiva) {
                    if (!this.amountInput.getText().toString().equals(".") && this.amountInput.getText().length() > 0 && !this.checkBox.isChecked()) {
                        if ((this.ecoApp.solicitudProgramada.tipoCambio == 1 ? this.ecoApp.montoLimiteBolivianos : this.ecoApp.montoLimite) <= Double.parseDouble(this.amountInput.getText().toString())) {
                            this.messageDialog.titulo.setText((CharSequence) "Información");
                            this.messageDialog.mensaje.setText((CharSequence) this.ecoApp.mensajeAlertaLimite);
                            this.messageDialog.mostrar(false);
                            break;
                        }
                    }
                }
                // Origin and destination are stored in the scheduled request before the amount
                // checks, so they stay there even when a later check stops the flow.
                this.ecoApp.solicitudProgramada.cuentaOrigen = ((CuentaItem) this.cuentas.get(this.currentPage)).numeroCuenta;
                this.ecoApp.solicitudProgramada.cuentaDestino = this.accountInput.getText().toString();
                // A parse failure leaves the amount at 0.0, which the next check turns into the
                // "mayor a 0" message.
                double double1 = 0.0;
                try {
                    double1 = Double.parseDouble(this.amountInput.getText().toString());
                }
                catch (Exception ex) {
                    Log.e("Exec onContinuarProgramada ", ex.toString());
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                if (double1 <= 0.0) {
                    this.messageDialog.titulo.setText((CharSequence) "Información");
                    this.messageDialog.mensaje.setText((CharSequence) "El monto de la transferencia debe ser mayor a 0.");
                    this.messageDialog.mostrar(false);
                    break;
                }
                // Glosa is mandatory on this path too, and its text is copied into fondosOrigen,
                // fondosDestino and glosa alike.
                if (!android.text.TextUtils.isEmpty(this.glosaInput.getText())) {
                    // The currency is read from solicitudInterbancaria, which the buttons keep
                    // equal to solicitudProgramada.tipoCambio. The limit check is inclusive: with
                    // limiteProgramadasBS at 5000, an amount of 5000 proceeds and 5000.01 is
                    // refused with a message naming the limit.
                    if (this.ecoApp.solicitudInterbancaria.getMonedaOperacion() == 1) {
                        if (double1 <= this.limiteProgramadasBS) {
                            this.ecoApp.solicitudProgramada.monto = double1;
                            this.ecoApp.solicitudProgramada.fondosOrigen = this.glosaInput.getText().toString();
                            this.ecoApp.solicitudProgramada.fondosDestino = this.glosaInput.getText().toString();
                            this.ecoApp.solicitudProgramada.glosa = this.glosaInput.getText().toString();
                            this.ecoApp.solicitudProgramada.codigoAgenda = this.ecoApp.referencia;
                            this.ecoApp.solicitudProgramada.dispositivoID = this.ecoApp.nombreTitular;
                            this.ecoApp.solicitudProgramada.destinatarioNombre = this.recipientNameInput.getText().toString();
                            // The scheduled request uses tipoTransferencia 13, while
                            // solicitarInterbancaria sets 3 for immediate ones.
                            // TransferenciasProgramadas is started with the request already stored
                            // in EcoApp.
                            this.ecoApp.solicitudProgramada.tipoVerificacion = 1;
                            this.ecoApp.solicitudProgramada.tipoTransferencia = 13;
                            this.startActivity(new Intent(this.getContext(), (Class) TransferenciasProgramadas.class));
                            break;
                        }
                        this.messageDialog.titulo.setText((CharSequence) "Información");
                        this.messageDialog.mensaje.setText((CharSequence) ("No es posible programar montos mayores a: " + this.limiteProgramadasBS + " Bolivianos"));
                        this.messageDialog.mostrar(false);
                        break;
                    }
                    else {
                        // A currency other than 1 or 2 reaches the break below with no message and
                        // no navigation.
                        if (this.ecoApp.solicitudInterbancaria.getMonedaOperacion() == 2) {
                            if (double1 <= this.limiteProgramadasSUS) {
                                this.ecoApp.solicitudProgramada.monto = double1;
                                this.ecoApp.solicitudProgramada.fondosOrigen = this.glosaInput.getText().toString();
                                this.ecoApp.solicitudProgramada.fondosDestino = this.glosaInput.getText().toString();
                                this.ecoApp.solicitudProgramada.glosa = this.glosaInput.getText().toString();
                                this.ecoApp.solicitudProgramada.codigoAgenda = this.ecoApp.referencia;
                                this.ecoApp.solicitudProgramada.dispositivoID = this.ecoApp.nombreTitular;
                                this.ecoApp.solicitudProgramada.destinatarioNombre = this.recipientNameInput.getText().toString();
                                this.ecoApp.solicitudProgramada.tipoVerificacion = 1;
                                this.ecoApp.solicitudProgramada.tipoTransferencia = 13;
                                this.startActivity(new Intent(this.getContext(), (Class) TransferenciasProgramadas.class));
                            } else {
                                this.messageDialog.titulo.setText((CharSequence) "Información");
                                this.messageDialog.mensaje.setText((CharSequence) ("No es posible programar montos mayores a: " + this.limiteProgramadasSUS + " Dólares"));
                                this.messageDialog.mostrar(false);
                            }
                        }
                        break;
                    }
                }
                else {
                    this.glosaInput.setError((CharSequence) "El campo es obligatorio.");
                    this.glosaInput.requestFocus();
                    break;
                }
            }
            case R.id.btnTransferirInterbancaria: {
                // Same validation as the scheduled path. Here, though, the limit gate below reads
                // the currency from solicitudProgramada.tipoCambio, which the buttons set together
                // with this request's currency.
                if (!this.validarCampos()) {
                    break;
                }
                if (this.ecoApp.sesionActiva) {
                    if (!this.amountInput.getText().toString().equals(".") && this.amountInput.getText().length() > 0 && !this.checkBox.isChecked()) {
                        if ((this.ecoApp.solicitudProgramada.tipoCambio == 1 ? this.ecoApp.montoLimiteBolivianos : this.ecoApp.montoLimite) <= Double.parseDouble(this.amountInput.getText().toString())) {
                            this.messageDialog.titulo.setText((CharSequence) "Información");
                            this.messageDialog.mensaje.setText((CharSequence) this.ecoApp.mensajeAlertaLimite);
                            this.messageDialog.mostrar(false);
                            break;
                        }
                    }
                }
                // The glosa fills both fund fields before sending. An exception while building or
                // enqueueing the request is logged and the screen stays as it is.
                try {
                    this.ecoApp.solicitudInterbancaria.setFondosOrigen(this.glosaInput.getText().toString());
                    this.ecoApp.solicitudInterbancaria.setFondosDestino(this.glosaInput.getText().toString());
                    this.solicitarInterbancaria();
                }
                catch (Exception ex2) {
                    Log.e("Exec solicitarInterbancaria ", ex2.toString());
                    FirebaseCrashlytics.getInstance().recordException(ex2);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onFailure(final Call apiCall, final Throwable t) {
        // Every failed call from this fragment ends here, whatever the request was, so a failed
        // parameters, products or commission query also leaves this screen.
        this.progressDialog.ocultar();
        // Sends the user back to the login screen on a new, cleared task
        final Intent intent = new Intent(this.getContext(), (Class) Login.class);
        intent.setFlags(268468224);
        this.startActivity(intent);
    }

    /**
     * Retrofit delivers these callbacks on the main thread, so the views are updated directly.
     * Each branch below handles one reply type and may start the next request.
     */
    @Override
    public final void onResponse(final Call apiCall, final Response apiResponse) {
        String clazz;
        try {
            this.progressDialog.ocultar();
            // Replies with any status other than 200 only hide the progress dialog; nothing else
            // reacts to them.
            if (apiResponse.code() == 200) {
                // The body's class tells which request this response belongs to
                clazz = null;
                // A null body leaves clazz null, so no branch runs. Because the reply classes
                // differ, at most one branch matches any body.
                if (apiResponse.body() != null) {
                    clazz = apiResponse.body().getClass().getName();
                }
                if (clazz != null && clazz.equals(RespuestaModuloCerrado.class.getName())) {
                    final RespuestaModuloCerrado respuestaModuloCerrado = (RespuestaModuloCerrado) apiResponse.body();
                    if (apiResponse.isSuccessful()) {
                        // Only code "00" moves on: it requests the account list and stores the
                        // scheduled limits and EcoApp.intervalo. With any other code cuentas stays
                        // empty, so both transfer buttons fail validarCampos with no message.
                        if (respuestaModuloCerrado.codigo.equals("00")) {
                            this.requestProducts();
                            this.limiteProgramadasBS = respuestaModuloCerrado.programadaLimiteBolivianos;
                            this.limiteProgramadasSUS = respuestaModuloCerrado.programadaLimiteDolares;
                            this.ecoApp.intervalo = respuestaModuloCerrado.HoraEjecucionProgramada;
                        }
                    }
                    else {
                        this.messageDialog.titulo.setText((CharSequence) "Información");
                        this.messageDialog.mensaje.setText((CharSequence) "¡Error de conexión!.");
                        this.messageDialog.mostrar(false);
                    }
                }
                if (clazz != null && clazz.equals(ProductosMovimientosRespuesta.class.getName())) {
                    final ProductosMovimientosRespuesta productosMovimientosRespuesta = (ProductosMovimientosRespuesta) apiResponse.body();
                    // The list is cleared and refilled in place, then wrapped in a new adapter.
                    // Accounts whose getTipoCambio is null are skipped, so page indices count only
                    // the accounts that were added.
                    this.cuentas.clear();
                    for (final Cuenta cuenta : productosMovimientosRespuesta.getCuentas()) {
                        if (cuenta.getTipoCambio() == null) continue;
                        this.cuentas.add(new CuentaItem(cuenta.getCuentaNumero(), cuenta.getProductoNombre(), cuenta.getCuentaSaldo(), cuenta.getCuentaSaldocentavos(), cuenta.getCambioNombre(), cuenta.getSaldoPignorado(), cuenta.getSaldoTotal()));
                    }
                    this.pagerAdapter = new CuentasPagerAdapter((Context) this.requireActivity().getApplicationContext(), this.cuentas);
                    this.pager.setAdapter(this.pagerAdapter);
                }
                if (clazz != null && clazz.equals(ListaParametrosRespuesta.class.getName())) {
                    final ListaParametrosRespuesta listaParametrosRespuesta = (ListaParametrosRespuesta) apiResponse.body();
                    if (listaParametrosRespuesta.codigo.equals("00")) {
                        final List<Param> bancos = listaParametrosRespuesta.getBancos();
                        int position = 0;
                        final List<OpcionItem> list = new ArrayList<OpcionItem>();
                        if (apiResponse.isSuccessful()) {
                            for (int i = 0; i < bancos.size(); ++i) {
                                final String codigo = bancos.get(i).getCodigo();
                                final String descripcion = bancos.get(i).getDescripcion();
                                list.add(new OpcionItem(codigo, descripcion));
                                // The preselected position is the last bank whose numeric code
                                // equals selectedBankCode, and it stays 0 when none matches. A
                                // code that is not numeric makes Integer.valueOf throw; the outer
                                // catch logs it and both spinners are left without adapters.
                                if (this.selectedBankCode == Integer.valueOf(bancos.get(i).getCodigo())) {
                                    position = i;
                                }
                            }
                        }
                        final ArrayAdapter arrayAdapter = new ArrayAdapter((Context) this.getContext(), R.layout.spinner_item, (List) list);
                        arrayAdapter.setDropDownViewResource(R.layout.buttom_spinner_item);
                        this.bankSpinner.setAdapter(arrayAdapter);
                        this.bankSpinner.setSelection(position);
                        // Selecting a bank writes its numeric code into both request objects and
                        // its description into the receipt. This is where validarCampos later gets
                        // the nonzero bank it requires.
                        this.bankSpinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
                                final OpcionItem opcionItem = (OpcionItem) adapterView.getSelectedItem();
                                TransferenciaInterbancariaFragment.this.ecoApp.solicitudInterbancaria.setBancoDestino(Integer.parseInt(opcionItem.getCodigo()));
                                TransferenciaInterbancariaFragment.this.ecoApp.comprobante.bancoDestino = opcionItem.getDescripcion();
                                TransferenciaInterbancariaFragment.this.ecoApp.solicitudProgramada.bancoDestino = Integer.parseInt(opcionItem.getCodigo());
                            }

                            @Override
                            public void onNothingSelected(final AdapterView<?> adapterView) {
                            }
                        });
                        final List<Param> tipoCuentasDestino = listaParametrosRespuesta.getTipoCuentasDestino();
                        int position2 = 0;
                        final List<OpcionItem> list2 = new ArrayList<OpcionItem>();
                        if (apiResponse.isSuccessful()) {
                            for (int j = 0; j < tipoCuentasDestino.size(); ++j) {
                                // Codes "0" and "6" get fixed descriptions. Code "0" is the entry
                                // that validarCampos rejects as no account type chosen.
                                if (tipoCuentasDestino.get(j).getCodigo().equals("0")) {
                                    tipoCuentasDestino.get(j).setDescripcion("SELECCIONE UNA OPCION");
                                }
                                else if (tipoCuentasDestino.get(j).getCodigo().equals("6")) {
                                    tipoCuentasDestino.get(j).setDescripcion("TARJETA DE CREDITO");
                                }
                                final String codigo2 = tipoCuentasDestino.get(j).getCodigo();
                                final String descripcion2 = tipoCuentasDestino.get(j).getDescripcion();
                                list2.add(new OpcionItem(codigo2, descripcion2));
                                // Preselection follows the same rule as for banks: the last
                                // numeric match wins, and the default is position 0.
                                if (this.selectedAccountTypeCode == Integer.valueOf(tipoCuentasDestino.get(j).getCodigo())) {
                                    position2 = j;
                                }
                            }
                        }
                        final ArrayAdapter arrayAdapter2 = new ArrayAdapter((Context) this.getContext(), R.layout.spinner_item, (List) list2);
                        arrayAdapter2.setDropDownViewResource(R.layout.buttom_spinner_item);
                        this.accountTypeSpinner.setAdapter(arrayAdapter2);
                        this.accountTypeSpinner.setSelection(position2);
                        // Selecting an account type stores its code as a string, not a number, in
                        // both request objects.
                        this.accountTypeSpinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
                                final OpcionItem opcionItem = (OpcionItem) adapterView.getSelectedItem();
                                TransferenciaInterbancariaFragment.this.ecoApp.solicitudInterbancaria.setCuentaDestinoTipo(opcionItem.getCodigo());
                                TransferenciaInterbancariaFragment.this.ecoApp.solicitudProgramada.cuentaDestinoTipo = opcionItem.getCodigo();
                            }

                            @Override
                            public void onNothingSelected(final AdapterView<?> adapterView) {
                            }
                        });
                    }
                }
                try {
                    if (clazz != null && clazz.equals(TransferenciaRespuesta.class.getName())) {
                        final TransferenciaRespuesta transferenciaRespuesta = (TransferenciaRespuesta) apiResponse.body();

                        // On code "00" the confirmation request is cleared before the new
                        // transferenceID is stored. The server's values for accounts, amount,
                        // currency and names are then copied into transaccionActual and the
                        // receipt. Any other code shows the server's descripcion.
                        if (transferenciaRespuesta.codigo.equals("00")) {
                            this.ecoApp.solicitudConfirmarTransferencia.limpiar();
                            this.ecoApp.solicitudConfirmarTransferencia.transferenceID = transferenciaRespuesta.transferenceID;
                            this.ecoApp.transaccionActual.cuentaOrigen = transferenciaRespuesta.cuentaOrigen;
                            this.ecoApp.transaccionActual.cuentaDestino = transferenciaRespuesta.cuentaDestino;
                            this.ecoApp.transaccionActual.bancoDestino = transferenciaRespuesta.getBancoDestino();
                            this.ecoApp.transaccionActual.glosa = this.ecoApp.solicitudInterbancaria.getGlosa();
                            this.ecoApp.transaccionActual.monto = String.valueOf(transferenciaRespuesta.monto);
                            // transferenceID must be numeric. Otherwise Long.parseLong throws, the
                            // catch below logs it, and no commission request is made.
                            this.ecoApp.transaccionActual.transaccionID = Long.parseLong(transferenciaRespuesta.transferenceID);
                            this.ecoApp.confirmado = transferenciaRespuesta.guardarFavorito;
                            this.ecoApp.transaccionActual.moneda = transferenciaRespuesta.tipoCambioNombre;
                            this.ecoApp.transaccionActual.nombreDestinatario = transferenciaRespuesta.cuentaDestinoUsuario;
                            // tipoCambio 1 is labelled Bolivianos and every other value Dólares.
                            if (transferenciaRespuesta.tipoCambio == 1) {
                                this.ecoApp.comprobante.moneda = "Bolivianos";
                            }
                            else {
                                this.ecoApp.comprobante.moneda = "Dólares";
                            }
                            // The receipt time comes from the device clock when the reply arrives,
                            // formatted as month/day/year followed by 24-hour time.
                            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                            final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
                            this.ecoApp.comprobante.setFechaHora(simpleDateFormat.format(new Date().getTime()) + " " + simpleDateFormat2.format(new Date().getTime()));
                            this.ecoApp.comprobante.cuentaOrigen = transferenciaRespuesta.cuentaOrigen;
                            this.ecoApp.comprobante.cuentaDestino = transferenciaRespuesta.cuentaDestino;
                            this.ecoApp.comprobante.cuentaOrigenUsuario = transferenciaRespuesta.cuentaOrigenUsuario;
                            this.ecoApp.comprobante.cuentaDestinoUsuario = transferenciaRespuesta.cuentaDestinoUsuario;
                            this.ecoApp.comprobante.monto = String.valueOf(transferenciaRespuesta.monto);
                            this.ecoApp.comprobante.glosa = this.ecoApp.solicitudInterbancaria.getGlosa();
                            this.ecoApp.comprobante.descargable = true;
                            // Kept in a field because the screen choice waits for the commission
                            // reply, which arrives in a later onResponse call.
                            this.requierePcc1 = transferenciaRespuesta.requierePCC1;
                            this.requestCommission();
                        }
                        else {
                            this.messageDialog.titulo.setText((CharSequence) "Información");
                            this.messageDialog.mensaje.setText((CharSequence) transferenciaRespuesta.descripcion);
                            this.messageDialog.mostrar(false);
                        }
                    }
                }
                catch (Exception ex) {
                    // A failure here stops only this branch; the commission branch below still
                    // checks the same body on its own.
                    Log.e("Exec TransferenciaRespuesta ", ex + ex.getMessage() + ex.getCause() + ex.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                try {
                    if (clazz != null && clazz.equals(ComisionesRespuesta.class.getName())) {
                        final ComisionesRespuesta comisionesRespuesta = (ComisionesRespuesta) apiResponse.body();
                        // Picks the commission tier for transaccionActual.monto, which the
                        // transfer reply set. An amount under the first tier's montoBase takes the
                        // first tier's commission. Otherwise a tier whose inclusive montoBase to
                        // montoTope range holds the amount is taken, and a later match overwrites
                        // an earlier one. Worked example: tiers 1-1000 at 5 and 1000.01-5000 at 10
                        // with an amount of 2000 end at 10. If no tier matches, comision keeps its
                        // earlier value.
                        if (comisionesRespuesta.codigo.equals("00")) {
                            for (int k = 0; k < comisionesRespuesta.comisiones.size(); ++k) {
                                final float float1 = Float.parseFloat(this.ecoApp.transaccionActual.monto);
                                comisionesRespuesta.comisiones.get(0).getClass();
                                if (float1 < comisionesRespuesta.comisiones.get(0).montoBase) {
                                    this.ecoApp.transaccionActual.comision = comisionesRespuesta.comisiones.get(0).comision;
                                }
                                else {
                                    comisionesRespuesta.comisiones.get(k).getClass();
                                    if (float1 >= comisionesRespuesta.comisiones.get(k).montoBase) {
                                        comisionesRespuesta.comisiones.get(k).getClass();
                                        if (float1 <= comisionesRespuesta.comisiones.get(k).montoTope) {
                                            this.ecoApp.transaccionActual.comision = comisionesRespuesta.comisiones.get(k).comision;
                                        }
                                    }
                                }
                            }
                        }
                        Log.i("requierePCC1 ", this.requierePcc1);
                        // The next screen is opened after every commission reply, whether or not
                        // its code was "00".
                        if (this.requierePcc1.equals("S")) {
                            final Context applicationContext = this.getActivity().getApplicationContext();
                            startActivity(new Intent(applicationContext, (Class<?>) TransferenciasOrigenYDestino.class));
                        }
                        else {
                            Log.i("requierePCC1 ", "Cambiar actividad");
                            startActivity(new Intent(this.getContext(), (Class<?>) Confirmacion.class));
                        }
                    }
                } catch (final Exception ex2) {
                    Log.e("Exec ComisionesRespuesta ", ex2 + ex2.getMessage() + ex2.getCause() + ex2.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(ex2);
                }
            }
        }
        catch (final Exception ex3) {
            Log.e("Exec onResponse ", ex3 + ex3.getMessage() + ex3.getCause() + ex3.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(ex3);
        }
    }

    /**
     * Called only after a transfer reply with code "00". It sends the whole immediate request to
     * ConsultaComision, encrypted with a fresh encryptor, and the reply comes back to onResponse.
     */
    public final void requestCommission() {
        JwtRequestEncryptor comisionEncryptor = new JwtRequestEncryptor(ecoApp.codigoPostal);
        Call comisionCall = RetrofitClass.getInstance(
                ecoApp.nombre,
                ecoApp.codigoOperacion,
                ecoApp.diferenciaHora
        ).getuser().ConsultaComision(comisionEncryptor.encriptaRequest(ecoApp.solicitudInterbancaria));

        new Gson();
        comisionCall.enqueue(this);
        progressDialog.mostrar();
    }

    /**
     * Stamps the holder name as dispositivoID and type 3 onto the request before it is handed to
     * encriptaRequest, then posts it. The reply is handled in the TransferenciaRespuesta branch of
     * onResponse.
     */
    public final void solicitarInterbancaria(){
        ecoApp.solicitudInterbancaria.dispositivoID = ecoApp.nombreTitular;
        ecoApp.solicitudInterbancaria.tipoTransferencia = 3;
        Call interbancaria = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SolicitarInterbancaria(encryptor.encriptaRequest(ecoApp.solicitudInterbancaria));
        new Gson();
        interbancaria.enqueue(this);
        progressDialog.mostrar();
    }

    /**
     * Sent only after a module-status reply with code "00". The request carries an empty first
     * argument and the holder name, and the reply fills cuentas and the pager.
     */
    public final void requestProducts()   {
        try {
            Solicitud solicitud = new Solicitud("", this.ecoApp.nombreTitular);
            Call productos = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerProductos(this.encryptor.encriptaRequest(solicitud));
            new Gson().toJson(solicitud);
            productos.enqueue(this);
        }
        catch (final Exception ex) {
            Log.e("Exec sincronizarServidor ", ex.toString());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        progressDialog.mostrar();
    }

    /**
     * Copies every input into solicitudInterbancaria before checking anything, so the request
     * holds the latest inputs even when validation fails. Checks run in order: bank, account type,
     * name, account, glosa, amount. The first failure shows its message and returns false. Any
     * exception, such as an empty cuentas list or an amount of ".", is logged and yields false
     * with no message.
     */
    public final boolean validarCampos() {
        try {
            this.ecoApp.solicitudInterbancaria.setDestinatarioNombre(this.recipientNameInput.getText().toString());
            this.ecoApp.solicitudInterbancaria.setCuentaOrigen(((CuentaItem) this.cuentas.get(this.currentPage)).numeroCuenta);
            this.ecoApp.solicitudInterbancaria.setDestinatarioCuenta(this.accountInput.getText().toString());
            this.ecoApp.solicitudInterbancaria.setDestinatarioNIT(this.nitInput.getText().toString());
            this.ecoApp.solicitudInterbancaria.setGlosa(this.glosaInput.getText().toString());
            // An empty amount is written back as "0.0" so it parses. It then fails the last check,
            // which puts the "mayor a cero" error on the field.
            if (this.amountInput.getText().toString().equals("")) {
                this.amountInput.setText((CharSequence) "0.0");
            }
            final double double1 = Double.parseDouble(this.amountInput.getText().toString());
            this.ecoApp.solicitudInterbancaria.setMonto(double1);
            this.ecoApp.solicitudInterbancaria.setTipoVerificacion(1);
            if (this.ecoApp.solicitudInterbancaria.getBancoDestino() == 0) {
                this.messageDialog.titulo.setText((CharSequence) "Información");
                this.messageDialog.mensaje.setText((CharSequence) "Debe elegir el banco de destino.");
                this.messageDialog.mostrar(false);
                return false;
            }
            if (this.ecoApp.solicitudInterbancaria.getCuentaDestinoTipo().equals("0")) {
                this.messageDialog.titulo.setText((CharSequence) "Información");
                this.messageDialog.mensaje.setText((CharSequence) "Debe elegir un tipo de cuenta de destino.");
                this.messageDialog.mostrar(false);
                return false;
            }
            if (this.ecoApp.solicitudInterbancaria.getDestinatarioNombre().equals("")) {
                this.recipientNameInput.setError((CharSequence) "Debe ingresar el nombre completo del destinatario.");
                this.recipientNameInput.requestFocus();
                return false;
            }
            if (this.ecoApp.solicitudInterbancaria.getDestinatarioCuenta().equals("")) {
                this.accountInput.setError((CharSequence) "Debe ingresar un número de cuenta destino.");
                this.accountInput.requestFocus();
                return false;
            }
            if (this.ecoApp.solicitudInterbancaria.getGlosa().equals("")) {
                this.glosaInput.setError((CharSequence) "Debe ingresar la glosa.");
                this.glosaInput.requestFocus();
                return false;
            }
            if (this.ecoApp.solicitudInterbancaria.getMonto() <= 0.0) {
                this.amountInput.setError((CharSequence) "El monto de la transferencia debe ser mayor a cero.");
                this.amountInput.requestFocus();
                return false;
            }
            return true;
        }
        catch (final Exception ex) {
            Log.e("Exec validarCampos ", ex.toString());
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }
    }
}
