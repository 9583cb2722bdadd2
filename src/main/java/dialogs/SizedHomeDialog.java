package dialogs;

import android.content.Context;
import android.view.WindowManager;

import bo.ecofuturo.com.R;

/**
 * Message dialog with a title, a message and an Aceptar button, 85% of the screen wide. The caller
 * sets titulo and mensaje, then calls mostrar. With irAInicio true, Aceptar also opens the home
 * screen (InicioActivity) as a new task.
 */
public class SizedHomeDialog extends MensajeDialog {

    public SizedHomeDialog(Context context) {
        super(context, R.layout.dialog_sized_home, false);
        dialog.findViewById(R.id.btnAceptarDialogo).setOnClickListener(v -> {
            dialog.dismiss();
            if (irAInicio) {
                abrirInicio();
            }
        });
    }

    @Override
    protected void alMostrar() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setAttributes(params);
    }

    public void ocultar() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
