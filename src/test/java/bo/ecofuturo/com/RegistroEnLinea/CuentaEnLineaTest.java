/*
 * Drives the online account-opening flow under Robolectric against the BankServer that
 * Prueba.servidor() returns. Before each test, PasosRegistro gives the device a GPS fix, a camera
 * app and permissions. formulario() opens the form from Login and fills every field except the CI,
 * and each test finishes it in its own way. The long test goes through the email code, the
 * document photos, the liveness photo, general data with a home map and activity data with a work
 * map. It then covers references and the summary, checks the new customer and account on the
 * server, and logs in with the temporary password and then with a new one. The other two tests
 * cover returning to Login with Back, and the refusal of a CI the bank already knows.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import static bo.ecofuturo.com.RegistroEnLinea.PasosRegistro.elegir;
import static bo.ecofuturo.com.RegistroEnLinea.PasosRegistro.foto;
import static bo.ecofuturo.com.RegistroEnLinea.PasosRegistro.pulsar;
import static bo.ecofuturo.com.RegistroEnLinea.PasosRegistro.tocarMapa;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.Login.LoginActualizaInformacion;
import bo.ecofuturo.com.Controladores.Login.LoginTest;
import bo.ecofuturo.com.Controladores.Transferencias.Pasos;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import banco.BankServer;

@RunWith(RobolectricTestRunner.class)
public class CuentaEnLineaTest {

    private BankServer s;

    @Before
    public void preparar() throws Exception {
        // A fresh server is taken before each test; assertions read its state through s with
        // registro, cliente and cuentasDe.
        s = Prueba.servidor();
        PasosRegistro.dispositivo();
    }

    /** Login's "Abrir una cuenta" opens the form; everything but the CI is filled in. */
    private CuentaEnLinea formulario() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The button has no id, so pulsar finds it by its exact text and then idles the main
        // looper.
        pulsar(login, "Abrir una cuenta");
        CuentaEnLinea a = Prueba.siguiente(CuentaEnLinea.class);
        ((EditText) a.findViewById(R.id.input_reg_NombreC)).setText("ANA");
        ((EditText) a.findViewById(R.id.input_reg_apPatC)).setText("QUISPE");
        ((EditText) a.findViewById(R.id.input_reg_apMatC)).setText("MAMANI");
        // elegir waits for the catalogue and compares String.valueOf of each adapter item, so "LP"
        // must match an item label exactly.
        elegir(a.findViewById(R.id.registrarCuenta_SpinnerExtension2), "LP");
        ((EditText) a.findViewById(R.id.input_reg_correo)).setText("ana.quispe@correo.example");
        ((EditText) a.findViewById(R.id.input_reg_telefono)).setText("71234567");
        return a;
    }

    /** From Login's "Abrir una cuenta" through the seven steps to the new customer and account. */
    @Test
    public void abreUnaCuentaEnSietePasosDesdeElLogin() throws Exception {
        CuentaEnLinea formulario = formulario();
        // Ticks the married-surname box; the third test shows the CI is asked for either way.
        formulario.findViewById(R.id.regestrarCuenta_checkApellidoCasada).performClick();
        ((EditText) formulario.findViewById(R.id.input_reg_numCI)).setText("7654321");
        pulsar(formulario, "Enviar");
        ConfirmaRegistroEnLinea confirma = Prueba.siguiente(ConfirmaRegistroEnLinea.class);
        // The pending registration on the server holds the emailed code, the liveness phrase and
        // the initial latitude; the code typed below is read from it.
        JsonObject reg = PasosRegistro.registro(s, "7654321");
        // -16.5 is the latitude of the fix set by PasosRegistro.dispositivo, so the form sent the
        // device location with the registration.
        assertEquals("-16.5", reg.get("latitudInicial").getAsString());
        ((EditText) confirma.findViewById(R.id.txtCodgio)).setText(reg.get("codigoCorreo").getAsString());
        confirma.findViewById(R.id.btnConfirmaReg).performClick();

        CuentaDatosAdicionales adicionales = Prueba.siguiente(CuentaDatosAdicionales.class);
        elegir(adicionales.findViewById(R.id.SpinerRelacionBanco), "Ahorro");
        // Each foto call taps a slot and answers the camera request with a grey JPEG written to
        // the requested Uri.
        foto(adicionales, R.id.imgCarnet2);
        foto(adicionales, R.id.imgCarnetReverso2);
        foto(adicionales, R.id.imgFotografia2);
        pulsar(adicionales, "Siguiente");

        CuentaPruebaVida vida = Prueba.siguiente(CuentaPruebaVida.class);
        // The screen must show the phrase the server chose for this registration before the photo
        // is taken.
        assertEquals(reg.get("verificacion_vida").getAsString(), ((TextView) vida.findViewById(R.id.tvprueba)).getText().toString());
        foto(vida, R.id.imgprueba);
        pulsar(vida, "Siguiente");

        CuentaDatosGenerales generales = Prueba.siguiente(CuentaDatosGenerales.class);
        generales.findViewById(R.id.EditTextFecha).performClick();
        // The click opened a date picker, which is the latest dialog. DatePicker months are
        // zero-based, so 4 with 15 gives 15 May 1990.
        DatePickerDialog fecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
        fecha.updateDate(1990, 4, 15);
        fecha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        elegir(generales.findViewById(R.id.SpinnerLugarNac), "La Paz");
        elegir(generales.findViewById(R.id.SpinnerNacionalidad), "Boliviana");
        elegir(generales.findViewById(R.id.SpinnerCiudad), "El Alto");
        elegir(generales.findViewById(R.id.SpinnerGenero), "Femenino");
        elegir(generales.findViewById(R.id.SpinnerEstCivil), "Soltero(a)");
        generales.findViewById(R.id.chkMapa).performClick();
        Cuenta_mapa_popup casa = Prueba.siguiente(Cuenta_mapa_popup.class);
        // tocarMapa calls the click listener of the map stub with this point, because the stub
        // draws nothing that could be tapped; Continuar must then finish the popup.
        tocarMapa(casa, -16.52, -68.17);
        casa.findViewById(R.id.btnMapaContinuar).performClick();
        assertTrue(casa.isFinishing());
        ((EditText) generales.findViewById(R.id.EditTextZona)).setText("VILLA DOLORES");
        ((EditText) generales.findViewById(R.id.EditTextCalle)).setText("CALLE 5 NRO 120");
        ((EditText) generales.findViewById(R.id.EditTextDireccion)).setText("FRENTE A LA PLAZA PRINCIPAL");
        generales.findViewById(R.id.btnRegistro).performClick();

        CuentaDatosDeLaActividad actividad = Prueba.siguiente(CuentaDatosDeLaActividad.class);
        elegir(actividad.findViewById(R.id.SpinnerActEconomica), "Programación informática");
        elegir(actividad.findViewById(R.id.SpinnerSecEcon), "Servicios");
        elegir(actividad.findViewById(R.id.SpinnerProfesion), "Ingeniero de sistemas");
        pulsar(actividad, "Actividades secundarias");
        AlertDialog secundarias = ShadowAlertDialog.getLatestAlertDialog();
        // Ticks the item at index 2 of the multi-choice list; after the account is created, the
        // record's first secondary activity must be "85100".
        shadowOf(secundarias).clickOnItem(2);
        secundarias.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        actividad.findViewById(R.id.radioButton1p).performClick();
        ((EditText) actividad.findViewById(R.id.EditTextActPrincipal)).setText("DESARROLLO DE SISTEMAS");
        ((EditText) actividad.findViewById(R.id.EditTextIngresomes)).setText("6500");
        // Opens the work map popup; like the home map, it is answered through tocarMapa and its
        // Continuar button.
        actividad.findViewById(R.id.chkMapaDir).performClick();
        Cuenta_mapatrabajo_popup trabajo = Prueba.siguiente(Cuenta_mapatrabajo_popup.class);
        tocarMapa(trabajo, -16.50, -68.13);
        trabajo.findViewById(R.id.btnMT1Continuar).performClick();
        ((EditText) actividad.findViewById(R.id.EditTextZonaTrabajo)).setText("SOPOCACHI");
        ((EditText) actividad.findViewById(R.id.EditTextCalleTrabajo)).setText("AVENIDA ARCE");
        ((EditText) actividad.findViewById(R.id.EditTextDirecciontrab)).setText("EDIFICIO CENTRAL PISO TRES");
        ((EditText) actividad.findViewById(R.id.EditTextAnoIngreso)).setText("2015");
        ((EditText) actividad.findViewById(R.id.EditTextCargo)).setText("ANALISTA");
        actividad.findViewById(R.id.btncontinuar).performClick();

        CuentaReferenciasPersonales referencias = Prueba.siguiente(CuentaReferenciasPersonales.class);
        ((EditText) referencias.findViewById(R.id.txtreferenciaL)).setText("LUIS");
        ((EditText) referencias.findViewById(R.id.txtApaternoL)).setText("CHOQUE");
        ((EditText) referencias.findViewById(R.id.txtApernoL)).setText("APAZA");
        ((EditText) referencias.findViewById(R.id.txtCelularL)).setText("60011223");
        pulsar(referencias, "Siguiente");

        CuentaResumen resumen = Prueba.siguiente(CuentaResumen.class);
        String texto = ((TextView) resumen.findViewById(R.id.txtResumen)).getText().toString();
        assertTrue(texto, texto.contains("Nombre: ANA QUISPE MAMANI") && texto.contains("Celular: 71234567"));
        // Clears earlier dialogs so that the wait below ends only on the dialog shown after Crear
        // cuenta.
        ShadowAlertDialog.reset();
        pulsar(resumen, "Crear cuenta");
        Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String mensaje = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();

        JsonObject cliente = s.cliente("7654321");
        // If the customer is missing, the failure shows the dialog text, which explains the
        // refusal.
        assertNotNull(mensaje, cliente);
        assertEquals("71234567", cliente.get("telefono").getAsString());
        // The first account listed for this CI gives the number the success message must quote.
        String numero = s.cuentasDe("7654321").get(0).getAsJsonObject().get("cuentaNumero").getAsString();
        assertEquals("Su cuenta fue creada correctamente\nNúmero de cuenta: " + numero + "\nEnviamos una contraseña temporal a "
                + "ana.quispe@correo.example. Ingrese con su número de carnet como usuario y esa contraseña.", mensaje);
        assertEquals("85100", reg.getAsJsonArray("actividad_secundaria").get(0).getAsString());
        // OK on the success dialog leads back to Login, which the next Prueba.siguiente takes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The new customer's first login: the temporary password leads to the first activation, then home.
        ingresar(Prueba.siguiente(Login.class), "7654321", cliente.get("password").getAsString());
        Robolectric.setupContentProvider(LoginTest.ServiciosGoogle.class, "com.google.android.gsf.gservices");
        // The temporary password opens the activation screen; both fields get the same new
        // password so the confirmation matches.
        LoginActualizaInformacion activacion = Prueba.siguiente(LoginActualizaInformacion.class);
        ((EditText) activacion.findViewById(R.id.mPasswordField)).setText("NuevaClave1");
        ((EditText) activacion.findViewById(R.id.mConfirmPasswordField)).setText("NuevaClave1");
        activacion.findViewById(R.id.mButtonActualiza).performClick();
        // The second login uses the new password; reaching InicioActivity ends the flow.
        ingresar(Prueba.siguiente(Login.class), "7654321", "NuevaClave1");
        Pasos.abierta(InicioActivity.class);
    }

    /** Back from the form (which clears the session values), Login still reaches the bank. */
    @Test
    public void trasVolverDelFormularioElLoginIngresa() {
        ActivityController<Login> pantalla = Robolectric.buildActivity(Login.class).setup();
        pulsar(pantalla.get(), "Abrir una cuenta");
        // Login is paused and stopped, as when the form covers it. Back then closes the form, and
        // restart().resume() brings Login back to the front.
        pantalla.pause().stop();
        Prueba.siguiente(CuentaEnLinea.class).onBackPressed();
        // An existing user of the test server; it must still get in after the form cleared the
        // session values.
        ingresar(pantalla.restart().resume().get(), "jperez", "Clave123");
        Pasos.abierta(InicioActivity.class);
    }

    /** User, then password on the sheet, up to the Ingreso reply. */
    private static void ingresar(Login login, String usuario, String clave) {
        // txtUsuario and txtDialogo are read straight from Login; txtDialogo stays null until the
        // password sheet is built, so the wait is for the sheet.
        login.txtUsuario.setText(usuario);
        login.findViewById(R.id.btnIngresar).performClick();
        Prueba.esperar(() -> login.txtDialogo != null);
        login.txtDialogo.setText(clave);
        // The send button is looked up on the latest dialog, which is the password sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEnviarDialogo).performClick();
    }

    /** With a married surname the CI is still required; the bank refuses one of its customers. */
    @Test
    public void pideElCarnetYRechazaAUnClienteDelBanco() {
        CuentaEnLinea a = formulario();
        ((EditText) a.findViewById(R.id.input_reg_nombreC)).setText("ROJAS");
        pulsar(a, "Enviar");
        // With the CI empty, Enviar leaves this error on the CI field.
        assertEquals("Ingrese su número de carnet de identidad",
                String.valueOf(((EditText) a.findViewById(R.id.input_reg_numCI)).getError()));

        ((EditText) a.findViewById(R.id.input_reg_numCI)).setText("4567891");
        pulsar(a, "Enviar");
        Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Usted ya es cliente del banco, ingrese con su usuario.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // A refused CI leaves no pending registration on the server.
        assertNull(PasosRegistro.registro(s, "4567891"));
    }
}
