package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.R;

/**
 * Message dialog whose Aceptar leaves the screen: it closes the given activity, or with irAInicio
 * true opens the home screen as a new task instead.
 */
public class BackDialog {

    private final Context context;
    private final Activity actividad;
    private final Dialog dialog;
    public TextView titulo;
    public TextView mensaje;
    private boolean irAInicio;

    public BackDialog(Context context, Activity actividad) {
        this.context = context;
        this.actividad = actividad;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_back);
        dialog.setCancelable(false);
        titulo = dialog.findViewById(R.id.txtTituloDialogo);
        mensaje = dialog.findViewById(R.id.txtMensajeDialogo);
        dialog.findViewById(R.id.btnAceptarDialogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (irAInicio) {
                    Intent intent = new Intent(BackDialog.this.context.getApplicationContext(), InicioActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BackDialog.this.context.startActivity(intent);
                } else {
                    BackDialog.this.actividad.finish();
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
            Log.e("Exec BackDialog ", e.toString());
        }
    }
}
