/*
 * Shows a frequent-payment form for the item held in ecoApp.seleccionCarrito. onCreate binds the
 * views, sets concept and detail from the selection, and starts deudadeservicios. The asynchronous
 * answer to that query fills the title, currency, account, amount and invoice fields. When the
 * user continues, pagobtn_frecSiguiente parses the amount, makes the cart item the only voucher in
 * ecoApp.listaComprobantes, writes the form values into shared ecoApp state, sets transaction type
 * 4 and opens ConfirmacionFrecuentes.
 */
package bo.ecofuturo.com.Controladores.Servicios.PagosFrecuentes;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Item;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.ItemsRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.CuentasSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.ItemsSolicitud;
import bo.ecofuturo.com.Controladores.ConfirmacionFrecuentes;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class PagosFrecuentesActivity extends MenuPrincipalActivity {

    //VISTAS
    TextView tituloPago;
    TextView moneda;
    TextView codigoCuenta;
    TextInputEditText monto;
    TextInputEditText nombreFactura;
    TextInputEditText nitFactura;
    TextView concepto;
    TextView detalle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagos_frecuentes);
        new CuentasSolicitud();
        new ItemsSolicitud();

        //INSTANCIAMOS LAS VISTAS
        tituloPago = findViewById(R.id.tv_pagofrec_titulo);
        moneda = findViewById(R.id.tv_pagofrec_moneda);
        TextView entidadPago = findViewById(R.id.tv_pagofrec_entidad_pago);
        concepto = findViewById(R.id.tv_pagofrec_concepto);
        TextView try1 = findViewById(R.id.tv_pago_saldoDisponible);
        detalle = findViewById(R.id.tv_pagofrec_detalle);
        codigoCuenta = findViewById(R.id.tv_pagofrec_codigocuenta);
        monto = findViewById(R.id.tiedit_pagofrec_monto);
        nombreFactura = findViewById(R.id.tiedit_pagofrec_nomFactura);
        nitFactura = findViewById(R.id.tiedit_pagofrec_nitFactura);

        // The query is asynchronous, so the concept and detail set below appear before its answer
        // arrives.
        deudadeservicios();

        //LEEMOS DE LOS LISTENERS AQUELLAS CAMPOS QUE NECESITAMOS
        concepto.setText(ecoApp.seleccionCarrito.itemLabel);
        detalle.setText(ecoApp.seleccionCarrito.itemCode);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Hides the wait dialog before the parent handles any response routed to this override.
        dialogEspera.ocultar();
        super.onResponse(call, response);
    }

    /**
     * Runs when the user moves on to confirmation. If the amount text does not parse, the
     * exception is logged, the amount field shows an error and the payment does not go ahead.
     */
    public void pagobtn_frecSiguiente(View view) {
        // This 0.0 default is never read: a failed parse returns before monto1 is used. An empty
        // field also throws and is caught below.
        double monto1 = 0.0;
        try {
            monto1 =  Double.parseDouble(monto.getText().toString());
        } catch (Exception e)
        {
            Log.e("Exec onContinuar ", e.toString());
            monto.setError("Ingrese un monto válido");
            return;
        }

        //AgregamosListaComprobantes
        ecoApp.listaComprobantes = new ArrayList<>();
        ecoApp.listaComprobantes.add(ecoApp.seleccionCarrito.cartItem);

        ecoApp.token = nombreFactura.getText().toString();
        ecoApp.direccionIp = nitFactura.getText().toString();
        // The amount is written into the same cart item object just added to the list, so the list
        // entry carries it as well.
        ecoApp.seleccionCarrito.cartItem.setMonto(monto1);

        // Set before switching activities so the transaction type is in place when
        // ConfirmacionFrecuentes starts.
        ecoApp.transaccionActual.tipoTransaccion = 4;
        cambiarActividadsig(ConfirmacionFrecuentes.class);

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
    }

    /**
     * Sends the debt query for the payment held in ecoApp.seleccionCarrito.cartItem. Its answer fills
     * the title, currency, account, amount and invoice fields.
     */
    public void deudadeservicios(){
        dialogEspera.mostrar();
        // The request body is the encrypted cart item. The client is built from the name,
        // operation code and time difference held in ecoApp.
        Call<ItemsRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerDeudaItemCarrito(
                encriptaRequest(ecoApp.seleccionCarrito.cartItem));
        call.enqueue(new Callback<ItemsRespuesta>() {
            @Override
            public void onResponse(Call<ItemsRespuesta> call, Response<ItemsRespuesta> response) {
                dialogEspera.ocultar();

                //ENCAPSULAMOS LA RESPERU
                final ItemsRespuesta respuesta = response.body();

                //VERIFICAMOS SI LLEGOO LA RESPUESTA
                if (response.isSuccessful()){
                    // Only code "00" fills the form. Any other code shows the response's
                    // descripcion in an alert. When response.isSuccessful() is false, nothing runs
                    // beyond hiding the wait dialog.
                    if (respuesta.codigo.equals("00")){
                        // The whole response is stored on the cart item before the views are
                        // filled, so the item carries the debt details with it.
                        ecoApp.seleccionCarrito.cartItem.setItemsRespuestas(respuesta);
                        tituloPago.setText("Pago a " + ecoApp.seleccionCarrito.cartItem.servicio);
                        // Currency and amount come only from the first returned item. Any other
                        // items are not shown here.
                        moneda.setText(respuesta.items.get(0).getMoneda());
                        codigoCuenta.setText("a: " + (String)ecoApp.seleccionCarrito.cartItem.getCodigos().get(0));
                        // When the first item's amount is 0, the field shows the cart item's own
                        // amount cast to float, e.g. 25.5 shows "25.5". Otherwise it shows the
                        // returned amount.
                        if(((Item) respuesta.getItems().get(0)).getMonto()==0){
                            monto.setText(String.valueOf((float) ecoApp.seleccionCarrito.cartItem.getMonto()));
                        }else{
                            monto.setText(String.valueOf(((Item) respuesta.getItems().get(0)).getMonto()));
                        }
                        nombreFactura.setText(respuesta.nombreFac);
                        nitFactura.setText(respuesta.nitFac);

                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuesta.descripcion);
                        dialogAlerta.mostrar(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ItemsRespuesta> call, Throwable t) {
                // A network failure only hides the wait dialog. The form keeps the concept and
                // detail set in onCreate.
                dialogEspera.ocultar();
            }
        });
    }
}
