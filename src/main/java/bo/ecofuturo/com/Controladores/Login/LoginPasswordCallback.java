package bo.ecofuturo.com.Controladores.Login;

import bo.ecofuturo.com.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Toast;


import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

/**
 * Handles the password change reply. Code "13" blocks the screen with a dialog whose only exit
 * leads to Login.
 */
final class LoginPasswordCallback implements Callback<Respuesta> {
    /** Variable final de la propia clase LoginPassword */
    final LoginPassword password;

    /**
     * Proporciona un mecanismo de retorno para informar el fracaso de la solicitud.
     * @param call La llamada de la API.
     * @param t    La excepción arrojada.
     */
    @Override
    public final void onFailure(Call<Respuesta> call, Throwable t) {
        //SI SE KILLEO EL INTERNET
        password.dialogEspera.ocultar();  // se oculta el loading
        Toast.makeText(password.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Proporciona un mecanismo de retorno para informar la respuesta de la solicitud.
     * @param call La llamada de la API.
     * @param response     La respuesta de la API completa.
     */
    @Override
    public final void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
        // se hace desaparecer el loading
        password.dialogEspera.ocultar();
        // cuando se encuentra una respuesta se obtiene el metodo a
        Respuesta respuesta = response.body();

        // Si la respuesta fue exitosa y no es nula
        if (response.isSuccessful()) {
            // A null body or response.isSuccessful() being false shows nothing. Codes other than "13" show a
            // toast and stay on this screen.
            if (respuesta != null) {
                // Si el código es 13
                if (respuesta.codigo.equals("13")) {
                    String alertaValue = respuesta.descripcion;
                    // The second argument is the dialog theme resource id, passed as it stands.
                    AlertDialog.Builder builder = new AlertDialog.Builder(password, R.style.AlertDialogTheme);
                    builder.setTitle("Información")
                            .setMessage(alertaValue)
                            .setPositiveButton("Aceptar", (dialogInterface, i) -> {
                                // cuando el boton del dialogo es pulsado se vuelve a la actividad Login
                                password.cambiarActividad(Login.class);
                            });
                    Dialog dialog = builder.create();
                    // With both flags off, the back button and outside taps cannot close the
                    // dialog, so "Aceptar" is the only way out.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    // caso contrario se muestra la descripcion de la respuesta
                    Toast.makeText(password.getApplicationContext(), respuesta.descripcion, Toast.LENGTH_SHORT).show();
                }
             }
        }

    }
    // constructor
    LoginPasswordCallback(LoginPassword loginPassword) {
        this.password = loginPassword;
    }
}
