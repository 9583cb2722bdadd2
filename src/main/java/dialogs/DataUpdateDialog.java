package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import bo.ecofuturo.com.Controladores.Configuracion.ActualizacionDatosActivity;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

/**
 * Tells the customer that their data must be updated. Actualizar opens the data update screen;
 * Más tarde only closes the dialog, or with irAInicio true opens the home screen as a new task.
 */
public class DataUpdateDialog {

    private final Activity context;
    private final MenuPrincipalActivity actividad;
    private final Dialog dialog;
    public TextView titulo;
    public TextView mensaje;
    private boolean irAInicio;

    public DataUpdateDialog(Activity context, MenuPrincipalActivity actividad) {
        this.context = context;
        this.actividad = actividad;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_data_update);
        dialog.setCancelable(false);
        titulo = dialog.findViewById(R.id.txtTituloDialogo);
        mensaje = dialog.findViewById(R.id.txtMensajeDialogo);
        dialog.findViewById(R.id.btnActualizarDialogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DataUpdateDialog.this.actividad.cambiarActividadsig(ActualizacionDatosActivity.class);
            }
        });
        dialog.findViewById(R.id.btnMasTardeDialogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (irAInicio) {
                    Intent intent = new Intent(DataUpdateDialog.this.context.getApplicationContext(), InicioActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    DataUpdateDialog.this.context.startActivity(intent);
                }
            }
        });
    }

    public void mostrar(boolean irAInicio) {
        this.irAInicio = irAInicio;
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Log.e("Exec DataUpdateDialog ", e.toString());
        }
    }
}
