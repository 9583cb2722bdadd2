// Stand-in for com.google.cloud.dialogflow.v2.SessionsSettings (google-cloud-dialogflow). Only the
// members the app calls: newBuilder, Builder.setCredentialsProvider, Builder.build.
package com.google.cloud.dialogflow.v2;

import com.google.api.gax.core.CredentialsProvider;

public final class SessionsSettings {
    /**
     * Never read: SessionsClient.create ignores the settings, while the real client gets its
     * credentials from this provider.
     */
    private final CredentialsProvider credentialsProvider;

    private SessionsSettings(Builder builder) {
        this.credentialsProvider = builder.credentialsProvider;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private CredentialsProvider credentialsProvider;

        private Builder() {
        }

        public Builder setCredentialsProvider(CredentialsProvider credentialsProvider) {
            this.credentialsProvider = credentialsProvider;
            return this;
        }

        public SessionsSettings build() {
            return new SessionsSettings(this);
        }
    }
}
