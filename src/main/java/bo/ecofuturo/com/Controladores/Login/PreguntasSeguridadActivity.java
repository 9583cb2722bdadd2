/*
 * Lets the user choose security questions and type answers for them. onCreate asks the server for
 * the question list, using the activity as the callback. On code "00", onResponse stores the
 * required count in ecoApp.cantidadRegistros and calls buildQuestionFields. That method builds one
 * row per required answer and records each row's views by index in ecoApp.listaOpciones,
 * listaDestinos and listaFiltros. onQuestionSelected changes a row's chosen question and keeps
 * selectedQuestions in step. GuardarPreguntas reads the rows back through the same indices, fills
 * ecoApp.listaRespuestas and moves on to the confirmation screen.
 */
package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import retrofit2.Response;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.ObtenerPreguntasRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.itemPreguntas;
import bo.ecofuturo.com.Contratos.Respuesta.itemRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ProductosMovimientosSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PreguntasSeguridadActivity extends MenuPrincipalActivity {

    /**
     * Reassigned in several methods; after onQuestionSelected or GuardarPreguntas it points at the
     * last row read.
     */
    TextView currentQuestionView;
    EditText customQuestionInput;
    EditText answerInput;
    /**
     * Holds the current text of every row, including placeholders, and is used to reject a
     * question already chosen on another row.
     */
    ArrayList<String> selectedQuestions;
    public LinearLayout questionsContainer;
    /**
     * The server's question list; GuardarPreguntas maps a row's shown text back to a question code
     * through it.
     */
    public List<itemPreguntas> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preguntas_seguridad);

        dialogEspera.mostrar();
        ProductosMovimientosSolicitud productosCuentasSolicitud = new ProductosMovimientosSolicitud("", ecoApp.nombreTitular, ecoApp.referencia, 5);
        // The request uses the name, operation code and time difference from ecoApp, and the reply
        // arrives in onResponse below.
        Call obtenerPreguntas = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerPreguntasSeguridad(encriptaRequest(productosCuentasSolicitud));
        Gson gson = new Gson();
        gson.toJson(productosCuentasSolicitud);
        obtenerPreguntas.enqueue(this);

        TextView titleHeader = findViewById(R.id.tvTituloHeader);
        titleHeader.setText("Preguntas de seguridad");

        // This is created after the request is queued; onResponse runs later, on a callback, after
        // onCreate has finished.
        selectedQuestions = new ArrayList<>();
    }

    /**
     * Selects question index which for the row of the clicked view, whose id equals the row index.
     * A question is refused if any row already shows the same text, including this row itself. The
     * "Pregunta personalizada" entry is never refused, so several rows can use it.
     */
    public static void onQuestionSelected(final PreguntasSeguridadActivity activity, final int[] selectedQuestionIndex, final String[] questions, final View view, final DialogInterface dialog, int which) {
        selectedQuestionIndex[0] = which;
        boolean exists = false;

        for (int i = 0; i < activity.selectedQuestions.size(); i++) {
            if (activity.selectedQuestions.get(i).equals(questions[which]) && !questions[which].equals("Pregunta personalizada")) {
                exists = true;
            }
        }

        if (!exists) {
            Toast.makeText(activity, "Select:" + questions[which], Toast.LENGTH_LONG).show();
            Log.i("Pregunta", questions[which]);
            dialog.dismiss();
            // The row's TextView, ImageButton and answer field all share the id equal to the row
            // index. findViewById searches depth first and the TextView is added first, so it
            // returns the TextView.
            activity.currentQuestionView = activity.findViewById(view.getId());
            // If its customized question then show edittext
            activity.currentQuestionView.setText(questions[which]);

            // the custom question field id is offset from the row id
            if (activity.currentQuestionView.getText().toString().equals("Pregunta personalizada")) {
                Log.i("edp_btn", String.valueOf(view.getId()));
                // The custom-question field's id is R.id.preguntaPersonalizada plus the row index,
                // matching buildQuestionFields. For row 2 that is preguntaPersonalizada + 2.
                activity.customQuestionInput = activity.findViewById(view.getId() + R.id.preguntaPersonalizada);
                activity.customQuestionInput.setVisibility(View.VISIBLE);
            } else {
                // Otherwise hide the custom question edittext
                Log.i("edp_btn", String.valueOf(view.getId()));
                // Choosing a normal question hides that row's custom field again; any text already
                // typed in it stays.
                activity.customQuestionInput = activity.findViewById(view.getId() + R.id.preguntaPersonalizada);
                activity.customQuestionInput.setVisibility(View.GONE);
            }

            // The list is rebuilt from the text of all rows, so a question that was replaced is no
            // longer counted as chosen.
            activity.selectedQuestions.clear();
            for (int i = 0; i < activity.ecoApp.cantidadRegistros; i++) {
                TextView aux = activity.currentQuestionView = activity.findViewById(i);
                activity.selectedQuestions.add(aux.getText().toString());
            }
        } else {
            Toast.makeText(activity, "Seleccione otra pregunta", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks every row in order and stops at the first row with no recognised question or with an
     * empty answer. Only when all rows pass does it open ConfirmacionPreguntasActivity.
     */
    public void GuardarPreguntas(View view) {
        // A new list on each attempt stops answers from an earlier, failed attempt from being
        // carried over; after a failed check it keeps the rows before the failing one.
        ecoApp.listaRespuestas = new ArrayList<>();

        String question = "";
        String customQuestion = "";
        String answer = "";

        boolean isValid = true;

        for (int i = 0; i < ecoApp.cantidadRegistros; i++) {
            currentQuestionView = findViewById(i);
            question = "";
            // The placeholder "Escoja su pregunta" matches no question value, so the code stays
            // empty. If two questions had the same value, the last one's code would win.
            for (int j = 0; j < questions.size(); j++) {
                if (currentQuestionView.getText().toString().equals(questions.get(j).valor)) {
                    question = questions.get(j).getCodigo();
                }
            }

            if (question.isEmpty()) {
                currentQuestionView.setError("Selecciona una pregunta.");
                currentQuestionView.requestFocus();
                Toast.makeText(this, "Selecciona una pregunta", Toast.LENGTH_LONG).show();
                isValid = false;
                break;
            }

            // The code must parse as an integer, or NumberFormatException escapes this method.
            // Code 20 takes the question text from the row's custom field; any other code takes
            // the row's visible label.
            if (Integer.parseInt(question) == 20) {
                customQuestion = ((EditText) ecoApp.listaDestinos.get(i)).getText().toString();
            } else {
                customQuestion = ((TextView) ecoApp.listaOpciones.get(i)).getText().toString();
            }

            // Index i in listaFiltros is row i's answer field, because buildQuestionFields adds
            // one of each view per row in the same order.
            answer = ((EditText) ecoApp.listaFiltros.get(i)).getText().toString();
            if (answer.isEmpty()){
                Toast.makeText(this, "Debe responder todas las preguntas", Toast.LENGTH_LONG).show();
                isValid = false;
                break;
            }

            Log.i("Preguntaspc1", question);
            Log.i("Preguntasp1", customQuestion);
            ecoApp.listaRespuestas.add(new itemRespuesta(question, customQuestion, answer));
        }

        // After a break, isValid is false, so the user stays on this screen.
        if (isValid) {
            cambiarActividadsig(ConfirmacionPreguntasActivity.class);
        }
    }

    /**
     * Rebuilds the form with one group of views per required answer: a label and button row, a
     * hidden custom-question field and an answer field. The ecoApp lists are recreated so that
     * index i in each list always refers to row i.
     */
    public void buildQuestionFields(List<itemPreguntas> questions, int cantidadRegistros) {
        TextView textViewDepartamento = findViewById(R.id.tvdepartamentospq);
        textViewDepartamento.setText(ecoApp.provincia);

        questionsContainer = findViewById(R.id.linearcheboxdiv);
        // Clearing first stops a repeated response from adding a second set of rows.
        questionsContainer.removeAllViews();

        this.questions = questions;


        ecoApp.listaOpciones = new ArrayList<>();
        ecoApp.listaFiltros = new ArrayList<>();
        ecoApp.listaDestinos = new ArrayList<>();

        for (int i = 0; i < cantidadRegistros; i++) {

            LinearLayout linearLayout = new LinearLayout(getApplicationContext()); //dynamically creating LinearLayout and its parameter

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setWeightSum(2.0f);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            float scale = getResources().getDisplayMetrics().density;
            // Converts 8dp to pixels, rounding to the nearest whole pixel; at density 2.0 that is
            // 16.5, which becomes 16.
            int dpAsPixels = (int) (8f*scale + 0.5f);

            TextView textView = new TextView(getApplicationContext()); //dynamically creating textview and setting its parameters
            // The id is the row index, shared with the button and the answer field;
            // onQuestionSelected and GuardarPreguntas rely on it.
            textView.setId(i);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0.3f));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.defaultText));
            textView.setText("Escoja su pregunta");
            textView.setTextColor(getResources().getColor(R.color.colorLetterContent));
            textView.setRawInputType(InputType.TYPE_CLASS_TEXT);

            ecoApp.listaOpciones.add(textView);

            linearLayout.addView(textView);

            ImageButton button = new ImageButton(this);
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.7f));
            button.setId(i);
            button.setImageResource(R.drawable.question3);
            button.setBackgroundResource(R.color.fondo_boton_pregunta);

            // Each button gets its own listener holding the full question list.
            button.setOnClickListener(new SecurityQuestionClickListener(this, questions));

            linearLayout.addView(button);

            questionsContainer.addView(linearLayout);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts 3dp to pixels; with the extra 2 px, density 3.0 gives a 11 px margin above
            // and below. The same params object is shared by both fields of the row.
            int dpBottomMargin = (int) (3f*scale + 0.5f);
            params.setMargins(0, dpBottomMargin + 2, 0, dpBottomMargin + 2);

            customQuestionInput = new EditText(getApplicationContext());
            customQuestionInput.setLayoutParams(params);
            // The offset id lets onQuestionSelected find this field from the row index alone.
            customQuestionInput.setId(R.id.preguntaPersonalizada + i);
            customQuestionInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.defaultText));
            customQuestionInput.setHint("Pregunta");
            // Stays hidden until the custom question is chosen for this row.
            customQuestionInput.setVisibility(View.GONE);
            customQuestionInput.setTextColor(getResources().getColor(R.color.colorText));
            customQuestionInput.setBackground(getDrawable(R.drawable.edittex2));
            customQuestionInput.setPadding(dpAsPixels + 5, dpAsPixels + 3, dpAsPixels + 5, dpAsPixels + 3);
            customQuestionInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

            ecoApp.listaDestinos.add(customQuestionInput);
            questionsContainer.addView(customQuestionInput);

            answerInput = new EditText(getApplicationContext());
            answerInput.setLayoutParams(params);
            answerInput.setId(i);
            answerInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.defaultText));
            answerInput.setHint("Respuesta");
            answerInput.setTextColor(getResources().getColor(R.color.colorText));
            answerInput.setBackground(getDrawable(R.drawable.edittex2));
            answerInput.setPadding(dpAsPixels + 5, dpAsPixels + 3, dpAsPixels + 5, dpAsPixels + 3);
            answerInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
            ecoApp.listaFiltros.add(answerInput);

            questionsContainer.addView(answerInput);
        }
    }

    @Override
    public void onResponse(Call xecoCall, Response response) {
        // The parent handler runs before this method's own checks.
        super.onResponse(xecoCall, response);
        try {
            dialogEspera.ocultar();
            if (response.isSuccessful()) {
                // A null body throws here, and the catch only logs, so no rows are built.
                String strClassName = response.body().getClass().getName();
                if (strClassName != null && strClassName.equals(ObtenerPreguntasRespuesta.class.getName())) {
                    ObtenerPreguntasRespuesta obtenerPreguntasRespuesta = (ObtenerPreguntasRespuesta) response.body();
                    if (obtenerPreguntasRespuesta.codigo.equals("00")) {
                        // The server's minimum number of answers sets how many rows are built and
                        // how many GuardarPreguntas checks.
                        int cantidadRegistros = obtenerPreguntasRespuesta.minimoRespuestas;
                        ecoApp.cantidadRegistros = cantidadRegistros;
                        ecoApp.provincia = obtenerPreguntasRespuesta.descripcion;
                        buildQuestionFields(obtenerPreguntasRespuesta.preguntas, cantidadRegistros);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exec onResponse_PreguntasSeguridad ", e.toString());
        }
    }

    @Override
    public void onFailure(Call xecoCall, Throwable t) {
        super.onFailure(xecoCall, t);
    }
}
