/*
 * Final confirmation screen of a DPF request. It shows the amount, term and rate already held in
 * ecoApp, and lets the user generate a six-character code through GeneradorCodigoTask, which
 * reports back through onGetToken. On confirmation two server calls run in a fixed order:
 * onConfirmar calls ValidarCiudadResidenciaDPF, and only a body with EsValido true leads to
 * ConstituirDpf. ConstituirDpf refuses to send until onGetToken has stored a code in
 * codigoVerificaciondpf. The generator task is shared state: onGenerar replaces it, and cancel,
 * header home and onDestroy each clear its activo flag.
 */
package bo.ecofuturo.com.DPF;

import token.GeneradorCodigoTask;
import token.TokenListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.DPF.RespuestaDPF;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import java.text.NumberFormat;
import java.util.Locale;

public class ConfirmacionDpf extends MenuPrincipalActivity implements TokenListener {
    Button btnCancelar, btnConfirmar, btnGenerar;
    TextView tvMontodpf, tvPlazoDias, tvTasaInteres;
    TextView textViewKey1, textViewKey2, textViewKey3, txtHeader;
    GeneradorCodigoTask generatorTask;
    ProgressBar progressBar;
    /**
     * Stays empty until onGetToken delivers a code, and ConstituirDpf only sends the request once
     * it is non-empty.
     */
    String codigoVerificaciondpf = "";

    //region METODOS

