/*
 * Waits for a Play services task that yields a token string. On success it writes the token into
 * element 0 of the caller's one-element array, so the caller sees it, and copies it into the login
 * activity's appData.firebaseToken.
 */
package bo.ecofuturo.com.Controladores.Login;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FirebaseTokenListener implements OnCompleteListener {
    public final Login loginActivity;
    public final String[] tokenHolder;

    @Override
    public final void onComplete(Task task) {
        Login loginActivity = this.loginActivity;
        String[] tokenHolder = this.tokenHolder;
        // An unsuccessful task changes nothing: the array slot and appData keep their earlier
        // values.
        if (task.isComplete() && task.isSuccessful()) {
            tokenHolder[0] = (String) task.getResult();
            Log.i("AppConstants", "onComplete: new Token got: " + tokenHolder[0]);
            Log.i("Token firebase", tokenHolder[0]);
            loginActivity.appData.firebaseToken = tokenHolder[0];
        }
    }

    public FirebaseTokenListener(Login loginActivity, String[] tokenHolder) {
        this.loginActivity = loginActivity;
        this.tokenHolder = tokenHolder;
    }
}
