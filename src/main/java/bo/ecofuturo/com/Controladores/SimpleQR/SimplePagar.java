/*
 * Runs the payment screen for a decoded QR code. It fills the form from the decoded QR data in the
 * shared application state, and it makes two asynchronous calls: one reads the closed-module limit
 * and one loads the user's accounts into a swipeable pager. Swiping the pager picks the origin
 * account. ConfirmarPagoQR checks the amount and the limit checkbox, copies the QR and form data
 * into the shared payment request, and then opens one of two next screens depending on how the
 * amount compares with the server limit. The request object must be created before the account
 * callback runs, because that callback writes the origin account into it.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.adapters.CuentasPagerAdapter;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.SimpleCuenta;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaModuloCerrado;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleCuentaConsultaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleCuentaConsultaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleRealizarPagoSolicitud;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasOrigenYDestino;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import models.CuentaItem;

public class SimplePagar extends MenuPrincipalActivity {
    CuentasPagerAdapter adapter;
    ViewPager viewPager;
    /**
     * Holds the CuentaItem pages shown by the pager, in the same order as the server's account
     * list, so a pager position is also an index into that list.
     */
    ArrayList cuentas;
    EditText montoInput;
    EditText glosaInput;
    EditText cuentaDestinoInput;
    EditText bancoInput;
    EditText titularInput;
    TextView monedaLabel;

    //region Modulo cierre
    CheckBox limiteCheckBox;
    TextView textoInfo;
    /**
     * Limit read from MontoLimiteBolivianos when the closed-module query returns "00". It stays 0
     * until that asynchronous reply arrives, so a confirmation made earlier compares the amount
     * against 0.
     */
    private int montoLimite;
    //endregion


    private void consultarModuloCerrado() {
        // The wait dialog is hidden at the start of onResponse. On failure it is not hidden, but
        // the user is sent to Login.
        dialogEspera.mostrar();
        Call<RespuestaModuloCerrado> call = RetrofitClass
                .getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora)
                .getuser().ConsultaModuloCerrado(encriptaRequest(""));

        Gson jsonSerializer  = new Gson();

        jsonSerializer.toJson("");
        call.enqueue(new Callback<RespuestaModuloCerrado>() {
            @Override
            public void onResponse(Call<RespuestaModuloCerrado> call, Response<RespuestaModuloCerrado> response) {
                dialogEspera.ocultar();
                // Both the 200 check and isSuccessful must pass before the body is read. Any other
                // status only hides the wait dialog, so montoLimite keeps its previous value.
                if (response.code() == 200) {
                    Gson jsonSerializer  = new Gson();
                    RespuestaModuloCerrado respuesta = response.body();
                    if (response.isSuccessful()) {
                        actualizarContador();
                        if(respuesta != null) {
                            if (respuesta.codigo.equals("00")) {
                                montoLimite = respuesta.MontoLimiteBolivianos;
                            } else {
                                String mensaje = respuesta.descripcion;
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(mensaje);
                                dialogAlerta.mostrar(true);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RespuestaModuloCerrado> call, Throwable throwable) {
                cambiarActividad(Login.class);
            }
        });
    }

    /**
     * Static and given the activity explicitly, so code that holds only a SimplePagar reference
     * can toggle the checkbox. Hiding the checkbox also unchecks it, so a value that falls back
     * under the limit cannot keep an earlier confirmation.
     */
    static void setCheckVisible(SimplePagar pagar, boolean visible){
        pagar.limiteCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        if(!visible){
            pagar.limiteCheckBox.setChecked(false);
        }
    }

    private void cargarCuentas() {
        dialogEspera.mostrar();
        final String url = ecoApp.urlBase;
        // The request carries only the user's cedula as nick. The server returns every account for
        // that user in one list.
        String idMobil = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        final String URL = ecoApp.codigoOperacion;
        SimpleCuentaConsultaSolicitud solicitud= new SimpleCuentaConsultaSolicitud();
        solicitud.nick = ecoApp.cedula;
        Call<SimpleCuentaConsultaRespuesta> call = RetrofitClass
                .getInstance(ecoApp.nombre,URL,ecoApp.diferenciaHora)
                .getuser().CuentaConsulta(encriptaRequest(solicitud));
        call.enqueue(new Callback<SimpleCuentaConsultaRespuesta>() {
            @Override
            public void onResponse(Call<SimpleCuentaConsultaRespuesta> call, Response<SimpleCuentaConsultaRespuesta> response) {

                dialogEspera.ocultar();
                SimpleCuentaConsultaRespuesta respuesta = response.body();
                // A non-2xx response sends the user back to InicioActivity. A 2xx response with no
                // body only shows a connection toast and stays on this screen.
                if (response.isSuccessful()) {
                    actualizarContador();
                    if(respuesta != null) {
                        if (respuesta.getCodigo().equals("00")) {
                            ArrayList cuentasTemp = new ArrayList<>();
                            cargarCuentasConParametros(respuesta.getCuentas());
                            // The first account is the default origin until the user swipes. An
                            // empty list leaves it unset, because get(0) on an empty list throws
                            // IndexOutOfBoundsException.
                            if (!respuesta.getCuentas().isEmpty()) {
                                ecoApp.solicitudSimpleRealizarPago.cuentaOrigen = respuesta.getCuentas().get(0).cuentaNumero;
                            }

                            // The adapter is rebuilt from cuentas after cargarCuentasConParametros
                            // has refilled it, so the pages match this response.
                            adapter = new CuentasPagerAdapter(getApplicationContext(), cuentas);
                            viewPager = findViewById(R.id.cuentaListPager);
                            viewPager.setAdapter(adapter);

                            viewPager.setClipToPadding(false);

                            viewPager.setPageMargin(20);
                            // The side padding, together with setClipToPadding(false), lets the
                            // neighbouring account cards show at the edges. A limit of 3 keeps up
                            // to three pages on each side alive while swiping.
                            viewPager.setPadding(60, 0, 60, 0);
                            viewPager.setOffscreenPageLimit(3);

                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Valid because page order equals the response order. For
                                    // example, swiping to page 2 takes the third account's
                                    // cuentaNumero.
                                    ecoApp.solicitudSimpleRealizarPago.cuentaOrigen = respuesta.getCuentas().get(position).cuentaNumero;
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        } else {
                            dialogEspera.ocultar();
                            dialogAlerta.titulo.setText("Información");
                            // Uses the server description when it is non-empty, otherwise a
                            // generic message. The dialog is shown with false, unlike the
                            // closed-module dialog.
                            if (!respuesta.getDescripcion().isEmpty()) {
                                dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                            } else {
                                dialogAlerta.mensaje.setText("No se pudo completar la operación");
                            }
                            dialogAlerta.mostrar(false);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    cambiarActividad(InicioActivity.class);
                }

            }

            @Override
            public void onFailure(Call<SimpleCuentaConsultaRespuesta> call, Throwable throwable) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                cambiarActividad(InicioActivity.class);
            }
        });
    }

    /**
     * Clears the shared list first, so repeated loads replace the accounts instead of appending
     * duplicates. Each SimpleCuenta becomes one CuentaItem, and the input order is kept.
     */
    private void cargarCuentasConParametros(List<SimpleCuenta> cuentasTemp){
        cuentas.clear();
        for (SimpleCuenta cuenta:
             cuentasTemp) {
            cuentas.add(new CuentaItem(
                    cuenta.getCuentaNumero()
                    ,cuenta.getProductoNombre()
                    ,cuenta.getCuentaSaldo()
                    ,cuenta.getCuentaSaldocentavos()
                    ,cuenta.getMoneda()
                    ,cuenta.getSaldoPignorado()
                    ,cuenta.getSaldoTotal()));
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_simple_pagar_v2);
        // Starts the limit query before the request object and the form exist. Its callback
        // touches only montoLimite and the dialogs, so it does not depend on the steps that
        // follow.
        consultarModuloCerrado();
        // Must be created before cargarCuentas is enqueued, because that callback writes
        // cuentaOrigen into this object. Each visit to the screen starts with an empty request.
        ecoApp.solicitudSimpleRealizarPago = new SimpleRealizarPagoSolicitud();

        // Created before cargarCuentas, whose callback clears and fills this list.
        cuentas = new ArrayList<>();



        viewPager = findViewById(R.id.cuentaListPager);
        viewPager.setAdapter(adapter);

        viewPager.setClipToPadding(false);

        viewPager.setPageMargin(20);
        viewPager.setPadding(60, 0, 60, 0);
        viewPager.setOffscreenPageLimit(3);

        montoInput = findViewById(R.id.montoInput);
        glosaInput = findViewById(R.id.glosaInput);
        cuentaDestinoInput = findViewById(R.id.cuentaDestinoInput);
        bancoInput = findViewById(R.id.bancoInput);
        titularInput = findViewById(R.id.titularInput);
        monedaLabel = findViewById(R.id.monedaLabel);

        TextView headerTitleH1 = findViewById(R.id.tvh1);
        headerTitleH1.setText("Pagar simple QR");

        try{
            if(ecoApp.respuestaSimpleDecifrar != null){
                // The amount can be edited only when the QR carries an importe of 0. A QR with a
                // fixed amount locks the field. Whether the glosa can be edited follows
                // tieneGlosa.
                montoInput.setEnabled(ecoApp.respuestaSimpleDecifrar.importe == 0);
                montoInput.setText(String.valueOf(ecoApp.respuestaSimpleDecifrar.importe));
                glosaInput.setText(ecoApp.respuestaSimpleDecifrar.glosa);
                glosaInput.setEnabled(ecoApp.respuestaSimpleDecifrar.tieneGlosa);
                cuentaDestinoInput.setText(ecoApp.respuestaSimpleDecifrar.cuentaDestino);
                bancoInput.setText(ecoApp.respuestaSimpleDecifrar.bancoDestino);
                titularInput.setText(ecoApp.respuestaSimpleDecifrar.titularDestino);

                final int codMoneda = ecoApp.respuestaSimpleDecifrar.codMoneda;

                // Code 1 shows Bs and code 2 shows USD. Any other code leaves the label text from
                // the layout.
                if (codMoneda == 1)
                    monedaLabel.setText("Bs");
                else if (codMoneda == 2)
                    monedaLabel.setText("USD");
            }
            else{
                // Only requests navigation. The rest of onCreate still runs after this call.
                cambiarActividad(InicioActivity.class);
            }
        }
        catch (Exception ex)
        {
            final String err = ex.toString();

            Log.e("Exec establecervalores ", err );
        }

        cargarCuentas();

        limiteCheckBox = findViewById(R.id.checkBox_excedeLimite);
        textoInfo = findViewById(R.id.textView_infoCheckBox);
        LinearLayout infoLayout = findViewById(R.id.infoLayout);
        // The limit info block is shown only for an active session, which matches the session
        // condition in ConfirmarPagoQR.
        infoLayout.setVisibility(ecoApp.sesionActiva ? View.VISIBLE : View.GONE);
        textoInfo.setText(ecoApp.mensajeLimite);

        // The watcher receives the activity itself. The checkbox is bound just above, before the
        // watcher is attached.
        montoInput.addTextChangedListener(new AmountTextWatcher(this));

        // Sets the checkbox for an amount already filled in from the QR. For example, with a limit
        // of 5000 Bs and an importe of 5000, the check 5000 <= 5000 is true and the checkbox
        // appears. The text "." is skipped because it would not parse.
        if(montoInput.getText().length() > 0 && !montoInput.getText().toString().equals(".")){
            double montoCompara = ecoApp.respuestaSimpleDecifrar.codMoneda == 1 ? ecoApp.montoLimiteBolivianos : ecoApp.montoLimite;
            setCheckVisible(this, montoCompara <= Double.parseDouble(montoInput.getText().toString()));
        }
    }


    /**
     * Validates in three stages and returns at the first failure: amount present and greater than
     * zero, then the limit confirmation, and only then does it write the shared request and
     * navigate.
     */
    public void ConfirmarPagoQR(View view) {
        boolean cancel = false;
        View focusView = null;

        // A lone "." counts as empty, because it is what a decimal keyboard can leave and it would
        // not parse as a number.
        if (montoInput.getText().toString().isEmpty() || montoInput.getText().toString().equals(".")){

            montoInput.setError("El monto es requerido.");
            focusView = montoInput;
            cancel = true;
        }
        else {
            Double monto = Double.parseDouble(montoInput.getText().toString());

            if (monto <= 0)
            {
                montoInput.setError("El monto debe ser mayor a cero.");
                focusView = montoInput;
                cancel = true;
            }
        }

        if (cancel) {
            requestFocus(focusView);
            return;
        }

        // Si el monto alcanza el límite, se exige marcar la casilla de confirmación
        if(ecoApp.sesionActiva && montoInput.getText().length() > 0 && !montoInput.getText().toString().equals(".") && !limiteCheckBox.isChecked()){
            // Same currency choice as in onCreate: codMoneda 1 compares against
            // montoLimiteBolivianos, and any other code against montoLimite. An amount equal to
            // the limit already counts as reaching it.
            double montoCompara = ecoApp.respuestaSimpleDecifrar.codMoneda == 1 ? ecoApp.montoLimiteBolivianos : ecoApp.montoLimite;
            if(montoCompara <= Double.parseDouble(montoInput.getText().toString())) {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText(ecoApp.mensajeAlertaLimite);
                dialogAlerta.mostrar(false);
                return;
            }
        }

        //------------------- Almacenar local atributos para siguiente activity --------
        ecoApp.solicitudSimpleRealizarPago.idQr = ecoApp.respuestaSimpleDecifrar.idQr;
        ecoApp.solicitudSimpleRealizarPago.cuentaDestino = ecoApp.respuestaSimpleDecifrar.cuentaDestino;
        ecoApp.solicitudSimpleRealizarPago.codMoneda = ecoApp.respuestaSimpleDecifrar.codMoneda;
        // The importe is re-parsed from the field, so a QR amount the user edited is what gets
        // sent.
        ecoApp.solicitudSimpleRealizarPago.importe = Double.parseDouble(montoInput.getText().toString());
        ecoApp.solicitudSimpleRealizarPago.codEifOrigen = ecoApp.respuestaSimpleDecifrar.codEif;
        //------------------- Alamacenamiento datos del destino (recuperados de la invocación QR y del usuario)
        ecoApp.solicitudSimpleRealizarPago.codEifOrigen = ecoApp.respuestaSimpleDecifrar.codEif;
        // The QR's destination CI/NIT and holder name are stored in the request's origin fields.
        ecoApp.solicitudSimpleRealizarPago.ciOrigen = ecoApp.respuestaSimpleDecifrar.ciNitDestino;
        ecoApp.solicitudSimpleRealizarPago.titularOrigen = ecoApp.respuestaSimpleDecifrar.titularDestino;
        ecoApp.solicitudSimpleRealizarPago.ordenAch = "";
        ecoApp.solicitudSimpleRealizarPago.glosa = glosaInput.getText().toString();

        ecoApp.transaccionActual.tipoTransaccion = 8;
        ecoApp.indicadorTransferencia = false;

        // Strictly greater. With montoLimite 5000, an importe of 5000 goes to Confirmacion and
        // 5000.01 goes to TransferenciasOrigenYDestino. If the limit reply has not arrived,
        // montoLimite is still 0 and every valid amount takes the first branch.
        if(ecoApp.solicitudSimpleRealizarPago.importe > montoLimite){
            cambiarActividadsig(TransferenciasOrigenYDestino.class);
        } else {
            // Only the path through Confirmacion fills fondosOrigen and fondosDestino, and both
            // get the glosa text.
            ecoApp.solicitudSimpleRealizarPago.fondosOrigen = glosaInput.getText().toString();
            ecoApp.solicitudSimpleRealizarPago.fondosDestino = glosaInput.getText().toString();
            cambiarActividadsig(Confirmacion.class);
        }
    }

    @Override
    protected final void requestFocus(View view) {
        // The soft keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
