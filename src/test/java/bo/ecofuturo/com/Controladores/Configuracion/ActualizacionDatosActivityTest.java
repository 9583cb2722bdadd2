/*
 * Robolectric tests of updating the customer's data from the settings hub. formulario opens the
 * form and waits until the bank's data fills it. confirmacion edits the zone and profession, sends
 * the form and waits for the confirmation with its code. ficha finds the customer's record in the
 * server data, so a test can check what was saved. The tests cover the full update back to home, a
 * blank zone rejected on the form, and the PEP checkboxes.
 */
package bo.ecofuturo.com.Controladores.Configuracion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.ConfirmacionActualizacionDatos;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The client-data update: the form from the settings hub, its confirmation, back home. */
@RunWith(RobolectricTestRunner.class)
public class ActualizacionDatosActivityTest {

    private BankServer servidor;

    @Before
    public void servidor() throws Exception {
        servidor = Prueba.servidor();
        // Each test prepares the device through AjustesActivityTest before it opens the hub.
        AjustesActivityTest.dispositivo();
    }

    /** The hub's "actualización de datos": the form filled with the bank's data. */
    static ActualizacionDatosActivity formulario(String nick, String password) {
        AjustesActivity ajustes = AjustesActivityTest.ajustes(nick, password);
        ajustes.findViewById(R.id.linearActualizacion).performClick();
        ActualizacionDatosActivity datos = Prueba.siguiente(ActualizacionDatosActivity.class);
        // A non-empty zone field is the sign that the bank's data has been loaded into the form.
        Prueba.esperar(() -> !Prueba.texto(datos, R.id.et_direccion_zona).isEmpty());
        return datos;
    }

    /** The customer's file as the stand-in keeps it. */
    public static JsonObject ficha(BankServer servidor, String nick) {
        // Records are matched by the customer's codigoAgenda. When no record has it, the method
        // returns null.
        String agenda = servidor.cliente(nick).get("codigoAgenda").getAsString();
        for (com.google.gson.JsonElement f : servidor.datos.getAsJsonArray("fichasCliente")) {
            if (f.getAsJsonObject().get("codigoAgenda").getAsString().equals(agenda)) return f.getAsJsonObject();
        }
        return null;
    }

    /** The form sent with a new zone and the second profession: its confirmation, code shown. */
    public static ConfirmacionActualizacionDatos confirmacion(String nick, String password, String zona) {
        // The device is prepared again here because this public helper can be called from outside
        // this class's setup.
        AjustesActivityTest.dispositivo();
        ActualizacionDatosActivity datos = formulario(nick, password);
        ((TextView) datos.findViewById(R.id.et_direccion_zona)).setText(zona);
        ((Spinner) datos.findViewById(R.id.spn_profesion_oficio)).setSelection(2);
        // Running the main looper lets the spinner's selection take effect before the form is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        datos.EnviarDatos(null);
        ConfirmacionActualizacionDatos confirmacion = Prueba.siguiente(ConfirmacionActualizacionDatos.class);
        // The confirmation is ready once tokenView3 shows the code.
        Prueba.esperar(() -> !Prueba.texto(confirmacion, R.id.tokenView3).isEmpty());
        return confirmacion;
    }

    @Test
    public void actualizaLaDireccionYLaProfesionYVuelveAlInicio() {
        ConfirmacionActualizacionDatos confirmacion = confirmacion("jperez", "Clave123", "Calacoto");
        assertEquals("Juan Perez Rojas", Prueba.texto(confirmacion, R.id.fullNameView));
        // The typed zone Calacoto comes back upper-cased.
        assertEquals("CALACOTO", Prueba.texto(confirmacion, R.id.zoneView));
        assertEquals("Profesor", Prueba.texto(confirmacion, R.id.professionView));
        // Education was not edited and keeps the bank's value.
        assertEquals("Universitario", Prueba.texto(confirmacion, R.id.educationView));

        confirmacion.onConfirmar(null);

        // The success dialog appears asynchronously, so the test waits until it has its home
        // button.
        Prueba.esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnhome) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnhome).performClick();
        assertEquals(InicioActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        JsonObject ficha = ficha(servidor, "jperez");
        assertEquals("CALACOTO", ficha.get("zona").getAsString());
        // The saved record now holds the upper-cased zone and profession code 2, the spinner index
        // chosen in confirmacion.
        assertEquals(2, ficha.get("profesionOficio").getAsInt());
    }

    @Test
    public void unaZonaVaciaSeMarcaYNoSeConfirma() {
        ActualizacionDatosActivity datos = formulario("jperez", "Clave123");
        TextView zona = datos.findViewById(R.id.et_direccion_zona);
        zona.setText("  ");

        datos.EnviarDatos(null);

        // A zone of spaces counts as empty: the field gets the error and no confirmation starts.
        assertEquals("Este campo es obligatorio.", zona.getError().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Unticking "sí" leaves "no" ticked, and "no" is what goes to the confirmation. */
    @Test
    public void desmarcarPepSiEnviaNo() {
        ActualizacionDatosActivity datos = formulario("jperez", "Clave123");
        datos.findViewById(R.id.cb_pep_si).performClick();
        // The first click ticks sí and the second unticks it.
        datos.findViewById(R.id.cb_pep_si).performClick();
        assertTrue(((CheckBox) datos.findViewById(R.id.cb_pep_no)).isChecked());

        datos.EnviarDatos(null);

        ConfirmacionActualizacionDatos confirmacion = Prueba.siguiente(ConfirmacionActualizacionDatos.class);
        Prueba.esperar(() -> !Prueba.texto(confirmacion, R.id.pepView).isEmpty());
        assertEquals("No", Prueba.texto(confirmacion, R.id.pepView));
    }
}
