/*
 * Start command (README): starts the stand-in bank server, then launches the app under
 * Robolectric (its host here) as Android does, from the manifest's launcher activity, follows
 * each screen the app opens, and prints what each one shows (its visible texts).
 * Run: mvn -B -q test -Dtest=Arranque -Dsurefire.failIfNoSpecifiedTests=false
 */
package banco;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        BankServer.iniciar();
        System.setErr(new java.io.PrintStream(java.io.OutputStream.nullOutputStream())); // the app's own logs
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long limite = System.currentTimeMillis() + 30000;
        while (intent != null && System.currentTimeMillis() < limite) {
            Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity pantalla = Robolectric.buildActivity(clase, intent).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + clase.getSimpleName());
            imprimir(pantalla.getWindow().getDecorView());
            if (clase.getSimpleName().equals("Login")) break;
            intent = null;
            while (intent == null && System.currentTimeMillis() < limite) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void imprimir(View v) {
        if (!v.isShown()) return;
        if (v instanceof EditText) {
            CharSequence pista = ((EditText) v).getHint();
            System.out.println("  [" + (pista == null ? "" : pista) + ": " + ((EditText) v).getText() + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) imprimir(g.getChildAt(i));
        }
    }
}
