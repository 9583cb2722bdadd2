/*
 * Runs one blocking Dialogflow detectIntent call for a prepared QueryInput on a background thread.
 * It then hands the reply back to BotActivity on the UI thread, or null if the call threw.
 */
package bo.ecofuturo.com.Controladores.Bot;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.cloud.dialogflow.v2.DetectIntentRequest;
import com.google.cloud.dialogflow.v2.DetectIntentResponse;
import com.google.cloud.dialogflow.v2.QueryInput;
import com.google.cloud.dialogflow.v2.SessionName;
import com.google.cloud.dialogflow.v2.SessionsClient;

public final class SendQueryTask extends AsyncTask<Void, Void, DetectIntentResponse> {
    /**
     * Held as a plain Activity but cast to BotActivity in onPostExecute, so the task must be
     * created with a BotActivity.
     */
    Activity activity;
    private final SessionName sessionName;
    private final SessionsClient sessionsClient;
    private final QueryInput request;
    boolean running = true;

    SendQueryTask(Activity mactivity, SessionName session,
                  SessionsClient client, QueryInput query) {
        activity = mactivity;
        sessionName = session;
        sessionsClient = client;
        request = query;


    }

    @Override
    protected DetectIntentResponse doInBackground(Void... voids) {

        // An exception is logged and ends the loop, so the reply is null.
        while(running){
            try {
                DetectIntentRequest.Builder detectBuilder = DetectIntentRequest.newBuilder();
                // The session path string, built from project id and session id, ties this request
                // to the conversation BotActivity opened.
                detectBuilder.setSession(sessionName.toString());
                detectBuilder.setQueryInput(request);

                DetectIntentRequest detectIntentRequest =detectBuilder.build();

                return sessionsClient.detectIntent(detectIntentRequest);
            } catch (Exception e) {
                Log.e("Exec doInBackground ", e.toString());
                e.printStackTrace();
                running = false;

            }
        }

        return null;

    }

    @Override
    protected void onPostExecute(DetectIntentResponse response) {
        // onPostExecute runs on the main thread, so showBotReply can add views directly.
        BotActivity botActivity = (BotActivity) activity;
        botActivity.showBotReply(response);
    }
}
