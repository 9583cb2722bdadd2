/*
 * Shows the user's notification history. onCreate sets the heading and resets the notification
 * count to zero. It then shows a wait dialog and sends an encrypted request keyed by the user's
 * email. The reply goes to a NotificacionesCallback built with this activity.
 */
package bo.ecofuturo.com.Controladores;

import bo.ecofuturo.com.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapters.ScheduleAdapter;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Solicitud.DatosNotificacionLista;

import java.util.ArrayList;

public class Notificaciones extends MenuPrincipalActivity {

    ListView listView;
    ScheduleAdapter adaptador;
    ArrayList notificaciones;


    /**
     * Clears the verification flag before going back, so the previous screen does not treat the
     * user as verified.
     */
    @Override
    public void OnAtrasHeader(View v) {
        ecoApp.esVerificado = false;
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificaciones);
        TextView tvTituloHRIcono = findViewById(R.id.tvTituloEncabezado);

        tvTituloHRIcono.setText("Notificaciones");

        listView = findViewById(R.id.lista_notificaciones);

        // The count is zeroed before the request is sent, whether or not the request succeeds.
        setCantNotific(0);

        try{

            dialogEspera.mostrar();
            DatosNotificacionLista datosLista = new DatosNotificacionLista(ecoApp.correo);
            RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora)
                    .getuser()
                    .HistoricoNotificacion(encriptaRequest(datosLista))
                    .enqueue( new NotificacionesCallback(this));

        }catch(Exception e){

            // A failure while building or sending the request is only reported; the wait dialog
            // shown above is not hidden here.
            CrashReporter.reportError(e,"Exec cargar Notificaciones ",e,"Exec cargar Notificaciones");
        }

    }
}
