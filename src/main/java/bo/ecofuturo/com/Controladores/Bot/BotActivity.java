/*
 * Runs a chat screen that sends what the user types or taps to a Dialogflow agent and shows each
 * reply as a bubble. onCreate loads service-account credentials from a raw resource, opens a
 * SessionsClient and fixes a session name for this instance. Each question then goes through
 * sendTypedQuestion or sendQuery. Both add the user bubble, build a Spanish QueryInput and hand it
 * to a SendQueryTask, which calls showBotReply on the UI thread. A row of suggestion chips, chosen
 * by ecoApp.tieneSaldo, feeds sendQuery directly. requestQrCode is a separate path that posts a
 * QR-generation request through Retrofit and opens the QR screen when it succeeds.
 */
package bo.ecofuturo.com.Controladores.Bot;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleGenerarRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleGenerarSolicitud;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.SimpleQR.SimpleQrGenerado;

import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.auth.oauth2.ServiceAccountCredentials;
import com.google.cloud.dialogflow.v2.DetectIntentResponse;
import com.google.cloud.dialogflow.v2.QueryInput;
import com.google.cloud.dialogflow.v2.SessionName;
import com.google.cloud.dialogflow.v2.SessionsClient;
import com.google.cloud.dialogflow.v2.SessionsSettings;
import com.google.cloud.dialogflow.v2.TextInput;
import com.google.gson.Gson;

import app.adapters.BotOptionsAdapter;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import models.NoteItem;

/**
 * Implements the adapter's click listener, so chip taps arrive at onSuggestionClicked with the
 * tapped position.
 */
public class BotActivity extends MenuPrincipalActivity implements BotOptionsAdapter.OnBotOptionClickListener{


    /**
     * Backing list shared with BotOptionsAdapter; onSuggestionClicked reads it by adapter
     * position, so its order is the on-screen chip order.
     */
    ArrayList<NoteItem> suggestions;

    RecyclerView suggestionsList;
    /**
     * Vertical container that receives every bubble from addBubble, in the order the bubbles are
     * added.
     */
    private LinearLayout messageContainer;
    private  EditText inputField;
    /**
     * TYPE_USER and TYPE_BOT pick the bubble layout in addBubble; any other value, TYPE_NONE
     * included, falls back to the bot layout.
     */
    public static final int TYPE_NONE = 0;
    private static final int TYPE_USER = 10001;
    private static final int TYPE_BOT = 10002;
    /**
     * Random for each activity instance, so a recreated screen starts a fresh conversation and the
     * agent keeps no context from an earlier one.
     */
    private final String sessionId = UUID.randomUUID().toString();
    public ArrayList buttons;


