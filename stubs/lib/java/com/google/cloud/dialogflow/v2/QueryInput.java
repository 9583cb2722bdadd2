// Stand-in for com.google.cloud.dialogflow.v2.QueryInput (google-cloud-dialogflow). Only the
// members the app calls: newBuilder, Builder.setText(TextInput.Builder), Builder.build.
package com.google.cloud.dialogflow.v2;

public final class QueryInput {
    private final TextInput text;

    private QueryInput(Builder builder) {
        this.text = builder.text;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Unset text gives null here; the protobuf getter would give a default TextInput.
     */
    TextInput getText() {
        return text;
    }

    public static final class Builder {
        private TextInput text;

        private Builder() {
        }

        public Builder setText(TextInput.Builder builderForValue) {
            this.text = builderForValue.build();
            return this;
        }

        public QueryInput build() {
            return new QueryInput(this);
        }
    }
}
