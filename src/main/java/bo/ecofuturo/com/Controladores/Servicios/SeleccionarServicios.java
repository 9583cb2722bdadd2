/*
 * Lists the payment modules the server returns and filters them by a row of header chips. Each
 * time the screen is created or resumed, consultarModulos enqueues an encrypted module query with
 * this activity as the Retrofit callback. onResponse stores the modules in the shared
 * ecoApp.modulos, copies the headers into cabeceras, marks the first one selected and fills the
 * list with that header's modules. Tapping a header marks it as selected and refilters the same
 * shared module list. The cart button and counter appear only when the response reports items in
 * the cart.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ModuloAdapter;
import app.adapters.ServiceSelectAdapter;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.ModulosRespuesta;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Servicios.PagoFavoritos.PagoFavoritos;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered with ServiceSelectAdapter as its click listener, so a tap on a header chip arrives in
 * onCabeceraClick with the chip's position in cabeceras.
 */
public class SeleccionarServicios extends MenuPrincipalActivity implements ServiceSelectAdapter.ServiceClickListener {

    Button botonCarrito;
    ListView listaModulos;
    RecyclerView recyclerCabeceras;
    ServiceSelectAdapter adaptadorCabeceras;
    /**
     * Holds the modules currently shown in listaModulos; each filtering pass replaces it with a
     * new list rather than clearing the old one.
     */
    ArrayList modulosFiltrados;
    private List<Modulo> cabecerasRespuesta;
    /**
     * Headers copied from the last successful response; the same list is handed to
     * ServiceSelectAdapter, so changing a header's seleccionado flag here shows on screen once
     * notifyDataSetChanged runs.
     */
    private ArrayList cabeceras ;
    private TextView textoCarrito;

