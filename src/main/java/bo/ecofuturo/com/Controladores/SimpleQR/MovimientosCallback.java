/*
 * Handles the reply to a movements query started by SimpleMovimientos and writes the results back
 * into that activity's fields and into the shared EcoApp. It first hides the activity's wait
 * dialog. If the response has at least one movement, it copies each one into a MovimientoItem,
 * binds the list to the listMovements ListView through a new MovementAdapter, and stores two
 * StringRecord lists on EcoApp: one row per movement and a header block. An empty movement list
 * shows an information dialog instead. A connection failure shows a toast.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import android.widget.ListView;
import android.widget.Toast;

import app.adapters.MovementAdapter;
import app.jalsanix.StringRecord;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleMovimientosRespuesta;

import models.MovimientoItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

final class MovimientosCallback implements Callback<SimpleMovimientosRespuesta> {

    final SimpleMovimientos activity;

    MovimientosCallback(SimpleMovimientos movimientos) {
        this.activity = movimientos;
    }

    @Override
    public void onResponse(Call<SimpleMovimientosRespuesta> call, Response<SimpleMovimientosRespuesta> response) {
        // Hiding the dialog first closes it on every path, including an unsuccessful status or a
        // null body.
        this.activity.dialogEspera.ocultar();

        SimpleMovimientosRespuesta res = response.body();

        if (response.isSuccessful()) {
            // The counter is refreshed for any successful status, even when the body turns out to
            // be null.
            this.activity.actualizarContador();

            if (res!=null) {
                // One or more movements rebuild the list. Zero falls through to the information
                // dialog below.
                if ((res.cuenta.getMovimientos().size()) > 0) {
                    // Replacing the list, rather than appending to it, keeps movements from an
                    // earlier query out of the new result.
                    this.activity.movimientos = new ArrayList();
                    ArrayList<StringRecord> records = new ArrayList();
                    ArrayList<StringRecord> otherRecords = new ArrayList();

                    for (int i = 0; i < res.cuenta.getMovimientos().size(); i++) {
                        MovimientoItem movimientoTemporal = new MovimientoItem();
                        movimientoTemporal.fecha = res.cuenta.getMovimientos().get(i).fecha;
                        movimientoTemporal.descripcion = res.cuenta.getMovimientos().get(i).descripcion;
                        movimientoTemporal.hora = res.cuenta.getMovimientos().get(i).hora;
                        movimientoTemporal.monto = res.cuenta.getMovimientos().get(i).monto;
                        movimientoTemporal.entrante = res.cuenta.getMovimientos().get(i).entrante;

                        new StringRecord();
                        this.activity.movimientos.add(movimientoTemporal);
                    }

                    // A new adapter is built and attached on each response instead of notifying an
                    // existing one.
                    this.activity.adaptador = new MovementAdapter(this.activity.getApplicationContext(), this.activity.movimientos);
                    this.activity.listView = this.activity.findViewById(R.id.listMovements);
                    this.activity.listView.setAdapter(this.activity.adaptador);

                    for (int i = 0; i < res.cuenta.getMovimientos().size(); i++) {
                        // The sign of the amount comes from entrante. Boolean.TRUE.equals treats a
                        // null entrante as outgoing, so a monto of 50 is stored as the text of 50
                        // when entrante is true, and of -50 when it is false or null.
                        records.add(new StringRecord(res.cuenta.getMovimientos().get(i).fecha, res.cuenta.getMovimientos().get(i).hora, res.cuenta.getMovimientos().get(i).descripcion, String.valueOf(Boolean.TRUE.equals(res.cuenta.getMovimientos().get(i).entrante) ? res.cuenta.getMovimientos().get(i).monto : -res.cuenta.getMovimientos().get(i).monto), String.valueOf(res.cuenta.getMovimientos().get(i).saldoRestante)));
                    }

                    // These rows live on the application object, so they outlive this callback and
                    // the activity.
                    this.activity.ecoApp.listaPagos = records;
                    otherRecords.add(new StringRecord("Nombre: ", res.cuenta.getUsuarioNombre()));
                    otherRecords.add(new StringRecord("Numero de cuenta: ", res.cuenta.getCuentaNumero()));
                    // The range text is taken from the two input fields as they are shown, not
                    // from ecoApp.fechaInicio and fechaFin.
                    otherRecords.add(new StringRecord("Rango de fechas: ", this.activity.fechaInicioInput.getText() + " a " + this.activity.fechaFinInput.getText()));
                    otherRecords.add(new StringRecord("Fecha de consulta: ", this.activity.ecoApp.fechaConsulta));
                    this.activity.ecoApp.listaTransacciones = otherRecords;
                    // Adds 90 days to fechaInicio and alerts if fechaFin is later still. For a
                    // start on day 10 and an end on day 101: day 10 + 90 = day 100, which is
                    // before 101, so the alert is shown. An end on day 100 is not before it, so no
                    // alert. The check runs after the list is already filled, so the alert appears
                    // on top of the results.
                    Date fechaMax = this.activity.ecoApp.fechaInicio;
                    Calendar c = Calendar.getInstance();
                    c.setTime(fechaMax);
                    c.add(Calendar.DAY_OF_YEAR, 90);
                    fechaMax = c.getTime();

                    if (fechaMax.before(this.activity.ecoApp.fechaFin)) {
                        this.activity.dialogAlerta.titulo.setText("Información");
                        this.activity.dialogAlerta.mensaje.setText("No puede sacar un extracto de más de 90 días, comuníquese con el banco para más información.");
                        this.activity.dialogAlerta.mostrar(false);
                    }
                } else {
                    this.activity.dialogAlerta.titulo.setText("Información");
                    // res.descripcion must be non-null here. An empty string falls back to the
                    // default text.
                    if (!((res.descripcion).isEmpty())) {
                        this.activity.dialogAlerta.mensaje.setText(res.descripcion);
                    } else {
                        this.activity.dialogAlerta.mensaje.setText("No se encontraron movimientos");
                    }
                    this.activity.dialogAlerta.mostrar(false);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<SimpleMovimientosRespuesta> call, Throwable t) {
        // The failure path also hides the wait dialog, so the spinner does not stay on screen
        // after a network error.
        this.activity.dialogEspera.ocultar();
        Toast.makeText(this.activity.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
    }
}
