package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.util.Log;
import android.view.View;
import android.widget.Toast;


import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaPreguntasVerificacion;
import bo.ecofuturo.com.Contratos.Solicitud.SolicitudPreguntasVerificacion;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.gson.Gson;

/**
 * Requests the verification questions for the typed email, using the agenda code saved by the
 * recovery step.
 */
final class VerificationQuestionsClickListener implements View.OnClickListener {
    /** Variable final de la propia clase Login */
    final Login login;
    /** Variable final de la propia clase BottomSheetDialog (Notificacion de Correo)*/
    final BottomSheetDialog dialog;

    //onClick
    @Override
    public void onClick(View v) {
        // Unlike RecoverPasswordClickListener, this listener applies no length or trim check to
        // the text.
        String correo = login.txtDialogo.getText().toString();
        if (login.control != null) {
            login.control.activo = false;
        }
        // se cierra el dialogo
        dialog.dismiss();
        // hace aparecer el loading
        login.dialogEspera.mostrar();
        SolicitudPreguntasVerificacion gsonRequest = new SolicitudPreguntasVerificacion();
        // RecoverPasswordClickListener fills this on a "01" reply. If that step never ran,
        // whatever value ecoApp holds is sent.
        gsonRequest.codigoAgenda = login.ecoApp.codigoValidacion;
        gsonRequest.usuarioCorreo = correo;
        Call<RespuestaPreguntasVerificacion> call = RetrofitClass.getInstance(login.ecoApp.nombre).getuser().ObtenerPreguntasVerificacion(login.encriptaRequest(gsonRequest));

        call.enqueue(new Callback<RespuestaPreguntasVerificacion>() {
            // cuando se recibe una respuesta del servidor
            @Override
            public final void onResponse(Call<RespuestaPreguntasVerificacion> call, Response<RespuestaPreguntasVerificacion> response) {
                Gson gson = new Gson();
                Log.i("response", gson.toJson(response.body()));
                Log.i("url", response.raw().request().toString());
                // hacer desaparecer el loading
                login.dialogEspera.ocultar();
                // si la respuesta fue exitosa
                if (response.isSuccessful()) {
                    RespuestaPreguntasVerificacion respuesta = response.body();
                    // si la propiedad codigo es 00
                    if (respuesta.codigo.equals("00")) {
                        // se guardan la descripcion y las preguntas obtenidas
                        login.ecoApp.codigoRegion = respuesta.descripcion;
                        // The description and questions are stored on ecoApp before the switch, so
                        // they are in place when ResponderPreguntasSeguridadActivity starts.
                        login.ecoApp.listaPreguntas = respuesta.getPreguntas();
                        login.cambiarActividadsig(ResponderPreguntasSeguridadActivity.class);
                    } else {
                        login.dialogAlerta.titulo.setText("Información");
                        // si la respuesta viene con otro dato y se imprime lo que salio en el Response
                        login.dialogAlerta.mensaje.setText(respuesta.descripcion);
                        // se muestra la alerta
                        login.dialogAlerta.mostrar(false);
                    }
                }
            }
            // esta metodo se ejecuta cuando no se pudo conectar a la URL
            @Override
            public final void onFailure(Call<RespuestaPreguntasVerificacion> call, Throwable t) {
                login.dialogEspera.ocultar();
                // Shows the exception text itself, not the fixed connection message the other
                // callbacks use.
                Toast.makeText(login.getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    // constructor
    VerificationQuestionsClickListener(Login login, BottomSheetDialog bottomSheetDialog) {
        this.login = login;
        this.dialog = bottomSheetDialog;
    }
}
