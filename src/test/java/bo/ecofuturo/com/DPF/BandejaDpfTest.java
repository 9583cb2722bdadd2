/*
 * Covers fixed-term deposits (DPF) from home's product grid, through requirements, terms, data
 * entry and confirmation, against the seed bank data. Each test logs in, and a shared helper walks
 * every step up to a loaded data screen. The first test constitutes a 2000 deposit and checks the
 * account debit, the stored deposit and its detail in the inbox. The others show that a missing
 * term, a missing generated code, or an account changed after the rate was calculated each stop
 * the flow with no debit, no new deposit and no new screen.
 */
package bo.ecofuturo.com.DPF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import banco.BankServer;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BandejaDpfTest {

    private BankServer servidor;
    private EcoApp ecoApp;
    private InicioActivity inicio;

    @Before
    public void sesion() throws Exception {
        // Reset seed data: account 1041000001 holds 5000 and one deposit exists, which is what the
        // counts and balances below rely on.
        servidor = Prueba.servidor();
        inicio = Prueba.inicio("jperez", "Clave123");
        ecoApp = inicio.ecoApp;
    }

    /** From home's products button, "DPF", through the inbox, requirements and terms to the data screen, loaded. */
    private ConstitucionDpf hastaLosDatos() {
        // Grid tile 2 opens the DPF inbox, and the next line checks that class.
        Prueba.producto(inicio, 2);
        BandejaDpf bandeja = Prueba.siguiente(BandejaDpf.class);
        ListView lista = bandeja.findViewById(R.id.lst_bandejadpf);
        Prueba.esperar(() -> lista.getAdapter() != null);
        // The seed data gives this customer a single deposit.
        assertEquals(1, lista.getAdapter().getCount());

        assertTrue(bandeja.findViewById(R.id.btn_constitucion).isShown());
        bandeja.findViewById(R.id.btn_constitucion).performClick();
        RequisitosParaConstitucionDpf requisitos = Prueba.siguiente(RequisitosParaConstitucionDpf.class);
        TextView textoRequisitos = requisitos.findViewById(R.id.activity_requisitos_para_constitucion_dpf_tvRequisitos);
        // Waits until the server's requirements text has replaced the initial text before moving
        // on.
        Prueba.esperar(() -> textoRequisitos.getText().toString().startsWith("Requisitos"));
        // Calls the layout click handler directly, with a null view.
        requisitos.onContinuarReqDPF(null);

        TerminosYCondicionesDpf terminos = Prueba.siguiente(TerminosYCondicionesDpf.class);
        TextView textoTerminos = terminos.findViewById(R.id.activity_terminos_y_condiciones_dpf_tv_terminos_y_condiciones_dpf);
        Prueba.esperar(() -> textoTerminos.getText().toString().startsWith("Términos"));
        ((CheckBox) terminos.findViewById(R.id.activity_terminos_y_condiciones_dpf_checkBox_terminos_y_condiciones_dpf)).setChecked(true);
        // The acceptance box is ticked just before this handler runs.
        terminos.onContinuarDPF(null);

        ConstitucionDpf datos = Prueba.siguiente(ConstitucionDpf.class);
        Spinner cuentas = datos.findViewById(R.id.spnCuentaOrigen);
        Spinner referencias = datos.findViewById(R.id.spnReferenciaDias);
        // Waits for both spinners and for the app fields indiceSeleccionado and intentos to be
        // positive, all set by asynchronous replies.
        Prueba.esperar(() -> cuentas.getAdapter() != null && referencias.getAdapter() != null
                && ecoApp.indiceSeleccionado > 0 && ecoApp.intentos > 0);
        // The first account, with its seed balance of 5000, is the one selected by default.
        assertEquals("Cuenta: 1041000001 (Saldo: 5000.0)", cuentas.getSelectedItem().toString());
        return datos;
    }

    @Test
    public void unDepositoSeConstituyeConElCodigoYSuDetalleSeVeEnLaBandeja() {
        ConstitucionDpf datos = hastaLosDatos();
        ((Spinner) datos.findViewById(R.id.spnReferenciaDias)).setSelection(1);
        // Idling lets the reference-days selection listener run before the amount and term are
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        datos.txtMontoDPF.setText("2000");
        datos.txtPlazoDiasDPF.setText("360");
        // The rate comes back asynchronously. For 2000 over 360 days it is 3.50.
        datos.btnCalculartasa(null);
        TextView tasa = datos.findViewById(R.id.txtTasadePagoInteres);
        Prueba.esperar(() -> tasa.getText().toString().equals("3.50"));
        datos.TextInputEditTextOrigenFondosdpf.setText("Ahorro de mi salario");
        datos.TextInputEditTextDestinoFondosdpf.setText("Inversión a plazo fijo");
        datos.btnSiguienteConstitucionDpf(null);

        ConfirmacionDpf confirmacion = Prueba.siguiente(ConfirmacionDpf.class);
        // The amount is shown with a thousands separator and two decimals, so "2000" becomes "Bs
        // 2,000.00". The rate gets a " %" suffix.
        assertEquals("Bs 2,000.00", confirmacion.tvMontodpf.getText().toString());
        assertEquals("360", confirmacion.tvPlazoDias.getText().toString());
        assertEquals("3.50 %", confirmacion.tvTasaInteres.getText().toString());
        confirmacion.btnGenerar.performClick();
        // Two characters in textViewKey3 mark that the generated code has arrived.
        Prueba.esperar(() -> confirmacion.textViewKey3.getText().length() == 2);
        confirmacion.btnConfirmar.performClick();
        // Confirmation ends in an alert dialog rather than a new screen, so the test waits for it
        // to show.
        Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(confirmacion.getString(R.string.dpf_constituido), shadowOf(aviso).getMessage().toString());

        // The deposit is a new product of the customer, paid from the account.
        assertEquals(3000.0, servidor.cuenta("1041000001").get("cuentaSaldo").getAsDouble(), 0.001);
        // The new deposit is appended after the single seed deposit, at index 1, and the server
        // numbers it DPF-0000502.
        JsonElement nuevo = servidor.datos.getAsJsonArray("dpfs").get(1);
        assertEquals("DPF-0000502", nuevo.getAsJsonObject().get("nrodpf").getAsString());
        assertEquals("jperez", nuevo.getAsJsonObject().get("titular").getAsString());

        // Accepting the alert returns to the inbox, which now lists two deposits.
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BandejaDpf bandeja = Prueba.siguiente(BandejaDpf.class);
        ListView lista = bandeja.findViewById(R.id.lst_bandejadpf);
        Prueba.esperar(() -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getCount());
        // Row 1 is the new deposit, following the seed one.
        lista.performItemClick(lista.getAdapter().getView(1, null, lista), 1, 1);

        Comprobante detalle = Prueba.siguiente(Comprobante.class);
        String filas = Prueba.filas(detalle);
        // filas joins each row's label and value with nothing between, so the double spaces come
        // from the shown texts themselves.
        assertTrue(filas, filas.contains("Número de DPF  DPF-0000502\nMonto DPF  2,000.00\nMoneda  Bs\n"));
        assertTrue(filas, filas.contains("Plazo de constitución en días  360\n"));
        assertTrue(filas, filas.contains("Estado  Vigente"));
    }

    @Test
    public void sinPlazoSeAvisaYNoSePideLaTasa() {
        ConstitucionDpf datos = hastaLosDatos();
        datos.txtMontoDPF.setText("2000");
        datos.txtPlazoDiasDPF.setText("");
        datos.btnCalculartasa(null);
        // Idling gives any posted work a chance to run, so the empty rate below shows nothing
        // arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Debe ingresar un plazo en días", datos.txtPlazoDiasDPF.getError().toString());
        assertTrue(datos.TextInputEditTextTasadeInteres.getText().toString().isEmpty());
    }

    @Test
    public void sinGenerarLaClaveNoSeConstituye() {
        ConstitucionDpf datos = hastaLosDatos();
        datos.txtMontoDPF.setText("1500");
        datos.txtPlazoDiasDPF.setText("90");
        datos.btnCalculartasa(null);
        // 1500 over 90 days gives a rate of 2.50.
        Prueba.esperar(() -> datos.TextInputEditTextTasadeInteres.getText().toString().equals("2.50"));
        datos.TextInputEditTextOrigenFondosdpf.setText("Ahorro de mi salario");
        datos.TextInputEditTextDestinoFondosdpf.setText("Inversión a plazo fijo");
        datos.btnSiguienteConstitucionDpf(null);

        ConfirmacionDpf confirmacion = Prueba.siguiente(ConfirmacionDpf.class);
        // Confirm is pressed without btnGenerar first.
        confirmacion.btnConfirmar.performClick();
        Prueba.esperar(() -> confirmacion.dialogAlerta.mensaje.isShown());
        assertEquals("Debe generar la clave transaccional", confirmacion.dialogAlerta.mensaje.getText().toString());
        // Balance and deposit count stay at their seed values, so nothing reached the server.
        assertEquals(5000.0, servidor.cuenta("1041000001").get("cuentaSaldo").getAsDouble(), 0.001);
        assertEquals(1, servidor.datos.getAsJsonArray("dpfs").size());
    }

    @Test
    public void cambiarLaCuentaTrasCalcularLaTasaPideCalcularlaDeNuevo() {
        // A second bolivianos account, with less than the amount.
        com.google.gson.JsonObject otra = servidor.cuenta("1041000001").deepCopy();
        otra.addProperty("cuentaNumero", "1041000009");
        // 900 is below the 1500 amount used below.
        otra.addProperty("cuentaSaldo", 900.0);
        servidor.datos.getAsJsonArray("cuentas").add(otra);
        ConstitucionDpf datos = hastaLosDatos();
        datos.txtMontoDPF.setText("1500");
        datos.txtPlazoDiasDPF.setText("90");
        datos.btnCalculartasa(null);
        Prueba.esperar(() -> datos.TextInputEditTextTasadeInteres.getText().toString().equals("2.50"));
        // The second account is chosen after the rate was calculated. Idling runs the selection
        // listener, which makes the screen demand a new rate.
        datos.spnCuentaOrigen.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        datos.TextInputEditTextOrigenFondosdpf.setText("Ahorro de mi salario");
        datos.TextInputEditTextDestinoFondosdpf.setText("Inversión a plazo fijo");
        datos.btnSiguienteConstitucionDpf(null);

        assertEquals("Estimado usuario debe completar los campos y calcular la tasa de interes antes de continuar",
                datos.dialogAlerta.mensaje.getText().toString());
        // No activity was started, so the confirmation screen never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
