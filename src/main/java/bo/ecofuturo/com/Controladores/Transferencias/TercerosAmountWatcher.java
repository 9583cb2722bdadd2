/*
 * After each edit of the owner's campoMonto, compares the amount with the app limit. It reports
 * the result, along with the owner, to the static TransferenciaTerceros.actualizarCheckLimite.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import android.text.Editable;
import android.text.TextWatcher;

final class TercerosAmountWatcher implements TextWatcher {
    /**
     * Set once in the constructor. It supplies campoMonto and ecoApp.
     */
    final TransferenciaTerceros owner;

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    TercerosAmountWatcher(TransferenciaTerceros transferenciaTerceros) {
        this.owner = transferenciaTerceros;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // Empty text and a lone "." are skipped, leaving the last reported state until an amount
        // that can be parsed is typed.
        if (s.toString().length() > 0 && !this.owner.campoMonto.getText().toString().equals(".")) {
            // The limit is montoLimiteBolivianos when tipoCambio is 1, otherwise montoLimite. An amount
            // equal to the limit already counts as over.
            TransferenciaTerceros.actualizarCheckLimite(this.owner, (this.owner.ecoApp.transaccionActual.tipoCambio == 1 ? this.owner.ecoApp.montoLimiteBolivianos : this.owner.ecoApp.montoLimite) <= Double.parseDouble(this.owner.campoMonto.getText().toString()));
        }
    }
}
