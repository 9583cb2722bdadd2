/*
 * On every broadcast it receives, whatever the intent holds, this receiver builds and shows an
 * alert titled "Notificación" whose OK button is handled by DismissDialogListener.
 */
package bo.ecofuturo.com.Controladores.TarjetaDeCredito;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DialogActivity extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Notificación");
        dialog.setMessage("Haz hecho clic en la notificación");
        dialog.setPositiveButton("OK", new DismissDialogListener());

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
}
