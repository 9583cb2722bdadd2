/*
 * Shows chkboxUsar5BS only while the amount typed in P2PActivity reaches
 * ecoApp.montoLimiteBolivianos, and unchecks it whenever it is hidden, so a hidden box is never
 * left checked.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class MontoTextWatcher implements TextWatcher {
    final P2PActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
        // An empty field or a lone "." can't be parsed, so both just hide the box. With a limit of
        // 5000, typing 5000 shows it because the test is <=, while 4999.99 hides and unchecks it.
        if (editable.toString().length() > 0 && !activity.txt_monto.getText().toString().equals(".")) {
            boolean alcanzaLimite = activity.ecoApp.montoLimiteBolivianos <= Double.parseDouble(activity.txt_monto.getText().toString());
            activity.chkboxUsar5BS.
setVisibility(alcanzaLimite ? View.VISIBLE : View.GONE);
            if (!alcanzaLimite) {
                activity.chkboxUsar5BS.
setChecked(false);
            }
        } else {
            activity.chkboxUsar5BS.setVisibility(View.GONE);
            activity.chkboxUsar5BS.setChecked(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    MontoTextWatcher(P2PActivity p2PActivity) {
        this.activity = p2PActivity;
    }
}
