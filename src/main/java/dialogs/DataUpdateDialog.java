package dialogs;

import android.app.Activity;

import bo.ecofuturo.com.Controladores.Configuracion.ActualizacionDatosActivity;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

/**
 * Tells the customer that their data must be updated. Actualizar opens the data update screen;
 * Más tarde only closes the dialog, or with irAInicio true opens the home screen as a new task.
 */
public class DataUpdateDialog extends MensajeDialog {

    public DataUpdateDialog(Activity context, MenuPrincipalActivity actividad) {
        super(context, R.layout.dialog_data_update, false);
        dialog.findViewById(R.id.btnActualizarDialogo).setOnClickListener(v -> {
            dialog.dismiss();
            actividad.cambiarActividadsig(ActualizacionDatosActivity.class);
        });
        dialog.findViewById(R.id.btnMasTardeDialogo).setOnClickListener(v -> {
            dialog.dismiss();
            if (irAInicio) {
                abrirInicio();
            }
        });
    }
}
