/*
 * Lets a user move money between their own accounts, either at once or as a scheduled transfer,
 * using two swipeable account carousels, an amount field, a description field and a two-way
 * currency choice. onCreate builds the screen and sends two asynchronous requests, one for the
 * user's products and one for the limits used by scheduled transfers. This activity is the
 * Retrofit callback for both, and onResponse tells the replies apart by the runtime class of the
 * body. Account lists, limits, selected positions and the chosen currency are held in fields and
 * in the shared ecoApp object, which the button handlers read when they validate input.
 * onContinuar sends the transfer request and, on a successful reply, copies its data into ecoApp
 * and opens Confirmacion; onContinuarProgramada only fills ecoApp.solicitudProgramada and opens
 * TransferenciasProgramadas.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaModuloCerrado;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ConfirmarTransferenciaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.GuardarProgramadaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.ProductosMovimientosSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.TransferenciaSolicitud;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Favoritos.Favoritos;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasProgramadas.TransferenciasProgramadas;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import models.CuentaItem;

/**
 * Builds on MenuPrincipalActivity, whose inherited members ecoApp, dialogEspera, dialogAlerta,
 * encriptaRequest and cambiarActividadsig are used throughout; the onResponse and onFailure
 * overrides call the base versions first.
 */
public class TransferenciaPropias extends MenuPrincipalActivity{

    /**
     * Replaced by new instances each time a product list arrives in onResponse, and then attached
     * to the pagers.
     */
    CuentasPagerAdapter adaptadorOrigen;
    CuentasPagerAdapter adaptadorDestino;
    /**
     * Raw lists of CuentaItem. Both are filled in the same loop from the same Cuenta records, so
     * index i names the same account in either list.
     */
    ArrayList cuentasOrigen;
    ArrayList cuentasDestino;

    /**
     * Per-currency caps for scheduled transfers, copied from RespuestaModuloCerrado. They stay 0
     * until that reply arrives, so until then onContinuarProgramada rejects every positive amount.
     */
    private int limiteBolivianos;
    private int limiteDolares;

    private TextView monedaLabel;
    private Button botonBolivianos;
    private Button botonDolares;
    private EditText glosaInput;
    private EditText montoInput;

    ViewPager pagerOrigen;
    ViewPager pagerDestino;

    /**
     * Positions of the selected account in each carousel, used as indexes into cuentasDestino and
     * cuentasOrigen; both start at the first account.
     */
    int indiceDestino = 0;
    int indiceOrigen = 0;

