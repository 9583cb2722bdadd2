/*
 * Android screen that builds an interbank transfer request on the shared ecoApp object, checks it
 * and sends it encrypted through Retrofit. On creation it resets the request and queues two calls:
 * a closed-module query and a parameter query. Every reply comes back to the single onResponse,
 * which dispatches on the class name of the body. The closed-module reply sets the currency limits
 * and starts the product sync that fills the account pager. The parameter reply fills the bank and
 * account-type spinners, whose listeners write the user's choices into the request. On submit the
 * request is either sent directly or routed to another screen when it is over the limit, and a
 * successful transfer reply fills the transaction and receipt data before opening the confirmation
 * screen.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.adapters.CuentasPagerAdapter;
import app.jalsanix.DecimalInputFilter;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.Comunes.Param;
import bo.ecofuturo.com.Contratos.Respuesta.ListaParametrosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaModuloCerrado;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ConfirmarTransferenciaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.InterbancariaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.CrashReporter;
import bo.ecofuturo.com.Controladores.Favoritos.Favoritos;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import models.CuentaItem;
import options.OpcionItem;

/**
 * Activity that also serves as the Retrofit callback for every call it queues, so all replies meet
 * in onResponse and onFailure below.
 */
public class TransferenciaInterbancaria extends MenuPrincipalActivity {

    /**
     * Form fields, read again on each submit; what they show is copied into
     * ecoApp.solicitudInterbancaria at that point, not while the user types.
     */
    private EditText campoCuentaDestino, campoMonto,campoNombreDestinatario,campoNitDestinatario,campoGlosa;
    private Spinner spinnerBancos,spinnerTipoCuenta;
    /**
     * Codes used only to preselect spinner entries when the parameter reply arrives. They stay 0
     * unless onCreate loads a favorite, and they do not follow later spinner changes.
     */
    private int bancoDestinoSeleccionado = 0, tipoCuentaDestinoSeleccionado = 0;

    private Button botonBolivianos, botonDolares;
    /**
     * Limits from the closed-module reply. Until it arrives they are 0, so any positive amount
     * counts as over the limit and goes to the origin-and-destination screen.
     */
    private int montoLimiteBolivianos, montoLimiteDolares;
    private TextView etiquetaMoneda;

    private ViewPager cuentasPager;
    private CuentasPagerAdapter adaptadorCuentas;
    private ArrayList<CuentaItem> listaCuentas;

    /**
     * Index into listaCuentas for the origin account. If the list is empty, the get on submit
     * throws, the catch reports it and the submit stops.
     */
    int indiceCuentaSeleccionada=0;


    /**
     * Click handler that opens the Favoritos screen; the View parameter is only there to match the
     * click signature.
     */
    public void onFavoritos(View v) {
        Intent favoritos = new Intent(getApplicationContext(), Favoritos.class);
        startActivity(favoritos);

    }

