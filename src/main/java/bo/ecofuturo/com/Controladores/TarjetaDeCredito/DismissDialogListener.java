/*
 * Closes the dialog it belongs to, whichever button index is passed in.
 */
package bo.ecofuturo.com.Controladores.TarjetaDeCredito;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
