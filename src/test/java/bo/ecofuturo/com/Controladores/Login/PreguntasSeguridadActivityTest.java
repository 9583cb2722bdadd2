/*
 * Robolectric tests of registering security questions. The first test picks three questions from
 * list dialogs, answers them, confirms with a generated verification code, and checks that the
 * fake bank server stores them. The second test walks the refusals: a repeated question, an empty
 * answer, confirming with no code, and a wrong code. The helpers open screens that other screens
 * started, pick a question through each row's button, and fill the answer fields that the activity
 * keeps in EcoApp's lists.
 */
package bo.ecofuturo.com.Controladores.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import banco.BankServer;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreguntasSeguridadActivityTest {

    // Job 5: home sends a customer without security questions to register them.
    @Test
    public void registraLasPreguntasDeSeguridadQueElInicioPide() throws Exception {
        BankServer s = Prueba.servidor();
        // A fixed device ID is set before login and before home starts, so every request in the
        // flow reads the same value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4a60");
        EcoApp ecoApp = Prueba.login("rquispe", "Clave789");
        // Home is started only for its redirect; abierta then picks the security questions intent
        // out of all the screens home started.
        Robolectric.buildActivity(InicioActivity.class).setup();
        PreguntasSeguridadActivity preguntas = abierta(PreguntasSeguridadActivity.class);
        Prueba.esperar(() -> preguntas.questions != null);
        // Once the questions are loaded, cantidadRegistros is 3, matching the three rows elegir
        // uses (row r's picker sits at child 3*r of questionsContainer).
        assertEquals(3, ecoApp.cantidadRegistros);

        elegir(preguntas, 0, 0);
        // The toast echoes the pick, "Select:" followed by the chosen question's text, for
        // position 0 of row 0.
        assertEquals("Select:¿Cuál es el nombre de su primera mascota?", ShadowToast.getTextOfLatestToast());
        elegir(preguntas, 1, 3);
        elegir(preguntas, 2, 5);
        ((EditText) ecoApp.listaDestinos.get(2)).setText("¿Cómo se llama mi abuela?");
        responder(ecoApp, "Michi", "San Andrés", "Juana");
        LoginTest.boton(preguntas, "Guardar").performClick();

        ConfirmacionPreguntasActivity confirmacion = abierta(ConfirmacionPreguntasActivity.class);
        assertEquals(6, ((LinearLayout) confirmacion.findViewById(R.id.qaTableLayout)).getChildCount());
        confirmacion.findViewById(R.id.generarButton).performClick();
        // Generating fills codigoVerificacion from a reply; confirming before that gives the "Debe
        // generar" message seen in the second test.
        Prueba.esperar(() -> !confirmacion.codigoVerificacion.isEmpty());
        confirmacion.findViewById(R.id.confirmarButton).performClick();

        Prueba.esperar(() -> confirmacion.dialogAlerta.mensaje.getText().length() > 0);
        assertEquals("Sus preguntas de seguridad fueron registradas.", confirmacion.dialogAlerta.mensaje.getText().toString());
        // After success, both the app's esRegistrado flag and the server's responderPreguntas flag
        // end false.
        assertFalse(ecoApp.esRegistrado);
        JsonArray guardadas = s.cliente("rquispe").getAsJsonArray("respuestasSeguridad");
        assertEquals(3, guardadas.size());
        assertEquals("¿Cómo se llama mi abuela?", guardadas.get(2).getAsJsonObject().get("pregunta").getAsString());
        assertEquals("Juana", guardadas.get(2).getAsJsonObject().get("respuesta").getAsString());
        assertFalse(s.cliente("rquispe").get("responderPreguntas").getAsBoolean());
    }

    @Test
    public void registroPideOtraPreguntaTodasLasRespuestasYElCodigo() throws Exception {
        BankServer s = Prueba.servidor();
        EcoApp ecoApp = Prueba.login("rquispe", "Clave789");
        PreguntasSeguridadActivity preguntas = Robolectric.buildActivity(PreguntasSeguridadActivity.class).setup().get();
        Prueba.esperar(() -> preguntas.questions != null);
        // Rows 0 and 1 both pick position 1, which is refused with a toast; row 1 then takes
        // position 2 instead.
        elegir(preguntas, 0, 1);
        elegir(preguntas, 1, 1);
        assertEquals("Seleccione otra pregunta", ShadowToast.getTextOfLatestToast());
        elegir(preguntas, 1, 2);
        elegir(preguntas, 2, 4);
        // The second answer is left empty, so Guardar stays on the screen with a toast; all three
        // answers are rewritten before trying again.
        responder(ecoApp, "Oruro", "", "Sopa");
        LoginTest.boton(preguntas, "Guardar").performClick();
        assertEquals("Debe responder todas las preguntas", ShadowToast.getTextOfLatestToast());

        responder(ecoApp, "Oruro", "Nissan", "Sopa");
        LoginTest.boton(preguntas, "Guardar").performClick();
        ConfirmacionPreguntasActivity confirmacion = Prueba.siguiente(ConfirmacionPreguntasActivity.class);
        confirmacion.findViewById(R.id.confirmarButton).performClick();
        // The message is read right after the click with no wait, so this refusal is given without
        // any server reply.
        assertEquals("Debe generar el código de verificación.", confirmacion.dialogAlerta.mensaje.getText().toString());

        // The code is set to a value the server never issued, and the message is cleared so the
        // following wait sees only the new answer.
        confirmacion.codigoVerificacion = "abcdef";
        confirmacion.dialogAlerta.mensaje.setText("");
        confirmacion.findViewById(R.id.confirmarButton).performClick();
        Prueba.esperar(() -> confirmacion.dialogAlerta.mensaje.getText().length() > 0);
        assertEquals("Código de verificación incorrecto.", confirmacion.dialogAlerta.mensaje.getText().toString());
        // The server flag is still true, so the wrong code stored nothing.
        assertTrue(s.cliente("rquispe").get("responderPreguntas").getAsBoolean());
    }

    /**
     * The screen started with this class, brought up; home also starts screens of its own as its
     * replies arrive (Robolectric hands the latest started first), those are passed over.
     */
    private static <T extends Activity> T abierta(Class<T> clase) {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // keep the matched intent across polls; intents of other classes are taken off the queue
        // and dropped.
        Intent[] intent = new Intent[1];
        Prueba.esperar(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && clase.getName().equals(i.getComponent().getClassName())) intent[0] = i;
            return intent[0] != null;
        });
        // The matched intent is passed to buildActivity, so the screen gets the extras that its
        // starter put in.
        return Robolectric.buildActivity(clase, intent[0]).setup().get();
    }

    /** Row's picker button, then the question at this position of the single-choice list. */
    private static void elegir(PreguntasSeguridadActivity a, int fila, int pregunta) {
        ((LinearLayout) a.questionsContainer.getChildAt(3 * fila)).getChildAt(1).performClick();
        // The question list is the latest dialog; the position is passed as both the item position
        // and its id.
        AlertDialog lista = (AlertDialog) ShadowDialog.getLatestDialog();
        lista.getListView().performItemClick(null, pregunta, pregunta);
    }

    private static void responder(EcoApp ecoApp, String... respuestas) {
        // listaFiltros holds the answer fields in row order; passing more answers than there are
        // fields fails on get.
        for (int i = 0; i < respuestas.length; i++) ((EditText) ecoApp.listaFiltros.get(i)).setText(respuestas[i]);
    }
}