    /**
     * Submit handler in two phases: first copy the form into the shared request and check it, then
     * route by currency and amount. Each check stops at the first failure and shows its own
     * message.
     */
    public void botonSolicitarInterbancaria(View v)  {

        boolean resultado = false;

        try {

            // The origin account and every text field are written to the request before any check,
            // so the checks read the request and not the views.
            ecoApp.solicitudInterbancaria.setDestinatarioNombre(campoNombreDestinatario.getText().toString());

            ecoApp.solicitudInterbancaria.setCuentaOrigen(listaCuentas.get(indiceCuentaSeleccionada).numeroCuenta);


            ecoApp.solicitudInterbancaria.setDestinatarioCuenta(campoCuentaDestino.getText().toString());

            ecoApp.solicitudInterbancaria.setDestinatarioNIT(campoNitDestinatario.getText().toString());

            ecoApp.solicitudInterbancaria.setGlosa(campoGlosa.getText().toString());

            // An empty amount becomes "0.0" so parseDouble does not throw; the amount check below
            // then reports it as not above zero. Text that is not a number still throws, and the
            // catch leaves resultado false.
            if(campoMonto.getText().toString().equals("")){
                campoMonto.setText("0.0");
            }

            double monto = Double.parseDouble(campoMonto.getText().toString());

            ecoApp.solicitudInterbancaria.setMonto(monto);

            ecoApp.solicitudInterbancaria.setTipoVerificacion(1);

            // A bank code of 0 is treated as no bank chosen, and code "0" for account type is the
            // entry relabelled as "SELECCIONE UNA OPCION" in onResponse. Both problems are shown
            // as alerts; the text-field problems instead set an error on the field and focus it.
            if(ecoApp.solicitudInterbancaria.getBancoDestino() == 0){

                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("Debe elegir el banco de destino.");
                dialogAlerta.mostrar(false);

            }else if (ecoApp.solicitudInterbancaria.getCuentaDestinoTipo().equals("0")){

                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("Debe elegir un tipo de cuenta de destino.");
                dialogAlerta.mostrar(false);

            }else if (ecoApp.solicitudInterbancaria.getDestinatarioNombre().equals("")){
                campoNombreDestinatario.setError("Debe ingresar el nombre completo del destinatario.");
                campoNombreDestinatario.requestFocus();

            }else if(ecoApp.solicitudInterbancaria.getDestinatarioCuenta().equals("")){
                campoCuentaDestino.setError("Debe ingresar un número de cuenta destino.");
                campoCuentaDestino.requestFocus();

            }else if(ecoApp.solicitudInterbancaria.getGlosa().equals("")){
                campoGlosa.setError("Debe ingresar la glosa.");
                campoGlosa.requestFocus();

            }else if(ecoApp.solicitudInterbancaria.getMonto() <= 0){
                campoMonto.setError("El monto de la transferencia debe ser mayor a cero.");
                campoMonto.requestFocus();

            }else resultado = true;

        }catch (Exception ex) {
            // Any exception while filling or checking is reported and leaves resultado false, so
            // nothing is sent.
            CrashReporter.reportError(ex, "Exec validarCampos ", ex,
                    "Excep validar campos");
        }

        // Only a request that passed every check reaches the routing below.
        if (!resultado) return;


        try{

            // The amount is parsed again from the field; it matches the value stored in the
            // request, because a blank field was already turned into "0.0".
            final double monto = Double.parseDouble(campoMonto.getText().toString());

            int moneda = ecoApp.solicitudInterbancaria.getMonedaOperacion();

            // Currency 1 is Bolivianos and 2 is dollars, as set by seleccionarMoneda; any other
            // value sends nothing. In Bolivianos the limit itself is allowed: with a limit of
            // 5000, 5000 is sent directly and 5000.01 goes to the next screen.
            if (moneda == 1) {
                if (monto >  montoLimiteBolivianos) {

                    cambiarActividadsig(TransferenciasOrigenYDestino.class);

                } else  {
                    // Below the limit no extra screen is shown, so both funds fields get the glosa
                    // text before the request is sent.
                    ecoApp.solicitudInterbancaria.setFondosOrigen(campoGlosa.getText().toString());
                    ecoApp.solicitudInterbancaria.setFondosDestino(campoGlosa.getText().toString());
                    enviarTransferenciaInterbancaria();
                }

            } else if (moneda == 2) {
                // Dollars compare with >=, so the limit itself already needs the next screen: with
                // a limit of 1000, an amount of 1000 is routed there and 999.99 is sent directly.
                if (monto >= montoLimiteDolares) {

                    cambiarActividadsig(TransferenciasOrigenYDestino.class);

                } else {
                    ecoApp.solicitudInterbancaria.setFondosOrigen(campoGlosa.getText().toString());
                    ecoApp.solicitudInterbancaria.setFondosDestino(campoGlosa.getText().toString());
                    enviarTransferenciaInterbancaria();
                }
            }
        }catch (Exception ex) {
            Log.e("Exec solicitarInterbancaria ", ex.toString());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }


    }

    /**
     * Sends the shared request, encrypted by encriptaRequest. The reply arrives in onResponse as a
     * TransferenciaRespuesta, or in onFailure if the call fails. The wait dialog opened here is
     * closed by whichever of the two runs.
     */
    public void enviarTransferenciaInterbancaria(){
        // dispositivoID is filled from nombreTitular just before sending, so it always carries the
        // current holder value.
        ecoApp.solicitudInterbancaria.dispositivoID = ecoApp.nombreTitular;
        dialogEspera.mostrar();
        Call ConsultaSaldosCuenta = RetrofitClass
                .getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SolicitarInterbancaria(encriptaRequest(ecoApp.solicitudInterbancaria));
        Gson ContextJson = new Gson();
        ConsultaSaldosCuenta.enqueue(this);

    }




