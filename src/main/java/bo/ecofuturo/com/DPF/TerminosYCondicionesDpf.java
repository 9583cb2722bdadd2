/*
 * Terms-and-conditions step of the DPF flow. onCreate loads the terms text from
 * TerminosYCondicionesDPF and shows it as HTML. onContinuarDPF only proceeds when the checkbox is
 * ticked: it stores a SolicitudTerminosContrato in ecoApp, sends it to TerminosContrato, and moves
 * to ConstitucionDpf when the body reports EsValido true. Session expiry (401) always ends at
 * Login, but the two callbacks order their toasts differently.
 */
package bo.ecofuturo.com.DPF;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.DPF.RespuestaDPF;
import bo.ecofuturo.com.Contratos.DPF.SolicitudTerminosContrato;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

public class TerminosYCondicionesDpf extends MenuPrincipalActivity {
    TextView txtHeader,tv_terminos_y_condicines_dpf;
    CheckBox checkBox_terminos_y_condiciones_dpf;

    /**
     * Needs tv_terminos_y_condicines_dpf already bound, because onCreate calls this last.
     */
    public void CargarElementos(){
        dialogEspera.mostrar();
        RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora).getuser().TerminosYCondicionesDPF(encriptaRequest("")).enqueue(new Callback<RespuestaDPF>() {
            @Override
            public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                dialogEspera.ocultar();
                RespuestaDPF apiResponse = response.body();
                if (response.isSuccessful()){
                    actualizarContador();
                    // A successful response with a null body gets its own error toast, distinct from
                    // the unsuccessful case.

                    if (apiResponse != null) {
                        if(apiResponse.EsValido.equals(true)){
                            // String.valueOf yields the text "null" when the result is null.
                            String text = String.valueOf(apiResponse.getResultado());

                            tv_terminos_y_condicines_dpf.setText(Html.fromHtml(text));
                        }else{
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(apiResponse.Mensaje);
                            dialogAlerta.mostrar(false);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                    }
                }else if (response.code() == 401){
                    Toast.makeText(getApplicationContext(), "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                }else{
                    Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
            }
        });
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminos_y_condiciones_dpf);

        // header
        this.tv_terminos_y_condicines_dpf = findViewById(R.id.activity_terminos_y_condiciones_dpf_tv_terminos_y_condiciones_dpf);
        this.checkBox_terminos_y_condiciones_dpf = findViewById(R.id.activity_terminos_y_condiciones_dpf_checkBox_terminos_y_condiciones_dpf);
        this.txtHeader = findViewById(R.id.activity_header_tvTitle);
        this.txtHeader.setText("Términos y condiciones");
        // fin header
        CargarElementos();
    }

    /**
     * Sends the acceptance only when the checkbox is ticked; otherwise it shows an alert and makes
     * no request.
     */
    public void onContinuarDPF(View v){

        if(checkBox_terminos_y_condiciones_dpf.isChecked()){
            // A new request object replaces any earlier one in ecoApp on each tap, and both
            // acceptance flags are always sent as true.
            this.ecoApp.solicitudTerminos = new SolicitudTerminosContrato();
            // IdSolicitud takes its value from ecoApp.contadorIntentos.
            this.ecoApp.solicitudTerminos.IdSolicitud = ecoApp.contadorIntentos;
            this.ecoApp.solicitudTerminos.TerminosAceptados = true;
            this.ecoApp.solicitudTerminos.ReglamentoAceptado = true;

            RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().TerminosContrato(encriptaRequest(ecoApp.solicitudTerminos)).enqueue(new Callback<RespuestaDPF>() {
                @Override
                public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                    dialogEspera.ocultar();
                    RespuestaDPF apiResponse = response.body();
                    // Moving on depends on isSuccessful() and on EsValido in the body.
                    if (response.isSuccessful()) {
                        actualizarContador();
                        // The null check comes first, so equals is only reached with a body. A
                        // valid body is the only path to the next step.
                        if (apiResponse != null && apiResponse.EsValido.equals(true)) {
                            // Next step of the flow is ConstitucionDpf.
                            cambiarActividadsig(ConstitucionDpf.class);
                        } else if (apiResponse != null) {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(apiResponse.Mensaje);
                            dialogAlerta.mostrar(false);
                        } else {
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after the isSuccessful() branch, so a 401 shows the connection toast and then goes
                    // to Login.
                    if (response.code() == 401){
                        Toast.makeText(getApplicationContext(), "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                        cambiarActividad(Login.class);
                    }
                }
                @Override
                public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                    dialogEspera.ocultar();
                    Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            // With the box unticked nothing is sent and ecoApp.solicitudTerminos is left
            // unchanged.
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Estimado cliente por favor asegúrese de aceptar los \"Términos y Condiciones\".");
            dialogAlerta.mostrar(false);
        }

    }
}
