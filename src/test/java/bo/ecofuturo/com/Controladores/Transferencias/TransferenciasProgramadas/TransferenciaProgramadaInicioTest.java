/*
 * Tests the list of scheduled transfers and the screen showing one schedule's dates. The setup
 * opens the list as jperez and waits for its three rows. detalle() opens a row and waits for its
 * dates. fecha() reads one date entry back from the server data, to see what saving or cancelling
 * changed. The tests uncheck one date and save, cancel a whole schedule, and check that a schedule
 * already under way offers neither save nor cancel.
 */
package bo.ecofuturo.com.Controladores.Transferencias.TransferenciasProgramadas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Transferencias.Pasos;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TransferenciaProgramadaInicioTest {

    private BankServer servidor;
    private TransferenciaProgramadaInicio inicio;

    @Before
    public void abrir() throws Exception {
        servidor = Prueba.servidor();
        inicio = Pasos.menu("jperez", "Clave123", R.id.trans_progr, TransferenciaProgramadaInicio.class);
        Prueba.esperar(() -> inicio.programadasList.getAdapter() != null && inicio.programadasList.getAdapter().getCount() == 3);
    }

    /** Opens the schedule of a row and waits for its dates. */
    private TransferenciaProgramadaDetalle detalle(int fila) {
        ListView lista = inicio.programadasList;
        // getView builds the row view passed to the click, so the click does not depend on the
        // list having laid out its children.
        lista.performItemClick(lista.getAdapter().getView(fila, null, lista), fila, 0);
        TransferenciaProgramadaDetalle detalle = Prueba.siguiente(TransferenciaProgramadaDetalle.class);
        Prueba.esperar(() -> detalle.detalleList.getAdapter() != null);
        return detalle;
    }

    /**
     * Scans the server's programadas array for the schedule with this programadaID and returns the
     * detalle entry at this index. It throws if no schedule has that ID.
     */
    private JsonObject fecha(int programada, int indice) {
        for (int i = 0; i < servidor.datos.getAsJsonArray("programadas").size(); i++) {
            JsonObject g = servidor.datos.getAsJsonArray("programadas").get(i).getAsJsonObject();
            if (g.get("programadaID").getAsInt() == programada) return g.getAsJsonArray("detalle").get(indice).getAsJsonObject();
        }
        throw new AssertionError();
    }

    @Test
    public void desmarcaUnaFechaTrasDesplazarseYGuardaLosCambios() {
        TransferenciaProgramadaDetalle detalle = detalle(0);
        assertEquals("10/01/2030", Prueba.texto(detalle, R.id.fechaInicioProgramadaDetalle));
        assertEquals("10/12/2030", Prueba.texto(detalle, R.id.fechaFinProgramadaDetalle));

        ListView lista = detalle.detalleList;
        // Scrolls position 11 into view; the idle that follows lets the list lay out the newly
        // visible rows.
        lista.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lista.getFirstVisiblePosition() > 0);
        // ListView children cover only the visible rows, so the adapter position is offset by the
        // first visible one: if position 4 is first, position 11 is child 7.
        View fila = lista.getChildAt(11 - lista.getFirstVisiblePosition());
        lista.performItemClick(fila, 11, 0);
        // Clicking the row toggles its checkbox off.
        assertFalse(((CheckBox) fila.findViewById(R.id.checkBoxDetalleProgramada)).isChecked());
        detalle.findViewById(R.id.btn_guardarProgramadaDetalle).performClick();

        Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Only the unchecked date becomes cancelled; its neighbour at index 10 stays pending.
        assertEquals("Cancelada", fecha(501, 11).get("estado").getAsString());
        assertEquals("Pendiente", fecha(501, 10).get("estado").getAsString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the result dialog returns to the list screen.
        Pasos.abierta(TransferenciaProgramadaInicio.class);
    }

    @Test
    public void cancelaLaTransferenciaProgramada() {
        TransferenciaProgramadaDetalle detalle = detalle(0);
        detalle.findViewById(R.id.btn_cancelarProgramadaDetalle).performClick();

        Prueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Cancelling sets the schedule's own estado to "C" and marks its dates "Cancelada".
        assertEquals("C", servidor.datos.getAsJsonArray("programadas").get(0).getAsJsonObject().get("estado").getAsString());
        assertEquals("Cancelada", fecha(501, 0).get("estado").getAsString());
    }

    @Test
    public void unaProgramadaYaIniciadaNoSePuedeEditar() {
        TransferenciaProgramadaDetalle detalle = detalle(1);

        assertEquals("05/10/2026", Prueba.texto(detalle, R.id.fechaInicioProgramadaDetalle));
        // The schedule in row 1 has already started, so both buttons are GONE.
        assertEquals(View.GONE, detalle.findViewById(R.id.btn_guardarProgramadaDetalle).getVisibility());
        assertEquals(View.GONE, detalle.findViewById(R.id.btn_cancelarProgramadaDetalle).getVisibility());
    }
}
