/*
 * Watches the amount field of SimplePagar. After each edit it compares the typed amount with the
 * limit for the current currency taken from ecoApp, then passes the result to
 * SimplePagar.setCheckVisible. The before-change and on-change callbacks do nothing.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher {
    final SimplePagar pagar;

    @Override
    public final void afterTextChanged(Editable editable) {
        // An empty edit or a field holding only "." returns early and leaves the check as it was,
        // because Double.parseDouble would throw on either text.
        if (editable.toString().length() <= 0 || pagar.montoInput.getText().toString().equals("."))
            return;
        // Limit is montoLimiteBolivianos for codMoneda 1, otherwise montoLimite; the check shows once
        // input reaches it, e.g. 100 of 100.
        double lmiteActual =  (pagar.ecoApp.respuestaSimpleDecifrar.codMoneda == 1 ? pagar.ecoApp.montoLimiteBolivianos : pagar.ecoApp.montoLimite);
        double montoEntrada = Double.parseDouble(pagar.montoInput.getText().toString());
        // The check becomes visible at or above the limit and is hidden below it, so every valid
        // edit re-decides its visibility.
        SimplePagar.setCheckVisible(pagar, lmiteActual <= montoEntrada);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}

    AmountTextWatcher(SimplePagar simplePagar) {
        pagar = simplePagar;
    }
}
