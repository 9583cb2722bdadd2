/*
 * Runs the Qhantuy payment screen as a chain of Retrofit calls that all report back to this
 * activity's onResponse, which picks a branch by the class of the response body. Creation checks
 * the module, and a "00" answer stores the Bs and USD limits and requests the accounts that fill
 * the pager. A contact lookup shows the recipient and remembers the number it succeeded for. A
 * payment is only requested for that same number, after validarCampos has copied amount, glosa and
 * origin account into ecoApp.solicitudQhantuy. The transfer reply fills ecoApp.transaccionActual
 * and ecoApp.comprobante, then the next screen opens.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import bo.ecofuturo.com.R;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Qhantuy.DatosContactoQhantuyRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaModuloCerrado;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ConfirmarTransferenciaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.ProductosMovimientosSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Qhantuy.ContactoQhantuySolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Qhantuy.TransferenciaQhantuySolicitud;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.JwtRequestEncryptor;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasOrigenYDestino;

import app.jalsanix.DecimalInputFilter;
import app.adapters.CuentasPagerAdapter;
import models.CuentaItem;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Pays a Qhantuy contact. The user looks up the recipient by phone and picks the origin account in
 * the pager. The payment is then requested and confirmed, first passing through
 * TransferenciasOrigenYDestino when the amount is above the limit for the chosen currency.
 */
public class QhantuyPagar extends MenuPrincipalActivity {
    /**
     * Reused for every lookup; its celular is what gets recorded in celularConsultado when the
     * lookup succeeds.
     */
    private ContactoQhantuySolicitud contactoSolicitud;
    /**
     * Null until a lookup answers "00", so no payment can be requested before one succeeds.
     */
    private String celularConsultado;
    JwtRequestEncryptor encriptador;
    ViewPager viewPager;
    EditText celularEditText;
    private EditText montoEditText;
    private EditText glosaEditText;
    TextView nombreDestinatarioText;
    TextView bancoDestinoText;
    TextView cuentaDestinoText;
    private LinearLayout datosDestinoLayout;
    private TextView monedaLabel;
    private Button bsButton;
    private Button usdButton;
    CuentasPagerAdapter cuentasAdapter;
    /**
     * CuentaItem list behind the pager, cleared and refilled on each products response; empty
     * until that response arrives.
     */
    ArrayList cuentas;
    /**
     * Written by CuentaPageListener when a page is selected; starts at the first account.
     */
    int cuentaIndex = 0;

    /**
     * Both limits stay 0 until the module check answers "00", so until then any positive amount
     * counts as above the limit.
     */
    private int montoLimiteBolivianos;
    private int montoLimiteDolares;

    /**
     * Lookup starts from the typed number with an empty name; the answer is handled in the
     * DatosContactoQhantuyRespuesta branch of onResponse.
     */
    public void ConsultaContactoQhantuy(View view) {
        contactoSolicitud.celular = celularEditText.getText().toString();
        contactoSolicitud.nombre = "";

        Call Respuesta = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ConsultaContacto(encriptaRequest(contactoSolicitud));
        new Gson().toJson(contactoSolicitud);
        // The activity is the callback, so the reply lands in onResponse or onFailure, which hide
        // the wait dialog shown next.
        Respuesta.enqueue(this);
        dialogEspera.mostrar();
    }

    /**
     * Sends the prepared ecoApp.solicitudQhantuy; the reply is handled in the
     * TransferenciaRespuesta branch of onResponse.
     */
    public final void solicitarTransferencia() {
        ecoApp.solicitudQhantuy.setGlosa(glosaEditText.getText().toString());
        // Besides checking, validarCampos writes monto, glosa, tipoVerificacion and cuentaOrigen
        // into the request, so it must run before the request is sent.
        if (!validarCampos()) return;

        // The recipient data and perfilId come from the contact lookup, so a successful lookup of
        // the number now typed must come first.
        if (celularConsultado == null || !celularConsultado.equals(celularEditText.getText().toString())) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe consultar el contacto antes de continuar.");
            dialogAlerta.mostrar(false);
            return;
        }

