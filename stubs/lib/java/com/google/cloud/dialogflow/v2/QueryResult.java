// Stand-in for com.google.cloud.dialogflow.v2.QueryResult (google-cloud-dialogflow). Only the
// member the app calls: getFulfillmentText.
package com.google.cloud.dialogflow.v2;

public final class QueryResult {
    private final String fulfillmentText;

    QueryResult(String fulfillmentText) {
        this.fulfillmentText = fulfillmentText;
    }

    public String getFulfillmentText() {
        return fulfillmentText;
    }
}
