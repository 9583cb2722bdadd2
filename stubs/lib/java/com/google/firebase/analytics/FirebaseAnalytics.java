// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics), which sends
// events to Google's servers. The app only declares a field of this type.
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
}
