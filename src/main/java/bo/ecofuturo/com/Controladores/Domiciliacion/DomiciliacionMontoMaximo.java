/*
 * Lets the user enter a maximum debit amount and sends it in a MontoMaximoRequest. When
 * ecoApp.esFavorito is set by DomiciliacionMenu's configuration button, the request goes as an
 * update through ActualizaMontoMaximo. Otherwise it goes through GuardarTerminosyMontoMaximo, as
 * after accepting the terms in DomiciliacionTerminos. A '00' reply returns to DomiciliacionMenu,
 * and any other codigo sends the user back to DomiciliacionTerminos.
 */
package bo.ecofuturo.com.Controladores.Domiciliacion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import modelos.MontoMaximoRequest;

public class DomiciliacionMontoMaximo extends MenuPrincipalActivity {
    /**
     * Bound in onCreate and read only when the apply button is pressed.
     */
    private TextInputEditText montoMaximoInput;

    @Override
    public final void onResponse(Call llamada, Response apiResponse) {
        super.onResponse(llamada, apiResponse);
        try {
            dialogEspera.ocultar();
            if (apiResponse.isSuccessful()) {
                actualizarContador();
                if (apiResponse.body().getClass().getName().equals(Respuesta.class.getName())) {
                    Respuesta respuesta = (Respuesta) apiResponse.body();
                    if (respuesta.codigo.equals("00")) {
                        cambiarActividadsig(DomiciliacionMenu.class);
                    }else {
                        cambiarActividad(DomiciliacionTerminos.class);
                    }
                }
            }
        } catch (Exception e) {
            dialogEspera.ocultar();
        }
    }

    @Override
    public final void onFailure(Call asyncResult, Throwable th) {
        super.onFailure(asyncResult, th);
        dialogEspera.ocultar();
        Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
    }

    public void btn_AplicarMontoMaximo(View view) {
        MontoMaximoRequest request = new MontoMaximoRequest();
        // Empty or non-numeric input shows a message and sends nothing.
        final Double montoMaximo;
        try {
            // Double.parseDouble accepts '1500' or '1500.5'; '1.500,50' and '' throw and reach the
            // toast above.
            montoMaximo = Double.parseDouble(montoMaximoInput.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), "Ingrese un monto válido", Toast.LENGTH_SHORT).show();
            return;
        }
        request.montoMaximo = montoMaximo;
        EcoApp ecoApp = this.ecoApp;
        final boolean cargando = ecoApp.cargando;
        try {
            // The flag chooses between updating an existing maximum and saving it together with
            // the accepted terms.
            if (ecoApp.esFavorito) {
                new Solicitud("",ecoApp.nombreTitular);
                Call asyncResult = RetrofitClass.getInstance(this.ecoApp.nombre,
                                                                this.ecoApp.codigoOperacion,
                                                                this.ecoApp.diferenciaHora).getuser().ActualizaMontoMaximo(encriptaRequest(request));
                new Gson().toJson(request);
                asyncResult.enqueue(this);
                // Cleared right after the request is queued, so a later visit through
                // DomiciliacionTerminos uses the save-with-terms call.
                this.ecoApp.esFavorito = false;
            }
            else{
                new Solicitud("",ecoApp.nombreTitular);
                Call asyncResult = RetrofitClass.getInstance(this.ecoApp.nombre,
                                                            this.ecoApp.codigoOperacion,
                                                            this.ecoApp.diferenciaHora).getuser().GuardarTerminosyMontoMaximo(encriptaRequest(request));
                new Gson().toJson(request);
                asyncResult.enqueue(this);
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.domiciliacion_monto_maximo);
        this.montoMaximoInput = findViewById(R.id.ef_montoMaximo);
        ((TextView) findViewById(R.id.barratitulo)).setText("Monto maximo");
    }
}
