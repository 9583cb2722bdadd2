package dialogs;

import android.content.Context;

import bo.ecofuturo.com.RegistroEnLinea.Modelos.DialogEspera;

/**
 * The wait spinner every screen shows while a request runs: the registration flow's DialogEspera
 * under the name the screens use, with mostrar to show it and ocultar to hide it.
 */
public class ProgressDialog extends DialogEspera {

    public ProgressDialog(Context context) {
        super(context);
    }

    public void mostrar() {
        show();
    }

    public void ocultar() {
        dismiss();
    }
}
