package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.widget.Toast;


import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

/**
 * Handles the final verification reply. Only code "00" changes app state and leaves the screen.
 */
final class LoginVerificacionCallback implements Callback<Respuesta> {

    /** Variable final de la propia clase LoginVerificacion */
    final LoginVerificacion verificacion;
    /** Variable final de la aplicacion */
    final EcoApp app;

    /**
     * Proporciona un mecanismo de retorno para informar el fracaso de la solicitud.
     * @param call La llamada de la API.
     * @param t    La excepción arrojada.
     */
    @Override
    public final void onFailure(Call<Respuesta> call, Throwable t) {
        //SI SE KILLEO EL INTERNET
        verificacion.dialogEspera.ocultar();
        Toast.makeText(verificacion.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Proporciona un mecanismo de retorno para informar la respuesta de la solicitud.
     * @param call La llamada de la API.
     * @param response     La respuesta de la API completa.
     */
    @Override
    public final void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
        // se desactiva el loading
        verificacion.dialogEspera.ocultar();
        Respuesta respuesta = response.body();

        // Si la respuesta fue exitosa y no es nula
        if (response.isSuccessful()) {
            // A null body or response.isSuccessful() being false only hides the wait dialog.
            if (respuesta != null) {
                // Si el código es 00
                if (respuesta.codigo.equals("00")) {
                    // en caso de ser 00 se avisa que el usuario fue actualizado y se vuelve al Login
                    Toast.makeText(verificacion.getApplicationContext(), "Usuario actualizado.", Toast.LENGTH_SHORT).show();
                    // This is set only on code "00", before returning to Login.
                    app.esModoPrueba = true;
                    verificacion.cambiarActividad(Login.class);
                } else {
                    // Other codes show the server description and stay on this screen.
                    Toast.makeText(verificacion.getApplicationContext(), respuesta.descripcion, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    LoginVerificacionCallback(LoginVerificacion verificacion, EcoApp app) {
        // inicia trabajar las variables
        this.verificacion = verificacion;
        this.app = app;
    }
}
