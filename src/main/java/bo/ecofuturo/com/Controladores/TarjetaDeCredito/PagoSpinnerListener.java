/*
 * Sets the payment amount from the spinner choice. Code "A" fills the minimum payment and "B" the
 * total payment, both taken from ecoApp.saldoDto and formatted by formatonumero, and each locks
 * the field. Any other code unlocks the field and resets it to "0".
 */
package bo.ecofuturo.com.Controladores.TarjetaDeCredito;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import options.OpcionItem;

final class PagoSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PagoTarjetaCredito pagoActivity;

    PagoSpinnerListener(PagoTarjetaCredito pagoTarjeta) {
        pagoActivity = pagoTarjeta;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        // Both fixed-amount choices read ecoApp.saldoDto, so the balance must already have been
        // loaded by InformeTarjetaCredito.
        pagoActivity.opcionSeleccionada = (OpcionItem) adapterView.getSelectedItem();
        if (pagoActivity.opcionSeleccionada.getCodigo().equals("A")) {
            pagoActivity.campoMonto.setEnabled(false);
            TextView campo = pagoActivity.campoMonto;
            PagoTarjetaCredito pagoTarjetaCredito = pagoActivity;
            campo.setText(pagoTarjetaCredito.formatonumero(pagoTarjetaCredito.ecoApp.saldoDto.getPagoMinimo().floatValue()));
            return;
        }
        if (pagoActivity.opcionSeleccionada.getCodigo().equals("B")) {
            pagoActivity.campoMonto.setEnabled(false);
            TextView campo = pagoActivity.campoMonto;
            PagoTarjetaCredito pagoTarjetaCredito = pagoActivity;
            campo.setText(pagoTarjetaCredito.formatonumero(pagoTarjetaCredito.ecoApp.saldoDto.getPagoTotal().floatValue()));
            return;
        }
        pagoActivity.campoMonto.setEnabled(true);
        pagoActivity.campoMonto.setText("0");
    }
}
