package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.util.Log;
import android.widget.Toast;


import bo.ecofuturo.com.Contratos.Respuesta.LoginRespuesta;

import com.google.gson.Gson;

/**
 * Handles the login reply. Unlike LoginAlertCallback, it never checks response.isSuccessful(); only a
 * non-null body matters.
 */
final class LoginSuccessCallback implements Callback<LoginRespuesta> {
    /** Variable final de la propia clase Login */
    final Login login;

    /**
     * Proporciona un mecanismo de retorno para informar el fracaso de la solicitud.
     * @param call La llamada de la API.
     * @param t    La excepción arrojada.
     */
    @Override
    public final void onFailure(Call<LoginRespuesta> call, Throwable t) {
        // si mataron el internet
        login.dialogEspera.ocultar(); // hace que desaparezca el loading
        // The same fixed text is shown for every failure, and the Throwable is discarded.
        Toast.makeText(login.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Proporciona un mecanismo de retorno para informar la respuesta de la solicitud.
     * @param call La llamada de la API.
     * @param response     La respuesta de la API completa.
     */
    @Override
    public final void onResponse(Call<LoginRespuesta> call, Response<LoginRespuesta> response) {
        // metodo que hace desaparecer el loading
        login.dialogEspera.ocultar();
        // variable respuesta que invoca el metodo a
        LoginRespuesta respuesta = response.body();
        // se instancia Gson
        Gson gson = new Gson();
        // logs con response y url de la API
        Log.i("response", String.valueOf(response.code()));
        Log.i("url", response.raw().request().url().encodedPath());

        // cuando se pudo traer la respuesta
        if (respuesta != null) {
            // si la respuesta tiene el codigo 00 de exito
            if (respuesta.getCodigo().equals("00")) {
                // se leen el telefono y el hash del usuario
                respuesta.getUsuarioTelefono();
                respuesta.getHash();
                // se guardan el nick del usuario y la descripcion de la respuesta
                login.usuarioNick = respuesta.getUsuarioNick();
                // Both values are stored on login before Login.continuarLogin runs, so that step
                // sees this reply's nick and description.
                login.descripcionLogin = respuesta.getDescripcion();
                // se continua con el inicio de sesion
                Login.continuarLogin(login);

            } else {
                // si la respuesta tiene otro codigo
                // se muestra la descripcion que se obtiene de la api y se pone Información
                login.dialogAlerta.titulo.setText("Información");
                // Any code other than "00" shows the server description. A null body only hides
                // the wait dialog.
                login.dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                login.dialogAlerta.mostrar(false);
            }
        }
    }
    // constructor
    LoginSuccessCallback(Login login) {
        this.login = login;
    }
}
