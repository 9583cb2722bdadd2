/*
 * Checks the order of validation on the additional-data step of online registration, with the
 * registration client models set straight in the application. The relation with the bank is
 * checked first and alone. Once it is chosen, one dialog names every photo still missing.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import static bo.ecofuturo.com.RegistroEnLinea.PasosRegistro.elegir;
import static bo.ecofuturo.com.RegistroEnLinea.PasosRegistro.foto;
import static bo.ecofuturo.com.RegistroEnLinea.PasosRegistro.pulsar;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Clientes_CL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CuentaDatosAdicionalesTest {

    /** Without a relation nothing else is checked; then every missing photo is named at once. */
    @Test
    public void pideLaRelacionYLasFotosQueFaltan() throws Exception {
        Prueba.servidor();
        // Prepares the device setup that the registration screens use.
        PasosRegistro.dispositivo();
        EcoApp app = (EcoApp) RuntimeEnvironment.getApplication();
        app.clienteRegistro = new Clientes_CL();
        app.clienteNuevo = new Clientes_CL();
        CuentaDatosAdicionales a = Robolectric.buildActivity(CuentaDatosAdicionales.class).setup().get();
        // The relation spinner gets its adapter from a server reply, so the test waits for it
        // before pressing anything.
        Prueba.esperar(() -> a.findViewById(R.id.SpinerRelacionBanco) != null
                && ((android.widget.Spinner) a.findViewById(R.id.SpinerRelacionBanco)).getAdapter() != null);

        // pulsar finds the button by its visible text.
        pulsar(a, "Siguiente");
        assertEquals("Debe elegir una opción para relación con el banco", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        elegir(a.findViewById(R.id.SpinerRelacionBanco), "Ahorro");
        // Only the back of the ID is taken, so the message below lists the two photos still
        // missing, one sentence each.
        foto(a, R.id.imgCarnetReverso2);
        pulsar(a, "Siguiente");
        assertEquals("Debe tomar una foto de la parte frontal de su CI. Debe tomarse una selfie donde se distinga claramente su rostro. ",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
