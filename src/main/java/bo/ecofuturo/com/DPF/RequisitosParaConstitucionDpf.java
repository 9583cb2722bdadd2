/*
 * Screen that fetches the DPF requirements from RequisitosDPF when it is created and renders the
 * returned text as HTML. It then lets the user continue to TerminosYCondicionesDpf.
 */
package bo.ecofuturo.com.DPF;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.DPF.RespuestaDPF;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

public class RequisitosParaConstitucionDpf extends MenuPrincipalActivity {
    TextView tvRequisitosDPF, txtHeader;
    Button btnRequisitos;
    //METODOS
    public void CargarElementos(){
        // Called from onCreate after tvRequisitosDPF is bound, because the success branch writes
        // into that view.
        dialogEspera.mostrar();
        RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora).getuser().RequisitosDPF(encriptaRequest("")).enqueue(new Callback<RespuestaDPF>() {
            @Override
            public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                dialogEspera.ocultar();
                RespuestaDPF apiResponse = response.body();
                // When isSuccessful() is false a connection toast appears instead of the text.
                if (response.isSuccessful()){
                    actualizarContador();
                    if (apiResponse != null) {
                        if (apiResponse.EsValido.equals(true)) {
                            // String.valueOf turns a null result into the literal text "null",
                            // which is then rendered.
                            String text = String.valueOf(apiResponse.getResultado());

                            tvRequisitosDPF.setText(Html.fromHtml(text));

                        } else {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(apiResponse.Mensaje);
                            dialogAlerta.mostrar(false);
                        }
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
                }
                // This check sits outside the if/else, so a 401 first shows the connection toast
                // from the else branch and then the session toast before going to Login.
                if (response.code() == 401){
                    Toast.makeText(getApplicationContext(), "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                }
            }

            @Override
            public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                dialogEspera.ocultar();
                // On network failure the requirements view keeps whatever it showed before.
                Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //FIN METODOS
    //LIFECYCLE


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requisitos_para_constitucion_dpf);

        this.tvRequisitosDPF = findViewById(R.id.activity_requisitos_para_constitucion_dpf_tvRequisitos);

        // header
        this.txtHeader = findViewById(R.id.activity_header_tvTitle);
        this.txtHeader.setText("Requisitos para DPF");
        // fin header
        CargarElementos();
    }
    //FIN LIFECYCLE

    //EVENTOS
    public void onContinuarReqDPF(View v){
        // Continuing does not depend on the requirements having loaded.
        cambiarActividadsig(TerminosYCondicionesDpf.class);
    }
    //FIN EVENTOS
}
