/*
 * Android dialog click listener that closes the dialog when pressed, whatever button index
 * arrives.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.content.DialogInterface;

final class DismissSecondListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
