package bo.ecofuturo.com.Controladores.Configuracion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Photo and password change in the account section of the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionFragmentTest {

    private BankServer servidor;

    @Before
    public void servidor() throws Exception {
        servidor = Prueba.servidor();
        AjustesActivityTest.dispositivo();
    }

    /** The hub with its account section loaded, the password typed twice and saved. */
    private static AjustesActivity guardaContrasena(String contrasena, String repetida) {
        AjustesActivity ajustes = AjustesActivityTest.ajustes("jperez", "Clave123");
        Prueba.esperar(() -> ((TextView) ajustes.findViewById(R.id.editNick)).getText().toString().equals("jperez"));
        ajustes.findViewById(R.id.btneditPassword).performClick();
        ((TextView) ajustes.findViewById(R.id.editPassword)).setText(contrasena);
        ((TextView) ajustes.findViewById(R.id.editRePassword)).setText(repetida);
        return ajustes;
    }

    private static void guardar(AjustesActivity ajustes) {
        ajustes.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
    }

    @Test
    public void cambiaLaFotoYLaContrasenaYVuelveAlLogin() {
        AjustesActivity ajustes = guardaContrasena("Nueva123", "Nueva123");
        ajustes.findViewById(R.id.btnChangePhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tomarFoto).performClick();

        guardar(ajustes);

        Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Nueva123", servidor.cliente("jperez").get("password").getAsString());
        assertFalse(servidor.cliente("jperez").get("foto").getAsString().isEmpty());
    }

    @Test
    public void contrasenasDistintasMuestranElRechazoDelBanco() {
        AjustesActivity ajustes = guardaContrasena("Nueva123", "Nueva124");

        guardar(ajustes);

        ConfiguracionFragment seccion = (ConfiguracionFragment) ajustes.getSupportFragmentManager().findFragmentById(R.id.contenedorConfiguracion);
        Prueba.esperar(() -> seccion.infoDialog.mensaje.getText().length() > 0);
        assertEquals("Las contraseñas no coinciden.", seccion.infoDialog.mensaje.getText().toString());
        assertEquals("Clave123", servidor.cliente("jperez").get("password").getAsString());
    }
}