    /**
     * Asks for the user's products. It runs only after a closed-module reply with code "00", and
     * its reply rebuilds listaCuentas and the pager.
     */
    public void sincronizarProductos(){
        try {

            Solicitud solicitud = new Solicitud("",ecoApp.nombreTitular);
            Call ObtenerProductos = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerProductos(encriptaRequest(solicitud));
            Gson ContextJson = new Gson();
            ContextJson.toJson(solicitud);
            ObtenerProductos.enqueue(this);

        } catch (Exception ex){
            CrashReporter.reportError(ex, "Exec sincronizarServidor ", ex,
                    "Excep sincronizarServidor");
        }
        // The wait dialog is shown even when building the call threw; if so, no reply will come to
        // close it.
        dialogEspera.mostrar();
    }


    /**
     * Starts the home activity before the default back handling closes this one.
     */
    @Override
    public void onBackPressed() {
        cambiarActividad(InicioActivity.class);
        super.onBackPressed();
    }

    /**
     * The setup order matters: the shared requests must be new before the spinner listeners, the
     * currency default or any reply write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transferencia_inter);
        // Fresh request objects, so values from an earlier transfer are not carried into this one.
        ecoApp.solicitudInterbancaria = new InterbancariaSolicitud();

        ecoApp.solicitudConfirmarTransferencia = new ConfirmarTransferenciaSolicitud();
        System.out.println("DIspo "+ecoApp.nombreTitular);


        campoCuentaDestino = findViewById(R.id.numeroCuentaED);
        campoMonto = findViewById(R.id.montoED);
        // The amount field is limited by DecimalInputFilter with the argument 6.
        campoMonto.setFilters(new InputFilter[]{new DecimalInputFilter(6)});
        campoNombreDestinatario = findViewById(R.id.nombreDestinatarioED);
        campoNitDestinatario = findViewById(R.id.nitDestinatarioED);
        campoGlosa = findViewById(R.id.glosaED);

        TextView titulo = findViewById(R.id.titulo_actividadTV);
        TextView tipoCuentaOrigenTV = findViewById(R.id.numeroCuentaTV);
        spinnerBancos = findViewById(R.id.bancoDestinoSP);
        spinnerTipoCuenta = findViewById(R.id.tipoCuentaDestinoSP);
        botonBolivianos = findViewById(R.id.button_bolivianos);
        botonDolares = findViewById(R.id.button_dolares);

        listaCuentas = new ArrayList<>();
        etiquetaMoneda = findViewById(R.id.etiqueta_moneda_label);
        TextInputLayout montoLayout = findViewById(R.id.montoTIL);


        cuentasPager = findViewById(R.id.saldos_pager);
        // adaptadorCuentas is still null here; the real adapter is set when the products reply
        // arrives.
        cuentasPager.setAdapter(adaptadorCuentas);
        // With padding off the clip and 60 px of side padding, the cards next to the current one
        // show at the edges, 20 px apart.
        cuentasPager.setClipToPadding(false);
        cuentasPager.setPageMargin(20);
        cuentasPager.setPadding(60,0,60,0);
        cuentasPager.setOffscreenPageLimit(3);
        // Bolivianos is the default currency, so the submit routing has a currency even if no
        // currency button is tapped.
        ecoApp.solicitudInterbancaria.setMonedaOperacion(1);


        cuentasPager.addOnPageChangeListener(
                new InterbancariaPageListener(this));




        cargarCabecera();
        dialogEspera.mostrar();
        // The closed-module and parameter calls are both queued now and may return in either
        // order. Each is handled by its own case in onResponse, and the product sync starts only
        // from the closed-module reply.
        Call ConsultaSaldosCuenta = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ConsultaModuloCerrado(encriptaRequest(""));
        Gson ContextJson = new Gson();
        ContextJson.toJson("");
        ConsultaSaldosCuenta.enqueue(this);

        try {

            Call ObtenerBancos = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerParametrosTransacciones(encriptaRequest(""));
            Gson ContextJson2 = new Gson();
            ObtenerBancos.enqueue(this);

        }catch (Exception ex){
            Log.e("Exec obtenerBancos ", ex.toString());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        dialogEspera.mostrar();

        // For transaction type 7 the form is filled from cargarFavoritos. The bank and
        // account-type codes are kept for preselection once the spinners are filled.
        // cuentaDestinoTipo must be numeric text, or Integer.valueOf throws here outside any
        // catch.
        if (ecoApp.transaccionActual.tipoTransaccion == 7) {

            bancoDestinoSeleccionado = ecoApp.cargarFavoritos.bancoDestino;
            tipoCuentaDestinoSeleccionado = Integer.valueOf(ecoApp.cargarFavoritos.cuentaDestinoTipo);

            campoCuentaDestino.setText(String.valueOf(ecoApp.cargarFavoritos.cuentaDestino));

            campoGlosa.setText(ecoApp.cargarFavoritos.glosa);

            campoMonto.setText(String.valueOf(ecoApp.cargarFavoritos.monto));

            campoNombreDestinatario.setText(String.valueOf(ecoApp.cargarFavoritos.destinatarioNombre));

            campoNitDestinatario.setText(String.valueOf(ecoApp.cargarFavoritos.destinatarioNIT));

            ((TextView) findViewById(R.id.titulo_transferenciaTV)).setText("Transferencia a otros bancos");
        }

        // The type is set to 3 on every creation, so only a creation that finds type 7 gets the
        // favorite prefill.
        ecoApp.transaccionActual.tipoTransaccion = 3;

    }


    /**
     * Runs for any queued call that fails without a reply. It closes the wait dialog and shows a
     * generic alert after the base class handling.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se pudo realizar la operacion");
        dialogAlerta.mostrar(false);
    }

    /**
     * Dispatches on the runtime class name of the body, so renaming or moving one of these
     * response classes stops its case from matching and the reply is ignored. Replies other than
     * 200 show only a toast, and any exception, such as a null body, is logged and recorded.
     */
    @Override
    public void onResponse(Call call, Response response) {

        super.onResponse(call, response);

        try{

            // One hide per reply, while several shows may be open from onCreate and
            // sincronizarProductos.
            dialogEspera.ocultar();
            if (response.code() == 200){
                switch (response.body().getClass().getName()){

                    case "bo.ecofuturo.com.Contratos.Respuesta.RespuestaModuloCerrado":

                        RespuestaModuloCerrado moduloCerrado = (RespuestaModuloCerrado) response.body();

                        if(response.isSuccessful()){

                            // Only code "00" starts the product sync and stores the limits; any
                            // other code leaves both limits at 0 and shows nothing.
                            if(moduloCerrado.codigo.equals("00")){


                                sincronizarProductos();
                                montoLimiteBolivianos = moduloCerrado.MontoLimiteBolivianos;
                                montoLimiteDolares = moduloCerrado.MontoLimiteDolares;

                            }

                        }else{
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText("¡Error de conexión!.");
                            dialogAlerta.mostrar(false);
                        }

                        break;

                    case "bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta":

                        ProductosMovimientosRespuesta productosMovimientosRespuesta = (ProductosMovimientosRespuesta) response.body();

                        // The list is cleared and refilled on each products reply. A new adapter
                        // is then set, because the pager began with a null one.
                        listaCuentas.clear();

                        for (Cuenta c : productosMovimientosRespuesta.getCuentas()) {
                            // se omite la cuenta sin tipo de cambio
                            if (c.getTipoCambio() == null) continue;
                            listaCuentas.add(new CuentaItem(c.getCuentaNumero(),
                                    c.getProductoNombre(),
                                    c.getCuentaSaldo(),
                                    c.getCuentaSaldocentavos(),
                                    c.getCambioNombre(),
                                    c.getSaldoPignorado(),
                                    c.getSaldoTotal()
                            ));
                        }
                        adaptadorCuentas = new CuentasPagerAdapter(this, listaCuentas);
                        cuentasPager.setAdapter(adaptadorCuentas);

                        break;

                    case "bo.ecofuturo.com.Contratos.Respuesta.ListaParametrosRespuesta":
                        ListaParametrosRespuesta respuesta = (ListaParametrosRespuesta) response.body();

                        // The bank spinner and the account-type spinner are both filled only when
                        // the parameter reply has code "00".
                        if (respuesta.codigo.equals("00")) {

                            List<Param> listaBancos = respuesta.getBancos();
                            ArrayList<OpcionItem> opciones = new ArrayList<>();
                            int bancosSeleccionado = 0;

                            if (response.isSuccessful()) {
                                for (int i = 0; i < listaBancos.size(); i++) {
                                    String id_banco = listaBancos.get(i).getCodigo();
                                    String nombre_banco = listaBancos.get(i).getDescripcion();
                                    opciones.add(new OpcionItem(id_banco, nombre_banco));
                                    // Preselection picks the position whose code equals the saved
                                    // bank, or position 0 if none does. For codes "0", "12" and
                                    // "15" and a saved bank of 15, that is index 2. A code that is
                                    // not numeric throws, and the rest of this reply is skipped.
                                    if (bancoDestinoSeleccionado == Integer.valueOf(listaBancos.get(i).getCodigo()))
                                        bancosSeleccionado = i;
                                }
                            }

                            ArrayAdapter<OpcionItem> adaptadorBanco = new ArrayAdapter<OpcionItem>(getApplicationContext(),
                                    R.layout.view_spinner_item, opciones);
                            adaptadorBanco.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                            spinnerBancos.setAdapter(adaptadorBanco);
                            spinnerBancos.setSelection(bancosSeleccionado);

                            // Each selection writes the bank code into the request and its name
                            // into the receipt. Android also reports the first selection here, so
                            // a preselected bank reaches the request without a tap.
                            spinnerBancos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    OpcionItem item = (OpcionItem) parent.getSelectedItem();
                                    ecoApp.solicitudInterbancaria.setBancoDestino(Integer.parseInt(item.getCodigo()));
                                    ecoApp.comprobante.bancoDestino=item.getDescripcion();

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });


                            List<Param> listaTipoCtasDest = respuesta.getTipoCuentasDestino();
                            ArrayList<OpcionItem> opciones2 = new ArrayList<>();
                            int tipoCuentaDestinoSelec = 0;

                            if(response.isSuccessful()) {

                                for (int i = 0; i < listaTipoCtasDest.size(); i++) {

                                    // Codes "0" and "6" get fixed labels, set on the Param objects
                                    // before the options are built.
                                    if(listaTipoCtasDest.get(i).getCodigo().equals("0")){
                                        listaTipoCtasDest.get(i).setDescripcion("SELECCIONE UNA OPCION");
                                    }else if(listaTipoCtasDest.get(i).getCodigo().equals("6")){
                                        listaTipoCtasDest.get(i).setDescripcion("TARJETA DE CREDITO");
                                    }

                                    String id_tipoCnt = listaTipoCtasDest.get(i).getCodigo();
                                    String nombre_Cnt = listaTipoCtasDest.get(i).getDescripcion();
                                    opciones2.add(new OpcionItem(id_tipoCnt, nombre_Cnt));

                                    // Same preselection rule as for banks: the position of the
                                    // saved type, or 0 when there is no match or no favorite.
                                    if (tipoCuentaDestinoSeleccionado == Integer.valueOf(listaTipoCtasDest.get(i).getCodigo()))
                                        tipoCuentaDestinoSelec = i;
                                }
                            }
                            ArrayAdapter<OpcionItem> adaptadorTipoCuentaDestino = new ArrayAdapter<>(getApplicationContext(),
                                    R.layout.view_spinner_item, opciones2);
                            adaptadorTipoCuentaDestino.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                            spinnerTipoCuenta.setAdapter(adaptadorTipoCuentaDestino);
                            spinnerTipoCuenta.setSelection(tipoCuentaDestinoSelec);

                            spinnerTipoCuenta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    OpcionItem item = (OpcionItem) parent.getSelectedItem();
                                    // The code is stored as text; "0" makes the submit check show
                                    // the account-type alert.
                                    ecoApp.solicitudInterbancaria.setCuentaDestinoTipo(item.getCodigo());

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }

                        break;

                    case "bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta":
                        TransferenciaRespuesta respTransferencia = (TransferenciaRespuesta)response.body();

                         // On "00" the reply fills ecoApp.transaccionActual and ecoApp.comprobante
                         // for the confirmation screen. The glosa comes from the local request,
                         // not from the reply.
                         if(respTransferencia.codigo.equals("00")) {

                               ecoApp.solicitudConfirmarTransferencia.limpiar();

                               ecoApp.solicitudConfirmarTransferencia.transferenceID = respTransferencia.transferenceID;
                               ecoApp.transaccionActual.cuentaOrigen = respTransferencia.cuentaOrigen;
                               ecoApp.transaccionActual.cuentaDestino = respTransferencia.cuentaDestino;
                               ecoApp.transaccionActual.bancoDestino = respTransferencia.getBancoDestino();

                               ecoApp.transaccionActual.glosa = ecoApp.solicitudInterbancaria.getGlosa();
                               ecoApp.transaccionActual.monto = String.valueOf(respTransferencia.monto);

                               // parseLong throws if transferenceID is not numeric; the catch then
                               // records it and the confirmation screen is not opened.
                               ecoApp.transaccionActual.transaccionID = Long.parseLong(respTransferencia.transferenceID);

                               ecoApp.confirmado = respTransferencia.guardarFavorito;


                               // tipoCambio 1 is shown as Bolivianos and any other value as
                               // Dolares.
                               if(respTransferencia.tipoCambio == 1)
                                   ecoApp.comprobante.moneda = "Bolivianos";
                               else
                                   ecoApp.comprobante.moneda = "Dolares";

                               SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                               SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
                               // The receipt time is the device clock in the default time zone,
                               // formatted as MM/dd/yyyy HH:mm:ss.
                               String dateInicial = dateFormat.format(new Date().getTime()) + " " + dateFormat2.format(new Date().getTime());
                               ecoApp.comprobante.setFechaHora(dateInicial);
                               ecoApp.comprobante.cuentaOrigen = respTransferencia.cuentaOrigen;
                               ecoApp.comprobante.cuentaDestino = respTransferencia.cuentaDestino;
                               ecoApp.comprobante.cuentaOrigenUsuario = respTransferencia.cuentaOrigenUsuario;
                               ecoApp.comprobante.cuentaDestinoUsuario = respTransferencia.cuentaDestinoUsuario;
                               ecoApp.comprobante.monto = String.valueOf(respTransferencia.monto);
                               ecoApp.comprobante.glosa = ecoApp.solicitudInterbancaria.getGlosa();
                               ecoApp.comprobante.descargable =true;

                               cambiarActividadsig(Confirmacion.class);

                             break;
                         }else{
                               // Any other code shows the server's descripcion text in the alert
                               // and keeps the user on the form.
                               dialogAlerta.titulo.setText("Información");
                               dialogAlerta.mensaje.setText(respTransferencia.descripcion);
                               dialogAlerta.mostrar(false);
                             break;
                         }
                }

            }else {
                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex) {
            Log.e("Exec onResponse_ACH ", ex.toString());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Click handler shared by both currency buttons. It sets the request currency, the amount
     * label and the highlight of the chosen button. The typed amount is not converted; on submit
     * it is compared with the chosen currency's limit.
     */
    public void seleccionarMoneda(View view){

        if (view.getId() == R.id.button_bolivianos) {
            ecoApp.solicitudInterbancaria.setMonedaOperacion(1);
            etiquetaMoneda.setText("Bs");
            botonBolivianos.setBackgroundResource(R.drawable.background_select_money);
            botonBolivianos.setTextColor(Color.rgb(254,80,0));
            botonDolares.setBackgroundResource(R.drawable.background_un_select_money);
            botonDolares.setTextColor(Color.GRAY);
        }
        else if (view.getId() == R.id.button_dolares) {
            ecoApp.solicitudInterbancaria.setMonedaOperacion(2);
            etiquetaMoneda.setText("USD");
            botonDolares.setBackgroundResource(R.drawable.background_select_money);
            botonDolares.setTextColor(Color.rgb(254,80,0));
            botonBolivianos.setBackgroundResource(R.drawable.background_un_select_money);
            botonBolivianos.setTextColor(Color.GRAY);
        }
    }


}
