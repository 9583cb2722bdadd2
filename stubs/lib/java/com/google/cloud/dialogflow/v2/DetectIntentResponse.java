// Stand-in for com.google.cloud.dialogflow.v2.DetectIntentResponse (google-cloud-dialogflow).
// Only the member the app calls: getQueryResult.
package com.google.cloud.dialogflow.v2;

public final class DetectIntentResponse {
    private final QueryResult queryResult;

    DetectIntentResponse(QueryResult queryResult) {
        this.queryResult = queryResult;
    }

    public QueryResult getQueryResult() {
        return queryResult;
    }
}
