/*
 * Drives the account-settings screen from home and checks, through the shared bank server, what
 * each save actually changes. The configuracion helper logs in as jperez and returns the form only
 * once it is filled in. Each test then follows the same order. It presses the edit buttons, types
 * the new values, presses guardar, accepts the bottom-sheet confirmation and waits for the result
 * alert. The tests cover a full nick and password change, the rejection of a nick with special
 * characters, and two cancel paths where only the password may reach the bank while the old nick
 * keeps working.
 */
package bo.ecofuturo.com.Controladores.Configuracion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Nick and password change from the account settings reached from home. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionActivityTest {

    /**
     * Kept from setup so each test can read the bank's stored clients and accounts after the app
     * has talked to it.
     */
    private BankServer servidor;

    @Before
    public void servidor() throws Exception {
        servidor = Prueba.servidor();
        // Reuses the settings test's fixed ANDROID_ID, so the device the requests name is the same
        // in every run.
        AjustesActivityTest.dispositivo();
    }

    /** Home, "editar configuración": the account settings once the customer's data is shown. */
    private static ConfiguracionActivity configuracion() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        // The home button's handler is called directly with a null view instead of clicking a
        // view.
        inicio.EditarConfiguracion(null);
        ConfiguracionActivity configuracion = Prueba.siguiente(ConfiguracionActivity.class);
        // The screen is handed back only after the nick field shows the logged-in customer's nick,
        // that is, once the customer's data has reached the form.
        Prueba.esperar(() -> Prueba.texto(configuracion, R.id.configuracion_nick_input).equals("jperez"));
        return configuracion;
    }

    @Test
    public void cambiaElUsuarioYLaContrasenaYVuelveAlLogin() {
        ConfiguracionActivity configuracion = configuracion();
        assertEquals("70000001", Prueba.texto(configuracion, R.id.configuracion_phone_input));
        // Each field is edited only after its edit button is pressed, and the typed value goes
        // into the input that button belongs to.
        configuracion.findViewById(R.id.configuracion_edit_nick).performClick();
        ((TextView) configuracion.findViewById(R.id.configuracion_nick_input)).setText("juanp");
        configuracion.findViewById(R.id.configuracion_edit_password).performClick();
        ((TextView) configuracion.findViewById(R.id.configuracion_password_input)).setText("Nueva123");
        ((TextView) configuracion.findViewById(R.id.configuracion_re_password_input)).setText("Nueva123");

        // Pressing guardar with both nick and password changed is expected to open a bottom sheet
        // listing two rows.
        configuracion.findViewById(R.id.configuracion_bt_guardar).performClick();
        BottomSheetDialog hoja = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, ((android.widget.ListView) hoja.findViewById(R.id.listViewTransaccion)).getAdapter().getCount());
        // Accepting the sheet is what sends the change. The success alert only appears after the
        // bank answers, hence the wait on the next line.
        hoja.findViewById(R.id.bt_aceptar).performClick();

        Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sus datos fueron actualizados, ingrese nuevamente con los nuevos datos.", shadowOf(aviso).getMessage().toString());
        // The alert's positive button leads back to login, and idling the main looper lets the
        // posted work run before the started activity is read.
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // After the rename, the bank no longer knows jperez, the new nick carries the new
        // password, and the account owned before is re-titled to the new nick.
        assertNull(servidor.cliente("jperez"));
        assertEquals("Nueva123", servidor.cliente("juanp").get("password").getAsString());
        assertEquals("juanp", servidor.cuenta("1041000001").get("titular").getAsString());
    }

    @Test
    public void unUsuarioConCaracteresEspecialesNoLlegaAConfirmarse() {
        ConfiguracionActivity configuracion = configuracion();
        configuracion.findViewById(R.id.configuracion_edit_nick).performClick();
        TextView nick = configuracion.findViewById(R.id.configuracion_nick_input);
        // The hyphen counts as a special character, so validation stops before any confirmation
        // sheet is built.
        nick.setText("juan-perez");

        configuracion.findViewById(R.id.configuracion_bt_guardar).performClick();

        assertEquals("El usuario no puede tener caracteres especiales.", nick.getError().toString());
        // When no dialog has been shown, getLatestDialog gives null and the instanceof check is
        // false too, so this holds whether or not some other dialog appeared.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        // Typing over it clears the mark, and the corrected nick goes on to the confirmation.
        ((android.widget.EditText) nick).getText().replace(0, nick.length(), "juan_perez");
        // With the underscore version, "juan_perez", validation passes, so the confirmation sheet
        // is expected this time.
        configuracion.findViewById(R.id.configuracion_bt_guardar).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    /** Cancel after a rejected nick: a later password change reaches the bank, and the old nick stays. */
    @Test
    public void trasCancelarUnUsuarioRechazadoGuardaLaContrasena() {
        ConfiguracionActivity configuracion = configuracion();
        configuracion.findViewById(R.id.configuracion_edit_nick).performClick();
        ((TextView) configuracion.findViewById(R.id.configuracion_nick_input)).setText("juan-perez");
        configuracion.findViewById(R.id.configuracion_bt_guardar).performClick();
        // The rejected nick leaves the cancel button visible, and pressing it drops the pending
        // nick edit before the password is edited.
        assertTrue(configuracion.findViewById(R.id.configuracion_bt_cancelar).isShown());
        configuracion.findViewById(R.id.configuracion_bt_cancelar).performClick();
        configuracion.findViewById(R.id.configuracion_edit_password).performClick();
        ((TextView) configuracion.findViewById(R.id.configuracion_password_input)).setText("Nueva123");
        ((TextView) configuracion.findViewById(R.id.configuracion_re_password_input)).setText("Nueva123");

        configuracion.findViewById(R.id.configuracion_bt_guardar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_aceptar).performClick();
        Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Sus datos fueron actualizados, ingrese nuevamente con los nuevos datos.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The hyphenated nick never reached the bank. Logging in with the old nick and the new
        // password shows that only the password was saved.
        assertNull(servidor.cliente("juan-perez"));
        Prueba.login("jperez", "Nueva123");
    }

    /** A valid nick left in the dismissed sheet and then cancelled is not sent with a later password change. */
    @Test
    public void unUsuarioCanceladoTrasCerrarLaConfirmacionNoSeEnviaConLaContrasena() {
        ConfiguracionActivity configuracion = configuracion();
        configuracion.findViewById(R.id.configuracion_edit_nick).performClick();
        ((TextView) configuracion.findViewById(R.id.configuracion_nick_input)).setText("juanp");
        configuracion.findViewById(R.id.configuracion_bt_guardar).performClick();
        // The sheet is dismissed rather than accepted, so nothing is sent at this point.
        ShadowDialog.getLatestDialog().dismiss();
        configuracion.findViewById(R.id.configuracion_bt_cancelar).performClick();
        // Cancelling restores the original nick in the field even though "juanp" was valid.
        assertEquals("jperez", Prueba.texto(configuracion, R.id.configuracion_nick_input));
        configuracion.findViewById(R.id.configuracion_edit_password).performClick();
        ((TextView) configuracion.findViewById(R.id.configuracion_password_input)).setText("Nueva123");
        ((TextView) configuracion.findViewById(R.id.configuracion_re_password_input)).setText("Nueva123");

        configuracion.findViewById(R.id.configuracion_bt_guardar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_aceptar).performClick();
        Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // "juanp" must not appear on the bank, so the later save sent only the password, and
        // jperez still logs in with it.
        assertNull(servidor.cliente("juanp"));
        Prueba.login("jperez", "Nueva123");
    }
}
