package dialogs;

import android.app.Activity;
import android.content.Context;

import bo.ecofuturo.com.R;

/**
 * Message dialog whose Aceptar leaves the screen: it closes the given activity, or with irAInicio
 * true opens the home screen as a new task instead.
 */
public class BackDialog extends MensajeDialog {

    public BackDialog(Context context, Activity actividad) {
        super(context, R.layout.dialog_back, false);
        dialog.findViewById(R.id.btnAceptarDialogo).setOnClickListener(v -> {
            dialog.dismiss();
            if (irAInicio) {
                abrirInicio();
            } else {
                actividad.finish();
            }
        });
    }
}
