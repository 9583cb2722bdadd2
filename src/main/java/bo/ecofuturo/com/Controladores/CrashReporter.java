/*
 * Logs key's text under the logError tag, then sends obj and the etiqueta message to Firebase
 * Crashlytics.
 */
package bo.ecofuturo.com.Controladores;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashReporter {

    public static void reportError(Exception key, String logError, Exception obj, String etiqueta) {
        Log.e(logError, key.toString());
        FirebaseCrashlytics.getInstance().recordException(obj);
        FirebaseCrashlytics.getInstance().log(etiqueta);
    }
}
