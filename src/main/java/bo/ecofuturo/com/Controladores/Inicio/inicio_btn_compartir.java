/*
 * A screen shown as a window 85% of the display wide that offers two share actions.
 * btn_compartir_QR fills ecoApp.solicitudSimpleGenerar with a zero importe and today's date and
 * sends it encrypted through RetrofitClass. On reply code "00" it stores the returned hash in
 * ecoApp and opens SimpleQrGenerado; other replies show dialogAlerta, and a 401 returns to Login.
 * btn_cuenta shares account text through the system chooser. State is shared through ecoApp and
 * the dialogEspera and dialogAlerta helpers inherited from MenuPrincipalActivity.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;


import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleGenerarRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleGenerarSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.SimpleQR.SimpleQrGenerado;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class inicio_btn_compartir  extends MenuPrincipalActivity {

    public void btn_compartir_QR(View v) {

        // The wait dialog stays up until the response callback hides it, and onResume also hides
        // it whenever this screen comes back.
        dialogEspera.mostrar();
        ecoApp.solicitudSimpleGenerar = new SimpleGenerarSolicitud();

        // The current time is stored in ecoApp.fechaUltimoIngreso and then reused below, so
        // fechaVencimiento is today's date formatted as yyyy-MM-dd.
        Date d = new Date();
        Calendar fecha = Calendar.getInstance();
        fecha.setTime(d);
        Date date = fecha.getTime();
        ecoApp.fechaUltimoIngreso = date;
        ecoApp.solicitudSimpleGenerar.importe = 0.0D;

        ecoApp.solicitudSimpleGenerar.glosa = "Transferencia QR";
        ecoApp.solicitudSimpleGenerar.dispositivoID = ecoApp.nombreTitular;
        SimpleDateFormat formato;
        formato =  new SimpleDateFormat("yyyy-MM-dd");
        ecoApp.solicitudSimpleGenerar.fechaVencimiento = formato.format(ecoApp.fechaUltimoIngreso);
        ecoApp.solicitudSimpleGenerar.ciNitDestino = " ";
        ecoApp.solicitudSimpleGenerar.cuentaAbono =  ecoApp.nombreArchivo;
        // getInstance receives session values taken from ecoApp, and the request passes through
        // encriptaRequest before SimpleGenerarQR builds the call. The call only runs once it is
        // enqueued below.
        Call<SimpleGenerarRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SimpleGenerarQR(encriptaRequest(ecoApp.solicitudSimpleGenerar));
        new Gson().toJson(ecoApp.solicitudSimpleGenerar);
        // enqueue returns at once; these callbacks run later, after btn_compartir_QR has returned,
        // and read ecoApp and the dialogs as they are when the reply arrives.
        call.enqueue(new Callback<SimpleGenerarRespuesta>() {
            @Override
            public final void onFailure(Call<SimpleGenerarRespuesta> call, Throwable t) {
                // A transport failure shows a connection toast and sends the user to Login.
                Toast.makeText(ecoApp, "¡Error de conexión!", Toast.LENGTH_SHORT).show();
                cambiarActividad(Login.class);
            }

            @Override
            public final void onResponse( Call<SimpleGenerarRespuesta> call,     Response<SimpleGenerarRespuesta> response)
            {
                dialogEspera.ocultar();
                SimpleGenerarRespuesta respuesta = (SimpleGenerarRespuesta)response.body();
                if (response.isSuccessful()) {
                    // actualizarContador runs on every successful HTTP reply before the body is
                    // checked; a null body then leads to no further action.
                    actualizarContador();
                    if (respuesta != null) {
                        // Code "00" is the success case: the returned hash goes into
                        // ecoApp.contrasenaTemporal and aceptaTerminos is set before
                        // SimpleQrGenerado opens. Any other code shows the server description in
                        // an alert.
                        if (respuesta.getCodigo().equals("00")) {
                            ecoApp.contrasenaTemporal = respuesta.hash;
                            ecoApp.aceptaTerminos = true;
                            cambiarActividadsig(SimpleQrGenerado.class);
                        }else{
                            dialogAlerta.titulo.setText("Error en generar QR");
                            dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                            dialogAlerta.mostrar(Boolean.valueOf(false));

                        }

                    }

                } else {

                    // HTTP 401 counts as an expired session and returns to Login. Any other error
                    // status shows an Información alert, which includes the server description
                    // only when a body was parsed.
                    if (response.code() == 401) {
                        Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                        cambiarActividad(Login.class);
                    } else {

                        dialogAlerta.titulo.setText("Información");
                        if (respuesta != null) {
                            dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                        }
                        dialogAlerta.mostrar(Boolean.valueOf(false));

                    }

                }

            }
        });
    }

    /**
     * Builds a plain-text summary from ecoApp fields and opens the system share chooser. Both
     * intents need FLAG_ACTIVITY_NEW_TASK because startActivity is called on the application
     * context rather than on this activity.
     */
    public void btn_cuenta(View v){

        String cuenta="Número de cuenta: "+this.ecoApp.nombreArchivo+"\nMoneda: "+this.ecoApp.nombreUsuarioWeb+"\nNombre: "+this.ecoApp.codigoPais +"\nBanco: Entidad Financiera Ejemplo";
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, cuenta);
        intent.setType("text/plain");
        Intent.createChooser(intent, null);
        getApplicationContext().startActivity(Intent.createChooser(intent, "Compartir en").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected final void onResume() {
        dialogEspera.ocultar();
        super.onResume();
    }



    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inicio_compartir);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 85% of the screen width in pixels, so 1080 px gives 918. The height wraps
        // the layout, which makes the screen appear as a narrow window.
        int width = (int) (dm.widthPixels * 0.85);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    }
}
