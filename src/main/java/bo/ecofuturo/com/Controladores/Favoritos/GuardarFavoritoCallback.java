/*
 * Reports the result of a save-favourite request with short toasts, using the application context
 * of the GuardarFavorito screen it is given. A call that never gets a response shows a connection
 * error. A successful HTTP status first refreshes the screen's counter and then reads the body's
 * codigo: "00" confirms the save, and any other code shows the server's descripcion after a fixed
 * prefix.
 */
package bo.ecofuturo.com.Controladores.Favoritos;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

final class GuardarFavoritoCallback implements Callback<Respuesta> {
    /**
     * The screen this callback reports to; it supplies the toast context and the counter refresh.
     */
    final GuardarFavorito guardarFavorito;
    GuardarFavoritoCallback(GuardarFavorito guardarFavorito) {
        super();
        this.guardarFavorito = guardarFavorito;
    }

    @Override
    public final void onFailure(Call<Respuesta> call, Throwable error) {
        Toast.makeText(this.guardarFavorito.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
        if (response.isSuccessful()) {
            // The counter is refreshed before the body is read, so it also runs when the body is
            // null or carries an error code.
            this.guardarFavorito.actualizarContador();
            // When a successful response has a null body, no toast is shown at all.
            if (response.body() != null) {
                if (response.body().codigo.equals("00"))
                    Toast.makeText(this.guardarFavorito.getApplicationContext(), "Favorito guardado con éxito.", Toast.LENGTH_SHORT).show();
                else {
                    StringBuilder mensaje = new StringBuilder();
                    Toast.makeText(this.guardarFavorito.getApplicationContext(), mensaje.append("No se pudo guardar el favorito. ").append(response.body().descripcion).toString(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // On the other branch there is no body, so the HTTP status message is shown with the
            // same prefix, and the counter is not refreshed.
            StringBuilder mensaje = new StringBuilder();
            Toast.makeText(this.guardarFavorito.getApplicationContext(), mensaje.append("No se pudo guardar el favorito. ").append(response.message()).toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
