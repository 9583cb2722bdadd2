/*
 * Shows the user's security questions with their answers, lets them generate a verification code,
 * and sends the answers plus that code to the server. onGenerar starts a GeneradorCodigoTask,
 * which reports back through onGetToken. That method fills three two-character boxes and stores
 * the token in codigoVerificacion, and onConfirmar will not send while that field is empty. The
 * request goes out encrypted through Retrofit with this activity as callback, so onResponse or
 * onFailure closes the wait dialog and shows the result. Home, back and cancel all clear the
 * generator's activo flag before the screen is left, and onResume clears it as well.
 */
package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import retrofit2.Response;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;


import app.jalsanix.StringPair;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.GuardarRespuestaSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

import token.GeneradorCodigoTask;
import token.TokenListener;

import typeface.TypefaceLoader;

import java.util.ArrayList;

public class ConfirmacionPreguntasActivity extends MenuPrincipalActivity implements TokenListener {
    ProgressBar progressBar;
    Button generarButton;
    TextView digit1TextView;
    TextView digit2TextView;
    TextView digit3TextView;
    /**
     * Empty until the first onGetToken arrives; onConfirmar treats empty as "no code generated",
     * and each later token overwrites the value.
     */
    String codigoVerificacion="";

    /**
     * Filled in onCreate with (question, answer) pairs copied from ecoApp.listaRespuestas; it only
     * feeds the on-screen list.
     */
    ArrayList<StringPair> preguntas=new ArrayList<StringPair>();

    /**
     * The generator last started by onGenerar, null until then; setting its activo field to false
     * is how each exit path signals it.
     */
    GeneradorCodigoTask generarCodigoTask;

    @Override
    public void OnhomeHeader(View view) {
        // Flags the generator inactive before the base class handles the home action, so it is not
        // left marked active after leaving.
        if(generarCodigoTask!=null) generarCodigoTask.activo=false;

        super.OnhomeHeader(view);
    }


    @Override
    public void OnAtrasHeader(View view) {
        // Sends the header back arrow through onBackPressed so that it also clears the generator's
        // flag.
        onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        if(generarCodigoTask!=null) generarCodigoTask.activo=false;
        super.onBackPressed();
    }

    public void onCancelar(View v)
    {
        if(generarCodigoTask!=null) generarCodigoTask.activo=false;
        onBackPressed();
    }

