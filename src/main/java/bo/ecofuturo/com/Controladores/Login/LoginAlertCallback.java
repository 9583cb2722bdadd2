package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.util.Log;
import android.widget.Toast;


import bo.ecofuturo.com.Contratos.Respuesta.LoginRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

import com.google.gson.Gson;

/**
 * Handles the login reply on the alert path. Every outcome hides the wait dialog first, then shows
 * a connection toast, a status toast or the server description.
 */
final class LoginAlertCallback implements Callback<LoginRespuesta> {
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
        login.dialogEspera.ocultar();
        // Every transport failure gets the same fixed text, and the Throwable is not shown.
        Toast.makeText(login.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Proporciona un mecanismo de retorno para informar la respuesta de la solicitud.
     * @param call La llamada de la API.
     * @param response     La respuesta de la API completa.
     */
    @Override
    public final void onResponse(Call<LoginRespuesta> call, Response<LoginRespuesta> response) {
        // hace desaparecer el loader
        login.dialogEspera.ocultar();

        // This body is read once and can be null even when response.isSuccessful() is true.
        Respuesta respuesta = response.body();
        // se instancia Gson
        Gson gson = new Gson();
        // se realizan los logs con response a y url
        Log.i("response", String.valueOf(response.code()));
        Log.i("url", response.raw().request().url().encodedPath());

        // When this is false, no body is used and the toast shows response.code() and response.message().
        if (response.isSuccessful()) {    // funcion que devuelve true si la respuesta fue exitosa
            // cuando se pudo traer la respuesta
            if (respuesta != null) {
                // si la respuesta tiene el codigo 01
                if (respuesta.getCodigo().equals("01")) {
                    // se declara un string con la respuesta que se obtiene de la api y se pone Información
                    String alertaValue = respuesta.descripcion;
                    // Code "01" and every other code end in the same alert with the server
                    // description. A null body shows nothing.
                    login.dialogAlerta.titulo.setText("Información");
                    login.dialogAlerta.mensaje.setText(alertaValue);
                    login.dialogAlerta.mostrar(false);
                } else {
                    // si la respuesta tiene otro codigo
                    // se muestra la descripcion que se obtiene de la api y se pone Información
                    login.dialogAlerta.titulo.setText("Información");
                    login.dialogAlerta.mensaje.setText(respuesta.descripcion);
                    login.dialogAlerta.mostrar(false);
                }
             }
        } else {
            // en caso de que la respuesta no sea exitosa
            Toast.makeText(login.getApplicationContext(), "Error: codigo: " + response.code() + " mensaje: " + response.message(), Toast.LENGTH_SHORT).show();
        }
    }
    // metodo que inicia la variable login 
    LoginAlertCallback(Login login) {
        this.login = login;
    }
}
