/*
 * Shows one scheduled transfer taken from ecoApp.sesion, loads its dated executions from the
 * server, and lets the user toggle which pending executions stay active or cancel the whole
 * schedule. onCreate fills the header from the session, decides whether editing is offered, and
 * enqueues the detail request. This activity is the Retrofit callback for every call it makes, so
 * onResponse tells replies apart by the runtime class of the body. A DetalleProgramadaRespuesta
 * fills the list and is kept in detalleRespuesta, whose items the click handler changes in place
 * and btn_GuardarProgramada later sends. A Respuesta answers a save or cancel and ends by
 * returning to TransferenciaProgramadaInicio.
 */
package bo.ecofuturo.com.Controladores.Transferencias.TransferenciasProgramadas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import adapters.DetalleProgramadaAdapter;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Transferencias.DetalleProgramada;
import bo.ecofuturo.com.Contratos.Respuesta.DetalleProgramadaRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.DetalleProgramadaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.GuardarCambiosProgramadaSolicitud;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import java.util.Date;

public class TransferenciaProgramadaDetalle extends MenuPrincipalActivity {

    /**
     * Execution rows; its adapter is replaced each time a detail reply arrives.
     */
    ListView detalleList;
    /**
     * Last detail reply, null until onResponse receives one. Its detalle list is the same list the
     * adapter shows, so the toggles made by item clicks are exactly what saving sends.
     */
    DetalleProgramadaRespuesta detalleRespuesta;

    TextView cuentaView, destinatarioView, montoView, fechaInicioView, fechaFinView;
    Button guardarButton, cancelarButton;

    /**
     * Cancels the whole schedule: the request carries only the session's schedule id with
     * estadoRegistro false and no per-execution list. The server's answer comes back to onResponse
     * as a Respuesta.
     */
    public void btn_CancelarProgramada(View v){
        dialogEspera.mostrar();
        GuardarCambiosProgramadaSolicitud guardarCambioActualizar = new GuardarCambiosProgramadaSolicitud();
        guardarCambioActualizar.programadaID=ecoApp.sesion.getProgramadaId();
        guardarCambioActualizar.estadoRegistro=false;
        //Creamos la llamada a la API REST
        Call GuardarCambiosProgramadaCall
                = RetrofitClass
                .getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora)
                .getuser()
                .GuardarCambiosProgramada(encriptaRequest(guardarCambioActualizar));

