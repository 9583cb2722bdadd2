/*
 * Pays every entry of the shared cart ecoApp.listaComprobantes, one request per entry, all sent
 * with the same one-time key. onGenerar starts a GeneradorCodigoTask, and its onGetToken callbacks
 * show the key and store it in token, which pagarItem then sends. Each entry carries consultando,
 * pagado and fallado flags that pagarItem sets, that pagarPendientes and onBackPressed read, and
 * that the list adapter presents. onConfirmar waits five seconds behind a dialog before paying
 * every entry that is not yet paid. pagados counts successes for the "paid/total" counter.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.adapters.PaymentQueueAdapter;

import token.GeneradorCodigoTask;
import token.TokenListener;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemPago;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.RealizarPagoRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.RealizarPagoItemCarritoSolicitud;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CarritoPago extends MenuPrincipalActivity implements TokenListener {
    TextView tokenParte1;
    TextView tokenParte2;
    TextView tokenParte3;
    TextView tvCuentaOrigen;
    TextView tvMontoDisponible;
    TextView tvTitular;
    TextView tvContador;
    Button btnContinuar;
    PaymentQueueAdapter adaptador;
    /**
     * Holds the latest key from onGetToken; it stays empty until the first key arrives.
     */
    String token = "";
    private ListView lista;
    ProgressBar progreso;
    /**
     * Only its size is used, as the count of successful payments in this visit.
     */
    ArrayList<Integer> pagados;
    Button btnGenerarClave;
    GeneradorCodigoTask generarTask;

    @Override
    public void OnhomeHeader(View v) {
        // Clears the generator task's activo flag before leaving through the header.
        if (generarTask != null)
            generarTask.activo = false;
        super.OnhomeHeader(v);
    }

    public void btn_continuar(View view) {
        // Taps the generate-key button and then the continue button in code, so whatever click
        // handlers those views carry run in that order.
        btnGenerarClave.performClick();
        btnContinuar.performClick();
    }

    //pagar un item
    public final void  pagarItem(final int posicion){


        // The entry's amount is narrowed to float for the payment item.
        final float monto=(float)ecoApp.listaComprobantes.get(posicion).monto;
        // Marks the entry as in flight, so pagarPendientes will not send it again and
        // onBackPressed will not leave the screen until it completes.
        ecoApp.listaComprobantes.get(posicion).consultando=true;
        RealizarPagoItemCarritoSolicitud solicitud=new RealizarPagoItemCarritoSolicitud();


        solicitud.codigoVerificacion = token;
        solicitud.cuentaOrigen = ecoApp.codigoBanco;
        solicitud.nombreFac=ecoApp.token;
        solicitud.nitFac=ecoApp.direccionIp;
        solicitud.items=new ArrayList<>();

        ItemPago itemPago=new ItemPago();


        // Only element 0 of the entry's itemsRespuestas is sent, so each cart entry pays exactly
        // one line item.
        itemPago.setDescripcion(ecoApp.listaComprobantes.get(posicion).itemsRespuestas.items.get(0).getDescItem());
        itemPago.setFactura(ecoApp.listaComprobantes.get(posicion).itemsRespuestas.items.get(0).getFactura());
        itemPago.setMonto(monto);

        itemPago.setNroItem(ecoApp.listaComprobantes.get(posicion).itemsRespuestas.items.get(0).getNroItem());
        itemPago.setLoteDosificacion(ecoApp.listaComprobantes.get(posicion).itemsRespuestas.items.get(0).getLoteDosificacion());
        itemPago.setMontoSpecified(ecoApp.listaComprobantes.get(posicion).itemsRespuestas.items.get(0).isMontoSpecified());


        solicitud.favoritoId=ecoApp.listaComprobantes.get(posicion).favoritoId;

        solicitud.items.add(itemPago);



        // The callback captures posicion, so the reply updates the same list index that was sent.
        RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().RealizarPagoItemCarrito(encriptaRequest(solicitud)).enqueue(new Callback<RealizarPagoRespuesta>() {
            @Override
            public final void onResponse(Call<RealizarPagoRespuesta> call, Response<RealizarPagoRespuesta> response) {
                try {
                    // Cleared before anything else, so the exception path below also leaves the
                    // entry out of flight.
                    ecoApp.listaComprobantes.get(posicion).consultando=false;
                    if(response.isSuccessful()) {
                        actualizarContador();
                        Gson json = new Gson();
                        json.toJson(response.body());

                        RealizarPagoRespuesta rsp = response.body();
                        // Code "00" marks the entry paid. After two of three entries succeed, the
                        // counter reads "2/3".
                        if (rsp.codigo.equals("00")) {
                            ecoApp.listaComprobantes.get(posicion).pagado=true;
                            ecoApp.listaComprobantes.get(posicion).fallado=false;
                            ecoApp.listaComprobantes.get(posicion).pagoRespuesta=rsp;
                            ecoApp.listaComprobantes.get(posicion). descripcion= rsp.descripcion;
                            pagados.add(1);
                            tvContador.setText(pagados.size()+"/"+ecoApp.listaComprobantes.size());
                        } else {
                            // A non-"00" reply keeps the server response and its descripcion on
                            // the entry.
                            ecoApp.listaComprobantes.get(posicion).fallado=true;
                            ecoApp.listaComprobantes.get(posicion).pagado=false;
                            ecoApp.listaComprobantes.get(posicion).pagoRespuesta=rsp;
                            ecoApp.listaComprobantes.get(posicion). descripcion= rsp.descripcion;
                        }
                    }
                    else
                    {
                        ecoApp.listaComprobantes.get(posicion).pagado=false;
                        ecoApp.listaComprobantes.get(posicion).fallado=true;
                    }
                }
                catch(Exception e)
                {
                    // A null body or any other exception marks the entry as failed, and the error
                    // is only logged.
                    ecoApp.listaComprobantes.get(posicion).pagado=false;
                    ecoApp.listaComprobantes.get(posicion).fallado=true;
                    Log.e("Exec PagarCarrito ",e.toString());
                }
                // Redraws the list from the updated flags, then clears the generator task's activo
                // flag after every reply, successful or not.
                adaptador.notifyDataSetChanged();
                if(generarTask!=null)
                    generarTask.activo=false;
            }

            @Override
            public final void onFailure(Call<RealizarPagoRespuesta> call, Throwable t) {
                // A transport failure leaves the entry unpaid and not in flight, so a later
                // pagarPendientes call sends it again.
                ecoApp.listaComprobantes.get(posicion).consultando=false;
                ecoApp.listaComprobantes.get(posicion).pagado=false;
                ecoApp.listaComprobantes.get(posicion).fallado=true;
                adaptador.notifyDataSetChanged();
                if(generarTask!=null)
                    generarTask.activo=false;
            }
        });

    }

    /**
     * Sends a request for every entry that is neither paid nor in flight, which includes entries
     * that failed earlier. The requests all run at once with the same token.
     */
    public final void pagarPendientes(){
        for (int i=0;i<ecoApp.listaComprobantes.size();i++)
        {
            if(!ecoApp.listaComprobantes.get(i).pagado && !ecoApp.listaComprobantes.get(i).consultando){
                pagarItem(i);
                adaptador.notifyDataSetChanged();
            }
        }
    }

    /**
     * Back navigation is ignored while any cart entry still has a payment in flight.
     */
    @Override
    public final void onBackPressed(){
        for (int i=0;i<ecoApp.listaComprobantes.size();i++)
        {
            if(ecoApp.listaComprobantes.get(i).consultando)
                return;
        }
        super.onBackPressed();

    }

    public void onCancelar(View vistaa){
        // Stops the key generator before trying to go back, which still does nothing while
        // payments are in flight.
        if(generarTask!=null)
            generarTask.activo=false;
        onBackPressed();
    }
    //confirmar carrito
    public void onConfirmar(View vistaa){
        // The dialog cannot be closed by back or by an outside tap. After 5000 ms it is dismissed
        // and the pending entries are paid, but only if it is still showing.
        AlertDialog dialogo=new AlertDialog.Builder(this, R.style.DialogTheme).setTitle("Información").setMessage("Generando clave transaccional y aplicando pagos....").create();
        dialogo.setCancelable(false);
        dialogo.setCanceledOnTouchOutside(false);
        dialogo.show();
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public final void run() {
                        if(dialogo.isShowing()) {
                            dialogo.dismiss();
                            pagarPendientes();
                        }

                    }
                },
                5000);
    }


    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_carrito_pago);

        TextView titulo = findViewById(R.id.titulo);
        ImageButton btn_regresar = findViewById(R.id.btnRegresarMenu);
        ImageButton btn_exit = findViewById(R.id.btnMenuSalir);
        titulo.setText("Carrito");

        // A null or empty cart opens Login. Only a null list returns here; an empty list still
        // builds the screen below, and the counter shows "0/0".
        if (ecoApp.listaComprobantes == null || ecoApp.listaComprobantes.isEmpty())
        {
            Class<Login> sig;

            sig = Login.class;
            cambiarActividad(sig);
            if (ecoApp.listaComprobantes == null)
                return;
        }



        // ecoApp.montoTotal goes through text and parseFloat before formatonumero formats it.
        String montoDisponible = String.valueOf(ecoApp.montoTotal);
        this.tvCuentaOrigen = ((TextView) findViewById(R.id.tvCuentaOrigen));
        this.tvMontoDisponible = ((TextView) findViewById(R.id.tvMontoDisponible));
        this.tvTitular = ((TextView) findViewById(R.id.tvTitular));
        this.tvCuentaOrigen.setText(ecoApp.codigoBanco);
        this.tvMontoDisponible.setText(formatonumero(Float.parseFloat(montoDisponible)));
        this.tvTitular.setText(ecoApp.codigoMoneda);
        //token
        LinearLayout layout_copiar=findViewById(R.id.tas_copiar);
        btnGenerarClave=findViewById(R.id.tas_nuevoToken);
        btnContinuar=findViewById(R.id.tas_continuar);
        tvContador=findViewById(R.id.tas_contador);
        tokenParte1=findViewById(R.id.tas_token1);
        tokenParte2=findViewById(R.id.tas_token2);
        tokenParte3=findViewById(R.id.tas_token3);
        progreso=findViewById(R.id.pb_cicle);

        pagados = new ArrayList<>();
        lista = findViewById(R.id.list_carrito);
        // The counter starts at "0/N", where N is the cart size, and pagarItem raises it after
        // each success.
        tvContador.setText("0/"+ ecoApp.listaComprobantes.size());

        dialogEspera.mostrar();
        // The adapter reads the same list objects whose flags pagarItem changes, so
        // notifyDataSetChanged is enough to show new states.
        adaptador = new PaymentQueueAdapter(getApplicationContext(),ecoApp.listaComprobantes);


        lista.setAdapter(adaptador);
        lista.setVisibility(View.VISIBLE);
        lista.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lista.setFocusable(true);


        // set an item click listener to handle single item click
        lista.setOnItemClickListener(new ItemCarritoClickListener(this));






        dialogEspera.ocultar();





    }


    public void btn_finalizar(View view) {
        Class sig;

        sig = InicioActivity.class;
        cambiarActividad(sig);
    }
    @Override
    public final void onFailure(Call call, Throwable t) {
        // Handles only calls that use this activity as their callback; pagarItem's requests report
        // to their own anonymous Callback.
        super.onFailure(call, t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se puede realizar la operación.");
        dialogAlerta.mostrar(Boolean.FALSE);
    }

    public  void onGenerar(View vistaa){
        try {
            // Each tap creates and starts a new task and replaces the reference to the previous
            // one.
            generarTask = new GeneradorCodigoTask(CarritoPago.this, ecoApp);
            generarTask.execute();

        } catch (Exception e) {
            Log.e("Exec onGenerarCarrito ", e.toString());
        }

    }

    @Override
    public final void onGetDeviceID(String deviceID) {
    }

    @Override
    public final void onGetToken(final String token, final int left) {
        // The token callback hands its view updates to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Integer arithmetic maps the seconds left onto the progress bar: 60 gives 100, 30
                // gives 50, and 1 gives 1.
                progreso.setProgress(left*100/60);
                // The key is shown in three two-character groups; a key shorter than six
                // characters makes substring throw.
                tokenParte1.setText(token.substring(0,2));
                tokenParte2.setText(token.substring(2,4));
                tokenParte3.setText(token.substring(4,6));

                // Stored for pagarItem, which sends whichever key was seen last.
                CarritoPago.this.token = token;


            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
    }
}
