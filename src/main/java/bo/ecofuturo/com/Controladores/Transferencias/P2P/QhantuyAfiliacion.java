/*
 * Affiliation form: onCreate requests the user's accounts and fills a spinner, picking an account
 * writes it into ecoApp.afiliacionQhantuy.cuenta, and the checkbox writes predeterminado.
 * onAfiliarQhantuy then sends that same shared object as the affiliation request. Both calls use
 * this activity as callback, so onResponse tells the replies apart by the body's class name. On a
 * "00" reply the returned afiliacionId is saved in ecoApp.tiempoInicio and
 * QhantuyConfirmarAfiliacion opens, which reads the same shared object.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Qhantuy.SolicitudAfiliacionQhantuyRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ProductosMovimientosSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import options.OpcionItem;

public class QhantuyAfiliacion extends MenuPrincipalActivity {

    /**
     * Package-private; cambiacheckQhantuy reads it when the box is clicked.
     */
    CheckBox defaultCheckBox;
    private Spinner accountSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_afiliacion_qhantuy);
        final TextView titherHeader = findViewById(R.id.header_title);
        final TextView americaGlobal = findViewById(R.id.txt_MensajeQhantuy);
        final LinearLayout consolCard = findViewById(R.id.consolidacion_card);
        final LinearLayout reducedCard = findViewById(R.id.reducida_card);
        final TextView consolidadaText = findViewById(R.id.txt_consolidada);
        final TextView reducidaText = findViewById(R.id.txt_reducida);
        defaultCheckBox = findViewById(R.id.chk_predeterminada);


        titherHeader.setText("Afiliación Qhantuy");
        accountSpinner = findViewById(R.id.cbo_afiliacion_qhantuy_cuentas);
        dialogEspera.mostrar();
        // The arguments are an empty string, the holder's name, ecoApp.referencia and the literal
        // 5, in the constructor's order.
        ProductosMovimientosSolicitud productosQhantuy = new ProductosMovimientosSolicitud("",
                ecoApp.nombreTitular, ecoApp.referencia, 5);
        Call consultaProductos = RetrofitClass.getInstance(this.ecoApp.nombre,ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerProductos(
                encriptaRequest(productosQhantuy)
        );
        Gson gson = new Gson();
        gson.toJson(productosQhantuy);
        consultaProductos.enqueue(QhantuyAfiliacion.this);
        // P2PMenu sets mensajeExito to the affiliation or the update text before this screen
        // opens, so this line shows which path led here.
        americaGlobal.setText(ecoApp.mensajeExito);
    }

    public void onAfiliarQhantuy(View v){
        dialogEspera.mostrar();
        // Clearing these makes the request carry null result fields instead of the values from the
        // affiliation-state reply that P2PMenu stored.
        ecoApp.afiliacionQhantuy.codigo=null;
        ecoApp.afiliacionQhantuy.descripcion = null;
        Call afiliaQhantuy = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().AfiliacionQhantuy(
                encriptaRequest(ecoApp.afiliacionQhantuy)
        );
        Gson gson = new Gson();
        gson.toJson(ecoApp.afiliacionQhantuy);
        afiliaQhantuy.enqueue(QhantuyAfiliacion.this);

    }
    public void cambiacheckQhantuy(View v){
        // Read at click time; until the box is clicked, predeterminado keeps the value from the
        // stored reply.
        ecoApp.afiliacionQhantuy.predeterminado = defaultCheckBox.isChecked();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se pudo realizar la operación.");
        dialogAlerta.mostrar(false);
    }

    @Override
    public void onResponse(Call call, Response apiResponse) {
        super.onResponse(call, apiResponse);
        try{
            dialogEspera.ocultar();
            if(apiResponse.code()== 200){

                String clase = null;
                if (apiResponse.body()!=null)
                    clase = apiResponse.body().getClass().getName();

                // The account list uses each account number as both label and value. When
                // isSuccessful() is false the spinner gets an empty list.

                if(clase != null && clase.equals(ProductosMovimientosRespuesta.class.getName())){
                    ProductosMovimientosRespuesta productosMovimientosRespuesta = (ProductosMovimientosRespuesta) apiResponse.body();
                    List<OpcionItem> accountList = new ArrayList<>();
                    if(apiResponse.isSuccessful())
                    {
                        actualizarContador();
                        // With an empty account list the spinner has no items, onItemSelected
                        // never fires and cuenta keeps its stored value.
                        for (int i = 0; i < productosMovimientosRespuesta.getCuentas().size() ; i++)
                            accountList.add(new OpcionItem(productosMovimientosRespuesta.getCuentas().get(i).getCuentaNumero(),
                                    productosMovimientosRespuesta.getCuentas().get(i).getCuentaNumero()));
                    }

                    ArrayAdapter<OpcionItem> spinnerOriginAdapter = new ArrayAdapter<>(ecoApp, R.layout.custom_cbo_box, accountList);
                    spinnerOriginAdapter.setDropDownViewResource(R.layout.ctm_cbo_simple_face_drop);
                    accountSpinner.setAdapter(spinnerOriginAdapter);
                    // A Spinner normally reports its initial selection once an adapter is set, so
                    // cuenta usually gets the first account without the user touching it.
                    accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {

                            OpcionItem opcion = (OpcionItem) parent.getSelectedItem();
                            ecoApp.afiliacionQhantuy.cuenta=opcion.getCodigo();

                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
                // Every 200 reply reaches this switch, including the products reply, which matches
                // no case. A 200 with a null body leaves clase null, and switching on a null
                // String throws NullPointerException, which the catch only logs.
                switch (clase){
                    case "bo.ecofuturo.com.Contratos.Respuesta.Qhantuy.SolicitudAfiliacionQhantuyRespuesta":{
                        SolicitudAfiliacionQhantuyRespuesta solicitudAfiliacionQhantuyRespuesta = (SolicitudAfiliacionQhantuyRespuesta) apiResponse.body();
                        if(apiResponse.isSuccessful())
                        {
                            actualizarContador();
                            if(solicitudAfiliacionQhantuyRespuesta.codigo.equals("00")){
                                // QhantuyConfirmarAfiliacion.onConfirmar reads this value back as
                                // the afiliacionId of its completion request.
                                ecoApp.tiempoInicio = solicitudAfiliacionQhantuyRespuesta.afiliacionId;
                                cambiarActividadsig(QhantuyConfirmarAfiliacion.class);

                            }
                            else {
                                // On a non-"00" code the user stays on this form with the server's
                                // descripcion shown and can send again.
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(solicitudAfiliacionQhantuyRespuesta.descripcion);
                                dialogAlerta.mostrar(false);
                            }

                        }
                    }
                }
            }
            else {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("¡Error de conexión!.");
                dialogAlerta.mostrar(false);
            }
        }catch (Exception err){
            Log.e("Exec onResponse_Qhantuy ", err.toString());
        }

    }
}
