package bo.ecofuturo.com.Controladores.Transferencias;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the transfer and favourite tests. */
public final class Pasos {

    private Pasos() {
    }

    /** Logs in, brings up home and opens an entry of its transfers menu. */
    public static <T extends Activity> T menu(String nick, String clave, int entrada, Class<T> pantalla) {
        InicioActivity inicio = Prueba.inicio(nick, clave);
        inicio.findViewById(R.id.trans_main).performClick();
        inicio.findViewById(entrada).performClick();
        T t = Prueba.siguiente(pantalla);
        // Home also asks for the storage permission; that request is not part of these jobs.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        return t;
    }

    /** Clicks the visible button (or view) showing this text. */
    public static void toca(Activity a, String texto) {
        View v = buscar(a.getWindow().getDecorView(), texto);
        if (v == null) throw new AssertionError("no view shows " + texto);
        v.performClick();
    }

    private static View buscar(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = buscar(((ViewGroup) v).getChildAt(i), texto);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Waits for the rotating code to show in the given three cells. */
    public static void esperarCodigo(Activity a, int celda) {
        Prueba.esperar(() -> ((TextView) a.findViewById(celda)).getText().toString().matches("\\d\\d"));
    }

    /** The text of the screen's message dialog. */
    public static String alerta(MenuPrincipalActivity a) {
        return a.dialogAlerta.mensaje.getText().toString();
    }

    /** The next screen the app starts, without bringing it up. */
    public static Intent abierta(Class<? extends Activity> clase) {
        Intent[] intent = new Intent[1];
        Prueba.esperar(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(clase.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    public static double saldo(BankServer s, String cuenta) {
        return s.cuenta(cuenta).get("cuentaSaldo").getAsDouble();
    }
}
