/*
 * Tests scheduling a transfer between mlopez's own accounts. The setup fills the own-accounts form
 * and taps "Programar" to reach TransferenciasProgramadas. Each test picks either a period day
 * ("Por periodo") or a calendar date ("Por fecha"). It then confirms with the rotating code
 * through confirmar() and checks the schedule the server stored last. A third test submits with no
 * date and waits for the server's message.
 */
package bo.ecofuturo.com.Controladores.Transferencias.TransferenciasProgramadas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Transferencias.Pasos;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciaPropias;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import java.time.LocalDate;
import java.time.YearMonth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransferenciasProgramadasTest {

    private BankServer servidor;
    private TransferenciasProgramadas programar;

    /** Own accounts screen, amount and glosa filled, "Programar". */
    @Before
    public void abrir() throws Exception {
        servidor = Prueba.servidor();
        TransferenciaPropias propias = Pasos.menu("mlopez", "Clave456", R.id.trans_propias, TransferenciaPropias.class);
        ViewPager destino = propias.findViewById(R.id.view_pager_destino);
        // Waits until ecoApp.intervalo equals 10 and the destination pager has its adapter before
        // touching the form.
        Prueba.esperar(() -> propias.ecoApp.intervalo == 10 && destino.getAdapter() != null);
        // Page 1 makes 1041000005 the destination, as the stored schedule's cuentaDestino
        // confirms.
        destino.setCurrentItem(1);
        ((EditText) propias.findViewById(R.id.input_monto)).setText("75");
        ((EditText) propias.findViewById(R.id.glosa_input)).setText("Ahorro");
        Pasos.toca(propias, "Programar");
        programar = Prueba.siguiente(TransferenciasProgramadas.class);
    }

    @Test
    public void programaPorPeriodoALaHoraDelServidorYLaConfirma() {
        // The hour spinner starts at 10:00, and every expected start time below uses that hour.
        assertEquals("10:00", ((Spinner) programar.findViewById(R.id.horaSpinner)).getSelectedItem().toString());
        Pasos.toca(programar, "Por periodo");
        ((Spinner) programar.findViewById(R.id.diaSpinner)).setSelection(19);
        // Runs the selection callback posted to the main looper before the checkbox is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        programar.checkBoxes.get(1).performClick();
        // The expected start is day 20 of the month after the current one, at 10:00.
        LocalDate fecha = YearMonth.now().plusMonths(1).atDay(20);
        Pasos.toca(programar, "Programar");

        JsonObject nueva = confirmar();
        assertEquals("mlopez", nueva.get("nick").getAsString());
        assertEquals(fecha + "T10:00:00", nueva.get("fechaInicio").getAsString());
        assertEquals("1041000005", nueva.get("cuentaDestino").getAsString());
    }

    @Test
    public void programaPorFechaDesdeElCalendario() {
        Pasos.toca(programar, "Por fecha");
        assertTrue(programar.findViewById(R.id.campoFecha).isShown());
        programar.findViewById(R.id.campoFecha).performClick();
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate manana = LocalDate.now().plusDays(1);
        // DatePicker months run 0 to 11 while LocalDate months run 1 to 12, hence the minus one;
        // December, for example, is passed as 11.
        calendario.updateDate(manana.getYear(), manana.getMonthValue() - 1, manana.getDayOfMonth());
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date chosen with the positive button reach the field before "Programar" is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Pasos.toca(programar, "Programar");

        assertEquals(manana + "T10:00:00", confirmar().get("fechaInicio").getAsString());
    }

    /** Confirms the schedule with the rotating code; the schedule the server keeps. */
    private JsonObject confirmar() {
        Confirmacion confirmacion = Prueba.siguiente(Confirmacion.class);
        // The confirmation text includes the chosen time.
        assertTrue(((TextView) confirmacion.findViewById(R.id.labelDetalle)).getText().toString().contains("a las 10:00"));
        confirmacion.findViewById(R.id.btn_generar).performClick();
        Pasos.esperarCodigo(confirmacion, R.id.txt_token3);
        confirmacion.findViewById(R.id.btn_confirmar).performClick();
        Pasos.abierta(Comprobante.class);
        JsonArray programadas = servidor.datos.getAsJsonArray("programadas");
        // The new schedule is taken as the last entry, which relies on the server appending it.
        return programadas.get(programadas.size() - 1).getAsJsonObject();
    }

    @Test
    public void sinFechaElServidorLaPide() {
        Pasos.toca(programar, "Programar");

        // With no date the form is still sent, and the server's refusal shows in the alert.
        Prueba.esperar(() -> "Debe seleccionar al menos una fecha.".equals(Pasos.alerta(programar)));
    }
}
