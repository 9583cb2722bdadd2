/*
 * Checks that ticks in the secondary-activities dialog persist in the application and come back on
 * a new screen. The helper opens the dialog, toggles the given rows, accepts, and waits for the
 * screen to settle. A second activity instance then shows the ticks restored from the application
 * state.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import static bo.ecofuturo.com.RegistroEnLinea.PasosRegistro.pulsar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Clientes_CL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CuentaDatosDeLaActividadTest {

    /**
     * listItem is set asynchronously, so no dialog is opened until it exists.
     */
    private static CuentaDatosDeLaActividad abrir() {
        CuentaDatosDeLaActividad a = Robolectric.buildActivity(CuentaDatosDeLaActividad.class).setup().get();
        Prueba.esperar(() -> a.listItem != null);
        return a;
    }

    private static void marcar(CuentaDatosDeLaActividad a, int... posiciones) {
        pulsar(a, "Actividades secundarias");
        AlertDialog lista = ShadowAlertDialog.getLatestAlertDialog();
        // The list is drawn, as on screen, so its rows show the ticks the screen passed in.
        lista.getListView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Without layout the rows have no size, and clickOnItem would not reach the ticked rows.
        lista.getListView().layout(0, 0, 480, 800);
        // Each click toggles the row at that index, so a row clicked twice ends unticked.
        for (int p : posiciones) shadowOf(lista).clickOnItem(p);
        // Only the positive button commits the ticks.
        lista.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PasosRegistro.esperarQuieto();
    }

    /** A secondary activity unticked before leaving comes back unticked. */
    @Test
    public void unaActividadSecundariaDesmarcadaVuelveDesmarcada() throws Exception {
        Prueba.servidor();
        EcoApp app = (EcoApp) RuntimeEnvironment.getApplication();
        app.clienteRegistro = new Clientes_CL();
        app.clienteNuevo = new Clientes_CL();
        CuentaDatosDeLaActividad a = abrir();
        marcar(a, 0, 2);
        // Ticking 0 and 2, then unticking 2, leaves only row 0, which the app stores as code
        // 47190.
        marcar(a, 2);
        assertEquals(Arrays.asList("47190"), app.listaSeleccion);

        CuentaDatosDeLaActividad otra = abrir();
        // The new instance rebuilds its six ticks from the application, with only the first set.
        assertArrayEquals(new boolean[] {true, false, false, false, false, false}, otra.checkitems);
    }
}