    /**
     * The position indexes cabeceras, so this can only work after onResponse has built the header
     * list and its adapter.
     */
    public void onCabeceraClick(View view, int position) {
        Modulo modulo = new Modulo();
        modulo = (Modulo) cabeceras.get(position);
        // Marks every header whose description equals the tapped one and clears the rest, so one
        // chip is highlighted unless two headers share a description.
        for (int t = 0; t < cabeceras.size();t++){
            ((Modulo) cabeceras.get(t)).seleccionado = modulo.getDescripcion().equals(((Modulo) cabeceras.get(t)).getDescripcion());

        }
        adaptadorCabeceras.notifyDataSetChanged();

        // Only header entries refilter; tapping any other entry keeps the list that is already
        // shown.
        if (modulo.isCabecera()){
            modulosFiltrados = new ArrayList<>();
            int contador = 0;
            for (int k = 0; k < ecoApp.modulos.size();k++){
                if (ecoApp.modulos.get(k).getGrupo().equals(modulo.getDescripcion())
                        || modulo.getDescripcion().equals("Todos")){
                    // contador always equals the list size here, so each add appends and the
                    // server's module order is kept.
                    modulosFiltrados.add(contador, ecoApp.modulos.get(k));
                    contador++;
                }
            }
            listaModulos = findViewById(R.id.listaModulos);
            listaModulos.setAdapter(new ModuloAdapter(getApplicationContext(), modulosFiltrados));

        }
        listaModulos.setOnItemClickListener(new ModuloSeleccionadoClickListener(this));
    }
    /**
     * Shows the wait dialog before enqueuing; onResponse or onFailure hides it. The request body
     * is the encrypted string econet, and errors while building the call are only logged.
     */
    public final void consultarModulos(){
        dialogEspera.mostrar();
        try {
            Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().ConsultaModulos(encriptaRequest("econet"));

            Gson gson = new Gson();

            call.enqueue(this);
        } catch (Exception e) {
            Log.e("Exec Cargar_Servicios ", e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.overlay_activity_servicios_lista);

        textoCarrito = findViewById(R.id.cantidadCarrito);
        botonCarrito =findViewById(R.id.botonCarrito);
        listaModulos = findViewById(R.id.listaModulos);

        cargarCabecera();
        consultarModulos();
    }

    @Override
    public void onFailure(Call call, Throwable t){
        super.onFailure(call, t);
        dialogEspera.ocultar();
        Toast.makeText(getApplicationContext(), "No se pudo realizar la operación.", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onResponse(Call call, Response response) {
        // The superclass handles the response first, then the wait dialog is hidden for both
        // success and error results.
        super.onResponse(call, response);
        dialogEspera.ocultar();
        if (response.isSuccessful()) { //Response es Satisfactorio

            actualizarContador();

            String clase = null;
            if (response.body() != null) {
                clase = response.body().getClass().getName();
            }
            // Only a ModulosRespuesta body is handled; a null body leaves clase null and nothing
            // more happens.
            if (clase != null && clase.equals(ModulosRespuesta.class.getName())) {
                ModulosRespuesta modulosRespuesta = (ModulosRespuesta) response.body();

                // Code 00 is the success case; it replaces the shared module list and service id
                // before the headers are rebuilt.
                if (modulosRespuesta.codigo.equals("00")) {
                    ecoApp.codigoServicio = modulosRespuesta.getIdOperativo();
                    ecoApp.modulos = modulosRespuesta.getModulos();
                    cabecerasRespuesta = modulosRespuesta.getCabeceras();
                    cabeceras = new ArrayList<> ();
                    // The headers go into a new list on every response, so a refresh drops the
                    // previous selection and starts with the first header selected, which requires
                    // the reply to carry at least one header.
                    for (int i = 0; i < cabecerasRespuesta.size();i++){
                        cabeceras.add(cabecerasRespuesta.get(i));
                    }
                    ((Modulo)cabeceras.get(0)).seleccionado = true;

                    recyclerCabeceras=findViewById(R.id.recyclerCabeceras);
                    // Horizontal layout, so the headers scroll as one row of chips.
                    RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerCabeceras.setLayoutManager(linearLayoutManager);
                    adaptadorCabeceras = new ServiceSelectAdapter(cabeceras, this);
                    recyclerCabeceras.setAdapter(adaptadorCabeceras);

                    //Filtrar el primer valor
                    modulosFiltrados = new ArrayList();
                    Modulo modulo = new Modulo();
                    modulo = (Modulo) cabeceras.get(0);
                    // Repeats the onCabeceraClick filter for the first header so the list matches
                    // the preselected chip on load.
                    if (modulo.isCabecera()){
                        modulosFiltrados = new ArrayList<>();
                        int contador1 = 0;
                        for (int k = 0; k < ecoApp.modulos.size();k++){
                            if (ecoApp.modulos.get(k).getGrupo().equals(modulo.getDescripcion())
                                    || modulo.getDescripcion().equals("Todos")){
                                modulosFiltrados.add(contador1, ecoApp.modulos.get(k));
                                contador1++;
                            }
                        }
                        listaModulos = findViewById(R.id.listaModulos);
                        listaModulos.setAdapter(new ModuloAdapter(getApplicationContext(), modulosFiltrados));
                        listaModulos.setOnItemClickListener(new ModuloItemClickListener(this));
                    }

                    // A count of zero or less hides both the cart button and its counter;
                    // otherwise the counter shows the count, e.g. 3 items shows 3.
                    if (modulosRespuesta.getItemsCarrito() <= 0){
                        botonCarrito.setVisibility(View.GONE);
                        textoCarrito.setVisibility(View.GONE);
                    }else {
                        botonCarrito.setVisibility(View.VISIBLE);
                        textoCarrito.setText(String.valueOf(modulosRespuesta.getItemsCarrito()));
                        textoCarrito.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Any other code shows the server's description in the information dialog.
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText(modulosRespuesta.getDescripcion());
                    dialogAlerta.mostrar(false);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Queries again on every resume so the module list and cart count reflect changes made on
        // screens opened from here, such as the cart.
        consultarModulos();
        super.onResume();
    }

    public void btn_Favorito (View v){
        cambiarActividadsig(PagoFavoritos.class);
    }

    public void carrito(View v){
        cambiarActividadsig(SeleccionarPagosCarrito.class);
    }
}