        // Encrypted with encriptador, the same encryptor used for the module check in onCreate.
        Call Respuesta = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SolicitarTransferenciaQhantuy(encriptador.encriptaRequest(ecoApp.solicitudQhantuy));
        new Gson().toJson(ecoApp.solicitudQhantuy);
        Respuesta.enqueue(this);
        dialogEspera.mostrar();
    }

    /**
     * Called only from the module-check branch once its code is "00"; the reply refills cuentas
     * and the pager.
     */
    public final void obtenerProductos()
    {
        dialogEspera.mostrar();
        ProductosMovimientosSolicitud productosSolicitud = new ProductosMovimientosSolicitud("", ecoApp.nombreTitular, ecoApp.referencia, 5);
        Call Respuesta = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerProductos(encriptaRequest(productosSolicitud));
        new Gson().toJson(productosSolicitud);
        Respuesta.enqueue(this);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the one onSeleccionarContactos starts the picker with; a cancelled
        // pick leaves the field unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String numeroCelular = null;
            Uri data = intent != null ? intent.getData() : null;
            Cursor query = getContentResolver().query(data, null, null, null, null);
            if (query.moveToFirst()) {
                // The number is read from column "data1" of the picked phone row.
                int columnIndex = query.getColumnIndex("data1");
                int columnIndex2 = query.getColumnIndex("display_name");
                String numeroContacto = query.getString(columnIndex);
                query.getString(columnIndex2);
                // Quita el prefijo de país y los paréntesis del número elegido
                String sinPrefijo = numeroContacto.replace("+591", "");
                // Splits the number on spaces. If the first part still holds 591, only the remaining
                // parts are kept. Otherwise parentheses are stripped from the first part and the
                // remaining parts are appended. Example: "+591 71234567" becomes " 71234567", which
                // splits into "" and "71234567", giving "71234567".
                String[] split = sinPrefijo.split(" ");
                // Example of the other branch: "(7) 1234567" splits into "(7)" and "1234567"; the
                // first part has no 591, so the parentheses are stripped and the rest appended,
                // giving "71234567".
                if (split.length > 1) {
                    String prefijo = split[0];
                    // Everything after the first space, with inner spaces removed, so "591 7123
                    // 4567" yields "71234567".
                    String resto = sinPrefijo.substring(sinPrefijo.indexOf(" ") + 1).replace(" ", "");
                    if (prefijo.contains("591")) {
                        numeroCelular = resto;
                    } else {
                        sinPrefijo.replaceAll("[+]", "");
                        numeroCelular = prefijo.replaceAll("[(]", "").replaceAll("[)]", "") + resto;
                    }
                } else {
                    // A number with no spaces, such as "7123-4567", is taken whole; its dashes go
                    // at the next step.
                    numeroCelular = split[0];
                }
                // Dashes are removed in every case, so "7123-4567" is shown as "71234567".
                this.celularEditText.setText(numeroCelular.replaceAll("[-]", ""));
            }
            // The cursor is closed whether or not a row was found.
            query.close();
        }
    }


    /**
     * Validates first. If the amount is above the limit for the selected currency, the transfer is
     * requested without fondos and the user then declares them on the origin and destination of
     * funds screen. Otherwise the glosa fills both fondos fields
     * and the transfer is sent. Any exception, such as an amount that won't parse, is only logged.
     */
    public void onContinuarQhantuy(View view) {
        try {
            if(!validarCampos()) return;

            double montoOperacion = Double.parseDouble(montoEditText.getText().toString());
            // Currency 1 is Bs and 2 is USD, as set by seleccionarMonedapropias; the default from
            // onCreate is 1.
            if(ecoApp.solicitudQhantuy.getMonedaOperacion() == 1) {
                ecoApp.solicitudQhantuy.setGlosa(glosaEditText.getText().toString());
                // The test is strict. With a Bs limit of 5000, an amount of 5000 still has fondos
                // filled from the glosa, while 5000.01 goes without fondos.
                if(montoOperacion > montoLimiteBolivianos){
                    solicitarTransferencia();
                }else{
                    ecoApp.solicitudQhantuy.setFondosOrigen(glosaEditText.getText().toString());
                    ecoApp.solicitudQhantuy.setFondosDestino(glosaEditText.getText().toString());
                    solicitarTransferencia();
                }
            }else if(ecoApp.solicitudQhantuy.getMonedaOperacion() == 2) {
                // Same split for USD: with a limit of 1000, an amount of 1500 is sent without
                // fondos and 1000 gets them from the glosa.
                if(montoOperacion > montoLimiteDolares) {
                    ecoApp.solicitudQhantuy.setGlosa(glosaEditText.getText().toString());
                    if(validarCampos()){
                        solicitarTransferencia();
                    }
                }else{
                    ecoApp.solicitudQhantuy.setFondosOrigen(glosaEditText.getText().toString());
                    ecoApp.solicitudQhantuy.setFondosDestino(glosaEditText.getText().toString());
                    solicitarTransferencia();
                }
            }
        } catch (Exception e) {
            Log.e("Exec solicitarInterbancaria ", e.toString());
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qhantuy_pagar);

        // A fresh lookup request per creation, so celularConsultado starts null for each new
        // screen.
        contactoSolicitud = new ContactoQhantuySolicitud();
        Button seleccionarContactoButton = findViewById(R.id.btnSeleccionarContacto);

        // New request objects replace any held on ecoApp, so values from an earlier transfer don't
        // carry into this one.
        ecoApp.solicitudQhantuy = new TransferenciaQhantuySolicitud();
        ecoApp.solicitudConfirmarTransferencia = new ConfirmarTransferenciaSolicitud();

        celularEditText = findViewById(R.id.txtCelular);
        // Built from ecoApp.codigoPostal; used here for the module check and in
        // solicitarTransferencia for the payment.
        this.encriptador = new JwtRequestEncryptor(ecoApp.codigoPostal);
        ((TextView) findViewById(R.id.tvTituloEncabezado)).setText("Pagar Qhantuy");

        // Bs by default until the user taps the USD button.
        ecoApp.solicitudQhantuy.setMonedaOperacion(1);
        montoEditText = findViewById(R.id.txtMonto);
        montoEditText.setFilters(new InputFilter[]{new DecimalInputFilter(12)});
        glosaEditText = findViewById(R.id.txtGlosa);

        datosDestinoLayout = findViewById(R.id.layoutDatosDestino);
        nombreDestinatarioText = findViewById(R.id.tvNombreDestinatario);
        bancoDestinoText = findViewById(R.id.tvBancoDestinatario);
        cuentaDestinoText = findViewById(R.id.tvCuentaDestinatario);
        // Stays hidden until a lookup answers "00".
        datosDestinoLayout.setVisibility(View.GONE);

        monedaLabel = findViewById(R.id.tvMonedaLabel);

        bsButton = findViewById(R.id.btnBs);
        usdButton = findViewById(R.id.btnUsd);

        // While this list is empty, cuentas.get in validarCampos throws, and its catch makes it
        // return false, so nothing can be sent before the accounts load.
        cuentas = new ArrayList();

        viewPager = findViewById(R.id.viewPagerCuentas);
        // cuentasAdapter has not been built yet; the adapter holding the accounts is attached when
        // the products response arrives.
        viewPager.setAdapter(cuentasAdapter);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(20);
        // With clipToPadding off, the 60-pixel side padding and 20-pixel margin leave the
        // neighbouring account cards partly visible beside the current one.
        viewPager.setPadding(60, 0, 60, 0);
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new CuentaPageListener(this));

        // First step of the startup chain: the module check; its "00" reply loads the limits and
        // then the accounts.
        dialogEspera.mostrar();
        Call Respuesta = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ConsultaModuloCerrado(encriptador.encriptaRequest(""));
        new Gson().toJson("");
        Respuesta.enqueue(this);

        ecoApp.transaccionActual.tipoTransaccion = 9;
    }



    @Override
    public final void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se pudo realizar la operación.");
        dialogAlerta.mostrar(false);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try {
            // Hidden first, so the dialog closes even when an exception is only logged below.
            dialogEspera.ocultar();
            if (response.code() == 200) {
                String clase = null;
                if (response.body() != null) {
                    // A 200 with no body leaves clase null; then no branch runs and no message is
                    // shown.
                    clase = response.body().getClass().getName();
                }
                if (clase != null && clase.equals(ProductosMovimientosRespuesta.class.getName())) {
                    ProductosMovimientosRespuesta productosMovimientosRespuesta = (ProductosMovimientosRespuesta) response.body();
                    cuentas.clear();
                    for (Cuenta cuenta : productosMovimientosRespuesta.getCuentas()) {
                        // Accounts with no tipoCambio are left out of the pager, so cuentaIndex
                        // counts only the listed ones.
                        if (cuenta.getTipoCambio() == null) continue;
                        this.cuentas.add(new CuentaItem(cuenta.getCuentaNumero(), cuenta.getProductoNombre(), cuenta.getCuentaSaldo(), cuenta.getCuentaSaldocentavos(), cuenta.getCambioNombre(), cuenta.getSaldoPignorado(), cuenta.getSaldoTotal()));
                    }

                    // A new adapter over the refilled list is attached each time, instead of
                    // updating the previous one.
                    cuentasAdapter = new CuentasPagerAdapter(getApplicationContext(), cuentas);
                    viewPager.setAdapter(cuentasAdapter);
                }
                if (clase != null && clase.equals(RespuestaModuloCerrado.class.getName())) {
                    RespuestaModuloCerrado respuestaModuloCerrado = (RespuestaModuloCerrado) response.body();
                    if (response.isSuccessful()) {
                        actualizarContador();
                        if (respuestaModuloCerrado.codigo.equals("00")) {
                            // The limits are stored right after the accounts request is queued;
                            // its reply is handled later in onResponse. Any code other than "00"
                            // leaves the limits at 0 and no accounts loaded, with no message.
                            obtenerProductos();

                            montoLimiteBolivianos = respuestaModuloCerrado.MontoLimiteBolivianos;
                            montoLimiteDolares = respuestaModuloCerrado.MontoLimiteDolares;
                        }
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("¡Error de conexión!.");
                        dialogAlerta.mostrar(false);
                    }
                }
                if (clase != null && clase.equals(DatosContactoQhantuyRespuesta.class.getName())) {
                    DatosContactoQhantuyRespuesta datosContactoQhantuyRespuesta = (DatosContactoQhantuyRespuesta) response.body();

                    // "00" is the success code checked in every branch; other codes show the
                    // server's description.
                    if(datosContactoQhantuyRespuesta.codigo.equals("00")) {
                        datosDestinoLayout.setVisibility(View.VISIBLE);
                        nombreDestinatarioText.setText(datosContactoQhantuyRespuesta.destinatarioNombre);
                        bancoDestinoText.setText(datosContactoQhantuyRespuesta.nombreBanco);
                        cuentaDestinoText.setText("Cuenta: " + datosContactoQhantuyRespuesta.cuentaDestino);

                        // Stored here and in solicitudQhantuy.perfilId for the payment request.
                        ecoApp.cantidadCuentas = datosContactoQhantuyRespuesta.perfilId;
                        ecoApp.solicitudQhantuy.perfilId = datosContactoQhantuyRespuesta.perfilId;
                        // Records the exact number this lookup used; editing the field afterwards
                        // makes solicitarTransferencia ask for a new lookup.
                        celularConsultado = contactoSolicitud.celular;
                        ecoApp.solicitudQhantuy.setDestinatarioNombre(datosContactoQhantuyRespuesta.destinatarioNombre);
                        ecoApp.solicitudQhantuy.setDestinatarioCuenta(datosContactoQhantuyRespuesta.cuentaDestino);
                        ecoApp.solicitudQhantuy.setDestinatarioNIT(datosContactoQhantuyRespuesta.destinatarioNIT);
                        ecoApp.solicitudQhantuy.setCuentaDestinoTipo(datosContactoQhantuyRespuesta.cuentaDestinoTipo);
                        ecoApp.solicitudQhantuy.setBancoDestino(datosContactoQhantuyRespuesta.bancoDestino);

                        String nombreCompleto = "";
                        // The chained assignment gives nombreCompleto the recipient's name,
                        // replacing the empty start value, and the same name goes to both the
                        // receipt and the transaction.
                        ecoApp.comprobante.cuentaDestinoUsuario = nombreCompleto = datosContactoQhantuyRespuesta.destinatarioNombre;
                        ecoApp.transaccionActual.nombreDestinatario = nombreCompleto;
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(datosContactoQhantuyRespuesta.getDescripcion());
                        dialogAlerta.mostrar(false);
                    }
                }
                if (clase != null && clase.equals(TransferenciaRespuesta.class.getName())) {
                    TransferenciaRespuesta transferenciaRespuesta = (TransferenciaRespuesta) response.body();
                    if(transferenciaRespuesta.codigo.equals("00")){
                        // Cleared before the new transferenceID is written; the reverse order
                        // would wipe the ID.
                        ecoApp.solicitudConfirmarTransferencia.limpiar();
                        this.ecoApp.solicitudConfirmarTransferencia.transferenceID = transferenciaRespuesta.transferenceID;

                        ecoApp.transaccionActual.cuentaOrigen = transferenciaRespuesta.cuentaOrigen;
                        ecoApp.transaccionActual.cuentaDestino = transferenciaRespuesta.cuentaDestino;
                        ecoApp.transaccionActual.bancoDestino = transferenciaRespuesta.getBancoDestino();
                        ecoApp.transaccionActual.glosa = ecoApp.solicitudQhantuy.getGlosa();
                        ecoApp.transaccionActual.monto = String.valueOf(transferenciaRespuesta.monto);
                        // A transferenceID that isn't numeric makes parseLong throw; the catch
                        // below only logs it, so the next screen never opens.
                        ecoApp.transaccionActual.transaccionID = Long.parseLong(transferenciaRespuesta.transferenceID);

                        ecoApp.confirmado = transferenciaRespuesta.guardarFavorito;

                        // Only tipoCambio 1 means Bolivianos; every other value is labelled
                        // Dolares.
                        if (transferenciaRespuesta.tipoCambio == 1) {
                            ecoApp.comprobante.moneda = "Bolivianos";
                            ecoApp.transaccionActual.moneda = "Bolivianos";
                        } else {
                            ecoApp.comprobante.moneda = "Dolares";
                            ecoApp.transaccionActual.moneda = "Dolares";
                        }

                        // The date and the 24-hour time are joined with a space.
                        SimpleDateFormat formatoFecha = new SimpleDateFormat("MM/dd/yyyy");
                        SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm:ss");
                        ecoApp.comprobante.setFechaHora(formatoFecha.format(new Date().getTime()) + " " +
                                formatoHora.format(new Date().getTime()));

                        ecoApp.comprobante.cuentaOrigen = transferenciaRespuesta.cuentaOrigen;
                        ecoApp.comprobante.cuentaDestino = transferenciaRespuesta.cuentaDestino;
                        ecoApp.comprobante.cuentaOrigenUsuario = transferenciaRespuesta.cuentaOrigenUsuario;
                        ecoApp.comprobante.monto = String.valueOf(transferenciaRespuesta.monto);
                        ecoApp.comprobante.glosa = ecoApp.solicitudQhantuy.getGlosa();

                        ecoApp.comprobante.descargable = true;

                        // Routes by the amount the server returned against the limit for the
                        // currency chosen in the request, with the same strict test as
                        // onContinuarQhantuy: a USD transfer of 1500 with a limit of 1000 goes to
                        // TransferenciasOrigenYDestino, one of exactly 1000 goes to Confirmacion.
                        cambiarActividadsig(transferenciaRespuesta.monto > (ecoApp.solicitudQhantuy.getMonedaOperacion() == 1 ? montoLimiteBolivianos : montoLimiteDolares) ? TransferenciasOrigenYDestino.class : Confirmacion.class);
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(transferenciaRespuesta.getDescripcion());
                        dialogAlerta.mostrar(false);
                    }
                }
            } else {
                // Any status other than 200 gets the connection error, whatever the request was.
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("¡Error de conexión!.");
                dialogAlerta.mostrar(false);
            }

        } catch (Exception e) {
            // Exceptions, for example a null codigo or a failed cast, are only logged; no message
            // reaches the user.
            Log.e("Exec onResponse_qhantuy ", e.toString());
        }
    }

    public void onSeleccionarContactos(View view) {
        // Opens the phone-number picker; the chosen row comes back to onActivityResult with
        // request code 1.
        Intent intent = new Intent("android.intent.action.PICK", Uri.parse("content://contacts"));
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, 1);
    }

    /**
     * Sets the currency and swaps the two buttons' backgrounds and text colours so the chosen one
     * looks selected; a view with another id changes nothing.
     */
    public void seleccionarMonedapropias(View view) {
        if (view.getId() == R.id.btnBs) {
            ecoApp.solicitudQhantuy.setMonedaOperacion(1);
            monedaLabel.setText("Bs");

            bsButton.setBackgroundResource(R.drawable.border_radius_left);
            bsButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            usdButton.setBackgroundResource(R.drawable.border_radius_right);
            usdButton.setTextColor(getResources().getColor(R.color.background_view));

        } else if (view.getId() == R.id.btnUsd) {
            ecoApp.solicitudQhantuy.setMonedaOperacion(2);
            monedaLabel.setText("USD");

            usdButton.setBackgroundResource(R.drawable.border_radius_left);
            usdButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            bsButton.setBackgroundResource(R.drawable.border_radius_right);
            bsButton.setTextColor(getResources().getColor(R.color.background_view));
        }
    }

    /**
     * Copies the form into ecoApp.solicitudQhantuy before checking, so values stay set even when
     * it returns false. Amount is checked before glosa, and only the first failing field shows an
     * error.
     */
    public final boolean validarCampos()
    {
        try{
            // An empty amount becomes "0.0", which parses to 0 and then fails the
            // greater-than-zero check with a visible error instead of a parse exception.
            if(montoEditText.getText().toString().equals("")){
                montoEditText.setText("0.0");
            }

            double monto = Double.parseDouble(montoEditText.getText().toString());
            ecoApp.solicitudQhantuy.setGlosa(glosaEditText.getText().toString());
            ecoApp.solicitudQhantuy.setMonto(monto);
            ecoApp.solicitudQhantuy.setTipoVerificacion(1);

            // Throws when cuentas is empty or cuentaIndex is past its end. The catch turns that
            // into false, with only a log entry.
            CuentaItem cuentaItem = (CuentaItem) cuentas.get(cuentaIndex);
            ecoApp.solicitudQhantuy.setCuentaOrigen(cuentaItem.numeroCuenta);

            if(ecoApp.solicitudQhantuy.getMonto() <= 0){
                montoEditText.setError("El monto de la transferencia debe ser mayor a cero.");
                montoEditText.requestFocus();
                return false;
            }
            if(ecoApp.solicitudQhantuy.getGlosa().equals("")){
                glosaEditText.setError("Debe ingresar la glosa.");
                glosaEditText.requestFocus();
                return false;
            }
        }catch (Exception e){
            Log.e("Exec validarCampos ", e.toString());
            return false;
        }
        return true;
    }
}
