// Stand-in for com.google.cloud.dialogflow.v2.SessionName (google-cloud-dialogflow). Only the
// members the app calls: of and toString ("projects/{project}/agent/sessions/{session}").
package com.google.cloud.dialogflow.v2;

/**
 * Holds a non-null project and session pair and prints them as a session path.
 */
public final class SessionName {
    private final String project;
    private final String session;

    private SessionName(String project, String session) {
        if (project == null || session == null) {
            throw new NullPointerException();
        }
        this.project = project;
        this.session = session;
    }

    public static SessionName of(String project, String session) {
        return new SessionName(project, session);
    }

    @Override
    public String toString() {
        return "projects/" + project + "/agent/sessions/" + session;
    }
}
