/*
 * Builds and sends a simple QR collection request. onCreate creates a fresh
 * ecoApp.solicitudSimpleGenerar, sets up the account pager and amount switch, and calls
 * consultarCuentas, whose answer fills the pager and picks a default credit account and currency
 * code. User actions then edit the shared request: the pager listener picks the account,
 * seleccionarMonedaQR the currency, cambiacheckQR the single-payment flag and the due date in
 * ecoApp.fechaUltimoIngreso, and the switch the amount. GenerearQR checks the amount and gloss,
 * completes the request and, on code "00", keeps the returned hash and opens SimpleQrGenerado.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.SimpleCuenta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleCuentaConsultaRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleGenerarRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleCuentaConsultaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleGenerarSolicitud;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import app.adapters.CuentasPagerAdapter;
import models.CuentaItem;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SimpleCobrar extends MenuPrincipalActivity {

    CheckBox checkPagoUnico;

    RadioButton radioSemana;
    RadioButton radioMes;
    RadioButton radioAnio;

    Switch  switchImporte;
    LinearLayout layoutImporte;

    EditText editImporte;
    EditText editGlosa;

    private TextView tvMoneda;
    private Button   btnBs;
    private Button   btnUsd;

    private  TextView  tvConMonto;
    private  TextView  tvSinMonto;

    /**
     * Null until consultarCuentas gets its answer, so onCreate first attaches a null adapter to
     * the pager.
     */
    CuentasPagerAdapter adaptador;
    ViewPager viewPagerCuentas;
    /**
     * Backing list for the pager adapter. consultarCuentas clears it and refills it from each
     * successful answer.
     */
    ArrayList<CuentaItem> listaCuentas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplecobrar);

        // A new request object on each screen start, so values from earlier QR requests do not
        // carry over. The handlers below all write into this shared instance.
        ecoApp.solicitudSimpleGenerar = new SimpleGenerarSolicitud();

        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        Date heute = cal.getTime();
        // The due date starts at the current moment. The week branch below replaces it when
        // radioSemana is checked.
        ecoApp.fechaUltimoIngreso = heute;
        ecoApp.solicitudSimpleGenerar.pagoUnico = true;
        //InstanciarViews
        editImporte = findViewById(R.id.ediex_importeQr);
        editGlosa = findViewById(R.id.ediex_glosaQr);
        checkPagoUnico = findViewById(R.id.CheckPagoUnico);
        radioSemana = findViewById(R.id.radioSemana);
        radioMes = findViewById(R.id.radioMes);
        radioAnio = findViewById(R.id.radioAnio);
        tvMoneda = findViewById(R.id.tvMonedaQR);
        btnBs = findViewById(R.id.btnMonedaBs);
        btnUsd = findViewById(R.id.btnMonedaUsd);
        layoutImporte = findViewById(R.id.lytImporteQr);
        tvSinMonto = findViewById(R.id.tvSinMonto);
        tvConMonto = findViewById(R.id.tvConMonto);

        listaCuentas = new ArrayList<>();
        viewPagerCuentas = findViewById(R.id.viewPagerCuenta_QR);
        viewPagerCuentas.setAdapter(adaptador);
        //centrar pager
        viewPagerCuentas.setClipToPadding(false);
        // With 60 px side padding and clipToPadding off, the neighbouring account cards show at
        // the edges. Pages sit 20 px apart, and up to 3 pages are kept alive on each side.
        viewPagerCuentas.setPageMargin(20);
        //margenes a la izquierda y a la derecha
        viewPagerCuentas.setPadding(60, 0, 60, 0);
        viewPagerCuentas.setOffscreenPageLimit(3);
        // pagoUnico leaves onCreate as false. cambiacheckQR later copies the check box state into
        // it.
        ecoApp.solicitudSimpleGenerar.pagoUnico = false;
        TextView titulo = findViewById(R.id.tvTitulo);
        titulo.setText("Cobrar simple QR ");

        // When aceptaTerminos is set, the gloss is prefilled here. GenerearQR also puts the same
        // text into an empty gloss.
        if(ecoApp.aceptaTerminos) {
            editGlosa.setText("Transferencia QR");
        }

        // Runs asynchronously, so the account list fills in after onCreate returns.
        consultarCuentas();
        switchImporte = findViewById(R.id.swtimporte);
        switchImporte.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off hides the amount, sets it to 0.0 and resets the field to
                // "0". GenerearQR skips parsing in exactly that state.
                if(!isChecked){
                    layoutImporte.setVisibility(View.GONE);
                    ecoApp.solicitudSimpleGenerar.importe = 0.0;
                    tvConMonto.setVisibility(View.INVISIBLE);
                    tvSinMonto.setVisibility(View.VISIBLE);
                    editImporte.setText("0");
                }else{
                    layoutImporte.setVisibility(View.VISIBLE);
                    tvConMonto.setVisibility(View.VISIBLE);
                    tvSinMonto.setVisibility(View.INVISIBLE);
                    // Turning the switch on copies the field text as the amount. GenerearQR parses
                    // the field again before sending.
                    ecoApp.solicitudSimpleGenerar.importe = Double.valueOf(editImporte.getText().toString());
                }
            }
        });


        //por defecto la fecha de vencimiento es la semana actual
        if(radioSemana.isChecked()){
            //dateformat = "yyyy-MM-dd"
            Date today2 = new Date();
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(today2);
            // Adding 7 to DAY_OF_WEEK moves the date a week ahead and rolls into the next month as
            // needed, e.g. the 28th of a 30-day month becomes the 5th of the next.
            cal2.add(Calendar.DAY_OF_WEEK, 7);
            Date heute2 = cal2.getTime();
            ecoApp.fechaUltimoIngreso = heute2;
        }

        // Applies the switch's initial state here, because the listener fires only on later
        // changes.
        if(!switchImporte.isChecked()){
            layoutImporte.setVisibility(View.GONE);
            ecoApp.solicitudSimpleGenerar.importe = 0.0;
            editImporte.setText("0");
            tvConMonto.setVisibility(View.INVISIBLE);
            tvSinMonto.setVisibility(View.VISIBLE);
        }else{
            layoutImporte.setVisibility(View.VISIBLE);
            tvConMonto.setVisibility(View.VISIBLE);
            tvSinMonto.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks for the user's accounts, with ecoApp.cedula as nick, and rebuilds the pager on code
     * "00". A 401 sends the user back to Login. A non-"00" code or a network failure shows a
     * connection toast. Other HTTP errors only hide the wait dialog.
     */
    private void consultarCuentas() {

        // Shown here and hidden at the start of both callbacks.
        dialogEspera.mostrar();
        final String referencia = ecoApp.referencia;
        String dispositivoId = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String codigoOperacion = ecoApp.codigoOperacion;
        final SimpleCuentaConsultaSolicitud solicitud = new SimpleCuentaConsultaSolicitud();
        solicitud.nick = ecoApp.cedula;
        Call<SimpleCuentaConsultaRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre, codigoOperacion, ecoApp.diferenciaHora).getuser().CuentaConsulta(
                encriptaRequest(solicitud));


        call.enqueue(new Callback<SimpleCuentaConsultaRespuesta>() {
            @Override
            public void onResponse(Call<SimpleCuentaConsultaRespuesta> call, Response<SimpleCuentaConsultaRespuesta> response) {
                dialogEspera.ocultar();
                final SimpleCuentaConsultaRespuesta respuesta = response.body();
                if (response.isSuccessful()) {
                    // actualizarContador runs on any successful HTTP answer, before the body is
                    // checked.
                    actualizarContador();
                    if (respuesta != null) {
                        if ((respuesta.getCodigo()).equals("00")) {
                            ArrayList<CuentaItem> cuentas = new ArrayList<>();

                            // Clearing first keeps the list to exactly the accounts in this
                            // answer.
                            listaCuentas.clear();

                            for (final SimpleCuenta cuentaTemp : respuesta.getCuentas()) {
                                listaCuentas.add(new CuentaItem(
                                        cuentaTemp.getCuentaNumero(),
                                        cuentaTemp.getProductoNombre(),
                                        cuentaTemp.getCuentaSaldo(),
                                        cuentaTemp.getCuentaSaldocentavos(),
                                        cuentaTemp.getMoneda(),
                                        cuentaTemp.getSaldoPignorado(),
                                        cuentaTemp.getSaldoTotal()));
                            }

                            // The first account is the default destination and currency.
                            // onPageSelected replaces both when the user swipes to another
                            // account. With an empty account list no default is set.
                            if (!respuesta.cuentas.isEmpty()) {
                                ecoApp.solicitudSimpleGenerar.cuentaAbono = respuesta.cuentas.get(0).cuentaNumero;
                                // codMoneda takes the account's tipoCambio value.
                                // seleccionarMonedaQR can replace it afterwards.
                                ecoApp.solicitudSimpleGenerar.codMoneda = respuesta.cuentas.get(0).tipoCambio;
                            }

                            // A new adapter over the refilled list, then the same pager layout as
                            // in onCreate is applied again.
                            adaptador = new CuentasPagerAdapter(getApplicationContext(), listaCuentas);
                            viewPagerCuentas = findViewById(R.id.viewPagerCuenta_QR);
                            viewPagerCuentas.setAdapter(adaptador);
                            //centrar pager
                            viewPagerCuentas.setClipToPadding(false);
                            viewPagerCuentas.setPageMargin(20);
                            //margenes a la izquierda y a la derecha
                            viewPagerCuentas.setPadding(60, 0, 60, 0);
                            viewPagerCuentas.setOffscreenPageLimit(3);

                            // The listener indexes respuesta.cuentas by page position. This
                            // matches the pages because listaCuentas was built from that list in
                            // the same order.
                            viewPagerCuentas.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    ecoApp.solicitudSimpleGenerar.cuentaAbono = respuesta.cuentas.get(position).cuentaNumero;
                                    // Swiping also replaces any currency the user chose with
                                    // seleccionarMonedaQR.
                                    ecoApp.solicitudSimpleGenerar.codMoneda = respuesta.cuentas.get(position).tipoCambio;
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });


                        } else {
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    // Only 401 is handled here. Other HTTP errors just leave the wait dialog
                    // hidden.
                    if(response.code()==401){
                        Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                        cambiarActividad(Login.class);
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleCuentaConsultaRespuesta> call, Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The wait dialog shows at once and is hidden on every exit: a validation stop, a parse
     * failure, an answer or a network failure.
     */
    public void GenerearQR(View view) {

        dialogEspera.mostrar();
        // mandar stays false only when the switch is on and the amount field is empty. In the
        // other cases an empty gloss gets the default text.
        boolean mandar = false;
        if(switchImporte.isChecked()){
            if (editImporte.getText().toString().isEmpty()) {
                editImporte.setError("El monto es requerido.");
                requestFocus(editImporte);
            }else{
                mandar = true;
                if (editGlosa.getText().toString().isEmpty()) {
                    editGlosa.setText("Transferencia QR");
                }
            }
        }else{
            mandar = true;
            if (editGlosa.getText().toString().isEmpty()) {
                editGlosa.setText("Transferencia QR");
            }
        }

        if(!mandar){
            dialogEspera.ocultar();
            return;
        }else{
            // Parsing is skipped only when the stored amount is 0.0 and the field reads exactly
            // "0", the state the switch-off path leaves. E.g. switch on with "15.50" gives importe
            // 15.5. "0.0" with importe 0.0 is still parsed and gives 0.0.
            if(ecoApp.solicitudSimpleGenerar.importe!=0.0  || !editImporte.getText().toString().equals("0") ){
                try {
                    ecoApp.solicitudSimpleGenerar.importe =Double.parseDouble(editImporte.getText().toString());
                } catch (NumberFormatException e) {
                    editImporte.setError("Monto inválido.");
                    requestFocus(editImporte);
                    dialogEspera.ocultar();
                    return;
                }
            }
            ecoApp.solicitudSimpleGenerar.glosa = editGlosa.getText().toString();
            ecoApp.solicitudSimpleGenerar.dispositivoID = ecoApp.nombreTitular;
            DateFormat df = new  SimpleDateFormat("yyyy-MM-dd");
            // The due date goes out as a zero-padded year-month-day string built from
            // ecoApp.fechaUltimoIngreso.
            ecoApp.solicitudSimpleGenerar.fechaVencimiento = df.format(ecoApp.fechaUltimoIngreso);
            ecoApp.solicitudSimpleGenerar.ciNitDestino = " ";

            Call<SimpleGenerarRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SimpleGenerarQR(
                    encriptaRequest(ecoApp.solicitudSimpleGenerar));
            Gson s = new Gson();
            s.toJson(ecoApp.solicitudSimpleGenerar);

            call.enqueue(new Callback<SimpleGenerarRespuesta>() {
                @Override
                public void onResponse(Call<SimpleGenerarRespuesta> call, Response<SimpleGenerarRespuesta> response) {
                    dialogEspera.ocultar();
                    final SimpleGenerarRespuesta respuesta = response.body();
                    if (response.isSuccessful()) {
                        actualizarContador();
                        if (respuesta != null) {
                            if ((respuesta.getCodigo()).equals("00")) {
                                // On "00" the hash is kept in ecoApp.contrasenaTemporal, and
                                // aceptaTerminos is cleared so a later visit to this screen does
                                // not prefill the gloss.
                                ecoApp.contrasenaTemporal = respuesta.hash;
                                ecoApp.aceptaTerminos = false;
                                cambiarActividadsig(SimpleQrGenerado.class);

                            } else {
                                dialogAlerta.titulo.setText("Error en generar QR");
                                dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                                dialogAlerta.mostrar(false);
                            }
                        }
                    }else{
                        if(response.code()==401){
                            Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                            cambiarActividad(Login.class);
                        }else{
                            dialogAlerta.titulo.setText("Información");
                            // Under Retrofit respuesta is null for any unsuccessful response, so
                            // this alert shows the connection message.
                            if(respuesta==null){
                                dialogAlerta.mensaje.setText("¡Error de conexión!.");
                            }
                            dialogAlerta.mostrar(false);
                        }
                    }
                }
                @Override
                public void onFailure(Call<SimpleGenerarRespuesta> call, Throwable t) {
                    dialogEspera.ocultar();
                    // A network failure only hides the wait dialog and shows a toast. The request
                    // keeps the values written above, so a retry starts from them.
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }
            });
        }

        }

    /**
     * Copies the single-payment flag and recomputes the due date from now: week adds 7 days, month
     * adds 1 month, year adds 1 year. Calendar clamps month ends, e.g. 31 January plus one month
     * gives the last day of February. If no radio is checked, the due date stays unchanged.
     */
    public void cambiacheckQR(View view) {

        ecoApp.solicitudSimpleGenerar.pagoUnico = checkPagoUnico.isChecked();

        if(radioSemana.isChecked()){
            //dateformat = "yyyy-MM-dd"
            Date today = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(today);
            cal.add(Calendar.DAY_OF_WEEK, 7);
            Date heute = cal.getTime();
            ecoApp.fechaUltimoIngreso = heute;
        }

        if(radioMes.isChecked()){
            Date today = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(today);
            cal.add(Calendar.MONTH, 1);
            Date heute = cal.getTime();
            ecoApp.fechaUltimoIngreso = heute;
        }

        if(radioAnio.isChecked()){
            Date today = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(today);
            cal.add(Calendar.YEAR, 1);
            Date heute = cal.getTime();
            ecoApp.fechaUltimoIngreso = heute;
        }
    }

    @Override
    protected void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sets codMoneda to 1 for Bs or 2 for USD, and swaps the button styles so the chosen one gets
     * the left-rounded background and primary color. Any other view id changes nothing. A later
     * page swipe replaces codMoneda from the selected account.
     */
    public void seleccionarMonedaQR(View view) {
            if(view.getId()==R.id.btnMonedaBs){
                ecoApp.solicitudSimpleGenerar.codMoneda = 1;
                tvMoneda.setText("Bs");
                btnBs.setBackgroundResource(R.drawable.border_radius_left);
                btnBs.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnUsd.setBackgroundResource(R.drawable.border_radius_right);
                btnUsd.setTextColor(getResources().getColor(R.color.background_view));
            }else if(view.getId()==R.id.btnMonedaUsd){
                ecoApp.solicitudSimpleGenerar.codMoneda = 2;
                tvMoneda.setText("USD");
                btnUsd.setBackgroundResource(R.drawable.border_radius_left);
                btnUsd.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnBs.setBackgroundResource(R.drawable.border_radius_right);
                btnBs.setTextColor(getResources().getColor(R.color.background_view));
            }

    }
}
