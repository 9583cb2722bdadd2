// Stand-in for com.google.cloud.dialogflow.v2.DetectIntentRequest (google-cloud-dialogflow). Only
// the members the app calls: newBuilder, Builder.setSession, Builder.setQueryInput, Builder.build.
package com.google.cloud.dialogflow.v2;

public final class DetectIntentRequest {
    private final String session;
    private final QueryInput queryInput;

    private DetectIntentRequest(Builder builder) {
        this.session = builder.session;
        this.queryInput = builder.queryInput;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getSession() {
        return session;
    }

    /**
     * Unset gives null here, unlike the protobuf class, whose getter returns a default QueryInput
     * instead.
     */
    QueryInput getQueryInput() {
        return queryInput;
    }

    public static final class Builder {
        private String session = "";
        private QueryInput queryInput;

        private Builder() {
        }

        public Builder setSession(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.session = value;
            return this;
        }

        public Builder setQueryInput(QueryInput value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.queryInput = value;
            return this;
        }

        public DetectIntentRequest build() {
            return new DetectIntentRequest(this);
        }
    }
}
