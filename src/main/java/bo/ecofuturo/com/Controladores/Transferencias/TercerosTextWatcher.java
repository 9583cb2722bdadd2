/*
 * Text watcher for a TransferenciaTerceros whose three callbacks are all empty, so adding it to a
 * field changes nothing. Its only state is the owner reference set in the constructor.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import android.text.Editable;
import android.text.TextWatcher;

final class TercerosTextWatcher implements TextWatcher {
    final TransferenciaTerceros owner;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    TercerosTextWatcher(TransferenciaTerceros transferenciaTerceros) {
        this.owner = transferenciaTerceros;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
