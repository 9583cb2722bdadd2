/*
 * Lists the user's scheduled transfers filtered by status and opens the detail screen for the one
 * tapped. CargarElementos fills the status spinner; each selection stores the option code in
 * ecoApp.horaInicio and consultarProgramadas sends it to the server with this activity as the
 * Retrofit callback. onResponse turns each Programada into a ScheduledPayment and binds the list
 * to the ListView. A tap copies the chosen entry into ecoApp.sesion before starting
 * TransferenciaProgramadaDetalle, which reads the schedule from there.
 */
package bo.ecofuturo.com.Controladores.Transferencias.TransferenciasProgramadas;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import app.adapters.HistoryAdapter;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Transferencias.Programada;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaProgramadaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.TransferenciaProgramadaSolicitud;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import models.ScheduledPayment;
import options.OpcionItem;

import java.util.ArrayList;
import java.util.List;

public class TransferenciaProgramadaInicio extends MenuPrincipalActivity {

    ListView programadasList;
    /**
     * Rows of the latest reply; the click listener indexes into this field, so it must match what
     * the list shows.
     */
    ArrayList<ScheduledPayment> programadas;
    HistoryAdapter adapter;

    public void CargarElementos() {
        //Trae Spinner de Opciones
        Spinner spinner = findViewById(R.id.spn_selecEstadoTrnProgramadas);
        // The first option of each pair is the status code sent to the server; the placeholder and
        // "Todas" both use A, so the initial selection already queries all schedules.
        final List<OpcionItem> lcombo = new ArrayList();
        lcombo.add(new OpcionItem("A", "Seleccione estado de programadas"));
        lcombo.add(new OpcionItem("P", "Activas"));
        lcombo.add(new OpcionItem("T", "Terminadas"));
        lcombo.add(new OpcionItem("C", "Canceladas"));
        lcombo.add(new OpcionItem("A", "Todas"));

        ArrayAdapter spinnerAdapter = new ArrayAdapter(this.ecoApp, R.layout.combo_item, lcombo);
        spinnerAdapter.setDropDownViewResource(R.layout.combo_dropdown);
        spinner.setAdapter(spinnerAdapter);
        // Every selection triggers a new query, including the one Android reports when the spinner
        // first shows its initial item.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                OpcionItem seleccionado = (OpcionItem) adapterView.getSelectedItem(); /*le mandamos el servicio al servtidor la opcion*/
                // ecoApp.horaInicio carries the chosen status code to consultarProgramadas, which
                // reads it when building the request.
                ecoApp.horaInicio = seleccionado.getCodigo();
                consultarProgramadas();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void consultarProgramadas() {
        // Hidden again by onResponse or onFailure when the call ends.
        dialogEspera.mostrar();
        //preparamos el objeto para obtenener programada
        TransferenciaProgramadaSolicitud programada = new TransferenciaProgramadaSolicitud();
        programada.estadoProgramada = ecoApp.horaInicio;
        //Creamos la llamada a la API REST
        Call ProgramadaCall
                = RetrofitClass
                .getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora)
                .getuser()
                .ObtenerProgramada(encriptaRequest(programada));
        //Se agrega a la cola
        ProgramadaCall.enqueue(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transferencia_programada_inicio);
        //Label de Cabecera
        TextView titulo = findViewById(R.id.tv_titulo);
        titulo.setText("Transferencias Programadas");
        programadasList = findViewById(R.id.list_programadas);
        // No query is sent here; the first one comes from the spinner's selection callback.
        CargarElementos();

    }


    @Override
    public void onFailure(Call apiCall, Throwable throwable) {
        // On a network failure the wait dialog is closed and a generic message shown; the current
        // list stays.
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se pudo realizar la operacion");
        dialogAlerta.mostrar(false);
    }

    @Override
    public void onResponse(Call apiCall, Response apiResponse) {
        try {
            dialogEspera.ocultar();
            // Any non-2xx reply sends the user back to Login.
            if (apiResponse.isSuccessful()) {
                actualizarContador();
                String respuesta = null;
                if ((apiResponse.body() != null))
                    respuesta = apiResponse.body().getClass().getName();
                if ((respuesta != null) && (respuesta.equals(TransferenciaProgramadaRespuesta.class.getName()))) {
                    TransferenciaProgramadaRespuesta respuestaServidor = (TransferenciaProgramadaRespuesta) apiResponse.body();
                    // An empty result removes the adapter so rows from a previous filter
                    // disappear.
                    if (respuestaServidor.getProgramadas().size() > 0) {

                        // A fresh list per reply keeps rows from an earlier filter out of the new
                        // one.
                        programadas = new ArrayList<>();
                        for (int i = 0; i < respuestaServidor.getProgramadas().size(); i++) {
                           programadas.add(new ScheduledPayment(((Programada) respuestaServidor.getProgramadas().get(i)).cuentaDestino,
                                    ((Programada) respuestaServidor.getProgramadas().get(i)).destinatarioNombre,
                                    ((Programada) respuestaServidor.getProgramadas().get(i)).fechaInicio,
                                    ((Programada) respuestaServidor.getProgramadas().get(i)).fechaFin,
                                    ((Programada) respuestaServidor.getProgramadas().get(i)).monto,
                                    ((Programada) respuestaServidor.getProgramadas().get(i)).getProgramadaID(),
                                    ((Programada) respuestaServidor.getProgramadas().get(i)).estadoRegistro));
                            // The adapter is rebuilt and bound on each pass of the loop; after the
                            // last pass it holds every converted schedule.
                            adapter = new HistoryAdapter(getApplicationContext(), programadas);
                            programadasList = findViewById(R.id.list_programadas);
                            programadasList.setAdapter(adapter);
                            programadasList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The tapped schedule is copied into ecoApp.sesion, which is
                                    // the only place the detail screen reads to know which
                                    // schedule to show.
                                    ecoApp.sesion = new ScheduledPayment(
                                            programadas.get(i).getCuentaDestino(),
                                            programadas.get(i).getDestinatarioNombre(),
                                            programadas.get(i).getFechaInicio(),
                                            programadas.get(i).getFechaFin(),
                                            programadas.get(i).getMonto(),
                                            programadas.get(i).getProgramadaId(),
                                            programadas.get(i).isEstadoRegistro()
                                    );

                                    cambiarActividadsig(TransferenciaProgramadaDetalle.class);
                                }
                            });
                        }
                    }else programadasList.setAdapter(null);
                } else Toast.makeText(this.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            } else cambiarActividad(Login.class);
        } catch (Exception e) {
            // Errors while handling a reply are only logged, leaving the list as it was.
            Log.e("Exec onResponseProgramadas ", e.toString());
        }
    }
}
