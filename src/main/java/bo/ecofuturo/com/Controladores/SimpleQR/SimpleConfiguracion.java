/*
 * Lets the user choose which account is their QR default and set a QR amount limit. onCreate first
 * replaces the shared update request in ecoApp, then calls cargarCuentas. That method sends an
 * encrypted account query and fills the account pager, the limit field and the default-account
 * field from the reply. Whether at load or on a page swipe, the shown account's number is written
 * into that shared request. GuardarConfigQR checks the limit, adds it to that request and sends
 * it.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.SimpleCuenta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleCuentaConsultaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleCuentaActualizacionSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleCuentaConsultaSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import app.adapters.CuentasPagerAdapter;
import models.CuentaItem;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

public class SimpleConfiguracion extends MenuPrincipalActivity {


    /**
     * Filled from the first account's limite when the query returns, and checked by the pattern in
     * GuardarConfigQR before it is saved.
     */
    EditText limiteEditText ;
    EditText cuentaDefectoEditText;
    ViewPager cuentasPager;
    CuentasPagerAdapter cuentasAdapter;
    /**
     * A raw list that holds CuentaItem objects. It is created in onCreate and handed to the pager
     * adapter.
     */
    ArrayList cuentas ;

    /**
     * Shows the wait dialog, sends the encrypted query for ecoApp.cedula, then fills the screen
     * asynchronously in the callback.
     */
    private void cargarCuentas() {
        dialogEspera.mostrar();

        String referencia = ecoApp.referencia;
        String id_dispositivo = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String codigoOperacion = ecoApp.codigoOperacion;
        SimpleCuentaConsultaSolicitud cuentaConsultaRequest = new SimpleCuentaConsultaSolicitud();
        cuentaConsultaRequest.nick = ecoApp.cedula;

        Gson gson = new Gson();
        gson.toJson(cuentaConsultaRequest);

        gson.toJson(encriptaRequest(cuentaConsultaRequest));

        // The Retrofit client is obtained with the session name, operation code and time
        // difference kept in ecoApp, and the request goes through encriptaRequest before sending.
        Call<SimpleCuentaConsultaRespuesta> llamada = RetrofitClass.getInstance(ecoApp.nombre,codigoOperacion,ecoApp.diferenciaHora).
                getuser().CuentaConsulta(
                encriptaRequest(cuentaConsultaRequest));
        llamada.enqueue(new Callback<SimpleCuentaConsultaRespuesta>() {
            @Override
            public void onFailure(Call<SimpleCuentaConsultaRespuesta> call, Throwable t) {
                // Both callbacks hide the wait dialog first, so it never stays up after the call
                // ends.
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(Call<SimpleCuentaConsultaRespuesta> call, Response<SimpleCuentaConsultaRespuesta> response) {
                dialogEspera.ocultar();
                SimpleCuentaConsultaRespuesta respuesta = response.body();
                //PROCESA CUENTAS
                if (response.isSuccessful()) {
                    actualizarContador();

                    ArrayList<String> cuentasString = new ArrayList<>();
                    // Emptied first so that reloading does not append a second copy of every
                    // account.
                    cuentas.clear();



                    // A successful reply with no body throws NullPointerException here instead of
                    // failing later inside the loop.
                    Objects.requireNonNull(respuesta);
                    for(SimpleCuenta x: respuesta.getCuentas()){


                        x.getTipoCambio();
                        cuentas.add(new CuentaItem(x.getCuentaNumero(), x.getProductoNombre(), x.getCuentaSaldo(), x.getCuentaSaldocentavos(),
                                x.getMoneda(), x.getSaldoPignorado(), x.getSaldoTotal()));

                        // This runs on every pass but always reads index 0, so the field ends up
                        // with the first account's limite; for accounts with limits 500 and 800 it
                        // shows 500.
                        limiteEditText.setText(String.valueOf(respuesta.getCuentas().get(0).limite));

                    }

                    //VERIFICAR LA CUENTA POR DEFECTO AL INICIAR LA VENTANA
                    for(int i = 0; i < respuesta.getCuentas().size(); i++){

                        // With several accounts flagged, the last one wins: flags at indexes 0 and
                        // 2 leave index 2's number. With none flagged, the field keeps its
                        // previous text.
                        if(respuesta.cuentas.get(i).cuentaDefecto == true){
                            cuentaDefectoEditText.setText(respuesta.cuentas.get(i).cuentaNumero);
                        }
                    }

                    // Preselects page 0 so saving without swiping targets the first account. It
                    // is skipped when the response holds no accounts.
                    if (!respuesta.getCuentas().isEmpty()) {
                        // Without this, saving before any swipe would send the request with no
                        // account number set.
                        ecoApp.solicitudActualizarCuenta.cuentaNumero = respuesta.getCuentas().get(0).cuentaNumero;
                    }

                    // The adapter is built only now, once the list holds the accounts.
                    cuentasAdapter = new CuentasPagerAdapter(getApplicationContext(), cuentas);
                    cuentasPager=findViewById(R.id.vp_cuentas);
                    cuentasPager.setAdapter(cuentasAdapter);
                    cuentasPager.setClipToPadding(false);

                    // Page margin and side padding are in pixels; with clipToPadding off, the
                    // 60-pixel padding lets neighbouring cards show at the edges.
                    cuentasPager.setPageMargin(20);

                    cuentasPager.setPadding(60, 0, 60, 0);

                    // Keeps up to three pages on each side of the current one alive, so short
                    // swipes do not rebuild cards.
                    cuentasPager.setOffscreenPageLimit(3);

                    cuentasPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                        {

                        }
                        @Override
                        public void onPageSelected(int position)
                        {
                            //se carga la cuenta de la página seleccionada
                            for(int i = 0; i < respuesta.getCuentas().size(); i++){
                                // Each pass writes the same value, so the request ends up holding
                                // the account on the selected page.
                                ecoApp.solicitudActualizarCuenta.cuentaNumero = respuesta.getCuentas().get(position).cuentaNumero;

                                // The default field changes only when the selected account is
                                // flagged as default; otherwise it keeps the last number shown.
                                if(respuesta.cuentas.get(position).cuentaDefecto == true){
                                    cuentaDefectoEditText.setText(respuesta.cuentas.get(position).cuentaNumero);
                                }

                            }

                        }
                        @Override
                        public void onPageScrollStateChanged(int state)
                        {

                        }
                    });

                }
            }
        });

    }


    /**
     * Takes a View so it can serve as a click callback.
     */
    public void GuardarConfigQR(View view){
        // valida el monto ingresado
        if(!limiteEditText.getText().toString().matches("0*[1-9][0-9]{0,8}"))
        {
            limiteEditText.setError("Ingrese un monto mayor a 0");
            limiteEditText.requestFocus();
        }
        else
        {
            dialogEspera.mostrar();

            ecoApp.solicitudActualizarCuenta.limiteQR =Integer.valueOf(limiteEditText.getText().toString());
            // Saving always marks the selected account as the default one.
            ecoApp.solicitudActualizarCuenta.cuentaDefecto =true;

            Gson gson = new Gson();
            gson.toJson(ecoApp.solicitudActualizarCuenta);

            // Sends the shared request, whose cuentaNumero was set either by the load or by the
            // last page selection.
            Call<SimpleCuentaConsultaRespuesta> llamada = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).
                    getuser().CuentaActualizacion(
                    encriptaRequest(ecoApp.solicitudActualizarCuenta));
            llamada.enqueue(new Callback<SimpleCuentaConsultaRespuesta>() {
                @Override
                public void onFailure(Call<SimpleCuentaConsultaRespuesta> call, Throwable t) {
                    dialogEspera.ocultar();
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onResponse(Call<SimpleCuentaConsultaRespuesta> call, Response<SimpleCuentaConsultaRespuesta> response) {
                    dialogEspera.ocultar();
                    SimpleCuentaConsultaRespuesta respuesta = response.body();

                    if (response.isSuccessful()) {
                        actualizarContador();
                        // A 2xx reply with no body only closes the dialog; the user gets no
                        // message.
                        if( respuesta != null ) {

                            // Whether the code is "00" or not, the user sees the server's own
                            // description under the title "Información".
                            if (respuesta.getCodigo().equals("00")) {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(respuesta.getDescripcion());

                                dialogAlerta.mostrar(false);
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                                dialogAlerta.mostrar(false);
                            }

                        }
                    }else{

                        // Any non-2xx status is reported to the user as a connection error.
                        Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_configuracion);


        // A new request on every opening keeps values from an earlier visit from carrying over. It
        // must exist before cargarCuentas, because the callbacks write into it.
        ecoApp.solicitudActualizarCuenta = new SimpleCuentaActualizacionSolicitud();
        cuentas = new ArrayList<>();

        cuentasPager=findViewById(R.id.vp_cuentas);
        // cuentasAdapter is still null at this point; the real adapter is set once the query
        // answers.
        cuentasPager.setAdapter(cuentasAdapter);
        cuentasPager.setClipToPadding(false);
        cuentasPager.setPageMargin(20);
        cuentasPager.setPadding(60, 0, 60, 0);
        cuentasPager.setOffscreenPageLimit(3);

        limiteEditText =findViewById(R.id.Configuracion_Limite);
        cuentaDefectoEditText = findViewById(R.id.Configuracion_CuentaDefecto);

        //TITULO
        TextView ttitulo = findViewById(R.id.m_titulo_modulo);
        // Sets the shared module title that the layout provides.
        ttitulo.setText("Configuración simple QR");


        //AL INICIAR LA VENTANA SE CONSULTA LAS CUENTAS Y SUS DATOS
        cargarCuentas();

    }


}
