package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.R;

/**
 * Message dialog with a title, a message and an Aceptar button, 85% of the screen wide. The caller
 * sets titulo and mensaje, then calls mostrar. With irAInicio true, Aceptar also opens the home
 * screen (InicioActivity) as a new task.
 */
public class SizedHomeDialog {

    private final Context context;
    private final Dialog dialog;
    public TextView titulo;
    public TextView mensaje;
    private boolean irAInicio;

    public SizedHomeDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sized_home);
        dialog.setCancelable(false);
        titulo = dialog.findViewById(R.id.txtTituloDialogo);
        mensaje = dialog.findViewById(R.id.txtMensajeDialogo);
        dialog.findViewById(R.id.btnAceptarDialogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (irAInicio) {
                    Intent intent = new Intent(SizedHomeDialog.this.context.getApplicationContext(), InicioActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    SizedHomeDialog.this.context.startActivity(intent);
                }
            }
        });
    }

    public void mostrar(boolean irAInicio) {
        this.irAInicio = irAInicio;
        try {
            if (!dialog.isShowing()) {
                dialog.show();
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
                dialog.getWindow().setAttributes(params);
            }
        } catch (Exception e) {
            Log.e("Exec SizedHomeDialog ", e.toString());
        }
    }

    public void ocultar() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
