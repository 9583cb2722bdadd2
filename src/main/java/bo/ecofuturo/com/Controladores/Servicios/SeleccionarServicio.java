/*
 * Activity that shows a grid of service modules fetched from the server. onCreate calls
 * cargarCabecera, then cargarModulos, which sends an encrypted ConsultaModulos request with this
 * activity as the callback. onResponse handles only HTTP 200 and dispatches on the body's runtime
 * class. A ModulosRespuesta with code "00" stores the operative id and module list in ecoApp and
 * shows the header modules in the grid, with taps going to ModuloListaClickListener. A
 * RespuestaModuloCerrado with "00" sends the module request again. mostrarModulos rebinds the grid
 * from the current modulos list.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.ModulosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaModuloCerrado;

import app.adapters.ModulosGridAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SeleccionarServicio extends MenuPrincipalActivity
{
    private GridView gridModulos;

    /**
     * Items shown in the grid, copied from the reply's cabeceras; null until the first successful
     * module reply.
     */
    List<Modulo> modulos;

    private List<Modulo> cabeceras;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alsp_seleccionarservicio);

        gridModulos = findViewById(R.id.alsp_modulos);

        // Runs before the module request is queued.
        cargarCabecera();

        cargarModulos();
    }

    private void cargarModulos()
    {
        try
        {
            // The request body is a fixed string passed through encriptaRequest.
            Call call = RetrofitClass
                    .getInstance(ecoApp.nombre, ecoApp.codigoOperacion,ecoApp.diferenciaHora).
                            getuser().ConsultaModulos(encriptaRequest("holamundo"));

            Gson jss = new Gson();
            call.enqueue(this);
        }catch(Exception e)
        {
            Log.e("Exec cargarEmpresas ",e.toString());
            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown after the call is queued; the reply hides it on the main thread later.
        dialogEspera.mostrar();
    }

    @Override
    public void onResponse(Call call, Response response)
    {
        super.onResponse(call, response);

        String classname = null;

        try {

            dialogEspera.ocultar();

            int statuscode = response.code();

            // Only status 200 is processed; any other code gets the connection-error toast.
            if (statuscode == 200) { //Correcto

                if (response.body() != null) {
                    classname = response.body().getClass().getName();
                }

                if (classname != null) {
                    if (classname.equals(RespuestaModuloCerrado.class.getName())) {

                        Respuesta respuesta = (RespuestaModuloCerrado)response.body();

                        if (response.isSuccessful()) {

                            actualizarContador();

                            // On "00" the module request is sent again, and its reply comes back
                            // to this same method.
                            if (respuesta.codigo.equals("00")) {

                                cargarModulos();

                            } else {

                                String mensaje = respuesta.descripcion;

                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(mensaje);

                                dialogAlerta.mostrar(true);
                            }
                        }

                    } else if (classname.equals(ModulosRespuesta.class.getName())) {


                        final ModulosRespuesta respuesta = (ModulosRespuesta) response.body();

                        if (respuesta.codigo.equals("00")) {

                            // The full module list goes to ecoApp, while the grid shows only the
                            // cabeceras.
                            ecoApp.codigoServicio = respuesta.getIdOperativo();
                            ecoApp.modulos = respuesta.getModulos();

                            cabeceras = respuesta.getCabeceras();

                            modulos = new ArrayList<>();

                            // Copied into a fresh list; if cabeceras is null, the exception falls
                            // to the catch below.
                            for (int u = 0; u < cabeceras.size(); u++) {

                                modulos.add(cabeceras.get(u));

                            }

                            ModulosGridAdapter mAdapter = new ModulosGridAdapter(getApplicationContext(), modulos);

                            gridModulos.setAdapter(mAdapter);

                            // The listener receives this activity.
                            gridModulos.setOnItemClickListener(new ModuloListaClickListener(this));

                        } else {

                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(respuesta.getDescripcion());

                            dialogAlerta.mostrar(false);
                        }
                    }
                }

        } else {

                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {

            // Failures are logged, and ecoApp.modulo is set to null.
            Log.e("Exec onResponse_Servicio ", e.toString());
            ecoApp.modulo = null;

        }
    }


    @Override
    public void onFailure(Call call, Throwable t)
    {
        super.onFailure(call, t);

        // A failed request only hides the wait dialog; no message is shown.
        dialogEspera.ocultar();
    }

    /**
     * Builds a new adapter over the current modulos list and sets it on the grid.
     */
    static void mostrarModulos(SeleccionarServicio seleccionarServicio) {

        ModulosGridAdapter mAdapter = new ModulosGridAdapter(seleccionarServicio.getApplicationContext(),
                seleccionarServicio.modulos);
        seleccionarServicio.gridModulos.setAdapter(mAdapter);
    }
}
