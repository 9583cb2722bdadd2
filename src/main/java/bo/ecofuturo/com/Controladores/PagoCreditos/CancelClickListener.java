/*
 * Dialog button handler that only dismisses the dialog it belongs to, whatever button was pressed.
 */
package bo.ecofuturo.com.Controladores.PagoCreditos;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
