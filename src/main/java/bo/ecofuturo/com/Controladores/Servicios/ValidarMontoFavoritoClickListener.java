/*
 * Validates the amount typed for a favorite payment against the range implied by its description
 * label. It then writes the accepted amount into the favorite screen, its first item, the app's
 * payment request and the stored favorite. Unlike the debt check, error starts at 1, and each case
 * clears it only when the amount fits. cargarItems reloads the screen after all values are stored.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.view.View;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Item;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Clase encargada de validar el monto a pagar de un favorito de tipo Numerico.
 */
final class ValidarMontoFavoritoClickListener implements View.OnClickListener {
    final BottomSheetDialog dialogo;
    final ServiciosFavoritos favoritos;

    ValidarMontoFavoritoClickListener(ServiciosFavoritos favoritos, BottomSheetDialog dialogo) {
        this.favoritos=favoritos;
        this.dialogo=dialogo;
    }

    @Override
    public void onClick(View v) {
        String desc = this.favoritos.labelDescripcion.getText().toString().replaceAll("\\s","");
        String AuxMonto = favoritos.campoCodigo.getText().toString();
        float Monto;
        // A blank field becomes 0, which fails each range case; the default case rejects it
        // separately by testing the raw text.
        Monto = Float.parseFloat(AuxMonto.trim().equals("") ? "0" : AuxMonto);
        int error = 1;
        switch (desc) {
            case "PagoAdelantado[Desde1.00Bs.]":
                if(!(Monto < 1))
                    error = 0;
                break;

            case "PagoAdelantado[Desde100.00Bs.]":
                if(!(Monto < 100))
                    error = 0;
                break;

            case "Compracredito[De5.00a1500.00Bs.]":
                // Both bounds are inclusive: 5 and 1500 pass, while 4.99 and 1500.01 fail.
                if(!(Monto < 5) && !(Monto > 1500))
                    error = 0;
                break;

            case "Compracredito[De100.00a1500.00Bs.]":
                if(!(Monto < 100) && !(Monto > 1500))
                    error = 0;
                break;

            default:
                // Una descripción sin rango conocido no restringe el monto
                if(!AuxMonto.trim().equals(""))
                    error = 0;
                break;
        }

        if(error != 0) {
            favoritos.campoCodigo.setError("Monto incorrecto, el monto debe ser de acuerdo a la descripción.");
        } else {
            // Only the first item of the list adapter and of the payment request is updated, so
            // the favorite is handled as a single item.
            Item item = (Item) favoritos.listaItems.getAdapter().getItem(0);
            // The label shows the text as typed, then a space and the currency of the first item
            // in respuestaItems.
            favoritos.labelMonto.setText(favoritos.campoCodigo.getText().toString() + " " + favoritos.respuestaItems.getItems().get(0).getMoneda());
            favoritos.montoFormateado = favoritos.campoCodigo.getText().toString();
            // The same text is parsed once as a float for the item and once as a double for
            // montoTotal.
            item.setMonto(Float.parseFloat(favoritos.montoFormateado));
            favoritos.montoTotal =Double.parseDouble(favoritos.montoFormateado);
            favoritos.ecoApp.solicitudPago.getItems().get(0).setMonto(item.getMonto());
            favoritos.ecoApp.modulo.favorito.setMonto(item.getMonto());
            favoritos.cargarItems();
            dialogo.dismiss();
        }
    }
}
