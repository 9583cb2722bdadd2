/*
 * Shows a popup for editing or deleting one saved transfer favorite whose data sits in the shared
 * ecoApp.solicitudActualizarFavorito, which must be filled before this screen opens. onCreate
 * copies that request's account, name, amount and description into the views. The generate button
 * starts a GeneradorCodigoTask that reports codes through onGetToken, and the latest code is kept
 * in codigoVerificacion. onEditar and onEliminar refuse to send until a code has arrived, then
 * write it into the same shared request, send it encrypted through Retrofit and close the screen
 * on any HTTP answer that has a body or an error status. Back, home, onDestroy and every service
 * result that closes the screen clear the activo flag of the current generator.
 */
package bo.ecofuturo.com.Controladores.Favoritos;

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
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

/**
 * Implements TokenListener so that a GeneradorCodigoTask built with this activity can hand codes
 * back through onGetToken.
 */
public class EditarFavorito extends MenuPrincipalActivity implements TokenListener {

    TextView cuentaDestinoView;

    EditText nombreView, montoInput, glosaInput;

    Button generarButton;
    /**
     * Null until the generate button is first pressed; each press replaces it with a new task, so
     * every stop check guards against null.
     */
    GeneradorCodigoTask codeGenerator;
    /**
     * An empty string means no code has arrived yet, and both onEditar and onEliminar test for
     * exactly that. Each onGetToken call overwrites it with the newest code.
     */
    String codigoVerificacion = "";
    ProgressBar tokenProgress;
    TextView tokenPart1,tokenPart2,tokenPart3;

