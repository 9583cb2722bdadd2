/*
 * Watches the amount field of TransferenciaInterbancariaFragment. After each edit it tells the
 * fragment, through updateCheckBoxState, whether the amount has reached the transfer limit. The
 * other two TextWatcher hooks are empty.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher {
    /**
     * Set once in the constructor. It supplies amountInput, ecoApp and updateCheckBoxState.
     */
    final TransferenciaInterbancariaFragment fragment;

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    AmountTextWatcher(TransferenciaInterbancariaFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // Empty text and a lone "." are skipped, so the last checkbox state stays until the field
        // holds an amount that can be parsed.
        if (s.toString().length() > 0 && !this.fragment.amountInput.getText().toString().equals(".")) {
            // The limit is montoLimiteBolivianos when solicitudProgramada.tipoCambio is 1, otherwise
            // montoLimite. Equality counts as over: with a limit of 500, typing 500 passes true.
            this.fragment.updateCheckBoxState((this.fragment.ecoApp.solicitudProgramada.tipoCambio == 1 ? this.fragment.ecoApp.montoLimiteBolivianos : this.fragment.ecoApp.montoLimite) <= Double.parseDouble(this.fragment.amountInput.getText().toString()));
        }
    }
}