    private void ConstituirDpf(){
        if (codigoVerificaciondpf.isEmpty()) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe generar la clave transaccional");
            dialogAlerta.mostrar(false);
        }else {
            dialogEspera.mostrar();
            // The code goes into the shared request with an "M-" prefix, so token 482913 becomes
            // M-482913. The whole request object is then passed through encriptaRequest before the
            // call.
            this.ecoApp.solicitudDatosDpf.codigoGenerado = "M-" +codigoVerificaciondpf;
            RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ConstituirDPF(encriptaRequest(this.ecoApp.solicitudDatosDpf)).enqueue(new Callback<RespuestaDPF>() {
                @Override
                public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                    dialogEspera.ocultar();
                    RespuestaDPF apiResponse = response.body();

                    // actualizarContador and the dialogs only run when isSuccessful() is true. A null body in
                    // that case shows nothing.
                    if (response.isSuccessful()){
                        actualizarContador();
                        if (apiResponse != null) {
                            // EsValido is compared with equals(true), so a null EsValido throws a
                            // NullPointerException here instead of counting as false.
                            if (apiResponse.EsValido.equals(true)) {
                                new AlertDialog.Builder(ConfirmacionDpf.this, R.style.AlertDialogTheme)
                                .setTitle("Información")
                                .setMessage(R.string.dpf_constituido)
                                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Accepting the success dialog leaves for the BandejaDpf
                                        // screen.
                                        cambiarActividad(BandejaDpf.class);
                                        dialogInterface.dismiss();
                                    }
                                })
                                .create()
                                .show();
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(apiResponse.Mensaje);
                                dialogAlerta.mostrar(false);
                            }
                        }
                    }
                    // This check is separate from the isSuccessful() branch, so a 401 always sends the user
                    // to Login.
                    if (response.code() == 401){
                        Toast.makeText(getApplicationContext(), "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                        cambiarActividad(Login.class);
                    }
                }
                @Override
                public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                    dialogEspera.ocultar();
                    // A network failure only hides the wait dialog and shows a toast; the stored
                    // code is kept, so the user can retry.
                    Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Formats the amount with the en-US locale and exactly two decimals, so 1500 shows as "Bs
     * 1,500.00" and 12.5 as "Bs 12.50". The term and rate strings are shown as they are.
     */
    public void CargarElementos(){
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("en", "US"));
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);

        // The amount is read from ecoApp.tipoCuenta. A non-numeric value throws
        // NumberFormatException and a null throws NullPointerException, both during onCreate.
        double MontoDouble = Double.valueOf(ecoApp.tipoCuenta);
        String Interes = ecoApp.nombreBeneficiario;
        String Monto=  numberFormat.format(MontoDouble);

        tvMontodpf.setText("Bs " +Monto);
        tvPlazoDias.setText(ecoApp.telefono);
        tvTasaInteres.setText(Interes + " %");

    }

    //endregion

    //region HEADER
    @Override
    public void OnhomeHeader(View v){
        // Flags the running generator inactive before the base header navigation runs.
        if (generatorTask != null)
            generatorTask.activo = false;
        super.OnhomeHeader(v);
    }
    //endregion

    //region EVENTOS

    public void onCancelar(View v) {
        if (generatorTask != null) {
            generatorTask.activo = false;
        }
        onBackPressed();

    }

    /**
     * Gate before constitution: the residence-city check must pass before ConstituirDpf is
     * attempted. That method then also requires a generated code.
     */
    public void onConfirmar(View v){
        dialogEspera.mostrar();
        RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ValidarCiudadResidenciaDPF(encriptaRequest("")).enqueue(new Callback<RespuestaDPF>() {
            @Override
            public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                dialogEspera.ocultar();
                RespuestaDPF apiResponse = response.body();

                // This callback reads the body without checking isSuccessful() and does not call
                // actualizarContador. A null body shows nothing, apart from the 401 check below.
                if (apiResponse != null) {
                    if (apiResponse.EsValido.equals(true)) {
                        ConstituirDpf();
                    } else {
                        // On a failed city check no DPF is constituted; accepting the dialog goes
                        // straight to BandejaDpf.
                        new AlertDialog.Builder(ConfirmacionDpf.this, R.style.AlertDialogTheme)
                        .setTitle("Información")
                        .setMessage(R.string.dpf_ciudad_residencia_error)
                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                cambiarActividad(BandejaDpf.class);
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();
                    }
                }
                if (response.code() == 401){
                    Toast.makeText(getApplicationContext(), "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                }
            }

            @Override
            public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                // Failure only hides the wait dialog and shows no message.
                dialogEspera.ocultar();
            }
        });
    }

    //endregion

    //region LIFECYCLE
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmar_dpf);

        // All views must be bound before CargarElementos, at the end of onCreate, writes into
        // them.
        this.tvMontodpf = findViewById(R.id.activity_confirmar_dpf_tvMontodpf);
        this.tvPlazoDias = findViewById(R.id.activity_confirmar_dpf_tvPlazoDias);
        this.tvTasaInteres = findViewById(R.id.activity_confirmar_dpf_tvTasaInteres);
        this.progressBar = findViewById(R.id.activity_confirmar_dpf_progressbar);
        this.btnGenerar = findViewById(R.id.activity_confirmar_dpf_btnGenerar);
        this.btnCancelar = findViewById(R.id.activity_confirmar_dpf_btnCancelar);
        this.btnConfirmar = findViewById(R.id.activity_confirmar_dpf_btnConfirmar);

        this.textViewKey1 = findViewById(R.id.activity_confirmardpf_tvKey1);
        this.textViewKey2 = findViewById(R.id.activity_confirmardpf_tvKey2);
        this.textViewKey3 = findViewById(R.id.activity_confirmardpf_tvKey3);

        // header
        this.txtHeader = findViewById(R.id.activity_header_tvTitle);
        this.txtHeader.setText("Confirma tu DPF");
        // fin header

        CargarElementos();
    }

    @Override
    protected void onDestroy() {
        if (generatorTask != null) {
            generatorTask.activo = false;
        }
        super.onDestroy();
    }

    public void onGenerar(View v) {
        try {
            // The button stays disabled after a tap and is only re-enabled in onResume, which
            // limits repeated generation requests.
            btnGenerar.setEnabled(false);
            // The task being replaced gets activo set to false before the field points at the new
            // task.
            if (generatorTask != null) {
                generatorTask.activo = false;
            }
            generatorTask = new GeneradorCodigoTask(this, this.ecoApp);
            generatorTask.execute();
        } catch (Exception e) {
            Log.e("Exec onGenerar_confirmardpf ", e.toString());
        }
    }

    @Override
    protected void onResume(){
        // Re-enables generation whenever the screen returns to the foreground.
        btnGenerar.setEnabled(true);
        super.onResume();
    }

    //endregion

    //region OVERRIDE
    @Override
    public void onGetDeviceID(String id)
    {

    }

    @Override
    public void onGetToken(final String token, final int timeToLive)
    {
        // View updates are posted with runOnUiThread because Android views may only be changed
        // from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("tokenConfDpf","token recibido");
                // Integer arithmetic on a 60-unit scale: timeToLive 45 gives 75 and 60 gives 100,
                // while 30 gives 50.
                progressBar.setProgress(timeToLive * 100 / 60);
                // The token must have at least six characters, or substring throws. It is split
                // 2-2-2, so "123456" shows as "12", "34", "56".
                textViewKey1.setText(token.substring(0, 2));
                textViewKey2.setText(token.substring(2, 4));
                textViewKey3.setText(token.substring(4, 6));
                // Storing the token here is what unlocks ConstituirDpf.
                codigoVerificaciondpf = token;
            }
        });

    }

    //endregion
}
