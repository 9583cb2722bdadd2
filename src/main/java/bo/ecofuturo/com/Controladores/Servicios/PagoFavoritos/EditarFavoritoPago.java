/*
 * Lets the user rename or delete one payment favorite after proving possession of a six-character
 * verification code. onCreate fills the form from shared app state that PagoFavoritos sets on a
 * long press, and sizes the activity as a floating window. onGeneraref starts a
 * GeneradorCodigoTask, which keeps calling onGetToken; each call displays the code and stores it
 * in codigoVerificacion. onEditar and onEliminar refuse to run until a code exists, then copy it
 * into the shared update request and send it encrypted through Retrofit. The home, back and
 * destroy handlers, and most server replies, clear the task's activo flag so code generation
 * stops.
 */
package bo.ecofuturo.com.Controladores.Servicios.PagoFavoritos;

import bo.ecofuturo.com.R;
import token.GeneradorCodigoTask;
import token.TokenListener;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

/**
 * The enclosing menu activity supplies ecoApp, dialogAlerta, dialogEspera, encriptaRequest and
 * actualizarContador, which every action here relies on.
 */
public class EditarFavoritoPago extends MenuPrincipalActivity implements TokenListener {
    EditText cuentaInput;
    /**
     * Stays null until the first generate tap, so every place that stops the task checks for null
     * first.
     */
    GeneradorCodigoTask generadorTask;
    Button generarButton;
    /**
     * The empty string means "no code yet": both server actions test isEmpty, and a failed delete
     * resets it to empty.
     */
    String codigoVerificacion = "";
    EditText nombreFavoritoInput;
    ProgressBar progressBar;
    EditText servicioInput;
    TextView tokenFirst;
    TextView tokenSecond;
    TextView tokenThird;

    @Override
    public void OnhomeHeader(View v) {
        // Stop the running code generator before leaving the screen
        GeneradorCodigoTask generadorCodigoTask = this.generadorTask;
        if (generadorCodigoTask != null) {
            generadorCodigoTask.activo = false;
        }
        // The flag is cleared before the inherited header navigation runs, so the generator is
        // stopped before this screen is left.
        super.OnhomeHeader(v);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Unlike the home handler, the flag is cleared only after the inherited back handling has
        // run.
        GeneradorCodigoTask generadorCodigoTask = this.generadorTask;
        if (generadorCodigoTask != null) {
            generadorCodigoTask.activo = false;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_favorito_pago);
        this.nombreFavoritoInput = findViewById(R.id.txtNombreFavorito);
        this.cuentaInput = findViewById(R.id.txtCuentaFavorito);
        this.servicioInput = findViewById(R.id.txtServicioFavorito);
        this.progressBar = findViewById(R.id.progressFavoritoPago);
        this.tokenFirst = findViewById(R.id.tvTokenFavorito1);
        this.tokenSecond = findViewById(R.id.tvTokenFavorito2);
        this.tokenThird = findViewById(R.id.tvTokenFavorito3);
        // Precondition: PagoFavoritos.onCreate creates solicitudActualizarFavorito, and its
        // long-press handler fills it along with detallePago and detalleTransferencia before
        // starting this activity.
        this.nombreFavoritoInput.setText(this.ecoApp.solicitudActualizarFavorito.nombreFavorito);
        this.cuentaInput.setText(this.ecoApp.detallePago);
        this.servicioInput.setText(this.ecoApp.detalleTransferencia);
        // Account and service are shown read-only; only the name is editable, and only the name is
        // written back in onEditar.
        this.cuentaInput.setEnabled(false);
        this.servicioInput.setEnabled(false);
        this.generarButton = findViewById(R.id.btnGenerarFavoritoPago);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The window takes 85% of the screen width and 70% of its height; on a 1080x1920 display
        // that is 918 x 1344 pixels, with the int casts truncating any fraction.
        getWindow().setLayout((int) (displaymetrics.widthPixels * 0.85d), (int) (displaymetrics.heightPixels * 0.7d));
        // The button starts enabled so the first code can be requested.
        this.generarButton.setEnabled(true);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        GeneradorCodigoTask generadorCodigoTask = this.generadorTask;
        if (generadorCodigoTask != null) {
            generadorCodigoTask.activo = false;
        }
    }

