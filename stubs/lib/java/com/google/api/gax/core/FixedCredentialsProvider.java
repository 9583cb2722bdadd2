// Stand-in for com.google.api.gax.core.FixedCredentialsProvider (gax-java). Only the member the
// app calls: create, which wraps the given credentials.
package com.google.api.gax.core;

import com.google.auth.oauth2.GoogleCredentials;

public final class FixedCredentialsProvider {
    private final GoogleCredentials credentials;

    private FixedCredentialsProvider(GoogleCredentials credentials) {
        this.credentials = credentials;
    }

    public static FixedCredentialsProvider create(GoogleCredentials credentials) {
        return new FixedCredentialsProvider(credentials);
    }
}
