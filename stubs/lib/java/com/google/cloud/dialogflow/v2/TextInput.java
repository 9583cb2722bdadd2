// Stand-in for com.google.cloud.dialogflow.v2.TextInput (google-cloud-dialogflow). Only the
// members the app calls: newBuilder, Builder.setText, Builder.setLanguageCode.
package com.google.cloud.dialogflow.v2;

public final class TextInput {
    private final String text;
    /**
     * Kept but never read: matching in SessionsClient ignores the language, which the real service
     * requires and uses.
     */
    private final String languageCode;

    private TextInput(Builder builder) {
        this.text = builder.text;
        this.languageCode = builder.languageCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getText() {
        return text;
    }

    public static final class Builder {
        private String text = "";
        private String languageCode = "";

        private Builder() {
        }

        public Builder setText(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.text = value;
            return this;
        }

        public Builder setLanguageCode(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.languageCode = value;
            return this;
        }

        TextInput build() {
            return new TextInput(this);
        }
    }
}