        //Se agrega a la cola
        GuardarCambiosProgramadaCall.enqueue(this);
    }

    /**
     * Saves per-execution choices: sends the detail list as edited by the item click handler, with
     * estadoRegistro true; the schedule id is not set on this request.
     */
    public void btn_GuardarProgramada(View v){
        // Before the detail reply arrives there is no list to send; returning before the wait
        // dialog is shown keeps that dialog from opening with no call to close it.
        if (detalleRespuesta == null) {
            return;
        }
        // Hidden again by onResponse or onFailure when the call ends.
        dialogEspera.mostrar();
        GuardarCambiosProgramadaSolicitud guardarCambioActualizar = new GuardarCambiosProgramadaSolicitud();
        guardarCambioActualizar.detalle=detalleRespuesta.detalle;
        guardarCambioActualizar.estadoRegistro=true;
        //Creamos la llamada a la API REST
        Call GuardarCambiosProgramadaCall
                = RetrofitClass
                .getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora)
                .getuser()
                .GuardarCambiosProgramada(encriptaRequest(guardarCambioActualizar));

        //Se agrega a la cola
        GuardarCambiosProgramadaCall.enqueue(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transferencia_programada_detalle);
        //Label de Cabecera
        TextView titulo = findViewById(R.id.tv_titulo);
        titulo.setText("Detalle de programadas");

        detalleList = findViewById(R.id.list_programadas);

        cuentaView = findViewById(R.id.cuentaProgramadaDetalle);
        destinatarioView = findViewById(R.id.nombreProgramadaDetalle);
        fechaFinView = findViewById(R.id.fechaFinProgramadaDetalle);
        fechaInicioView = findViewById(R.id.fechaInicioProgramadaDetalle);
        montoView = findViewById(R.id.montoProgramadaDetalle);
        cancelarButton = findViewById(R.id.btn_cancelarProgramadaDetalle);
        guardarButton = findViewById(R.id.btn_guardarProgramadaDetalle);

        // These values were copied into ecoApp.sesion by TransferenciaProgramadaInicio when the
        // user tapped a row.
        cuentaView.setText(ecoApp.sesion.getCuentaDestino());
        destinatarioView.setText(ecoApp.sesion.getDestinatarioNombre());
        montoView.setText(formatonumero(ecoApp.sesion.getMonto()));

        Date fechaActual = new Date();
        Date fechaInicio = ParseFecha(ecoApp.sesion.getFechaInicio());
        Date fechaFin = ParseFecha(ecoApp.sesion.getFechaFin());

        // Editing is offered only while the schedule is still active and its start date is ahead.
        // For example, an active schedule starting tomorrow shows both buttons, while one that
        // started yesterday or is inactive hides them, so no save or cancel can be sent from here.
        if (ecoApp.sesion.isEstadoRegistro() && fechaActual.before(fechaInicio)) {
            guardarButton.setVisibility(View.VISIBLE);
            cancelarButton.setVisibility(View.VISIBLE);
        } else {
            guardarButton.setVisibility(View.GONE);
            cancelarButton.setVisibility(View.GONE);
        }

        fechaFinView.setText(FechaString(fechaFin));
        fechaInicioView.setText(FechaString(fechaInicio));

        // The wait dialog stays up until the detail call ends in onResponse or onFailure.
        dialogEspera.mostrar();
        //preparamos el objeto para detalle programada
        DetalleProgramadaSolicitud detalleProgramada = new DetalleProgramadaSolicitud();
        // The detail request needs only the schedule id taken from the session.
        detalleProgramada.programadaId = ecoApp.sesion.getProgramadaId();
        //Creamos la llamada a la API REST
        Call DetalleProgramadaCall
                = RetrofitClass
                .getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora)
                .getuser()
                .ObtenerDetalleProgramada(encriptaRequest(detalleProgramada));

        //Se agrega a la cola
        DetalleProgramadaCall.enqueue(this);


    }

    @Override
    public void onFailure(Call apiCall, Throwable throwable) {
        // On a network failure the wait dialog is closed and a generic message shown; the screen
        // keeps whatever it already displays.
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se pudo realizar la operacion");
        dialogAlerta.mostrar(false);
    }

    @Override
    public void onResponse(Call apiCall, Response apiResponse) {
        try {
            dialogEspera.ocultar();
            if (apiResponse.isSuccessful()) {
                actualizarContador();
                String respuesta = null;

                // A null body leaves respuesta null, which leads to the connection-error toast
                // below.
                if ((apiResponse.body() != null))
                    respuesta = apiResponse.body().getClass().getName();


                if (respuesta != null) {
                    // Comparing class names picks the reply type, since the load, save and cancel
                    // calls all report to this one callback.
                    if (respuesta.equals(DetalleProgramadaRespuesta.class.getName())) {
                        detalleRespuesta = (DetalleProgramadaRespuesta) apiResponse.body();

                        DetalleProgramadaAdapter adaptadorProgramadas = new DetalleProgramadaAdapter(getApplicationContext(), detalleRespuesta.detalle);
                        detalleList.setAdapter(adaptadorProgramadas);

                        //hacemos visible el list
                        detalleList.setVisibility(View.VISIBLE);
                        // Multiple choice lets several executions be marked at once; the real
                        // state lives in each item's estadoRegistro.
                        detalleList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                        detalleList.setFocusable(true);


                        // Each click toggles the tapped execution's estadoRegistro and mirrors it
                        // on the row's checkbox.
                        detalleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                DetalleProgramada detalle = (DetalleProgramada) adapterView.getItemAtPosition(position);
                                try {
                                    detalle.getDetalleId();
                                    Date fraccionFechaHora = new Date();
                                    // Only executions whose date is still ahead can change; past,
                                    // cancelled or executed ones ignore the click.
                                    Date fechaProgramada = ParseFecha(detalle.fechaProgramada);
                                    if (fraccionFechaHora.before(fechaProgramada)) {
                                        if (!detalle.isCancelado() && !detalle.isEjecutado()) {
                                            if (detalle.getEstadoRegistro().equals(true)) {
                                                // The model is flipped first; the checkbox update
                                                // below only reflects it on screen.
                                                detalle.setEstadoRegistro(false);
                                                //Codigo para marcar los Checks
                                                int lastListItemPosition = detalleList.getLastVisiblePosition();

                                                // Visible rows are children counted from the first
                                                // visible position, e.g. position 7 with first
                                                // visible 5 is child 2.
                                                if (position >= 0 && position <= lastListItemPosition) {
                                                    View v = detalleList.getChildAt(position - detalleList.getFirstVisiblePosition());
                                                    CheckBox icheck = v.findViewById(R.id.checkBoxDetalleProgramada);
                                                    icheck.setChecked(false);
                                                } else {
                                                    // Rows after the last visible one have no child
                                                    // view, so a new row view is built from the adapter
                                                    // and its checkbox set; the model change above is
                                                    // what is kept and later saved.
                                                    View v = detalleList.getAdapter().getView(position, null, detalleList);
                                                    CheckBox icheck = v.findViewById(R.id.checkBoxDetalleProgramada);
                                                    icheck.setChecked(false);
                                                }
                                            } else {
                                                // Same path as above with the flag turned back on
                                                // and the checkbox checked.
                                                detalle.setEstadoRegistro(true);

                                                int lastListItemPosition = detalleList.getLastVisiblePosition();

                                                if (position >= 0 && position <= lastListItemPosition) {
                                                    View v = detalleList.getChildAt(position - detalleList.getFirstVisiblePosition());
                                                    CheckBox icheck = v.findViewById(R.id.checkBoxDetalleProgramada);
                                                    icheck.setChecked(true);
                                                } else {
                                                    View v = detalleList.getAdapter().getView(position, null, detalleList);
                                                    CheckBox icheck = v.findViewById(R.id.checkBoxDetalleProgramada);
                                                    icheck.setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    // Any error while toggling is only logged; the click otherwise
                                    // has no effect.
                                    Log.e("Exec onResponseProgrmadas ", ex.toString());
                                }
                            }
                        });
                    } else if (respuesta.equals(Respuesta.class.getName())) {
                        // A plain Respuesta is the reply to a save or cancel request.
                        Respuesta respuestaServidor = (Respuesta) apiResponse.body();

                        // "00" marks success; both outcomes show the server's description and, on
                        // Aceptar, go back to the list screen.
                        if (respuestaServidor.codigo.equals("00")) {
                            //Validación OK
                            AlertDialog dialog = new AlertDialog.Builder(TransferenciaProgramadaDetalle.this, R.style.AlertDialogTheme)
                                    .setTitle("Información")
                                    .setMessage(respuestaServidor.descripcion)
                                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            cambiarActividad(TransferenciaProgramadaInicio.class);
                                        }
                                    })
                                    .create();
                            // The dialog can only be closed with Aceptar, so the user always ends
                            // on the list screen after a save or cancel.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(TransferenciaProgramadaDetalle.this, R.style.AlertDialogTheme)
                                    .setTitle("Información")
                                    .setMessage(respuestaServidor.descripcion)
                                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            cambiarActividad(TransferenciaProgramadaInicio.class);
                                        }
                                    })
                                    .create();
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }

                } else {
                    // Reached when the successful reply has no body.
                    Toast.makeText(this.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any non-2xx reply sends the user back to Login.
                cambiarActividad(Login.class);
            }
        } catch (Exception ex) {
            // Errors while handling a reply are only logged, leaving the screen as it was.
            Log.e("Exec onResponse_programadas ", ex.toString());
        }
    }

}
