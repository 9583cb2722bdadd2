package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.R;

/**
 * What the app's message dialogs share: a dialog without a title bar on the given layout, its
 * titulo and mensaje texts, and mostrar(irAInicio), where irAInicio tells the buttons to open the
 * home screen (InicioActivity) as a new task.
 */
abstract class MensajeDialog {

    protected final Context context;
    protected final Dialog dialog;
    public TextView titulo;
    public TextView mensaje;
    protected boolean irAInicio;

    MensajeDialog(Context context, int layout, boolean cancelable) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        titulo = dialog.findViewById(R.id.txtTituloDialogo);
        mensaje = dialog.findViewById(R.id.txtMensajeDialogo);
    }

    public void mostrar(boolean irAInicio) {
        this.irAInicio = irAInicio;
        try {
            if (!dialog.isShowing()) {
                dialog.show();
                alMostrar();
            }
        } catch (Exception e) {
            Log.e("Exec " + getClass().getSimpleName() + " ", e.toString());
        }
    }

    /** Runs once the dialog shows. */
    protected void alMostrar() {
    }

    /** Opens the home screen as a new task. */
    protected void abrirInicio() {
        Intent intent = new Intent(context.getApplicationContext(), InicioActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