    public void onConfirmar(View v)
    {
        // Blocks sending until onGetToken has delivered at least one code; the alert is shown with
        // false, the same flag used for server-side rejections.
        if(codigoVerificacion.isEmpty())
        {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe generar el código de verificación.");
            dialogAlerta.mostrar(false);
        }
        else {
            dialogEspera.mostrar();
            // Sends the whole ecoApp.listaRespuestas, not only the entries copied into preguntas,
            // together with the current code.
            GuardarRespuestaSolicitud request=new GuardarRespuestaSolicitud(ecoApp.listaRespuestas,codigoVerificacion);
            dialogEspera.mostrar();
            // encriptaRequest wraps the request before it is sent; enqueue runs the call
            // asynchronously and answers through this activity's onResponse or onFailure.
            Call call = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().GuardarRespuestaSeguridad(encriptaRequest(request));
            Gson serializer=new Gson();
            serializer.toJson(request);
            call.enqueue(this);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Network or conversion failure: the wait dialog closes and a generic alert is shown,
        // while the exception text goes only to the log.
        super.onFailure(call, t);
        dialogEspera.ocultar();
        Log.e("error retrofit: ", t.toString());
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("Ocurrió algún inconveniente.");
        dialogAlerta.mostrar(false);

    }

    public void onGenerar(View view) {
        try {
            // Disabled so that a second tap cannot start another generator; onResume turns it back
            // on.
            generarButton.setEnabled(false);
            // This activity is the TokenListener, so the generated codes come back through
            // onGetToken.
            generarCodigoTask = new GeneradorCodigoTask(this, ecoApp);
            generarCodigoTask.execute();

        }
        catch (Exception e)
        {
            Log.e("Exec onGenerar_Confirmacion ", e.toString());
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmacion_preguntas);
        try
        {
            ImageView atrasImageView=findViewById(R.id.atrasImageView);
            digit1TextView= findViewById(R.id.digit1TextView);
            digit2TextView= findViewById(R.id.digit2TextView);
            digit3TextView= findViewById(R.id.digit3TextView);
            progressBar=findViewById(R.id.progressBar);
            generarButton=findViewById(R.id.generarButton);
            Button cancelarButton=findViewById(R.id.cancelarButton);
            Button confirmarButton=findViewById(R.id.confirmarButton);
            if(generarCodigoTask!=null) generarCodigoTask.activo=false;
            generarButton.setEnabled(true);


        }
        catch (Exception e)
        {
            Log.e("Exec cargarElementos ", e.toString());
            e.printStackTrace();
        }

        try
        {
            LinearLayout rv = findViewById(R.id.qaTableLayout);
            // Copies the first cantidadRegistros entries. If it exceeds the size of
            // listaRespuestas, get(i) throws and the catch below logs it.
            for(int i=0;i<ecoApp.cantidadRegistros;i++)
            {
                preguntas.add(new StringPair(ecoApp.listaRespuestas.get(i).getPregunta(),ecoApp.listaRespuestas.get(i).getValor()));
            }
            for(int i=0;i<preguntas.size();i++)
            {
                // Pairs with a null or empty answer are skipped but keep their index, so the
                // numbering has gaps: answers at positions 0 and 2 appear as "1." and "3.".
                if(preguntas.get(i).second == null || preguntas.get(i).second.isEmpty()) continue;
                Typeface tf = TypefaceLoader.getFont(ecoApp, R.font.robotomedium);
                final TextView textView = new TextView(this);
                textView.setText((i+1)+". "+preguntas.get(i).first);
                // Full width with weight 5; this same params object is applied to both the
                // question view and the answer view.
                TableRow.LayoutParams params =new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT,5.0f);
                textView.setLayoutParams(params);
                // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX so
                // that it is not scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.contrasenia));
                textView.setTextColor(this.getResources().getColor(R.color.versions));
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(tf);
                textView.setPadding(5, 4, 5, 0);
                rv.addView(textView);
                // Answer line, prefixed with "R. " and left in the default text color, unlike the
                // question.
                final TextView textView1 = new TextView(this);
                textView1.setText("R. "+preguntas.get(i).second);
                new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT,5.0f);
                textView1.setLayoutParams(params);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.contrasenia));
                textView1.setTypeface(tf);
                textView1.setGravity(Gravity.CENTER);
                textView1.setPadding(5, 4, 5, 0);
                rv.addView(textView1);
            }
        }
        catch(Exception e)
        {
            Log.e("Exec cargarinformacion ", e.toString());
            e.printStackTrace();
        }

        TextView titleTextView=findViewById(R.id.title_bar_label);
        titleTextView.setText("Confirmar");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try {
            dialogEspera.ocultar();
            if (response.isSuccessful()) {
                // Only a Respuesta body is handled; any other body type just closes the wait
                // dialog and shows nothing.
                String temp = response.body().getClass().getName();
                if (temp.equals(Respuesta.class.getName())) {
                    Respuesta respuesta = (Respuesta) response.body();
                    // "00" is the success code and also clears esRegistrado. Both branches show the
                    // server description and stop the generator; they differ only in the mostrar flag.
                    if (respuesta.codigo.equals("00")) {
                        ecoApp.esRegistrado=false;

                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuesta.descripcion);

                        dialogAlerta.mostrar(true);
                        if(generarCodigoTask!=null) generarCodigoTask.activo=false;
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuesta.descripcion);

                        dialogAlerta.mostrar(false);
                        if(generarCodigoTask!=null) generarCodigoTask.activo=false;
                    }
                }
            } else
                Toast.makeText(this, "Error de conexion", Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            Log.e("Exec onResponse_ConfirmacionPreg ", e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public final void onGetDeviceID(String deviceID) {

    }

    @Override
    public final void onGetToken(final String token, final int timeRemaining) {
        // runOnUiThread makes the view updates and the field write happen on the main thread,
        // whichever thread the generator calls from.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {

                // Scales timeRemaining against 60 into a percentage with integer division: 45
                // gives 75, and 50 gives 83.
                progressBar.setProgress(timeRemaining*100/60);
                // The token needs at least six characters or substring throws; characters past the
                // sixth are not shown but stay in codigoVerificacion.
                digit1TextView.setText(token.substring(0, 2));
                digit2TextView.setText(token.substring(2, 4));
                digit3TextView.setText(token.substring(4, 6));
                codigoVerificacion=token;
            }
        });
    }

    @Override
    protected final void onResume() {
        // Runs after onCreate and on every return to the screen; it re-enables generation and
        // flags any earlier generator inactive, while codigoVerificacion keeps the last token.
        generarButton.setEnabled(true);
        if(generarCodigoTask!=null) generarCodigoTask.activo=false;
        super.onResume();
    }
}
