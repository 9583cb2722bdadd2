package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.widget.Toast;


import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

/**
 * Handles the password update reply. The new password is kept so it can be stored when code "15"
 * arrives.
 */
final class ActualizaInformacionCallback implements Callback<Respuesta> {
    /** Variable final de la propia clase LoginActualizaInformacion */
    final LoginActualizaInformacion informacion;
    /** Variable final llamada password */
    final String password;

    /**
     * Proporciona un mecanismo de retorno para informar el fracaso de la solicitud.
     * @param call La llamada de la API.
     * @param t    La excepción arrojada.
     */
    @Override
    public final void onFailure(Call<Respuesta> call, Throwable t) {
        //SI SE KILLEO EL INTERNET
        informacion.dialogEspera.ocultar();
        Toast.makeText(informacion.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Proporciona un mecanismo de retorno para informar la respuesta de la solicitud.
     * @param call La llamada de la API.
     * @param response     La respuesta de la API completa.
     */
    @Override
    public final void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
        informacion.dialogEspera.ocultar();
        Respuesta respuesta = response.body();

        // Si la respuesta fue exitosa y no es nula
        if (response.isSuccessful()) {
            // A null body, or response.isSuccessful() being false, only hides the wait dialog.
            if (respuesta != null) {
                // Si el código es 15
                if (respuesta.codigo.equals("15")) {
                    // en caso de ser 15 se envía a la siguiente actividad para que se siga activando el usuario
                    informacion.ecoApp.hora = password; // se guarda el password actualizado
                    // The password is stored in ecoApp.hora before the switch, so it is already
                    // set when LoginVerificacion starts.
                    informacion.cambiarActividadsig(LoginVerificacion.class);
                } else {
                    // cuando codigo es 13
                    if (respuesta.codigo.equals("13")) {
                        Toast.makeText(informacion.getApplicationContext(), "Contraseña Actualizada, usuario activo.", Toast.LENGTH_SHORT).show();
                        // Code "13" needs no further step and returns straight to Login with a
                        // confirmation toast.
                        informacion.cambiarActividad(Login.class);
                    } else {
                        // si es algo diferente se imprime un Toast con el mensaje que envié el servidor
                        Toast.makeText(informacion.getApplicationContext(), respuesta.descripcion, Toast.LENGTH_SHORT).show();
                    }
                }
             }
        }
    }
    // metodo que inicia las variables y las asigna
    ActualizaInformacionCallback(LoginActualizaInformacion loginActualizaInformacion, String password) {
        this.informacion = loginActualizaInformacion;
        this.password = password;
    }
}
