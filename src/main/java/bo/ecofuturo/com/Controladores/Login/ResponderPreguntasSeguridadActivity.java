/*
 * Shows three security questions taken from ecoApp.listaPreguntas and sends the typed answers for
 * verification, with the activity as the callback. On code "00", onResponse switches to Login,
 * sets ecoApp.esValido and stores the reply's description. Any other code shows that description
 * in an alert. ecoApp.listaPreguntas must have at least three entries when the screen opens and
 * when answers are sent.
 */
package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import retrofit2.Response;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;


import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Respuesta.itemPreguntas;
import bo.ecofuturo.com.Contratos.Solicitud.ResponderPreguntasVerificacionSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ResponderPreguntasSeguridadActivity extends MenuPrincipalActivity {

    TextInputEditText answerInput1;
    TextInputEditText answerInput2;
    TextInputEditText answerInput3;
    ArrayList<itemPreguntas> answers;
    TextView question1Label;
    TextView question2Label;
    TextView question3Label;

    /**
     * Pairs the codes of the first three stored questions with the three typed answers. Empty
     * answers are sent as they are, and the reply arrives in onResponse.
     */
    public void EnviarPreg(View view) {
        ResponderPreguntasVerificacionSolicitud solicitud = new ResponderPreguntasVerificacionSolicitud();

        // The agenda code and verification type come from values already stored in ecoApp.
        solicitud.codigoAgenda = ecoApp.codigoValidacion;
        solicitud.tipoVerificacion = ecoApp.departamento;

        answers = new ArrayList<>();

        answers.add(new itemPreguntas(ecoApp.listaPreguntas.get(0).codigo, answerInput1.getText().toString()));
        answers.add(new itemPreguntas(ecoApp.listaPreguntas.get(1).codigo, answerInput2.getText().toString()));
        answers.add(new itemPreguntas(ecoApp.listaPreguntas.get(2).codigo, answerInput3.getText().toString()));
        solicitud.respuestas = answers;
        dialogEspera.mostrar();

        Call obtenerPreguntas = RetrofitClass.getInstance(ecoApp.nombre).getuser().ResponderPreguntasVerificacion(encriptaRequest(solicitud));
        Gson gson = new Gson();
        gson.toJson(solicitud);
        obtenerPreguntas.enqueue(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_responder_preguntas_seguridad);

        question1Label = findViewById(R.id.tvquestion1);
        question2Label = findViewById(R.id.tvquestion2);
        question3Label = findViewById(R.id.tvquestion3);

        answerInput1 = findViewById(R.id.txtLayAnswer1);
        answerInput2 = findViewById(R.id.txtLayAnswer2);
        answerInput3 = findViewById(R.id.txtLayAnswer3);

        // A non-empty codigoRegion is shown to the user as an information alert when the screen
        // opens. A null value would throw here.
        if (!ecoApp.codigoRegion.isEmpty()) {
            this.dialogAlerta.titulo.setText("Información");
            this.dialogAlerta.mensaje.setText(ecoApp.codigoRegion);
            this.dialogAlerta.mostrar(Boolean.FALSE);
        }

        question1Label.setText(ecoApp.listaPreguntas.get(0).valor);
        question2Label.setText(ecoApp.listaPreguntas.get(1).valor);
        question3Label.setText(ecoApp.listaPreguntas.get(2).valor);

        TextView ext = findViewById(R.id.tvTituloHeader);
        ext.setText("Preguntas de seguridad");
    }

    @Override
    public void onResponse(Call xecoCall, Response response) {
        try {

            dialogEspera.ocultar();

            if (response.isSuccessful()) {

                String strClassName = response.body().getClass().getName();

                // Only a body of exactly the Respuesta class is handled; any other body, or a
                // failed HTTP status, just hides the wait dialog.
                if (strClassName != null && strClassName.equals(Respuesta.class.getName())) {
                    Respuesta respuestaPreguntasSeguridad = (Respuesta) response.body();
                    if (respuestaPreguntasSeguridad.codigo.equals("00")) {
                        // The switch to Login is requested first, and the validation flag and
                        // description are set after it in the same call.
                        cambiarActividad(Login.class);

                        this.ecoApp.esValido = true;
                        this.ecoApp.direccion = respuestaPreguntasSeguridad.descripcion;
                    } else {
                        this.dialogAlerta.titulo.setText("Información");
                        this.dialogAlerta.mensaje.setText(respuestaPreguntasSeguridad.descripcion);
                        this.dialogAlerta.mostrar(Boolean.FALSE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exec onResponse_ResponderPregActi ", e.toString());
        }
    }

    @Override
    public void onFailure(Call xecoCall, Throwable t) {
        super.onFailure(xecoCall, t);
    }
}
