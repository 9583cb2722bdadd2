/*
 * Dialog button callback with no work of its own; neither the dialog nor the button index is read.
 */
package login.listeners;

import android.content.DialogInterface;

public final class SecurityQuestionsDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Intentionally does nothing.
    }
}
