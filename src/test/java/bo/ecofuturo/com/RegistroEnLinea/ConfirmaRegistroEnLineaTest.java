/*
 * Checks the e-mail code step of online registration. The client and the expected code are put
 * straight into the application, and the screen then reads them when it is created.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Clientes_CL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfirmaRegistroEnLineaTest {

    /** The code the first step e-mailed is the only one that passes; an empty one does not. */
    @Test
    public void soloElCodigoEnviadoPorCorreoAbreElSiguientePaso() {
        EcoApp app = (EcoApp) RuntimeEnvironment.getApplication();
        app.clienteRegistro = new Clientes_CL();
        app.clienteRegistro.setCorreoCliente("ana.quispe@correo.example");
        // The screen compares the typed code with this value.
        app.codigoVerificacion = "4821";
        ConfirmaRegistroEnLinea a = Robolectric.buildActivity(ConfirmaRegistroEnLinea.class).setup().get();
        // The greeting embeds the stored address between fixed texts.
        assertEquals("Enviamos un código a ana.quispe@correo.example Escríbalo a continuación para comprobar la dirección de correo electrónico ",
                ((TextView) a.findViewById(R.id.textoCorreo)).getText().toString());

        // Pressing with the field empty shows the error dialog and starts nothing.
        a.findViewById(R.id.btnConfirmaReg).performClick();
        assertEquals("Error el código no es correcto", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.txtCodgio)).setText("4821");
        a.findViewById(R.id.btnConfirmaReg).performClick();
        // Once the code matches, the next step, CuentaDatosAdicionales, is started.
        assertEquals(CuentaDatosAdicionales.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
