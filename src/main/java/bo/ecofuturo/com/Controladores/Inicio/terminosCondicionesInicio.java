/*
 * A terms-and-conditions window that shows the text held in ecoApp.zona and enables the accept
 * button only while the checkbox is ticked. onGuardarRespuesta builds a
 * GuardarRespuestaCondicionesSolicitud from ecoApp values and device data, encrypts it and
 * enqueues the GuardarRespuesta call. Code "00" closes the screen, other codes show the server
 * description, and a 401 opens Login. Pressing Back opens Login and finishes this screen.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;


import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.GuardarRespuestaCondicionesSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

public class terminosCondicionesInicio  extends MenuPrincipalActivity {

    /**
     * These views are assigned in onCreate, and cambiacheckTermino reads checkTermino and
     * aceptarButton, so it must not run before onCreate.
     */
    CheckBox checkTermino;
    TextView terminosText;
    Button aceptarButton;

    /**
     * Reads the checkbox's state rather than the passed view. While the box is ticked the button
     * is enabled with the btn16 background; otherwise it is disabled with btn8.
     */
    public void cambiacheckTermino(View v){


        if (checkTermino.isChecked()){
            aceptarButton.setEnabled(true);
            aceptarButton.setBackground((getDrawable(R.drawable.btn16)));


        }else{
            aceptarButton.setEnabled(false);
            aceptarButton.setBackground((getDrawable(R.drawable.btn8)));
        }
    }

    @Override
    public final void onBackPressed() {
        cambiarActividad(Login.class);
        finish();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inicio_terminos);
        checkTermino = findViewById(R.id.checkTermino);
        terminosText =  findViewById(R.id.TerminoTexto);
        aceptarButton = findViewById(R.id.btn_aceptar);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (dm.widthPixels * 0.85);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        // If ecoApp.zona is null, the TextView shows empty text.
        terminosText.setText(ecoApp.zona);
    }

    public void onGuardarRespuesta(View v) {
        // The try covers only building, encrypting and enqueuing the request. The callbacks run
        // later, so exceptions thrown inside them are not caught here.
        try {
            GuardarRespuestaCondicionesSolicitud enviado = new GuardarRespuestaCondicionesSolicitud();

            enviado.dispositivoID = ecoApp.nombreTitular;

            // canal is fixed to "AND", the device model comes from Build.DEVICE, and the version
            // comes from the app_version_code string resource.
            enviado.canal="AND";
            enviado.codigoPregunta = ecoApp.edad;
            enviado.dispositivoDetalle = ecoApp.ocupacion;
            enviado.modeloDispositivo = Build.DEVICE;
            enviado.versionAplicacion = getString(R.string.app_version_code);

            RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().GuardarRespuesta(encriptaRequest(enviado)).enqueue(new Callback<Respuesta>() {
                @Override
                public void onResponse( Call<Respuesta> call,  Response<Respuesta> response) {

                    Respuesta resp = response.body();

                    Log.i("response", new Gson().toJson(response.body()));
                    Log.i("url", response.raw().request().toString());

                    // Success needs both a 2xx status and a parsed body. Code "00" then shows the
                    // description and closes the screen, while other codes hide the wait dialog
                    // and keep the screen open so the user can try again.
                    if(response.isSuccessful() && resp != null)
                    {
                        if (resp.codigo.equals("00")) {
                            Toast.makeText(getApplicationContext(), resp.descripcion, Toast.LENGTH_SHORT).show();
                            finish();


                        }else{
                            dialogEspera.ocultar();
                            Toast.makeText(getApplicationContext(), resp.descripcion, Toast.LENGTH_SHORT).show();
                        }



                    }
                    else
                    {
                        // Among failed statuses only 401 is handled, by opening Login, and any
                        // other status leaves the screen as it is.
                        if(response.code() == 401)
                        {
                            cambiarActividad(Login.class);
                        }
                    }


                }

                @Override
                public void onFailure( Call<Respuesta> call,  Throwable t) {
                    // A network failure hides the wait dialog and keeps the screen open, so accept
                    // can be pressed again.
                    dialogEspera.ocultar();
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }


            });
        } catch (Exception e) {
            // Synchronous failures are printed, logged and recorded in Crashlytics, and the user
            // sees no message.
            e.printStackTrace();
            Log.e("Exec onResponse ", e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep onResponse");
        }
    }


}
