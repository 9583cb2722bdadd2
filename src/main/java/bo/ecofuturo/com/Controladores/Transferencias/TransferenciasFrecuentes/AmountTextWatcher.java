/*
 * Shows or hides the save-favorite checkbox whenever the amount text changes, comparing the typed
 * amount with the limit for the currently selected currency, and keeps no state beyond the owning
 * screen.
 */
package bo.ecofuturo.com.Controladores.Transferencias.TransferenciasFrecuentes;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher {
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // A lone "." is skipped so parseDouble is not given it; the amount is then read from
        // montoInput itself rather than from s.
        if (s.toString().length() > 0 && !activity.montoInput.getText().toString().equals(".")) {
            // el límite depende de la moneda seleccionada
            double limite = activity.ecoApp.transaccionActual.tipoCambio == 1 ? activity.ecoApp.montoLimiteBolivianos : activity.ecoApp.montoLimite;
            // At or above the limit the checkbox appears; below it, mostrarGuardarFavorito hides
            // it and clears any earlier check.
            activity.mostrarGuardarFavorito(limite <= Double.parseDouble(activity.montoInput.getText().toString()));
        }
    }

    final TransFrecuentesActivity activity;

    AmountTextWatcher(TransFrecuentesActivity activity) {
        this.activity = activity;
    }
}
