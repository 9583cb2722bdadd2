/*
 * Drives the Login activity and the screens it leads to against the test BankServer, grouped by
 * the four jobs named in the comments: normal login, first activation with e-mail confirmation, a
 * required password change, and recovery through identity card, e-mail and security questions. The
 * static helpers usuario, ingresar and olvido step through the dialogs in order: typing the nick
 * and clicking Ingresar opens the password sheet, which is the latest dialog when the password is
 * entered, and its forgot link opens the recovery sheet. alerta reads and then clears the screen's
 * information message, so each call waits for a new one. Tests that open a later screen without
 * logging in first set referencia and nombre on EcoApp by hand.
 */
package bo.ecofuturo.com.Controladores.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;

import banco.BankServer;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    // Job 1: log in, with the session the later screens read.
    @Test
    public void ingresaConUsuarioYContrasenaYAbreElInicio() throws Exception {
        BankServer s = Prueba.servidor();
        EcoApp ecoApp = Prueba.login("jperez", "Clave123");

        // The server's session map links the operation code the app received to the nick, showing
        // the app kept the code of this login.
        assertEquals("jperez", s.sesiones.get(ecoApp.codigoOperacion));
        assertEquals("100001", ecoApp.referencia);
        assertEquals("Juan Perez Rojas", ecoApp.apellido);
        assertEquals("http://127.0.0.1:8585/", ecoApp.nombre);
        assertTrue(ecoApp.mostrarSaldo);
        assertFalse(ecoApp.esRegistrado);
        assertEquals(5, ecoApp.cantidadOperaciones);
    }

    @Test
    public void ingresoPideUsuarioContrasenaCorrectaYVersionVigente() throws Exception {
        BankServer s = Prueba.servidor();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // With the user field empty, the click only sets an error on that field.
        login.findViewById(R.id.btnIngresar).performClick();
        assertEquals("Ingrese su usuario.", login.txtUsuario.getError().toString());

        // Differs from the password the first test logs in with only in the case of its first
        // letter, and is refused, so the check is case-sensitive.
        Login otro = ingresar("jperez", "clave123");
        assertEquals("Usuario o contraseña incorrectos.", alerta(otro));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Raising the server's minimum app version to 2 makes the next login attempt show the
        // update message instead of continuing.
        s.datos.getAsJsonObject("versionApp").addProperty("minima", 2);
        Login antigua = Robolectric.buildActivity(Login.class).setup().get();
        antigua.txtUsuario.setText("jperez");
        antigua.findViewById(R.id.btnIngresar).performClick();
        assertEquals("Existe una nueva versión de la aplicación, actualícela para continuar.", alerta(antigua));
        // txtDialogo is still null, so the password sheet was never opened: the version check
        // stops the login before it.
        assertNull(antigua.txtDialogo);
    }

    @Test
    public void trasUnaContrasenaIncorrectaElCodigoDeVerificacionSigueCambiando() throws Exception {
        Prueba.servidor();
        Login login = ingresar("jperez", "clave123");
        assertEquals("Usuario o contraseña incorrectos.", alerta(login));
        // alerta is read first so the error message is cleared, then the only remaining check is
        // that control.activo is still true.
        assertTrue(login.control.activo);
    }

    // Job 2: first activation with a new e-mail, confirmed by the code sent to it.
    @Test
    public void primeraActivacionConfirmaElCorreoYActivaAlUsuario() throws Exception {
        BankServer s = Prueba.servidor();
        serviciosGoogle();
        ingresar("acondori", "Inicio2026");
        LoginActualizaInformacion datos = Prueba.siguiente(LoginActualizaInformacion.class);
        // The username field starts with the nick used at login and is then changed to a new one.
        assertEquals("acondori", Prueba.texto(datos, R.id.mUsernameField));
        escribir(datos, R.id.mUsernameField, "ana.condori");
        escribir(datos, R.id.mEmailField, "ana@correo.example");
        escribir(datos, R.id.mPasswordField, "NuevaClave1");
        escribir(datos, R.id.mConfirmPasswordField, "NuevaClave1");
        // Clicking the photo starts a pick for result; fotoElegida answers that pending request
        // with an image.
        datos.findViewById(R.id.fotoImageView).performClick();
        fotoElegida(datos);
        datos.findViewById(R.id.mButtonActualiza).performClick();

        LoginVerificacion verificacion = Prueba.siguiente(LoginVerificacion.class);
        assertTrue(Prueba.texto(verificacion, R.id.mtextmensaje).startsWith("Enviamos un código a ana@correo.example "));
        JsonObject c = s.cliente("ana.condori");
        // The code is read from the server record under the new username, since the update renamed
        // the account.
        escribir(verificacion, R.id.mCodigoField, c.get("codigoCorreo").getAsString());
        verificacion.findViewById(R.id.btnConfirmar).performClick();

        Prueba.siguiente(Login.class);
        assertEquals("Usuario actualizado.", ShadowToast.getTextOfLatestToast());
        assertEquals("activo", c.get("estado").getAsString());
        assertEquals("ana@correo.example", c.get("correo").getAsString());
        assertEquals("NuevaClave1", c.get("password").getAsString());
        assertFalse(c.get("foto").getAsString().isEmpty());
    }

    @Test
    public void activacionPideCorreoYConElRegistradoNoLoVerifica() throws Exception {
        BankServer s = Prueba.servidor();
        serviciosGoogle();
        // The e-mail already on record; entering the same one later skips the code step and goes
        // straight back to Login.
        s.cliente("acondori").addProperty("correo", "ana@correo.example");
        ingresar("acondori", "Inicio2026");
        LoginActualizaInformacion datos = Prueba.siguiente(LoginActualizaInformacion.class);
        // Clearing the e-mail field makes the click fail validation with an error on that field.
        escribir(datos, R.id.mEmailField, "");
        escribir(datos, R.id.mPasswordField, "NuevaClave1");
        escribir(datos, R.id.mConfirmPasswordField, "NuevaClave1");
        datos.findViewById(R.id.mButtonActualiza).performClick();
        assertEquals("El correo es requerido.", ((EditText) datos.findViewById(R.id.mEmailField)).getError().toString());

        escribir(datos, R.id.mEmailField, "ana@correo.example");
        datos.findViewById(R.id.mButtonActualiza).performClick();
        Prueba.siguiente(Login.class);
        assertEquals("Contraseña Actualizada, usuario activo.", ShadowToast.getTextOfLatestToast());
        assertEquals("activo", s.cliente("acondori").get("estado").getAsString());
    }

    @Test
    public void verificacionDelCorreoPideElCodigoCorrecto() throws Exception {
        BankServer s = Prueba.servidor();
        // Fixes the server's expected code to 123456 so the 654321 typed below is sure to be
        // wrong.
        s.cliente("acondori").addProperty("codigoCorreo", "123456");
        ((EcoApp) RuntimeEnvironment.getApplication()).referencia = "100003";
        ((EcoApp) RuntimeEnvironment.getApplication()).nombre = "http://127.0.0.1:8585/";
        // No login runs in this test, so the two EcoApp fields a login sets, as the first test
        // shows, were filled by hand before the screen is built.
        LoginVerificacion verificacion = Robolectric.buildActivity(LoginVerificacion.class).setup().get();
        verificacion.findViewById(R.id.btnConfirmar).performClick();
        // The expected error starts with a space, exactly as the screen sets it.
        assertEquals(" Ingrese el código recibido.", ((EditText) verificacion.findViewById(R.id.mCodigoField)).getError().toString());

        escribir(verificacion, R.id.mCodigoField, "654321");
        verificacion.findViewById(R.id.btnConfirmar).performClick();
        // String.valueOf turns a missing toast (null) into the text null, so the condition stays
        // false, not an exception, until the toast appears.
        Prueba.esperar(() -> "El código de verificación es incorrecto.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A wrong code leaves the client pending.
        assertEquals("pendiente", s.cliente("acondori").get("estado").getAsString());
    }

    // Job 3: a password that must be changed (a temporary one) leads to LoginPassword.
    @Test
    public void cambioDeContrasenaVuelveAlLogin() throws Exception {
        BankServer s = Prueba.servidor();
        // Flags the client as needing a password change, so the login goes to LoginPassword
        // instead of the home screen.
        s.cliente("jperez").addProperty("cambiarPassword", true);
        ingresar("jperez", "Clave123");
        LoginPassword cambio = Prueba.siguiente(LoginPassword.class);
        escribir(cambio, R.id.mPasswordField, "Nueva2026x");
        escribir(cambio, R.id.mConfirmPasswordField, "Nueva2026x");
        cambio.findViewById(R.id.mButtonActualiza).performClick();

        // The confirmation is an AlertDialog, so the test waits for one to exist before reading
        // its message.
        Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Su contraseña fue actualizada, ingrese con ella.", shadowOf(aviso).getMessage().toString());
        // Clicking the dialog's positive button returns to Login.
        aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Prueba.siguiente(Login.class);
        assertEquals("Nueva2026x", s.cliente("jperez").get("password").getAsString());
        // The server saved the new password and cleared the change flag.
        assertFalse(s.cliente("jperez").get("cambiarPassword").getAsBoolean());
    }

    @Test
    public void cambioDeContrasenaRevisaLasReglasYLaRespuestaDelServidor() throws Exception {
        BankServer s = Prueba.servidor();
        s.cliente("jperez").addProperty("cambiarPassword", true);
        ((EcoApp) RuntimeEnvironment.getApplication()).referencia = "100001";
        ((EcoApp) RuntimeEnvironment.getApplication()).nombre = "http://127.0.0.1:8585/";
        LoginPassword cambio = Robolectric.buildActivity(LoginPassword.class).setup().get();
        // All lowercase with digits, so it fails the uppercase rule and the error lands on the
        // password field, with no confirmation typed yet.
        escribir(cambio, R.id.mPasswordField, "nueva2026");
        cambio.findViewById(R.id.mButtonActualiza).performClick();
        assertEquals("La contraseña debe tener letra mayúscula.",
                ((EditText) cambio.findViewById(R.id.mPasswordField)).getError().toString());

        // The client's current password, so it passes the local rules but the server refuses it as
        // equal to the temporary one.
        escribir(cambio, R.id.mPasswordField, "Clave123");
        escribir(cambio, R.id.mConfirmPasswordField, "Clave123");
        cambio.findViewById(R.id.mButtonActualiza).performClick();
        Prueba.esperar(() -> "La nueva contraseña debe ser distinta de la temporal.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refusal leaves cambiarPassword true on the server.
        assertTrue(s.cliente("jperez").get("cambiarPassword").getAsBoolean());
    }

    // Job 4: recovery through the identity card, the e-mail and the verification questions.
    @Test
    public void recuperaLaContrasenaConLasPreguntasDeVerificacion() throws Exception {
        BankServer s = Prueba.servidor();
        // Opens the password sheet for the nick; the recovery flow starts from its forgot link.
        Login login = usuario("jperez");
        Dialog recuperar = olvido(login);
        // The identity card number goes into the same txtDialogo field the password used.
        login.txtDialogo.setText("4567891");
        recuperar.findViewById(R.id.btnEnviarDialogo).performClick();
        // After the card is accepted the field's hint becomes the masked registered e-mail, which
        // is what the wait looks for.
        Prueba.esperar(() -> "j*****@correo.example".equals(String.valueOf(login.txtDialogo.getHint())));
        login.txtDialogo.setText("jperez@correo.example");
        // The latest dialog is now the e-mail step, whose send button is clicked with the full
        // address.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEnviarDialogo).performClick();

        ResponderPreguntasSeguridadActivity preguntas = Prueba.siguiente(ResponderPreguntasSeguridadActivity.class);
        // The questions screen opens with an information message; its third question comes from
        // the server's data.
        assertEquals("Responda sus preguntas de seguridad para recuperar su contraseña.", preguntas.dialogAlerta.mensaje.getText().toString());
        assertEquals("¿Cuál es el apodo de mi abuelo?", Prueba.texto(preguntas, R.id.tvquestion3));
        escribir(preguntas, R.id.txtLayAnswer1, "Firulais");
        escribir(preguntas, R.id.txtLayAnswer2, "oruro");
        escribir(preguntas, R.id.txtLayAnswer3, "Tata Pepe");
        // The send button has no id, so boton finds it by its text.
        boton(preguntas, "Enviar").performClick();

        Prueba.siguiente(Login.class);
        // The server replaced the password with a temporary one starting with Tmp and flagged a
        // change for the next login.
        String temporal = s.cliente("jperez").get("password").getAsString();
        assertTrue(temporal.startsWith("Tmp"));
        assertTrue(s.cliente("jperez").get("cambiarPassword").getAsBoolean());
        assertEquals("Enviamos una contraseña temporal a j*****@correo.example. Ingrese con ella para crear una nueva.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void recuperacionRevisaElCarnetElCorreoYOcultaLaEspera() throws Exception {
        Prueba.servidor();
        Login login = usuario("jperez");
        Dialog recuperar = olvido(login);
        // Too short and padded with spaces, so the field gets an error and the recovery does not
        // move on.
        login.txtDialogo.setText(" ab ");
        recuperar.findViewById(R.id.btnEnviarDialogo).performClick();
        assertEquals("Debe llenar el campo de acuerdo a la descripción.", login.txtDialogo.getError().toString());

        login.txtDialogo.setText("4567891");
        recuperar.findViewById(R.id.btnEnviarDialogo).performClick();
        Prueba.esperar(() -> login.txtDialogo.getHint() != null && login.txtDialogo.getHint().toString().contains("@"));
        login.txtDialogo.setText("otro@correo.example");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEnviarDialogo).performClick();
        // An address other than the registered one is refused with an alert.
        assertEquals("El correo no coincide con el registrado.", alerta(login));

        // A reply that is not 2xx (no agenda code: HTTP 400) still takes the wait dialog down.
        login.ecoApp.codigoValidacion = "";
        Login.continuarRecuperacion(login);
        login.txtDialogo.setText("jperez@correo.example");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEnviarDialogo).performClick();
        // Taken right after the click, the latest dialog is the wait dialog; it must be showing
        // first and hidden once the reply arrives.
        Dialog espera = ShadowDialog.getLatestDialog();
        assertTrue(espera.isShowing());
        Prueba.esperar(() -> !espera.isShowing());
    }

    /** Types the user on a new Login screen and waits for the password sheet. */
    static Login usuario(String nick) {
        // A new Login each time, so every call starts from an empty screen.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.txtUsuario.setText(nick);
        login.findViewById(R.id.btnIngresar).performClick();
        // txtDialogo is set once the password sheet is built, which is why its being non-null is
        // the wait condition.
        Prueba.esperar(() -> login.txtDialogo != null);
        return login;
    }

    /** Logs in up to the Ingreso reply (whatever screen it leads to). */
    static Login ingresar(String nick, String password) {
        Login login = usuario(nick);
        login.txtDialogo.setText(password);
        // The password sheet is the latest dialog at this point, since usuario has just opened it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEnviarDialogo).performClick();
        return login;
    }

    /** ¿Olvidó su contraseña? on the password sheet: waits for the reply's text, returns the recovery sheet. */
    private static Dialog olvido(Login login) {
        // After the click the latest dialog is the recovery sheet, captured before alerta waits
        // for its message.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOlvidoPassword).performClick();
        Dialog hoja = ShadowDialog.getLatestDialog();
        assertEquals("Para recuperar su contraseña ingrese su número de carnet de identidad.", alerta(login));
        return hoja;
    }

    /** Waits for the screen's information dialog and returns its message. */
    private static String alerta(Login login) {
        Prueba.esperar(() -> login.dialogAlerta.mensaje.getText().length() > 0);
        String mensaje = login.dialogAlerta.mensaje.getText().toString();
        // Clearing the message lets the next alerta call wait for a new message instead of
        // returning the old one at once.
        login.dialogAlerta.mensaje.setText("");
        return mensaje;
    }

    /**
     * The view must be an EditText, or the cast throws ClassCastException.
     */
    static void escribir(android.app.Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    /** The button with this text (buttons wired by android:onClick have no id). */
    static android.view.View boton(android.app.Activity a, String texto) {
        java.util.ArrayList<android.view.View> vistas = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case;
        // the first match is returned, and no match at all throws IndexOutOfBoundsException.
        a.getWindow().getDecorView().findViewsWithText(vistas, texto, android.view.View.FIND_VIEWS_WITH_TEXT);
        return vistas.get(0);
    }

    /** The gallery answers the photo pick with a 300x200 image. */
    private static void fotoElegida(android.app.Activity a) {
        Uri imagen = Uri.parse("content://media/internal/images/media/7");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // Encodes a blank 300×200 bitmap as PNG; PNG is lossless, so the quality 100 has no
        // effect.
        android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // Registers the bytes under the content URI, so opening it through the content resolver
        // yields this PNG.
        shadowOf(a.getContentResolver()).registerInputStream(imagen, new java.io.ByteArrayInputStream(png.toByteArray()));
        // Answers the activity's pending startActivityForResult with RESULT_OK and the image URI,
        // as a gallery pick would.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(imagen));
    }

    /**
     * The device's Google Services Framework provider, which LoginActualizaInformacion asks for the
     * device ID (Robolectric has none).
     */
    private static void serviciosGoogle() {
        // Registers the provider under the gservices authority so queries to that authority reach
        // ServiciosGoogle.
        Robolectric.setupContentProvider(ServiciosGoogle.class, "com.google.android.gsf.gservices");
    }

    /**
     * A provider with no storage: writes change nothing and every query returns the same single
     * row.
     */
    public static class ServiciosGoogle extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Whatever the URI, projection or selection, the cursor holds the one row android_id
            // with a fixed value.
            MatrixCursor c = new MatrixCursor(new String[]{"key", "value"});
            c.addRow(new Object[]{"android_id", "3987654321"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
