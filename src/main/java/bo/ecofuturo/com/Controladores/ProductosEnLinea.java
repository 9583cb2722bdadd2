/*
 * Activity that lists the user's online products in a grid. onCreate builds a request with device
 * ID "AND", signs it with encriptaRequest, and enqueues it with the activity itself as the
 * Retrofit callback. On an HTTP 200 reply that is a ServiciosDigitalesRespuesta with code "00",
 * the services are saved to ecoApp.serviciosDigitales and shown through ServicioAdapter. Taps are
 * then handled by ProductoItemClickListener, which checks them against that saved list. Failures
 * show an information dialog or are logged, and most of these paths clear ecoApp.modulo.
 */
package bo.ecofuturo.com.Controladores;

import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.TextView;

import app.adapters.ServicioAdapter;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.ServicioDigital;
import bo.ecofuturo.com.Contratos.Respuesta.ServiciosDigitalesRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProductosEnLinea extends MenuPrincipalActivity {

    private GridView gridView;
    /**
     * Raw list handed to ServicioAdapter; it holds the same ServicioDigital objects as servicios.
     */
    private ArrayList adapterList;
    private List<ServicioDigital> servicios;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.productos_en_linea);

        TextView titulo = findViewById(R.id.tituloActividad);
        titulo.setText("Productos en línea");
        gridView = findViewById(R.id.simpleGridView);

        Solicitud solicitud = new Solicitud();
        solicitud.dispositivoID = "AND";
        try {
            // Any exception while building or signing the request is logged and reported to the
            // user. The wait dialog is only shown once the request has been enqueued.
            RetrofitClass retrofitClass = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora);
            Call<ServiciosDigitalesRespuesta> respuestaCall = retrofitClass.getuser().ProductosEnLinea(encriptaRequest(solicitud));
            new Gson();
            // The activity is its own callback, so the reply comes back through the onResponse and
            // onFailure overrides below.
            respuestaCall.enqueue(this);
            this.dialogEspera.mostrar();
        }
        catch (Exception ex){
            Log.e("Exec cargarEmpresas ", ex.toString());
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("No se puede realizar la operación.");
            dialogAlerta.mostrar(false);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // The superclass handler runs before this screen hides its dialog and shows its own alert.
        super.onFailure(call, t);
        this.dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se puede realizar la operación.");
        // The module selection is cleared so that a failed load leaves no module active.
        ecoApp.modulo = null;
        dialogAlerta.mostrar(false);
    }

    //region onResponse_ProductoLinea
    @Override
    public final void onResponse(Call call, Response response) {

        // The superclass handler runs before the checks below; the wait dialog is then hidden
        // whatever the status.
        super.onResponse(call, response);
        try {
            this.dialogEspera.ocultar();
            // Only status 200 is handled here; any other status leaves the grid empty and shows no
            // alert.
            if (response.code() == 200) {
                // Comparing class names guards the cast below: a null body or a body of another
                // type is skipped without an error.
                String nombreClase = (response.body() != null) ? response.body().getClass().getName(): null;
                if ((nombreClase != null) && (nombreClase.equals(ServiciosDigitalesRespuesta.class.getName()))) {
                    ServiciosDigitalesRespuesta respuesta = ((ServiciosDigitalesRespuesta) response.body());

                    if (respuesta.codigo.equals("00")){//Consulta exitosa
                        // Saved on the shared application object because ProductoItemClickListener
                        // only navigates for names found in this list.
                        ecoApp.serviciosDigitales = respuesta.servicios;
                        servicios = respuesta.getServicios();
                        adapterList = new ArrayList();
                        for (int x = 0; x < servicios.size(); x++) {
                            adapterList.add(servicios.get(x));
                        }

                        ServicioAdapter gridAdapter = new ServicioAdapter(getApplicationContext(), adapterList);
                        gridView.setAdapter(gridAdapter);

                        // The listener is set only after a successful load, so the grid has no tap
                        // handling until the services arrive.
                        gridView.setOnItemClickListener(new ProductoItemClickListener(this));
                    }else{

                        dialogAlerta.titulo.setText("Información");
                        // A code other than "00" shows the server's description in the information
                        // dialog.
                        dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                        dialogAlerta.mostrar(false);
                    }
                }
            }
        }
        catch (Exception ex) {
            // Any exception while handling the reply is logged and clears the module selection;
            // the dialog was already hidden at the start of the try block.
            Log.e("Exec onResponse_ProductoLinea ", ex.toString());
            ecoApp.modulo = null;
        }
    }
    //endregion
}
