// Stand-in for com.google.cloud.dialogflow.v2.SessionsClient (google-cloud-dialogflow). Dialogflow's
// service cannot be reached here, so detectIntent answers from the small agent file
// dialogflow/intents.json on the class path (stubs/lib/resources): the query text is matched
// against each intent's training phrases and keywords, and the best intent's fulfillment text is
// returned; with no match, the agent's fallback text. Only the members the app calls: create,
// detectIntent and close.
package com.google.cloud.dialogflow.v2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SessionsClient {
    static final String AGENT_FILE = "dialogflow/intents.json";

    private final List<Intent> intents;
    private final String fallbackText;

    private SessionsClient(List<Intent> intents, String fallbackText) {
        this.intents = intents;
        this.fallbackText = fallbackText;
    }

    public static final SessionsClient create(SessionsSettings settings) throws IOException {
        InputStream in = SessionsClient.class.getClassLoader().getResourceAsStream(AGENT_FILE);
        if (in == null) {
            throw new IOException("Agent file not found: " + AGENT_FILE);
        }
        try {
            JsonObject agent = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<Intent> intents = new ArrayList<>();
            for (JsonElement element : agent.getAsJsonArray("intents")) {
                JsonObject o = element.getAsJsonObject();
                intents.add(new Intent(normalizeAll(o.getAsJsonArray("trainingPhrases")),
                        normalizeAll(o.getAsJsonArray("keywords")), o.get("fulfillmentText").getAsString()));
            }
            return new SessionsClient(intents, agent.get("fallbackText").getAsString());
        } catch (RuntimeException e) {
            throw new IOException("Invalid agent file " + AGENT_FILE, e);
        } finally {
            in.close();
        }
    }

    /**
     * A query equal to a training phrase picks that intent. Otherwise each intent scores one point
     * per keyword that starts a word of the query, plus more when a whole training phrase appears
     * in it; the highest score wins, the first intent on a tie, and no score gives the fallback.
     */
    public final DetectIntentResponse detectIntent(DetectIntentRequest request) {
        if (request.getSession().isEmpty() || request.getQueryInput() == null
                || request.getQueryInput().getText() == null) {
            throw new IllegalArgumentException("session and query_input.text are required");
        }
        String query = normalize(request.getQueryInput().getText().getText());
        String[] words = query.isEmpty() ? new String[0] : query.split(" ");
        Intent best = null;
        int bestScore = 0;
        for (Intent intent : intents) {
            int score = 0;
            for (String phrase : intent.phrases) {
                if (phrase.equals(query)) {
                    score += 1000;
                } else if (!phrase.isEmpty() && (" " + query + " ").contains(" " + phrase + " ")) {
                    score += 10;
                }
            }
            for (String keyword : intent.keywords) {
                for (String word : words) {
                    if (!keyword.isEmpty() && word.startsWith(keyword)) {
                        score++;
                        break;
                    }
                }
            }
            if (score > bestScore) {
                bestScore = score;
                best = intent;
            }
        }
        return new DetectIntentResponse(new QueryResult(best != null ? best.fulfillmentText : fallbackText));
    }

    /** Nothing to shut down: the agent file is read once at create. */
    public final void close() {
    }

    /**
     * Lower case, accents dropped, anything but letters and digits turned into single spaces.
     */
    static String normalize(String text) {
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    private static List<String> normalizeAll(JsonArray values) {
        List<String> list = new ArrayList<>();
        if (values != null) {
            for (JsonElement value : values) {
                list.add(normalize(value.getAsString()));
            }
        }
        return list;
    }

    private static final class Intent {
        final List<String> phrases;
        final List<String> keywords;
        final String fulfillmentText;

        Intent(List<String> phrases, List<String> keywords, String fulfillmentText) {
            this.phrases = phrases;
            this.keywords = keywords;
            this.fulfillmentText = fulfillmentText;
        }
    }
}
