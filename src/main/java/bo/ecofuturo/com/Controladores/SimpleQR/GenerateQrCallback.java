package bo.ecofuturo.com.Controladores.SimpleQR;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.Contratos.Respuesta.SimpleGenerarRespuesta;

/* Callback que se ejecuta después de terminar la conexión con la
API, si la respuesta fue exitosa con código "00" se mostrara el QR,
si el código es otro o falla la conexión se imprimirá un mensaje en pantalla. */
final class GenerateQrCallback implements Callback<SimpleGenerarRespuesta> {

    /**
     * Held to reach ecoApp and displayQr once the response arrives.
     */
    final QrGenerateFragment fragment;

    GenerateQrCallback(QrGenerateFragment qrFragment) {
        fragment = qrFragment;
    }

    @Override
    public void onResponse(Call<SimpleGenerarRespuesta> call, Response<SimpleGenerarRespuesta> response) {
        SimpleGenerarRespuesta res = response.body();

        // A non-successful status or a null body shows nothing at all.
        if (response.isSuccessful()) {
            if (res!=null) {
                if ((res.getCodigo()).equals("00")) {
                    // Must be stored before displayQr, which reads the image from
                    // contrasenaTemporal rather than taking it as an argument.
                    this.fragment.ecoApp.contrasenaTemporal = res.hash;
                    this.fragment.ecoApp.aceptaTerminos = true;

                    this.fragment.displayQr();
                } else {
                    // Uses the application context, so the toast still works if the fragment has
                    // been detached.
                    Toast.makeText(this.fragment.ecoApp, "¡Fallo generar QR!",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<SimpleGenerarRespuesta> call, Throwable t) {
        Toast.makeText(this.fragment.ecoApp, "¡Error de conexión!",
                Toast.LENGTH_SHORT
        ).show();
    }
}
