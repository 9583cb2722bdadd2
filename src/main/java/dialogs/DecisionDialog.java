package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

/**
 * Asks whether to leave the application. Sí stops the session timer and closes every screen of
 * the given activity's task; No only closes the dialog, or with irAInicio true opens the home
 * screen as a new task.
 */
public class DecisionDialog {

    private final Context context;
    private final Activity actividad;
    private final Dialog dialog;
    private boolean irAInicio;

    public DecisionDialog(Context context, Activity actividad) {
        this.context = context;
        this.actividad = actividad;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_decision);
        dialog.findViewById(R.id.btnSiDialogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (DecisionDialog.this.actividad instanceof MenuPrincipalActivity) {
                    ((MenuPrincipalActivity) DecisionDialog.this.actividad).cancelarContador();
                }
                DecisionDialog.this.actividad.finishAffinity();
            }
        });
        dialog.findViewById(R.id.btnNoDialogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (irAInicio) {
                    Intent intent = new Intent(DecisionDialog.this.context.getApplicationContext(), InicioActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    DecisionDialog.this.context.startActivity(intent);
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
            Log.e("Exec DecisionDialog ", e.toString());
        }
    }
}