    @Override
    public final void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);

        dialogEspera.ocultar();

        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se pudo realizar la operación.");
        dialogAlerta.mostrar(false);
    }

    /**
     * Binds the views and configures both pagers. It must run after setContentView, because every
     * findViewById here searches the inflated layout. Any exception is only logged, so a view that
     * is not found leaves its field null and the failure shows up later.
     */
    private void cargarElementos(){

        try{
            instanceEcoapp();

            // Currency starts as 1, the same value the bolivianos button sets, so a transfer made
            // without touching either button uses that currency.
            ecoApp.transaccionActual.tipoCambio = 1;

            montoInput = findViewById(R.id.input_monto);
            montoInput.setFilters(new InputFilter[] {new DecimalInputFilter(12)});
            glosaInput = findViewById(R.id.glosa_input);

            monedaLabel = findViewById(R.id.moneda_label);

            botonBolivianos = findViewById(R.id.boton_bolivianos);
            botonDolares = findViewById(R.id.boton_dolares);

            cuentasOrigen = new ArrayList();

            pagerOrigen = findViewById(R.id.view_pager_origen);
            pagerOrigen.setAdapter(adaptadorOrigen);
            // With clipToPadding off and 60 px of side padding, the neighbouring cards show at
            // both edges of the pager. A gap of 20 separates the pages, and the offscreen limit
            // keeps three pages built on each side of the current one.
            pagerOrigen.setClipToPadding(false);
            pagerOrigen.setPageMargin(20);
            pagerOrigen.setPadding(60, 0, 60, 0);
            pagerOrigen.setOffscreenPageLimit(3);


            cuentasDestino = new ArrayList();

            pagerDestino = findViewById(R.id.view_pager_destino);
            pagerDestino.setAdapter(adaptadorDestino);
            pagerDestino.setClipToPadding(false);
            pagerDestino.setPageMargin(20);
            pagerDestino.setPadding(60, 0, 60, 0);
            pagerDestino.setOffscreenPageLimit(3);

            // Each pager gets its own listener, and each listener is given this activity.
            pagerOrigen.addOnPageChangeListener(new PropiasPositionListener(this));
            pagerDestino.addOnPageChangeListener(new PropiasPageListener(this));

        }catch (Exception ex){
            Log.e("Exec cargarElementos ", ex.toString());
        }

    }

    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try{
            // Hidden at the start of every reply. onCreate shows the dialog once but sends two
            // requests, so the first reply to arrive is the one that hides it.
            dialogEspera.ocultar();

            if(response.code() == HttpURLConnection.HTTP_OK) {
                // Stays an empty string when the body is null; that matches no branch and falls
                // through to the toast.
                String nombreTipo = "";

                if(response.body() != null){
                    nombreTipo = response.body().getClass().getName();
                }

                if(nombreTipo != null && nombreTipo.equals(ProductosMovimientosRespuesta.class.getName())) {
                    ProductosMovimientosRespuesta resp = (ProductosMovimientosRespuesta) response.body();

                    // The origin list is emptied before it is refilled from this reply.
                    cuentasOrigen.clear();

                    for (Cuenta cuenta : resp.getCuentas()) {
                        // an account without a currency type is skipped
                        if (cuenta.getTipoCambio() == null) continue;
                        // Origin and destination items are built from the same seven fields of the
                        // same Cuenta, so both carousels list the same accounts in the same order.
                        cuentasOrigen.add(new CuentaItem(cuenta.getCuentaNumero(), cuenta.getProductoNombre(), cuenta.getCuentaSaldo(), cuenta.getCuentaSaldocentavos(), cuenta.getCambioNombre(),cuenta.getSaldoPignorado(),cuenta.getSaldoTotal()));
                        cuenta.getTipoCambio().intValue();
                        cuentasDestino.add(new CuentaItem(cuenta.getCuentaNumero(), cuenta.getProductoNombre(), cuenta.getCuentaSaldo(), cuenta.getCuentaSaldocentavos(), cuenta.getCambioNombre(),cuenta.getSaldoPignorado(),cuenta.getSaldoTotal()));
                    }

                    // New adapters are built for every product reply and attached, which replaces
                    // what both pagers display.
                    adaptadorOrigen = new CuentasPagerAdapter(getApplicationContext(), cuentasOrigen);

                    adaptadorDestino = new CuentasPagerAdapter(getApplicationContext(), cuentasDestino);

                    pagerOrigen.setAdapter(adaptadorOrigen);
                    pagerDestino.setAdapter(adaptadorDestino);

                    // When tipoTransaccion is 7, the screen is prefilled from
                    // ecoApp.cargarFavoritos. The first destination whose numeroCuenta equals
                    // cuentaDestino is selected and the saved monto is written into the amount
                    // field; if no account matches, nothing is prefilled. For example, with
                    // destinations A, B and C and a saved destination of B, the pager moves to
                    // index 1.
                    if (ecoApp.transaccionActual.tipoTransaccion == 7) {
                        for (int i = 0; i < cuentasDestino.size(); i++) {
                            if (((CuentaItem) cuentasDestino.get(i)).numeroCuenta.equals(ecoApp.cargarFavoritos.cuentaDestino)) {
                                montoInput.setText(String.valueOf(ecoApp.cargarFavoritos.monto));
                                pagerDestino.setCurrentItem(i);
                                break;
                            }
                        }
                    }

                    // Reset to 1 after the check, so a later product reply does not apply the
                    // favourite again.
                    ecoApp.transaccionActual.tipoTransaccion = 1;
                }
                else if(nombreTipo != null && nombreTipo.equals(TransferenciaRespuesta.class.getName()) ) {
                    TransferenciaRespuesta resp = (TransferenciaRespuesta) response.body();
                    // Only codigo "00" continues to confirmation. Any other code shows the
                    // server's descripcion in an alert and leaves ecoApp untouched.
                    if (resp.codigo.equals("00")) {

                        // The confirmation request is cleared first, so it carries only this
                        // transfer's id.
                        ecoApp.solicitudConfirmarTransferencia.limpiar();

                        ecoApp.solicitudConfirmarTransferencia.transferenceID = resp.transferenceID;

                        ecoApp.transaccionActual.cuentaOrigen = resp.cuentaOrigen;
                        ecoApp.transaccionActual.cuentaDestino = resp.cuentaDestino;
                        ecoApp.transaccionActual.glosa = ecoApp.solicitudTransferencia.glosa;
                        ecoApp.transaccionActual.fondosDestino = ecoApp.solicitudTransferencia.fondosDestino;
                        ecoApp.transaccionActual.monto = String.valueOf(resp.monto);
                        // Long.parseLong throws if transferenceID is not a decimal number. The
                        // outer catch then logs it and shows the connection-error toast, and
                        // navigation does not happen.
                        ecoApp.transaccionActual.transaccionID = Long.parseLong(resp.transferenceID);
                        ecoApp.transaccionActual.moneda = resp.tipoCambioNombre;
                        ecoApp.confirmado = false;

                        // tipoCambio 1 is labelled Bolivianos; every other value, including 2, is
                        // labelled Dolares.
                        if(resp.tipoCambio == 1){
                            ecoApp.comprobante.moneda = "Bolivianos";
                        }else{
                            ecoApp.comprobante.moneda = "Dolares";
                        }

                        // The two formatters, joined with a space, give the receipt stamp in the
                        // pattern MM/dd/yyyy HH:mm:ss, in the device's default time zone.
                        SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm:ss");
                        SimpleDateFormat formatoFecha = new SimpleDateFormat("MM/dd/yyyy");

                        ecoApp.comprobante.setFechaHora(formatoFecha.format(new Date().getTime())+" "+formatoHora.format(new Date().getTime()));

                        ecoApp.comprobante.cuentaOrigen = resp.cuentaOrigen;
                        ecoApp.comprobante.cuentaDestino= resp.cuentaDestino;
                        ecoApp.comprobante.monto=  String.valueOf(resp.monto);
                        ecoApp.comprobante.descargable = true;
                        ecoApp.comprobante.glosa = resp.glosa;
                        ecoApp.comprobante.cuentaOrigenUsuario = resp.cuentaDestinoUsuario;
                        ecoApp.comprobante.cuentaDestinoUsuario = resp.cuentaDestinoUsuario;


                        // Navigation comes last, after every ecoApp field above has been set.
                        cambiarActividadsig(Confirmacion.class);

                    } else {

                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(resp.descripcion);
                        dialogAlerta.mostrar(false);

                    }
                }
                else if(nombreTipo != null && nombreTipo.equals(RespuestaModuloCerrado.class.getName()) ) {
                    RespuestaModuloCerrado resp = (RespuestaModuloCerrado) response.body();
                    if (response.isSuccessful()) {
                        actualizarContador();
                        if (resp.codigo.equals("00")) {
                            limiteBolivianos = resp.programadaLimiteBolivianos;
                            limiteDolares = resp.programadaLimiteDolares;
                            ecoApp.intervalo = resp.HoraEjecucionProgramada;

                        }

                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("¡Error de conexión!.");
                        dialogAlerta.mostrar(false);
                    }

                }
                else{
                    // A 200 reply whose body is of any other type, or is missing, ends here.
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }

            }else{
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText( "¡Error de conexión!.");
                dialogAlerta.mostrar(false);
            }
        }catch (Exception ex){
            Log.e("Exec onResponse_tp ", ex.toString());
            Toast.makeText(getApplicationContext(),"¡Error de conexión!.",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh confirmation request replaces any left over from an earlier transfer before
        // anything else runs.
        ecoApp.solicitudConfirmarTransferencia = new ConfirmarTransferenciaSolicitud();

        System.out.println(ecoApp.nombreTitular);

        // Must come before cargarElementos, which looks up views in this layout.
        setContentView(R.layout.activity_transferencias_propias);

        cargarElementos();

        cargarCabecera();

        dialogEspera.mostrar();

        // Products request built from nombreTitular and referencia and passed through
        // encriptaRequest. Its reply fills both account lists.
        ProductosMovimientosSolicitud request = new ProductosMovimientosSolicitud("",ecoApp.nombreTitular,ecoApp.referencia, 5);
        Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().ObtenerProductos(encriptaRequest(request));
        Gson gson = new Gson();
        gson.toJson(request);
        call.enqueue(this);


        // Closed-module query with an empty payload, sent to the same callback. Its reply supplies
        // limiteBolivianos, limiteDolares and ecoApp.intervalo.
        Call call2 = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().ConsultaModuloCerrado(encriptaRequest(""));
        Gson gson2 = new Gson();
        gson2.toJson("");
        call2.enqueue(this);
    }

    /**
     * Validates the form for a scheduled transfer. If it passes, the data is stored in
     * ecoApp.solicitudProgramada and TransferenciasProgramadas opens, with no server call here.
     * Checks run in this order: both lists non-empty, different accounts, amount above 0,
     * non-empty description, then the limit for the chosen currency. Unlike onContinuar, the
     * amount is not compared with the account balance.
     */
    public void onContinuarProgramada(View view){
        if(cuentasOrigen.isEmpty() || cuentasDestino.isEmpty()){
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("No se pudo realizar la operación.");
            dialogAlerta.mostrar(false);
            return;
        }
        ecoApp.solicitudProgramada = new GuardarProgramadaSolicitud("",ecoApp.nombreTitular);

        ecoApp.solicitudProgramada.cuentaOrigen = ((CuentaItem)(cuentasOrigen.get(indiceOrigen))).numeroCuenta;
        ecoApp.solicitudProgramada.cuentaDestino = ((CuentaItem)(cuentasDestino.get(indiceDestino))).numeroCuenta;

        double monto;

        try{
            // Empty or non-numeric text throws, and monto falls back to 0.0, which the amount
            // check then rejects. For example, an empty field gives 0.0 and the greater-than-0
            // alert.
            monto = Double.parseDouble(montoInput.getText().toString());
        }catch (Exception ex){
            monto = 0.0;
            Log.e("Exec onContinuarProgramada ", ex.toString());
        }

        // A GuardarProgramadaSolicitud handled through a TransferenciaSolicitud reference. The
        // comparison below uses the two account numbers just copied in.
        TransferenciaSolicitud solicitudTransferencia = ecoApp.solicitudProgramada;

        if(solicitudTransferencia.cuentaOrigen.equals(solicitudTransferencia.cuentaDestino) == false){
            if(monto > 0.0){

                if (!android.text.TextUtils.isEmpty(glosaInput.getText())) {

                    // Limits are per currency and inclusive. With tipoCambio 1 and
                    // limiteBolivianos 5000, an amount of 5000 passes and 5000.01 shows the alert.
                    if((ecoApp.transaccionActual.tipoCambio) == 1) {

                        if(monto <= limiteBolivianos) {
                            ecoApp.solicitudProgramada.monto = monto;
                            // The description text also fills fondosOrigen and fondosDestino.
                            ecoApp.solicitudProgramada.fondosOrigen = glosaInput.getText().toString();
                            ecoApp.solicitudProgramada.fondosDestino = glosaInput.getText().toString();
                            ecoApp.solicitudProgramada.glosa = glosaInput.getText().toString();

                            ecoApp.solicitudProgramada.codigoAgenda = ecoApp.referencia;
                            ecoApp.solicitudProgramada.dispositivoID = ecoApp.nombreTitular;
                            ecoApp.solicitudProgramada.monto = monto;
                            ecoApp.solicitudProgramada.tipoCambio = ecoApp.transaccionActual.tipoCambio;
                            ecoApp.solicitudProgramada.tipoVerificacion = 1;
                            ecoApp.solicitudProgramada.tipoTransferencia = 11;

                            cambiarActividadsig(TransferenciasProgramadas.class);
                        }else{

                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText("No es posible programar montos mayores a: "+limiteBolivianos+" Bolivianos");
                            dialogAlerta.mostrar(false);
                        }
                    }
                    else if((ecoApp.transaccionActual.tipoCambio) == 2) {

                        if(monto <= limiteDolares) {
                            ecoApp.solicitudProgramada.monto = monto;

                            ecoApp.solicitudProgramada.fondosOrigen = glosaInput.getText().toString();
                            ecoApp.solicitudProgramada.fondosDestino = glosaInput.getText().toString();
                            ecoApp.solicitudProgramada.glosa = glosaInput.getText().toString();

                            ecoApp.solicitudProgramada.codigoAgenda = ecoApp.referencia;
                            ecoApp.solicitudProgramada.dispositivoID = ecoApp.nombreTitular;
                            ecoApp.solicitudProgramada.monto = monto;
                            ecoApp.solicitudProgramada.tipoCambio = ecoApp.transaccionActual.tipoCambio;
                            ecoApp.solicitudProgramada.tipoVerificacion = 1;
                            ecoApp.solicitudProgramada.tipoTransferencia = 11;

                            cambiarActividadsig(TransferenciasProgramadas.class);
                        }else{

                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText("No es posible programar montos mayores a: "+limiteDolares+" Dólares");
                            dialogAlerta.mostrar(false);
                        }
                    }
                }
                else {
                    glosaInput.setError("El campo es obligatorio.");
                    glosaInput.requestFocus();
                }

            }else{

                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("El monto de la transferencia debe ser mayor a 0.");
                dialogAlerta.mostrar(false);
            }
        }else{
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Las cuentas deben ser diferentes.");
            dialogAlerta.mostrar(false);
        }
    }

    /**
     * Validates the form and sends an immediate transfer request; the result arrives in the
     * TransferenciaRespuesta branch of onResponse or in onFailure. Both
     * ecoApp.solicitudTransferencia and ecoApp.solicitudProgramada are rebuilt from the same
     * input, but only the first is sent.
     */
    public void onContinuar(View view){
        if(cuentasOrigen.isEmpty() || cuentasDestino.isEmpty()){
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("No se pudo realizar la operación.");
            dialogAlerta.mostrar(false);
            return;
        }

        ecoApp.solicitudTransferencia = new TransferenciaSolicitud("",ecoApp.nombreTitular);

        ecoApp.solicitudProgramada = new GuardarProgramadaSolicitud("",ecoApp.nombreTitular);

        ecoApp.solicitudTransferencia.cuentaOrigen = ((CuentaItem)(cuentasOrigen.get(indiceOrigen))).numeroCuenta;
        ecoApp.solicitudTransferencia.cuentaDestino = ((CuentaItem)(cuentasDestino.get(indiceDestino))).numeroCuenta;

        ecoApp.solicitudProgramada.cuentaOrigen = ((CuentaItem)(cuentasOrigen.get(indiceOrigen))).numeroCuenta;
        ecoApp.solicitudProgramada.cuentaDestino = ((CuentaItem)(cuentasDestino.get(indiceDestino))).numeroCuenta;

        double monto;

        try{
            monto = Double.parseDouble(montoInput.getText().toString());
        }catch (Exception ex){
            monto = 0.0;
            Log.e("Exec onContinuar ", ex.toString());
        }

        TransferenciaSolicitud solicitudTransferencia = ecoApp.solicitudTransferencia;

        if(solicitudTransferencia.cuentaOrigen.equals(solicitudTransferencia.cuentaDestino) == false){
            if(monto > 0.0){
                // The amount may not exceed the saldo of the selected origin item. With saldo
                // 100.0, an amount of 100.0 passes and 100.5 gives the insufficient-balance alert.
                if(monto <= ((CuentaItem)(cuentasOrigen.get(indiceOrigen))).saldo) {

                    if (!android.text.TextUtils.isEmpty(glosaInput.getText())) {

                        ecoApp.solicitudTransferencia.monto = monto;
                        ecoApp.solicitudTransferencia.glosa = glosaInput.getText().toString();

                        ecoApp.solicitudTransferencia.codigoAgenda = ecoApp.referencia;
                        ecoApp.solicitudTransferencia.dispositivoID = ecoApp.nombreTitular;
                        ecoApp.solicitudTransferencia.monto = monto;
                        ecoApp.solicitudTransferencia.tipoCambio = ecoApp.transaccionActual.tipoCambio;
                        ecoApp.solicitudTransferencia.tipoVerificacion = 1;
                        ecoApp.solicitudTransferencia.tipoTransferencia = 1;

                        ecoApp.solicitudTransferencia.fondosOrigen = glosaInput.getText().toString();
                        ecoApp.solicitudTransferencia.fondosDestino = glosaInput.getText().toString();

                        // Retrofit on Android delivers the callback on the main thread after this
                        // method returns. So showing the dialog after enqueue, and filling
                        // solicitudProgramada below, both happen before onResponse hides the
                        // dialog.
                        Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SolicitarTransferencia(encriptaRequest(ecoApp.solicitudTransferencia));
                        call.enqueue(this);
                        dialogEspera.mostrar();

                        // solicitudProgramada receives the same values as the sent request, with
                        // tipoTransferencia 1, and stays on ecoApp.
                        ecoApp.solicitudProgramada.monto = monto;
                        ecoApp.solicitudProgramada.fondosOrigen = glosaInput.getText().toString();
                        ecoApp.solicitudProgramada.fondosDestino = glosaInput.getText().toString();
                        ecoApp.solicitudProgramada.glosa = glosaInput.getText().toString();

                        ecoApp.solicitudProgramada.codigoAgenda = ecoApp.referencia;
                        ecoApp.solicitudProgramada.dispositivoID = ecoApp.nombreTitular;
                        ecoApp.solicitudProgramada.monto = monto;
                        ecoApp.solicitudProgramada.tipoCambio = ecoApp.transaccionActual.tipoCambio;
                        ecoApp.solicitudProgramada.tipoVerificacion = 1;
                        ecoApp.solicitudProgramada.tipoTransferencia = 1;
                    }
                    else {
                        glosaInput.setError("El campo es obligatorio.");
                        glosaInput.requestFocus();
                    }
                  }else{

                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText("Saldo insuficiente.");
                    dialogAlerta.mostrar(false);
                }

            }else{

                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("El monto de la transferencia debe ser mayor a 0.");
                dialogAlerta.mostrar(false);
            }
        }else{
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Las cuentas deben ser diferentes.");
            dialogAlerta.mostrar(false);
        }
    }

    /**
     * Shared click handler for both currency buttons, told apart by view id; any other id changes
     * nothing. It sets tipoCambio (1 for bolivianos, 2 for dollars) and the label beside the
     * amount, and swaps the highlighted background and text colour between the two buttons.
     */
    public void seleccionarMonedapropias(View view){
        if(view.getId()==R.id.boton_bolivianos){
            ecoApp.transaccionActual.tipoCambio = 1;
            monedaLabel.setText("Bs");
            botonBolivianos.setBackgroundResource(R.drawable.circulo_moneda_seleccionado);
            botonBolivianos.setTextColor(getResources().getColor(R.color.letranaranja));
            botonDolares.setBackgroundResource(R.drawable.circulo_moneda);
            botonDolares.setTextColor(getResources().getColor(R.color.pestanaOscuro));
        }else if(view.getId()==R.id.boton_dolares){
            ecoApp.transaccionActual.tipoCambio = 2;
            monedaLabel.setText("USD");
            botonDolares.setBackgroundResource(R.drawable.circulo_moneda_seleccionado);
            botonDolares.setTextColor(getResources().getColor(R.color.letranaranja));
            botonBolivianos.setBackgroundResource(R.drawable.circulo_moneda);
            botonBolivianos.setTextColor(getResources().getColor(R.color.pestanaOscuro));
        }

    }

    /**
     * Opens Favoritos on top of this screen, which is not finished.
     */
    public void onFavoritos (View v){
        startActivity(new Intent(getApplicationContext(), Favoritos.class));
    }

}
