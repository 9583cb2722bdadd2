/*
 * Splash screen that asks the server for its time when created, works out how many seconds the
 * local clock differs from it, and stores that offset and the server's sync flag in the shared
 * ecoApp object. It then opens SplashActivity as the root of a new task. The request goes through
 * encriptaRequest, and the reply arrives asynchronously through Retrofit. If the call fails, a
 * toast is shown and this screen stays open.
 */
package bo.ecofuturo.com.Comunes;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaHora;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.SplashActivity;

import java.util.Calendar;

public class SplashGif extends MenuPrincipalActivity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_gif);

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.getActiveNetworkInfo();

            Solicitud solicitudHoraServidor = new Solicitud();
            solicitudHoraServidor.dispositivoID = "sample";
            String urlServidor = getString(R.string.url_servidor);
            MenuPrincipalActivity controlador = this;
            // Retrofit on Android delivers this callback on the main thread, so it can show toasts
            // and start activities directly.
            Call<RespuestaHora> peticionRespuesta = RetrofitClass.getInstance(urlServidor).getuser().ConsultarHora(controlador.encriptaRequest(solicitudHoraServidor));
            peticionRespuesta.enqueue(new Callback<RespuestaHora>() {
                @Override
                public void onResponse(Call<RespuestaHora> call, Response<RespuestaHora> response) {
                    RespuestaHora respuestaHora = response.body();
                    // A non-2xx reply shows a connection error and starts no navigation, so the
                    // splash screen stays up.
                    if (response.isSuccessful()) {
                        // Runs on every 2xx reply, even when the body is null or codigo is not
                        // "00".
                        actualizarContador();

                        if (respuestaHora != null && respuestaHora.codigo.equals("00")) {

                            // Segundos de diferencia entre la hora del servidor y la local
                            long ts_ModuloLocal = Long.parseLong((Calendar.getInstance().getTimeInMillis() + "").replace("-", "").substring(0, 10));
                            long ts_ModuloWS = Long.parseLong(respuestaHora.descripcion);
                            long k = ts_ModuloWS - ts_ModuloLocal;

                            ecoApp.horaSincronizada = !respuestaHora.debeSincronizar ? true : false;

                            ecoApp.diferenciaHora = k;

                            Intent login = new Intent().setClass(SplashGif.this, SplashActivity.class);
                            // CLEAR_TASK together with NEW_TASK removes this splash and anything
                            // beneath it from the back stack, so pressing Back cannot return here.
                            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(login);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<RespuestaHora> call, Throwable t) {
                    // Falls back to a zero offset and shows a connection error. horaSincronizada
                    // keeps its previous value and the screen stays up.
                    ecoApp.diferenciaHora = 0;
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // This catch only covers exceptions raised while building and queuing the request.
            // Exceptions thrown inside the callbacks happen later and do not reach it.
            ecoApp.diferenciaHora = 0;
            Log.e("Exec Splash ", e.toString());
        }
    }
}
