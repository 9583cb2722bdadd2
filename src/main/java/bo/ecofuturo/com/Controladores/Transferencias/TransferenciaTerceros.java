/*
 * Runs the transfer-to-another-account screen and drives it through Retrofit calls whose answers
 * all come back to one onResponse. onCreate asks for the module status. If that answer has code
 * "00", it stores the scheduled-transfer caps and calls cargarProductos, and the products answer
 * fills cuentas and the pager. onContinuar checks the form and sends SolicitarTransferencia. A
 * "00" transfer answer fills ecoApp.transaccionActual and ecoApp.comprobante, then opens
 * TransferenciasOrigenYDestino or Confirmacion. onContinuarProgramada instead fills
 * ecoApp.solicitudProgramada and opens TransferenciasProgramadas. Both buttons do nothing until
 * the accounts have loaded, because they stop while posicionCuenta is not below cuentas.size().
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.adapters.CuentasPagerAdapter;
import app.jalsanix.DecimalInputFilter;
import models.CuentaItem;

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
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class TransferenciaTerceros extends MenuPrincipalActivity {
    TextView textoTipoIdentificacion;
    EditText campoCuentaDestino;
    private EditText campoGlosa;
    private TextView textoMoneda;
    EditText campoMonto;
    private Button botonBs;
    private Button botonUsd;
    /**
     * Caps for scheduled transfers in each currency, taken from the module-status answer; until
     * that answer arrives they stay 0. onContinuarProgramada allows an amount equal to the cap.
     */
    private int limiteBolivianos;
    private int limiteDolares;
    CheckBox checkLimite;
     ViewPager viewPager;
       /**
        * Raw list of CuentaItem built from the products answer; posicionCuenta indexes into it to
        * pick the source account and its balance.
        */
       ArrayList cuentas ;
     /**
      * Set again on every products answer, when a new adapter is built over cuentas.
      */
     CuentasPagerAdapter adaptador;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transferencia_terceros);
        // A fresh confirmation request is made on each creation, so a transfer id from an earlier
        // flow does not carry over into TransferenciasOrigenYDestino.
        ecoApp.solicitudConfirmarTransferencia = new ConfirmarTransferenciaSolicitud();
        botonBs = findViewById(R.id.btnBolivianos);
        botonUsd = findViewById(R.id.btnDolares);
        System.out.println("DIspo "+ ecoApp.nombreTitular);

        try {
            instanceEcoapp();
            // Bolivianos is the starting currency; seleccionarMoneda uses the same codes, 1 for Bs
            // and 2 for USD.
            ecoApp.transaccionActual.tipoCambio = 1;


            TextView textoTitulo = findViewById(R.id.titulo);
            campoCuentaDestino = findViewById(R.id.txtCuentaDestino);
            campoGlosa = findViewById(R.id.txtGlosa);
            textoMoneda = findViewById(R.id.textoMoneda);
            campoMonto = findViewById(R.id.txtMonto);
            campoMonto.setFilters(new InputFilter[]{new DecimalInputFilter(6)});
            campoCuentaDestino.addTextChangedListener(new TercerosTextWatcher(this));
            cuentas = new ArrayList();
            viewPager=findViewById(R.id.viewPager);
            viewPager.setAdapter(adaptador);
            // With clipping off, children can draw into the side padding set below, so the
            // neighbouring account cards stay visible.
            viewPager.setClipToPadding(false);

            viewPager.setPageMargin(20);

            // Sets the padding around the current item, which should reveal
            // at least part of the two pages to either side of the current one.
            viewPager.setPadding(60, 0, 60, 0);

            viewPager.setOffscreenPageLimit(3);
            viewPager.addOnPageChangeListener(new TercerosPageListener(this));

        } catch (Exception ex) {
            Log.e("Exec cargarElementos ", ex.toString());
        }

        cargarCabecera();

        //Cargar datos del Modulo
        dialogEspera.mostrar();

        // The module-status request sends an encrypted empty body; its answer is told apart from
        // the others in onResponse by the class of the body.
        Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ConsultaModuloCerrado(encriptaRequest(""));
        new Gson().toJson("");
        call.enqueue(this);
        // Type 7 fills the form from ecoApp.cargarFavoritos. This test has to come before the next
        // assignment, which overwrites the type.
        if (ecoApp.transaccionActual.tipoTransaccion == 7) {
            campoGlosa.setText(ecoApp.cargarFavoritos.glosa);
            campoCuentaDestino.setText(ecoApp.cargarFavoritos.cuentaDestino);
            campoMonto.setText(String.valueOf(ecoApp.cargarFavoritos.monto));
            TextView textoTituloFav = findViewById(R.id.tituloFav);
            textoTituloFav.setText("Transferencia a terceros");
        }
        // From here on the flow runs as type 2, which is the value TransferenciasOrigenYDestino
        // switches on to read ecoApp.solicitudTransferencia.
        ecoApp.transaccionActual.tipoTransaccion = 2;


        checkLimite = findViewById(R.id.check_limite);
        textoTipoIdentificacion = findViewById(R.id.lblTipoIdentificacion);

        LinearLayout layoutCategoria = findViewById(R.id.paraFavoritos);
        // The favourites section only shows while a session is active.
        layoutCategoria.setVisibility(ecoApp.sesionActiva ? View.VISIBLE : View.GONE);

        textoTipoIdentificacion.setText(ecoApp.mensajeLimite);
        campoMonto.addTextChangedListener(new TercerosAmountWatcher(this));

    }

    public final void cargarProductos() {
        dialogEspera.mostrar();
        // Product query with the fixed value 5; the answer comes back in onResponse and replaces
        // the list of accounts.
        Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerProductos(encriptaRequest(new ProductosMovimientosSolicitud("", ecoApp.nombreTitular, ecoApp.referencia, 5)));
        new Gson().toJson(new ProductosMovimientosSolicitud("", ecoApp.nombreTitular, ecoApp.referencia, 5));
        call.enqueue(this);
    }

    public void onContinuar(View view) {
        // Guard against tapping before the products answer has filled cuentas, which would
        // otherwise make the get below fail.
        if (posicionCuenta >= cuentas.size()) return;
        // ecoApp.solicitudTransferencia is replaced on every tap, even when ValidarCampos then
        // stops the method.
        ecoApp.solicitudTransferencia = new TransferenciaSolicitud("", ecoApp.nombreTitular);
        ecoApp.solicitudTransferencia.cuentaOrigen = ((CuentaItem)cuentas.get(posicionCuenta)).numeroCuenta;
        ecoApp.solicitudTransferencia.cuentaDestino = campoCuentaDestino.getText().toString();
        if (!ValidarCampos()) return;

        if (ecoApp.sesionActiva) {
            // The limit test is skipped when the limit box is ticked. A lone "." is excluded
            // because Double.parseDouble throws on it.
            if (campoMonto.getText().length() > 0 && !checkLimite.isChecked() && !campoMonto.getText().toString().equals(".")) {
                // For Bolivianos the limit compared is montoLimiteBolivianos; for any other currency it
                // is montoLimite. The test is inclusive: with 500 available, an amount of 500 is
                // already stopped.
                double saldo = ecoApp.transaccionActual.tipoCambio == 1 ? ecoApp.montoLimiteBolivianos : ecoApp.montoLimite;

                if (saldo <= Double.parseDouble(campoMonto.getText().toString())) {
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText(ecoApp.mensajeAlertaLimite);
                    dialogAlerta.mostrar(false);
                    return;
                }
            }
        }
        // If parsing fails, monto stays 0. An empty field therefore falls into the "mayor a 0"
        // message below instead of failing.
        double monto = 0;
        try {
            monto = Double.parseDouble(campoMonto.getText().toString());
        } catch (Exception ex) {
            Log.e("Exec onContinuarterceros ", ex.toString());
        }
        // The checks run in order and only the first failure is shown: same account, then amount
        // not above 0, then amount above the selected account's balance.
        if (ecoApp.solicitudTransferencia.cuentaOrigen.equals(ecoApp.solicitudTransferencia.cuentaDestino)) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Las cuentas deben ser diferentes.");
            dialogAlerta.mostrar(false);
        } else if (!(monto > 0)) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("El monto de la transferencia debe ser mayor a 0.");
            dialogAlerta.mostrar(false);
        } else if (!(monto <= ((CuentaItem)cuentas.get(posicionCuenta)).saldo)) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Saldo insuficiente.");
            dialogAlerta.mostrar(false);
        } else {
            ecoApp.solicitudTransferencia.monto = monto;
            ecoApp.solicitudTransferencia.glosa = campoGlosa.getText().toString();
            ecoApp.solicitudTransferencia.codigoAgenda = ecoApp.referencia;
            ecoApp.solicitudTransferencia.dispositivoID = ecoApp.nombreTitular;
            ecoApp.solicitudTransferencia.tipoCambio = ecoApp.transaccionActual.tipoCambio;
            // Immediate transfers use transfer type 2, while scheduled ones use 12. Both funds
            // fields carry the glosa text; TransferenciasOrigenYDestino collects its own funds
            // values for a separate request.
            ecoApp.solicitudTransferencia.tipoVerificacion = 1;
            ecoApp.solicitudTransferencia.tipoTransferencia = 2;
            ecoApp.solicitudTransferencia.fondosOrigen = campoGlosa.getText().toString();
            ecoApp.solicitudTransferencia.fondosDestino = campoGlosa.getText().toString();

            Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SolicitarTransferencia(encriptaRequest(ecoApp.solicitudTransferencia));
            call.enqueue(this);
            // The wait dialog is hidden in onResponse or onFailure once the call completes.
            dialogEspera.mostrar();
        }
    }

    /**
     * Unlike onContinuar, this path does not refuse identical source and destination accounts or
     * an amount above the account balance.
     */
    public void onContinuarProgramada(View view) {
        if (posicionCuenta >= cuentas.size()) return;
        if (!ValidarCampos()) return;

        if (ecoApp.sesionActiva) {
            // Same limit test as in onContinuar: the Bolivianos limit for type 1, the other limit
            // otherwise, and it is inclusive.
            if (campoMonto.getText().length() > 0 && !checkLimite.isChecked() && !campoMonto.getText().toString().equals(".")) {
                double saldo = ecoApp.transaccionActual.tipoCambio == 1 ? ecoApp.montoLimiteBolivianos : ecoApp.montoLimite;
                if (saldo <= Double.parseDouble(campoMonto.getText().toString())) {
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText(ecoApp.mensajeAlertaLimite);
                    dialogAlerta.mostrar(false);
                    return;
                }
            }
        }
        ecoApp.solicitudProgramada = new GuardarProgramadaSolicitud("", ecoApp.nombreTitular);
        ecoApp.solicitudProgramada.cuentaOrigen = ((CuentaItem) cuentas.get(posicionCuenta)).numeroCuenta;
        ecoApp.solicitudProgramada.cuentaDestino = campoCuentaDestino.getText().toString();
        double monto = 0;
        try {
            monto = Double.parseDouble(campoMonto.getText().toString());
        } catch (Exception ex) {
            Log.e("Exec onContinuarProgramada ", ex.toString());
        }
        // After the amount and glosa checks, the currency picks the cap. With limiteBolivianos at
        // 1000, 1000 Bs is scheduled and 1000.5 Bs shows the error. A currency code other than 1
        // or 2 falls through every branch and does nothing.
        if (!(monto > 0)) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("El monto de la transferencia debe ser mayor a 0.");
            dialogAlerta.mostrar(false);
        } else if (android.text.TextUtils.isEmpty(campoGlosa.getText())) {
            campoGlosa.setError("El campo es obligatorio.");
            campoGlosa.requestFocus();
        } else if (ecoApp.transaccionActual.tipoCambio == 1) {//Bolivianos
            if (monto <= limiteBolivianos) {
                ecoApp.solicitudProgramada.monto = monto;
                ecoApp.solicitudProgramada.fondosOrigen = campoGlosa.getText().toString();
                ecoApp.solicitudProgramada.fondosDestino = campoGlosa.getText().toString();
                ecoApp.solicitudProgramada.glosa = campoGlosa.getText().toString();
                ecoApp.solicitudProgramada.codigoAgenda = ecoApp.referencia;
                ecoApp.solicitudProgramada.dispositivoID = ecoApp.nombreTitular;
                ecoApp.solicitudProgramada.tipoCambio = ecoApp.transaccionActual.tipoCambio;
                ecoApp.solicitudProgramada.tipoVerificacion = 1;
                // Type 12 marks the request as scheduled; TransferenciasProgramadas takes over
                // from ecoApp.solicitudProgramada.
                ecoApp.solicitudProgramada.tipoTransferencia = 12;
                cambiarActividadsig(TransferenciasProgramadas.class);
            } else {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("No es posible programar montos mayores a: " + limiteBolivianos + " Bolivianos");
                dialogAlerta.mostrar(false);
            }
        } else if (ecoApp.transaccionActual.tipoCambio == 2) {//Dolares
            if (monto <= limiteDolares) {
                ecoApp.solicitudProgramada.monto = monto;
                ecoApp.solicitudProgramada.fondosOrigen = campoGlosa.getText().toString();
                ecoApp.solicitudProgramada.fondosDestino = campoGlosa.getText().toString();
                ecoApp.solicitudProgramada.glosa = campoGlosa.getText().toString();
                ecoApp.solicitudProgramada.codigoAgenda = ecoApp.referencia;
                ecoApp.solicitudProgramada.dispositivoID = ecoApp.nombreTitular;
                ecoApp.solicitudProgramada.tipoCambio = ecoApp.transaccionActual.tipoCambio;
                ecoApp.solicitudProgramada.tipoVerificacion = 1;
                ecoApp.solicitudProgramada.tipoTransferencia = 12;
                cambiarActividadsig(TransferenciasProgramadas.class);
            } else {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("No es posible programar montos mayores a: " + limiteDolares + " Dólares");
                dialogAlerta.mostrar(false);
            }
        }
    }

    public void onFavoritos(View view) {
        Intent intent = new Intent(getApplicationContext(), Favoritos.class);
        startActivity(intent);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try {
            dialogEspera.ocultar();

            if (response.code() == 200) {
                String nombreClase =null;
                // A missing body leaves nombreClase null, which leads to the generic connection
                // toast at the end.
                new Gson().toJson(response.body());
                if(response.body()!=null)
                {
                    nombreClase = response.body().getClass().getName();
                }

                if (nombreClase!=null && nombreClase.equals(RespuestaModuloCerrado.class.getName()))
                {
                    RespuestaModuloCerrado modulo = (RespuestaModuloCerrado) response.body();

                    if (response.isSuccessful()) {
                        // The counter is refreshed on every successful module answer, whatever its
                        // code; products and limits are only loaded on "00".
                        actualizarContador();
                        if (modulo.codigo.equals("00")) {
                            cargarProductos();
                            // The limits are stored right after cargarProductos is queued, so they
                            // are in place before the products answer can fill cuentas.
                            limiteBolivianos = modulo.programadaLimiteBolivianos;
                            limiteDolares = modulo.programadaLimiteDolares;
                            ecoApp.intervalo = modulo.HoraEjecucionProgramada;
                        }
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("¡Error de conexión!.");
                        dialogAlerta.mostrar(false);
                    }
                } else if (nombreClase!=null && nombreClase.equals(ProductosMovimientosRespuesta.class.getName())) {
                    ProductosMovimientosRespuesta movimientosRespuesta = (ProductosMovimientosRespuesta) response.body();

                    // Clearing first keeps a repeated products answer from adding the same
                    // accounts twice.
                    cuentas.clear();
                    for (Cuenta cuenta : movimientosRespuesta.getCuentas()){
                        // Accounts without a currency type are skipped
                        if (cuenta.getTipoCambio() == null) continue;
                        cuentas.add(new CuentaItem(cuenta.getCuentaNumero(), cuenta.getProductoNombre(), cuenta.getCuentaSaldo(), cuenta.getCuentaSaldocentavos(),cuenta.getCambioNombre(),cuenta.getSaldoPignorado(),cuenta.getSaldoTotal()));
                    }
                    adaptador = new CuentasPagerAdapter(getApplicationContext(), cuentas);
                    viewPager.setAdapter(adaptador);
                } else if (nombreClase!=null && nombreClase.equals(TransferenciaRespuesta.class.getName())) {  // Confirmacion envio de transferencia
                    TransferenciaRespuesta transferencia = (TransferenciaRespuesta) response.body();

                    if (transferencia.codigo.equals("00")) {
                        // The confirmation request is cleared before the new transferenceID is
                        // stored; TransferenciasOrigenYDestino reads that id.
                        ecoApp.solicitudConfirmarTransferencia.limpiar();

                        ecoApp.solicitudConfirmarTransferencia.transferenceID = transferencia.transferenceID;

                        ecoApp.transaccionActual.cuentaOrigen = transferencia.cuentaOrigen;
                        ecoApp.transaccionActual.cuentaDestino = transferencia.cuentaDestino;

                        ecoApp.transaccionActual.fondosDestino = ecoApp.solicitudTransferencia.fondosDestino;
                        ecoApp.transaccionActual.monto = String.valueOf(transferencia.monto);
                        ecoApp.transaccionActual.glosa = transferencia.glosa;
                        // A transferenceID that is not a valid long throws here. The catch below
                        // logs it, and no screen is opened.
                        ecoApp.transaccionActual.transaccionID = Long.parseLong(transferencia.transferenceID);
                        ecoApp.transaccionActual.moneda = transferencia.tipoCambioNombre;
                        ecoApp.transaccionActual.nombreDestinatario = transferencia.cuentaDestinoUsuario;
                        ecoApp.confirmado = transferencia.guardarFavorito;

                        // Only code 1 maps to "Bolivianos"; every other code is labelled
                        // "Dolares".
                        if (transferencia.tipoCambio == 1)
                            ecoApp.comprobante.moneda = "Bolivianos";
                        else
                            ecoApp.comprobante.moneda = "Dolares";

                        SimpleDateFormat formateador = new SimpleDateFormat("MM/dd/yyyy");
                        SimpleDateFormat horaActual = new SimpleDateFormat("HH:mm:ss");
                        // The stamp reads "MM/dd/yyyy HH:mm:ss", from the device clock.
                        ecoApp.comprobante.setFechaHora(formateador.format(new Date().getTime()) + " " + horaActual.format(new Date().getTime()));
                        ecoApp.comprobante.cuentaOrigen = transferencia.cuentaOrigen;
                        ecoApp.comprobante.cuentaDestino = transferencia.cuentaDestino;

                        ecoApp.comprobante.monto = String.valueOf(transferencia.monto);
                        ecoApp.comprobante.glosa = transferencia.glosa;
                        ecoApp.comprobante.descargable = true;

                        ecoApp.comprobante.cuentaDestinoUsuario = transferencia.cuentaDestinoUsuario;
                        ecoApp.comprobante.cuentaOrigenUsuario = transferencia.cuentaOrigenUsuario;

                        // When requierePCC1 is "S", the user must first give the origin and
                        // destination of funds in TransferenciasOrigenYDestino, which then goes on
                        // to Confirmacion; otherwise Confirmacion opens directly.
                        if(transferencia.requierePCC1.equals("S")){
                            Intent intent = new Intent(getApplicationContext(), TransferenciasOrigenYDestino.class);
                            startActivity(intent);

                        }else{
                            cambiarActividadsig(Confirmacion.class);
                        }

                    } else {
                        dialogAlerta.titulo.setText("Información");

                        // The server's description is shown when it is not empty; otherwise the
                        // generic connection message is shown.
                        if (!transferencia.descripcion.isEmpty())
                            dialogAlerta.mensaje.setText(transferencia.descripcion);
                        else
                            dialogAlerta.mensaje.setText("¡Error de conexión!.");

                        dialogAlerta.mostrar(false);
                    }
                } else
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Log.e("Exec onResponse_terceros ", ex.toString());
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se puede realizar la operación.");
        dialogAlerta.mostrar(false);
    }

    /**
     * Only the first empty field gets the error and the focus: the destination account first, then
     * the glosa.
     */
    public final boolean ValidarCampos() {
        if (android.text.TextUtils.isEmpty(campoCuentaDestino.getText())) {
            campoCuentaDestino.setError("Ingrese una cuenta de destino.");
            campoCuentaDestino.requestFocus();
            return false;
        }

        if (android.text.TextUtils.isEmpty(campoGlosa.getText())) {
            campoGlosa.setError("El campo es obligatorio.");
            campoGlosa.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Switching currency changes the code, the label and the button styles, then checks the typed
     * amount again against the limit for the new currency.
     */
    public void seleccionarMoneda(View view) {
        if (view.getId() == R.id.btnBolivianos) {
            ecoApp.transaccionActual.tipoCambio = 1;
            textoMoneda.setText("Bs");
            botonBs.setBackgroundResource(R.drawable.boton_alternativo_click);
            botonBs.setTextColor(getResources().getColor(R.color.colorBlanco));
            botonUsd.setBackgroundResource(R.drawable.boton_alternativo);
            botonUsd.setTextColor(getResources().getColor(R.color.clrVerdeCompleto));
        } else if (view.getId() == R.id.btnDolares) {
            ecoApp.transaccionActual.tipoCambio = 2;
            textoMoneda.setText("USD");
            botonUsd.setBackgroundResource(R.drawable.boton_alternativo_click);
            botonUsd.setTextColor(getResources().getColor(R.color.colorBlanco));
            botonBs.setBackgroundResource(R.drawable.boton_alternativo);
            botonBs.setTextColor(getResources().getColor(R.color.clrVerdeCompleto));


        }

        if (campoMonto.getText().length() > 0  && !campoMonto.getText().toString().equals(".")) {
            double saldo = ecoApp.transaccionActual.tipoCambio == 1 ? ecoApp.montoLimiteBolivianos : ecoApp.montoLimite;

            // Example with montoLimiteBolivianos 500, montoLimite 70 and an amount of 100: in Bs
            // the box is hidden because 500 is more than 100; in USD it is shown because 70 is at
            // most 100.
            boolean banderaLimite = saldo <= Double.parseDouble(campoMonto.getText().toString());

            checkLimite.setVisibility(banderaLimite ? View.VISIBLE : View.GONE);
            if (!banderaLimite) {
                // Unticking when the box is hidden keeps an old tick from letting onContinuar skip
                // the limit test.
                checkLimite.setChecked(false);
            }
        }
    }

    /**
     * Static helper with the same show-and-untick rule as the end of seleccionarMoneda, applied to
     * a given activity; it is package-private so other classes in this package can call it.
     */
    static void actualizarCheckLimite(TransferenciaTerceros activity,
                                              boolean banderaLimite){
        activity.checkLimite.setVisibility(banderaLimite ? View.VISIBLE : View.GONE);
        if (!banderaLimite) {
            activity.checkLimite.setChecked(false);
        }

    }
    /**
     * Index of the selected account in cuentas; it starts at 0, the first card.
     */
    int posicionCuenta = 0;
}
