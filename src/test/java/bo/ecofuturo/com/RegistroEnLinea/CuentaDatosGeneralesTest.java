/*
 * Checks two validations of the general-data step of online registration. The birth date must make
 * the client an adult, and the home must be placed on a map before anything is sent. The test sets
 * an adult date through the picker, fills the spinners by their text, follows the alert into the
 * map screen, and presses continue without a location.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import static bo.ecofuturo.com.RegistroEnLinea.PasosRegistro.elegir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CuentaDatosGeneralesTest {

    /** An adult's birth date, then the home must be placed on the map before anything is sent. */
    @Test
    public void pideMayoriaDeEdadYElDomicilioEnElMapa() throws Exception {
        Prueba.servidor();
        PasosRegistro.dispositivo();
        EcoApp app = (EcoApp) RuntimeEnvironment.getApplication();
        app.clienteRegistro = new Clientes_CL();
        app.clienteNuevo = new Clientes_CL();
        CuentaDatosGenerales a = Robolectric.buildActivity(CuentaDatosGenerales.class).setup().get();
        // With an empty form, the date check fails first and sets an error on the date field.
        a.findViewById(R.id.btnRegistro).performClick();
        assertEquals("La fecha de nacimiento no es válida, sólo disponible para mayores de 18 años",
                String.valueOf(((EditText) a.findViewById(R.id.EditTextFecha)).getError()));

        // Tapping the date field opens a DatePickerDialog, which is then the latest dialog.
        a.findViewById(R.id.EditTextFecha).performClick();
        DatePickerDialog fecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 4 is May, and 1990 gives an adult age.
        fecha.updateDate(1990, 4, 15);
        fecha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // elegir selects the spinner item whose text matches.
        elegir(a.findViewById(R.id.SpinnerLugarNac), "La Paz");
        elegir(a.findViewById(R.id.SpinnerNacionalidad), "Boliviana");
        elegir(a.findViewById(R.id.SpinnerCiudad), "El Alto");
        elegir(a.findViewById(R.id.SpinnerGenero), "Femenino");
        a.findViewById(R.id.btnRegistro).performClick();
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Debe elegir la dirección de su domicilio en el mapa", shadowOf(aviso).getMessage());
        // Accepting the alert is what starts the map screen.
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Cuenta_mapa_popup mapa = Prueba.siguiente(Cuenta_mapa_popup.class);
        mapa.findViewById(R.id.btnMapaContinuar).performClick();
        // Continuing without a chosen location shows another alert, and the map screen stays open,
        // as the next assertion checks.
        assertEquals("Debe seleccionar la ubicación de su domicilio en el mapa",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(mapa.isFinishing());
    }
}
