package dialogs;

import android.app.Activity;
import android.content.Context;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

/**
 * Asks whether to leave the application. Sí stops the session timer and closes every screen of
 * the given activity's task; No only closes the dialog, or with irAInicio true opens the home
 * screen as a new task.
 */
public class DecisionDialog extends MensajeDialog {

    public DecisionDialog(Context context, Activity actividad) {
        super(context, R.layout.dialog_decision, true);
        dialog.findViewById(R.id.btnSiDialogo).setOnClickListener(v -> {
            dialog.dismiss();
            if (actividad instanceof MenuPrincipalActivity) {
                ((MenuPrincipalActivity) actividad).cancelarContador();
            }
            actividad.finishAffinity();
        });
        dialog.findViewById(R.id.btnNoDialogo).setOnClickListener(v -> {
            dialog.dismiss();
            if (irAInicio) {
                abrirInicio();
            }
        });
    }
}