    // Needed to send requests to the
    // dialogFlow API (2.x)
    private SessionsClient sessionsClient;
    /**
     * Set together in onCreate and passed to every SendQueryTask; if setup throws, both remain
     * null.
     */
    private SessionName sessionName;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Releases the client's connections when the screen is destroyed; the null check covers a
     * failed setup in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (sessionsClient != null) {
            sessionsClient.close();
        }
        super.onDestroy();
    }



    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }




    /**
     * Order matters here: messageContainer and inputField must be assigned before the first
     * addBubble call, because addBubble adds to one and focuses the other.
     */
    @Override
    protected  void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bot);


        final ScrollView scrollView = findViewById(R.id.chatScroll);

        /* Scroll to bottom */
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        messageContainer = findViewById(R.id.chatContainer);
        LinearLayout suggestionsLayout = findViewById(R.id.suggestionslayout);

        buttons = new ArrayList();

        ImageView sendButton = findViewById(R.id.questionSendBtn);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked(BotActivity.this);
            }
        });

        inputField = findViewById(R.id.questionTxtBox);
        inputField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = handleEnterKey(BotActivity.this, keyCode, event);
                return ret;
            }
        });

        try {


            GoogleCredentials credentials;
            // try-with-resources closes the raw stream as soon as the credentials are parsed.
            try (InputStream stream = getResources().openRawResource(R.raw.bottoken)) {
                credentials = GoogleCredentials.fromStream(stream);
            }
            // The cast needs a service-account key; any other credential type throws here and is
            // caught below.
            String projectId = ((ServiceAccountCredentials) credentials).getProjectId();

            SessionsSettings.Builder settingsBuilder = SessionsSettings.newBuilder();
            SessionsSettings sessionsSettings = settingsBuilder.setCredentialsProvider(
                    FixedCredentialsProvider.create(credentials)).build();
            // SessionsClient.create opens the channel that SendQueryTask later uses for
            // detectIntent.
            sessionsClient = SessionsClient.create(sessionsSettings);
            sessionName = SessionName.of(projectId, sessionId);
        } catch (Exception e) {
            // On any setup failure the error is only logged, and the screen still opens with the
            // greeting and the chips.
            Log.e("Exec initV2Chatbot ", e.toString());
            e.printStackTrace();
        }


        addBubble(TYPE_BOT, "¡Hola! Soy Cumpy, ¿en qué te puedo ayudar?");

        suggestions=new ArrayList<>();

        // Both sets hold five entries and end with the same schedule-and-fees item; the flag
        // changes only the first four.
        if(ecoApp.tieneSaldo){
            suggestions.add(new NoteItem("Transferencias"));
            suggestions.add(new NoteItem("Cambio de usuario/contraseña"));
            suggestions.add(new NoteItem("Guardar cuenta favorita"));
            suggestions.add(new NoteItem("Limite de transferencias"));
            suggestions.add(new NoteItem("Horarios y Tarifario"));
        }
        else{
            suggestions.add(new NoteItem("Olvido su contraseña"));
            suggestions.add(new NoteItem("Direcciones"));
            suggestions.add(new NoteItem("Cambie de número de celular/correo electronico"));
            suggestions.add(new NoteItem("Desbloqueo Econet"));
            suggestions.add(new NoteItem("Horarios y Tarifario"));
        }

       suggestionsList = findViewById(R.id.suggestionsList);

        //set the layout manager
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        // Horizontal orientation lays the chips out as one row that scrolls sideways.
        suggestionsList.setLayoutManager( manager );

        //pass the list and a reference to the current instance as the listener
        BotOptionsAdapter adapter = new BotOptionsAdapter(suggestions, this);
        suggestionsList.setAdapter(adapter);


        // Each button gets a listener bound to its own index; a label of "Generar QR" runs
        // requestQrCode, and any other label is sent as a question.
        for(int i =0;i< buttons.size();i++){
            final int index = i;
            ((Button)buttons.get(index)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String text = ((Button)buttons.get(index)).getText().toString();
                    if(text.equals("Generar QR")){
                        requestQrCode();
                    }
                    else {
                        sendQuery(((Button) buttons.get(index)).getText().toString());
                    }
                }
            });
        }

    }

    /**
     * Called by the adapter with the tapped position; the chip text is sent unchanged, without the
     * empty check that typed input gets.
     */
    public void onSuggestionClicked(View v, int i){
        String question =  suggestions.get(i).getText();
        sendQuery(question);
    }

    /**
     * Returns true only for the key-down of Enter or the D-pad center, which consumes that event
     * and sends once. The matching key-up returns false, so one press sends a single question.
     */
    public static boolean handleEnterKey(BotActivity activity, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                        keyCode == KeyEvent.KEYCODE_ENTER)) {

            activity.sendTypedQuestion();
            // Call the method to send the question
            return true;
        }

        return false;
    }

    public static void onSendClicked(BotActivity activity) {
        activity.sendTypedQuestion();
    }

    /**
     * The emptiness test uses the trimmed text but the original is sent: "  hola " is shown and
     * sent with its spaces, while "   " only shows the toast and leaves the field untouched.
     */
    private void sendTypedQuestion() {

        String res = inputField.getText().toString();
        if(res.trim().isEmpty())
        {
            Toast.makeText(this, "Por favor ingresa una pregunta", Toast.LENGTH_LONG).show();
        }
        else {
            addBubble(TYPE_USER, res);
            inputField.setText("");

            QueryInput.Builder queryBuilder = QueryInput.newBuilder();

            TextInput.Builder textBuilder = TextInput.newBuilder();
            textBuilder.setText(res);
            // Language code "es" makes the agent match intents in Spanish.
            textBuilder.setLanguageCode("es");

            queryBuilder.setText(textBuilder);
            QueryInput queryInput =queryBuilder.build();

            // The network call runs inside SendQueryTask, and its reply comes back through
            // showBotReply.
            new SendQueryTask(this, sessionName, sessionsClient, queryInput).execute();
        }
    }

    /**
     * Same request path as sendTypedQuestion but without the empty check; it is used for chips and
     * buttons, and it still clears the input field, dropping any half-typed text.
     */
    private void sendQuery(String t1) {

        addBubble(TYPE_USER, t1);
        inputField.setText("");

        QueryInput.Builder queryBuilder = QueryInput.newBuilder();

        TextInput.Builder textBuilder = TextInput.newBuilder();
        textBuilder.setText(t1);
        textBuilder.setLanguageCode("es");

        queryBuilder.setText(textBuilder);
        QueryInput queryInput =queryBuilder.build();

        new SendQueryTask(this, sessionName, sessionsClient, queryInput).execute();

    }

    /**
     * Inflates with a null parent, so the bubble gets the container's default layout params when
     * added. Both layouts must contain a TextView with id botTxt, because the text is set through
     * it after the bubble is added.
     */
    private void addBubble(int type, String t1) {

        FrameLayout bubble;
        switch (type) {
            case TYPE_BOT:
                bubble = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.bot_bubble,
                        null);
                break;
            case TYPE_USER:
                bubble = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.bot_user_bubble,
                        null);
                break;
            default:
                bubble = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.bot_bubble,
                        null);
                break;
        }
        bubble.setFocusableInTouchMode(true);
        messageContainer.addView(bubble);

        TextView botText = bubble.findViewById(R.id.botTxt);
        botText.setText(t1);

        // Focusing the new bubble makes the enclosing ScrollView scroll it into view; focus then
        // returns to the input so the user can keep typing.
        bubble.requestFocus();
        inputField.requestFocus();

    }

    /**
     * SendQueryTask delivers null when detectIntent threw, so that case shows a fixed retry
     * message instead of fulfilment text.
     */
    public void showBotReply(DetectIntentResponse response) {

        if (response != null) {
            String botReply = response.getQueryResult().getFulfillmentText();
            Log.d("BotActivity", "V2 Bot Reply: " + botReply);
            addBubble(TYPE_BOT, botReply);
        } else {
            Log.d("BotActivity", "Bot Reply: Null");
            addBubble(TYPE_BOT,"La comunicacion a fallado. Por favor intentalo de nuevo.");
        }


    }

    //pedido qr simple generar
    public void requestQrCode(){
        // dialogEspera stays visible until onResponse hides it as its first step.
        dialogEspera.mostrar();
        SimpleGenerarSolicitud solicitudSimpleGenerar = new SimpleGenerarSolicitud() ;
        // The request is kept on ecoApp.solicitudSimpleGenerar, so the fields set below also land
        // on that shared object.
        ecoApp.solicitudSimpleGenerar = solicitudSimpleGenerar;

        //Obtener fecha hora actual
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Date fechaHoraActual = cal.getTime();

        //establece fecha y hora actual
        ecoApp.fechaUltimoIngreso = fechaHoraActual;
        solicitudSimpleGenerar.setImporte(0);
        solicitudSimpleGenerar.setGlosa("Transferencia QR");
        solicitudSimpleGenerar.setDispositivoID(ecoApp.nombreTitular);
        //fecha vencimiento igual a la fecha actual
        DateFormat dfSimple = new SimpleDateFormat("yyyy-MM-dd");

        // The due date is the current date formatted as yyyy-MM-dd, so it equals the day of the
        // request.
        solicitudSimpleGenerar.setFechaVencimiento(dfSimple.format(ecoApp.fechaUltimoIngreso));
        solicitudSimpleGenerar.setCiNitDestino(" ");
        solicitudSimpleGenerar.setCuentaAbono(ecoApp.nombreArchivo);
        //LLAMAR herramienta Retrofit
        Call<SimpleGenerarRespuesta> callSimpleGenerar = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SimpleGenerarQR(
                encriptaRequest(solicitudSimpleGenerar)
        );

        new Gson().toJson(ecoApp.solicitudSimpleGenerar);


        // Retrofit runs the call off the main thread and delivers both callbacks on the main
        // thread, so the dialog and activity changes inside them run on the UI thread.
        callSimpleGenerar.enqueue(new Callback<SimpleGenerarRespuesta>() {

            @Override
            public void onResponse(Call<SimpleGenerarRespuesta> call, Response<SimpleGenerarRespuesta> response) {

                dialogEspera.ocultar();
                SimpleGenerarRespuesta simpleGenerarResponse = response.body();

                // A successful HTTP status is not enough on its own: the body must be present and
                // its code must be "00". A 2xx with a null body only hides the dialog and runs
                // actualizarContador.
                if (response.isSuccessful() == true) {

                    actualizarContador();

                    if(simpleGenerarResponse != null){

                        if(simpleGenerarResponse.getCodigo().equals("00")){

                            // The returned hash and the terms flag are stored on ecoApp before
                            // cambiarActividadsig opens SimpleQrGenerado.
                            ecoApp.contrasenaTemporal = simpleGenerarResponse.hash;
                            ecoApp.aceptaTerminos = true;
                            cambiarActividadsig(SimpleQrGenerado.class);

                        }
                        else{
                            //ERROR EN CUALQUIER OTRA RESPUESTA DE LA APLICACION
                            dialogAlerta.titulo.setText("Error en generar QR");
                            dialogAlerta.mensaje.setText(simpleGenerarResponse.getDescripcion());
                            dialogAlerta.mostrar(false);

                        }


                    }

                }
                else if(response.code() == 401){
                    //ERROR EN LOGUEO EXPIRADO POR TIEMPO SOBREPASADO
                    Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                }
                else{
                    dialogAlerta.titulo.setText("Información");
                    if(simpleGenerarResponse!=null){
                        dialogAlerta.mensaje.setText(simpleGenerarResponse.getDescripcion());
                    }
                    dialogAlerta.mostrar(false);
                }



            }

            @Override
            public void onFailure(Call<SimpleGenerarRespuesta> call, Throwable t) {
                // Any transport failure, such as no connectivity or a timeout, sends the user back
                // to Login instead of leaving them on the chat.
                Toast.makeText(ecoApp, "¡Error de conexión!", Toast.LENGTH_SHORT).show();
                cambiarActividad(Login.class);

            }
        });

    }
}
