/*
 * Dialog click listener whose onClick ignores both the dialog and the button index it receives.
 */
package bo.ecofuturo.com.Controladores.Login;

import android.content.DialogInterface;

final class LoginNoOpDialogListener implements DialogInterface.OnClickListener {
    LoginNoOpDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
