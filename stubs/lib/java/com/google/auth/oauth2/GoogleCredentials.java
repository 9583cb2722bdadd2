// Stand-in for com.google.auth.oauth2.GoogleCredentials (google-auth-library-java), which the
// app's chatbot calls but which cannot be had here (it would fetch OAuth tokens from Google). Only
// the member the app calls, fromStream, and the abstract members of the served Credentials type
// that gax's FixedCredentialsProvider hands on.
package com.google.auth.oauth2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoogleCredentials extends com.google.auth.Credentials {

    GoogleCredentials() {
    }

    /**
     * Reads a JSON credentials file. A service-account key ("type": "service_account") gives a
     * ServiceAccountCredentials holding its project id; any other type is refused, as the library
     * does for types it does not know.
     */
    public static GoogleCredentials fromStream(InputStream credentialsStream) throws IOException {
        if (credentialsStream == null) {
            throw new NullPointerException("credentialsStream");
        }
        JsonObject json;
        try {
            json = JsonParser.parseReader(new InputStreamReader(credentialsStream, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Error reading credentials from stream", e);
        }
        String type = json.has("type") ? json.get("type").getAsString() : null;
        if (!"service_account".equals(type)) {
            throw new IOException("Error reading credentials from stream, 'type' value '" + type
                    + "' not recognized. Expecting 'service_account'.");
        }
        String projectId = json.has("project_id") ? json.get("project_id").getAsString() : null;
        return new ServiceAccountCredentials(projectId);
    }

    @Override
    public String getAuthenticationType() {
        return "OAuth2";
    }

    /** No token can be had here: no request metadata. */
    @Override
    public Map<String, List<String>> getRequestMetadata(URI uri) {
        return Collections.emptyMap();
    }

    @Override
    public boolean hasRequestMetadata() {
        return false;
    }

    @Override
    public boolean hasRequestMetadataOnly() {
        return true;
    }

    @Override
    public void refresh() {
    }
}