    @Override
    public void OnhomeHeader(final View view) {
        // Clears the flag before the inherited home navigation runs, so the task is stopped even
        // if that navigation ends this screen.
        if(codeGenerator!=null)
            codeGenerator.activo = false;
        super.OnhomeHeader(view);
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has asked the activity to finish, so the generator
        // is stopped on the way out.
        if(codeGenerator!=null)
            codeGenerator.activo = false;
    }
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editar_favorito);

        cuentaDestinoView = findViewById(R.id.cuentadestino);
        nombreView = findViewById(R.id.nombrefavorito);
        montoInput = findViewById(R.id.montoinput);
        glosaInput = findViewById(R.id.glosa);
        tokenProgress = findViewById(R.id.tprogress);
        tokenPart1 = findViewById(R.id.tokenp12);
        tokenPart2 = findViewById(R.id.tokenp22);
        tokenPart3 = findViewById(R.id.tokenp32);

        //Asignar Datos
        cuentaDestinoView.setText(ecoApp.solicitudActualizarFavorito.cuentaDestino);
        nombreView.setText(ecoApp.solicitudActualizarFavorito.nombreFavorito);
        // String.valueOf on a double always keeps a decimal part: an amount of 150 shows as
        // "150.0", which Double.parseDouble in onEditar reads back without error.
        montoInput.setText(String.valueOf(ecoApp.solicitudActualizarFavorito.monto));
        glosaInput.setText(ecoApp.solicitudActualizarFavorito.glosa);

        generarButton = findViewById(R.id.btn_generar);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int alto = metrics.heightPixels;
        final int ancho = metrics.widthPixels;

        // Sizes the popup to 85% of the screen width and 70% of its height. For example, a
        // 1080×1920 display gives (int)918.0 × (int)1344.0 = 918×1344 pixels.
        getWindow().setLayout((int) (ancho * 0.85), (int) (alto * 0.7));

        generarButton.setEnabled(true);
    }


    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Stops the generator when the activity is destroyed by any route, including finish() from
        // the service callbacks.
        if(codeGenerator!=null)
            codeGenerator.activo = false;
    }

    /**
     * Método tipo evento.
     * Sirve para procesar el boton de editar.
     */
    public void onEditar(final View view) {
        // Still empty only if onGetToken has never run on this screen, so the user is told to
        // generate a code first.
        if(codigoVerificacion.isEmpty()){
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe generar el código de verificación.");
            dialogAlerta.mostrar(false);
        }else {
            //Se setean los valores a la solicitud y se envia al servicio
            final double monto;
            try {
                // Parsing does not depend on locale: "12.5" parses, but "12,5" or an empty field
                // throws NumberFormatException.
                monto = Double.parseDouble(montoInput.getText().toString());
            } catch (NumberFormatException ex) {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("Debe ingresar un monto válido.");
                dialogAlerta.mostrar(false);
                // Returning here leaves the shared request untouched, because the fields below are
                // only written after the amount has parsed.
                return;
            }
            ecoApp.solicitudActualizarFavorito.nombreFavorito = nombreView.getText().toString();
            ecoApp.solicitudActualizarFavorito.monto = monto;
            ecoApp.solicitudActualizarFavorito.glosa = glosaInput.getText().toString();
            // The edited name, amount and description are written into the same shared object that
            // Favoritos filled, so favoritoId and cuentaDestino from the long press go out
            // unchanged.
            ecoApp.solicitudActualizarFavorito.codigoverificacion = codigoVerificacion;
            // The wait dialog is shown before the asynchronous call. Each callback hides it as its
            // first step.
            dialogEspera.mostrar();

            final EcoApp ecoApp = this.ecoApp;
            // The local copy only supplies the three connection values to getInstance. The request
            // body is the encrypted shared update request, and enqueue returns at once while the
            // answer arrives in the callback.
            RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                    .ActualizarFavorito(encriptaRequest(this.ecoApp.solicitudActualizarFavorito))
                    .enqueue(new Callback<Respuesta>() {

                        /**
                         * Método Response
                         * Sirve para recibir la respuesta procedente del servicio.
                         */
                        @Override
                        public final void onResponse(
                                final Call<Respuesta> call,
                                final Response<Respuesta> response) {
                            dialogEspera.ocultar();
                            if (response.isSuccessful()) {
                                //Si la respuesta ES la correcta, se crea un objeto de la clase Respuesta y se llama a su atributo codigo (código de repuesta)
                                actualizarContador();
                                final Respuesta respuesta = response.body();
                                // With a successful status but no body, only the wait dialog is
                                // hidden. The screen stays open and the generator keeps running.
                                if (respuesta != null) {
                                    // Code "00" is the only value treated as a successful edit.
                                    // Any other code still closes the screen, but with an error
                                    // toast.
                                    if (respuesta.codigo.equals("00")) {
                                        Toast.makeText(getApplicationContext(), "El favorito se ha modificado.", Toast.LENGTH_SHORT).show();
                                        finish();
                                        if(codeGenerator!=null)
                                            codeGenerator.activo = false;
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Ocurrió un error al modificar el favorito.", Toast.LENGTH_SHORT).show();
                                        finish();
                                        if(codeGenerator!=null)
                                            codeGenerator.activo = false;
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Ocurrió un error al modificar el favorito.", Toast.LENGTH_SHORT).show();
                                finish();
                                if(codeGenerator!=null)
                                    codeGenerator.activo = false;
                            }
                        }

                        /**
                         * Método Failure
                         * Sirve para recibir la respuesta procedente del servicio.
                         */
                        @Override
                        public final void onFailure(
                                final Call<Respuesta> call,
                                final Throwable t) {
                            // A connection failure only hides the dialog and shows a toast. The
                            // screen stays open and the generator's flag is left unchanged, so the
                            // user can press edit again.
                            dialogEspera.ocultar();
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Método tipo evento.
     * Sirve para procesar el boton de eliminar.
     */
    public void onEliminar(final View view) {
        if(codigoVerificacion.isEmpty()){
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe generar el código de verificación.");
            dialogAlerta.mostrar(false);
        }else {
            dialogEspera.mostrar();
            final EcoApp ecoApp = this.ecoApp;
            // Only the code is refreshed here; any changes typed into the name, amount or
            // description fields are not copied into the request that delete sends.
            ecoApp.solicitudActualizarFavorito.codigoverificacion = codigoVerificacion;
            RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                    .EliminarFavorito(encriptaRequest(this.ecoApp.solicitudActualizarFavorito))
                    .enqueue(new Callback<Respuesta>() {

                        /**
                         * Método Response
                         * Sirve para recibir la respuesta procedente del servicio.
                         */
                        @Override
                        public final void onResponse(
                                final Call<Respuesta> call,
                                final Response<Respuesta> response) {
                            dialogEspera.ocultar();
                            if (response.isSuccessful()) {
                                //Si la respuesta ES la correcta, se crea un objeto de la clase Respuesta y se llama a su atributo codigo (código de repuesta)
                                actualizarContador();
                                final Respuesta respuesta = response.body();
                                if (respuesta != null) {
                                    // As with edit, "00" is the success code. Every other HTTP
                                    // answer that has a body closes the screen with a "not
                                    // deleted" toast.
                                    if (respuesta.codigo.equals("00")) {
                                        Toast.makeText(getApplicationContext(), "El favorito fue eliminado.", Toast.LENGTH_SHORT).show();
                                        finish();
                                        if(codeGenerator!=null)
                                            codeGenerator.activo = false;
                                    } else {
                                        Toast.makeText(getApplicationContext(), "El favorito no fue eliminado.", Toast.LENGTH_SHORT).show();
                                        finish();
                                        if(codeGenerator!=null)
                                            codeGenerator.activo = false;
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "El favorito no fue eliminado.", Toast.LENGTH_SHORT).show();
                                finish();
                                if(codeGenerator!=null)
                                    codeGenerator.activo = false;
                            }
                        }

                        /**
                         * Método Failure
                         * Sirve para recibir la respuesta procedente del servicio.
                         */
                        @Override
                        public final void onFailure(
                                final Call<Respuesta> call,
                                final Throwable t) {
                            dialogEspera.ocultar();
                            // Unlike the edit failure path, this also stops the generator, even
                            // though the screen stays open.
                            if(codeGenerator!=null)
                                codeGenerator.activo = false;
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Metodo de evento
     * Metodo que generara el token de seguridad
     */
    public void onGeneraref(View view) {
        try {
            // The button stays disabled until onResume enables it again, which prevents repeated
            // taps from starting several tasks.
            generarButton.setEnabled(false);
            if(codeGenerator!=null)
                codeGenerator.activo = false;
            codeGenerator = new GeneradorCodigoTask(this, getApplicationContext());
            // The task calls back into onGetToken with this activity as its listener; the code and
            // remaining seconds arrive there.
            codeGenerator.execute();
        }catch (Exception ex){
            Log.e("Exec onGeneraref ",ex.toString());
        }
    }

    @Override
    protected final void onResume() {
        // Runs on the first resume too, which is safe because onCreate has already looked up the
        // button.
        generarButton.setEnabled(true);
        super.onResume();
    }

    @Override
    public final void onGetDeviceID(final String deviceId) {

    }

    @Override
    public final void onGetToken(final String token, final int segundos) {
        // The views are updated through runOnUiThread, because this callback may be delivered off
        // the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Log.i("tokenEdFavo","Código de verificación recibido");
                // Maps seconds in the range 0–60 to a 0–100 bar using integer division: 30 gives
                // 50, 45 gives 75, and 59 gives 98.
                tokenProgress.setProgress(segundos*100/60);//asigna los segundos de 0 a 100 para su formato de progreso
                // The token must have at least six characters. Each cell shows two of them, and a
                // shorter token throws StringIndexOutOfBoundsException here.
                tokenPart1.setText(token.substring(0,2));//asigna la primera parte en la celda del coken
                tokenPart2.setText(token.substring(2,4));//asigna la segunda parte en la celda del coken
                tokenPart3.setText(token.substring(4,6));//asigna la tercera parte en la celda del coken
                codigoVerificacion = token;//asigna el token obtenido para enviar en capa de datos
            }
        });
    }


}
