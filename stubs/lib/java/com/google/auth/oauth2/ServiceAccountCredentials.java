// Stand-in for com.google.auth.oauth2.ServiceAccountCredentials (google-auth-library-java).
// Only the member the app calls: getProjectId.
package com.google.auth.oauth2;

public class ServiceAccountCredentials extends GoogleCredentials {
    private final String projectId;

    ServiceAccountCredentials(String projectId) {
        this.projectId = projectId;
    }

    public final String getProjectId() {
        return projectId;
    }
}
