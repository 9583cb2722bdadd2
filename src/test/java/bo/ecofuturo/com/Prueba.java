package bo.ecofuturo.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import banco.BankServer;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.ProductosEnLinea;
import bo.ecofuturo.com.Controladores.Login.Login;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Shared test steps: the stand-in bank server, waiting for replies, following started screens. */
public final class Prueba {

    private Prueba() {
    }

    /** The stand-in bank server, back at its seed data. */
    public static BankServer servidor() throws Exception {
        BankServer s = BankServer.iniciar();
        s.reiniciar();
        return s;
    }

    /** Runs the main looper until the condition holds (Retrofit replies arrive there), or fails. */
    public static void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 15000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) fail("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the next screen the app starts, checks its class, and brings it up. */
    public static <T extends Activity> T siguiente(Class<T> clase) {
        Intent[] intent = new Intent[1];
        // A permission request (home asks for storage) is no screen: it is passed over.
        esperar(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null && intent[0].getComponent() != null);
        assertNotNull(intent[0].getComponent());
        assertEquals(clase.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent[0]).setup().get();
    }

    /** Logs in through the Login screen (user, then password sheet) up to the start of home. */
    public static EcoApp login(String nick, String password) {
        // As on a device, the public folders (Downloads) lie under the external storage root that
        // FileProvider's external-path names; Robolectric keeps them apart unless told. Each test's
        // storage is new, so FileProvider's roots (kept static, as in one process) are forgotten.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        try {
            java.lang.reflect.Field raices = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            raices.setAccessible(true);
            ((java.util.Map<?, ?>) raices.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.txtUsuario.setText(nick);
        login.findViewById(R.id.btnIngresar).performClick();
        esperar(() -> login.txtDialogo != null);
        login.txtDialogo.setText(password);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEnviarDialogo).performClick();
        Intent[] intent = new Intent[1];
        esperar(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(InicioActivity.class.getName(), intent[0].getComponent().getClassName());
        return (EcoApp) login.getApplication();
    }

    /**
     * Logs in and brings up home with its dashboard loaded: the accounts pager, the selected
     * account's movements and the favourites, credits, cards and deposits sections.
     */
    public static InicioActivity inicio(String nick, String password) {
        login(nick, password);
        // Storage was granted earlier on this device, so home asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        int[] secciones = {R.id.transferenciasFrecuentesRecycler, R.id.pagosFrecuentesRecycler, R.id.creditosRecycler,
                R.id.tarjetasRecycler, R.id.dpfsRecycler};
        esperar(() -> {
            for (int id : secciones) {
                if (((androidx.recyclerview.widget.RecyclerView) inicio.findViewById(id)).getAdapter() == null) return false;
            }
            android.widget.ListView movimientos = inicio.findViewById(R.id.tablaMovimientos);
            return ((androidx.viewpager.widget.ViewPager) inicio.findViewById(R.id.accountViewPager)).getAdapter() != null
                    && (movimientos.getAdapter() != null && movimientos.getAdapter().getCount() > 0
                    || inicio.findViewById(R.id.empty_tableMovements_message).getVisibility() == android.view.View.VISIBLE);
        });
        return inicio;
    }

    /** Home's products button: the online-products grid, once the server's tiles are shown; taps the tile at that position. */
    public static ProductosEnLinea producto(InicioActivity inicio, int posicion) {
        inicio.findViewById(R.id.btnproductos).performClick();
        ProductosEnLinea productos = siguiente(ProductosEnLinea.class);
        android.widget.GridView grilla = productos.findViewById(R.id.simpleGridView);
        esperar(() -> grilla.getAdapter() != null);
        grilla.performItemClick(grilla.getAdapter().getView(posicion, null, grilla), posicion, posicion);
        return productos;
    }

    /** The text a TextView shows. */
    public static String texto(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown under a view, one per line. */
    public static String textos(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "\n";
        StringBuilder r = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) r.append(textos(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return r.toString();
    }

    /** A receipt's rows as "label value" lines. */
    public static String filas(Activity c) {
        android.widget.LinearLayout lista = c.findViewById(R.id.ll_comprobante);
        StringBuilder r = new StringBuilder();
        for (int i = 0; i < lista.getChildCount(); i++) {
            android.widget.TableRow fila = (android.widget.TableRow) lista.getChildAt(i);
            r.append(((android.widget.TextView) fila.getChildAt(0)).getText()).append(((android.widget.TextView) fila.getChildAt(1)).getText()).append('\n');
        }
        return r.toString();
    }

    /** The intent offered through the next app chooser started with this action (e.g. ACTION_SEND). */
    public static Intent elegido(String accion) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Intent dentro = i.getParcelableExtra(Intent.EXTRA_INTENT);
            if (Intent.ACTION_CHOOSER.equals(i.getAction()) && dentro != null && accion.equals(dentro.getAction())) return dentro;
        }
        fail("no chooser for " + accion);
        return null;
    }
}
