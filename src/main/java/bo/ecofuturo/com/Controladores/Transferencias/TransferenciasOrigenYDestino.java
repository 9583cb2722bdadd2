/*
 * Collects the origin and destination of funds in a window sized like a dialog, then moves on to
 * Confirmacion. For type 8 it only copies both values into ecoApp.solicitudSimpleRealizarPago. For
 * other types it sends GuardarOrigenDestino with the transferenceID from
 * ecoApp.solicitudConfirmarTransferencia and a transfer type read from the request that matches
 * ecoApp.transaccionActual.tipoTransaccion, so the calling screen must have filled those first.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.GuardarOrigenDestinoSolicitud;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import retrofit2.Call;
import retrofit2.Response;

public class TransferenciasOrigenYDestino extends MenuPrincipalActivity {
    private EditText origenFondos;
    private EditText destinoFondos;
    GuardarOrigenDestinoSolicitud solicitud;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transferencias_origen_y_destino);
        origenFondos  = findViewById(R.id.cmpOrigenfondo);
        destinoFondos  = findViewById(R.id.cmpDestinofondo);
        solicitud = new GuardarOrigenDestinoSolicitud();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The window takes 85% of the display width and 42% of its height; on a 1080x2340 screen
        // that is 918 by 982 pixels.
        getWindow().setLayout((int)(width * .85),(int)(height *.42));

    }

    public void onContinuarOrigenyDestino(View view) {
        boolean valido = true;
        // The else-if flags only the first empty field.
        if (android.text.TextUtils.isEmpty(origenFondos.getText()))
        {
            origenFondos.setError("El campo origen de fondos es obligatorio.");
            origenFondos.requestFocus();
            valido = false;
        } else if (android.text.TextUtils.isEmpty(destinoFondos.getText()))
        {
            destinoFondos.setError("El campo destino de fondos es obligatorio.");
            destinoFondos.requestFocus();
            valido = false;
        }
        if (!valido) return;
        // A QR payment (type 8) has no transfer requested yet: its funds travel in the payment itself.
        if (ecoApp.transaccionActual.tipoTransaccion == 8) {
            ecoApp.solicitudSimpleRealizarPago.fondosOrigen = origenFondos.getText().toString();
            ecoApp.solicitudSimpleRealizarPago.fondosDestino = destinoFondos.getText().toString();
            cambiarActividadsig(Confirmacion.class);
            return;
        }

        String transferenceID = ecoApp.solicitudConfirmarTransferencia.transferenceID;
        // A null id leaves the request's own transferenceID unset.
        if (transferenceID != null)
            solicitud.transferenceID= transferenceID;

        solicitud.fondosOrigen = origenFondos.getText().toString();
        solicitud.fondosDestino = destinoFondos.getText().toString();

        // Types other than 1, 2 and 3 leave tipoTransferencia at whatever the new request holds.
        // For type 2 from TransferenciaTerceros the value is 2.
        switch (ecoApp.transaccionActual.tipoTransaccion) {
            case 1:
                solicitud.tipoTransferencia = ecoApp.solicitudTransferencia.tipoTransferencia;
                break;
            case 2://Modulo Terceros
                solicitud.tipoTransferencia = ecoApp.solicitudTransferencia.tipoTransferencia;
                break;
            case 3://Interbancarios
                solicitud.tipoTransferencia = ecoApp.solicitudInterbancaria.tipoTransferencia;
                break;
        }

        Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().GuardarOrigenDestino(encriptaRequest(solicitud));
        call.enqueue(this);
        dialogEspera.mostrar();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try {

            dialogEspera.ocultar();
            if (response.isSuccessful()) {
                Respuesta respuesta = null;
                if (response.body().getClass().getName().equals(Respuesta.class.getName())) {
                    respuesta = (Respuesta) response.body();
                    if (respuesta.codigo.equals("00")) {

                        cambiarActividadsig(Confirmacion.class);
                    } else
                        Toast.makeText(getApplicationContext(), respuesta.descripcion, Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        try {
            dialogEspera.ocultar();
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
