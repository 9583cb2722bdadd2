package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.util.Log;
import android.view.View;
import android.widget.Toast;


import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.LoginRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.LoginSolicitud;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.gson.Gson;

/**
 * Sends the recovery request with the dialog text, but only after a minimum length check.
 */
final class RecoverPasswordClickListener implements View.OnClickListener {
        /** Variable final de la propia clase Login */
        final Login login;
        /** Variable final de la propia clase BottomSheetDialog (Notificacion de Correo)*/
        final BottomSheetDialog dialog;

        // onClick
        @Override
        public void onClick(View v) {
            // inicia una variable String con el valor del campo del dialogo
            String textoIngresado = login.txtDialogo.getText().toString();
            // The check measures the trimmed text but sends it untrimmed. " ab " (2 after trim) is
            // rejected, while "  abcd" passes and goes out with its spaces.
            boolean esMuyCorto = textoIngresado.trim().length() < 4;
            // si el texto tiene menos de 4 caracteres
            if (esMuyCorto) {
                // se muestra el error en el campo
                login.txtDialogo.setError("Debe llenar el campo de acuerdo a la descripción.");
            } else {
                // caso contrario
                if (login.control != null) {
                    // This is guarded because control can be null. It is switched off before the
                    // request starts.
                    login.control.activo = false;
                }
                // se cierra el dialogo
                dialog.dismiss();
                // loading aparece
                login.dialogEspera.mostrar();
                // se crea la solicitud
                LoginSolicitud gsonRequest = new LoginSolicitud();
                // se pasan los valores a la solicitud
                gsonRequest.password = textoIngresado;
                gsonRequest.dispositivo = login.ecoApp.operadorLogico;
                // pasar el EditText del usuario a un String

                gsonRequest.usuario = login.txtUsuario.getText().toString().trim();
                // se reemplaza por el nick del usuario

                gsonRequest.usuario = login.usuarioNick;

                // llamada a la api
                Call<LoginRespuesta> call = RetrofitClass.getInstance(login.ecoApp.nombre).getuser().OlvidoPassword(login.encriptaRequest(gsonRequest));

                // This reply arrives after the sheet is dismissed and the wait dialog is shown, so
                // both branches hide the wait dialog first.
                call.enqueue(new Callback<LoginRespuesta>() {
                    //RESPUESTA FALLO
                    @Override
                    public final void onFailure(Call<LoginRespuesta> type, Throwable th) {
                        // se hace desaparecer el loading
                        login.dialogEspera.ocultar();
                        // se muestra un mensaje
                        Toast.makeText(login.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                    }

                    //RESPUESTA EXITO
                    @Override
                    public final void onResponse(Call<LoginRespuesta> call, Response<LoginRespuesta> response) {
                        // se hace desaparecer el loading
                        login.dialogEspera.ocultar();
                        // se inicia variable de tipo LoginRespuesta y se pasa el metodo a a la respuesta
                        LoginRespuesta respuesta = response.body();
                        // se instancia Gson
                        Gson gson = new Gson();
                        // se realizan los logs respectivos
                        Log.i("response", String.valueOf(response.code()));
                        Log.i("url", response.raw().request().url().encodedPath());

                        // On code "01", the agenda code goes into ecoApp.codigoValidacion, which
                        // VerificationQuestionsClickListener later sends as codigoAgenda. The
                        // email goes into ecoApp.idDispositivo and departamento becomes "2", all
                        // before continuarRecuperacion.
                        if (respuesta != null) {
                            // si la respuesta contiene un 01
                            if (respuesta.getCodigo().equals("01")) {
                                // se guarda el codigo de agenda obtenido en la respuesta
                                login.ecoApp.codigoValidacion = respuesta.getCodigoAgenda();
                                // se asigna un 2 al departamento
                                login.ecoApp.departamento = "2";
                                // se obtiene el correo del usuario
                                login.ecoApp.idDispositivo = respuesta.getUsuarioCorreo();
                                // se continua con la recuperacion
                                Login.continuarRecuperacion(login);
                            } else {
                                // caso contrario se muestra lo que sale de la respuesta y se pone Información
                                login.dialogAlerta.titulo.setText("Información");
                                // Any other code leaves the user on this screen with the server
                                // description.
                                login.dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                                login.dialogAlerta.mostrar(false);
                            }
                         }
                    }
                });
            }
        }
        // constructor
        RecoverPasswordClickListener(Login login, BottomSheetDialog bottomSheetDialog) {
            this.login = login;
            this.dialog = bottomSheetDialog;
        }
    }