    /**
     * Delete sends the existing request with only the verification code updated, so any name typed
     * into the form is not sent.
     */
    public void onEliminar(View view) {
        if (this.codigoVerificacion.isEmpty()) {
            this.dialogAlerta.titulo.setText("Información");
            this.dialogAlerta.mensaje.setText("Debe generar el código de verificación.");
            this.dialogAlerta.mostrar(false);
            return;
        }
        this.dialogEspera.mostrar();
        this.ecoApp.solicitudActualizarFavorito.codigoverificacion = this.codigoVerificacion;
        // Retrofit's enqueue runs the call in the background and delivers the callbacks on the
        // main thread, so they can touch views directly.
        RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora).getuser().EliminarPagoFavorito(encriptaRequest(this.ecoApp.solicitudActualizarFavorito)).enqueue(new Callback<Respuesta>() {
            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                EditarFavoritoPago.this.dialogEspera.ocultar();
                if (EditarFavoritoPago.this.generadorTask != null) {
                    EditarFavoritoPago.this.generadorTask.activo = false;
                }
                EditarFavoritoPago.this.codigoVerificacion = "";
                EditarFavoritoPago.this.generarButton.setEnabled(true);
                Toast.makeText(EditarFavoritoPago.this.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                EditarFavoritoPago.this.dialogEspera.ocultar();
                Respuesta r = response.body();
                // With a 2xx status, the counter is refreshed. Code "00" means the favorite was
                // deleted; any other code shows a failure toast. In both cases the screen closes
                // and the generator stops.
                if (response.isSuccessful()) {
                    EditarFavoritoPago.this.actualizarContador();
                    // A successful status with no body only hides the wait dialog and refreshes
                    // the counter; the screen stays open.
                    if (r != null) {
                        if (r.codigo.equals("00")) {
                            Toast.makeText(EditarFavoritoPago.this.getApplicationContext(), "El favorito fue eliminado.", Toast.LENGTH_SHORT).show();
                            EditarFavoritoPago.this.finish();
                            if (EditarFavoritoPago.this.generadorTask != null) {
                                EditarFavoritoPago.this.generadorTask.activo = false;
                                return;
                            }
                            return;
                        }
                        Toast.makeText(EditarFavoritoPago.this.getApplicationContext(), "El favorito no fue eliminado.", Toast.LENGTH_SHORT).show();
                        EditarFavoritoPago.this.finish();
                        if (EditarFavoritoPago.this.generadorTask != null) {
                            EditarFavoritoPago.this.generadorTask.activo = false;
                            return;
                        }
                        return;
                    }
                    return;
                }
                // A non-2xx status shows the failure message and closes the screen.
                Toast.makeText(EditarFavoritoPago.this.getApplicationContext(), "El favorito no fue eliminado.", Toast.LENGTH_SHORT).show();
                EditarFavoritoPago.this.finish();
                if (EditarFavoritoPago.this.generadorTask != null) {
                    EditarFavoritoPago.this.generadorTask.activo = false;
                }
            }
        });
    }

    public void onGeneraref(View view) {
        try {
            // Disabled so one tap starts one task. This class re-enables it in onCreate and when a
            // failed delete stops the generator.
            this.generarButton.setEnabled(false);
            // The task reports each generated code through onGetToken
            this.generadorTask = new GeneradorCodigoTask(this, getApplicationContext());
            this.generadorTask.execute();
        } catch (Exception e) {
            // A failure to start the task is only logged, so the button may stay disabled with no
            // code shown.
            Log.e("Exec onGeneraref ", e.toString());
        }
    }

    public void onEditar(View view) {
        if (this.codigoVerificacion.isEmpty()) {
            this.dialogAlerta.titulo.setText("Información");
            this.dialogAlerta.mensaje.setText("Debe generar el código de verificación.");
            this.dialogAlerta.mostrar(false);
            return;
        }
        // Only the name is taken from the form; the account and service already in the shared
        // request are sent unchanged.
        this.ecoApp.solicitudActualizarFavorito.nombreFavorito = this.nombreFavoritoInput.getText().toString();
        this.ecoApp.solicitudActualizarFavorito.codigoverificacion = this.codigoVerificacion;
        this.dialogEspera.mostrar();
        RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora).getuser().ActualizarPagoFavorito(encriptaRequest(this.ecoApp.solicitudActualizarFavorito)).enqueue(new Callback<Respuesta>() {
            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                // Unlike delete, a connection error keeps the current code and the running
                // generator, so the user can retry without generating a new code.
                EditarFavoritoPago.this.dialogEspera.ocultar();
                Toast.makeText(EditarFavoritoPago.this.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                EditarFavoritoPago.this.dialogEspera.ocultar();
                // Same result handling as delete: "00" confirms the change. Other codes and
                // non-2xx statuses show an error, and both close the screen and stop the
                // generator.
                if (response.isSuccessful()) {
                    EditarFavoritoPago.this.actualizarContador();
                    if (response.body() != null) {
                        if (response.body().codigo.equals("00")) {
                            Toast.makeText(EditarFavoritoPago.this.getApplicationContext(), "El favorito se ha modificado.", Toast.LENGTH_SHORT).show();
                            EditarFavoritoPago.this.finish();
                            if (EditarFavoritoPago.this.generadorTask != null) {
                                EditarFavoritoPago.this.generadorTask.activo = false;
                                return;
                            }
                            return;
                        }
                        Toast.makeText(EditarFavoritoPago.this.getApplicationContext(), "Ocurrió un error al modificar el favorito.", Toast.LENGTH_SHORT).show();
                        EditarFavoritoPago.this.finish();
                        if (EditarFavoritoPago.this.generadorTask != null) {
                            EditarFavoritoPago.this.generadorTask.activo = false;
                            return;
                        }
                        return;
                    }
                    return;
                }
                Toast.makeText(EditarFavoritoPago.this.getApplicationContext(), "Ocurrió un error al modificar el favorito.", Toast.LENGTH_SHORT).show();
                EditarFavoritoPago.this.finish();
                if (EditarFavoritoPago.this.generadorTask != null) {
                    EditarFavoritoPago.this.generadorTask.activo = false;
                }
            }
        });
    }

    @Override
    public final void onGetToken(final String token, final int segundos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("tokenEPfav", "token recibido");
                // Progress as a share of the 60-second code lifetime
                EditarFavoritoPago.this.progressBar.setProgress((segundos * 100) / 60);
                // The token must have at least six characters or substring throws; a code "123456"
                // appears as "12", "34", "56".
                EditarFavoritoPago.this.tokenFirst.setText(token.substring(0, 2));
                EditarFavoritoPago.this.tokenSecond.setText(token.substring(2, 4));
                EditarFavoritoPago.this.tokenThird.setText(token.substring(4, 6));
                // Each new code replaces the previous one, so edit and delete always send the most
                // recently displayed code.
                EditarFavoritoPago.this.codigoVerificacion = token;
            }
        });
    }

    @Override
    public final void onGetDeviceID(String token) {
    }
}
