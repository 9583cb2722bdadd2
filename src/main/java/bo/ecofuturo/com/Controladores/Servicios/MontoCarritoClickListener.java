/*
 * Validates the amount typed for one cart item. When the amount is valid, it is stored on that
 * item, the item is marked selected and added to the app's receipt list, and the cart is
 * refreshed. posicion is fixed when the listener is built, so each dialog applies to the item it
 * was opened for.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Clase que gestiona la selección del monto en el carrito de pagos.
 */
final class MontoCarritoClickListener implements android.view.View.OnClickListener {
    final BottomSheetDialog dialogo;
    final int posicion;
    final  SeleccionarPagosCarrito carrito;

    MontoCarritoClickListener(SeleccionarPagosCarrito carrito, int posicion, BottomSheetDialog dialogo) {
    	this.carrito=carrito;
    	this.posicion=posicion;
    	this.dialogo=dialogo;
	}

    @Override
    public void onClick(View v) {
        // An empty field shows an information alert and leaves the dialog open.
        if (TextUtils.isEmpty(carrito.montoEditText.getText())) {
            carrito.dialogAlerta.titulo.setText("Información");
            carrito.dialogAlerta.mensaje.setText("El monto es requerido");
            carrito.dialogAlerta.mostrar(Boolean.FALSE);

        } else {
            // Zero or negative amounts such as "0" or "-5" are rejected the same way; a valid text
            // is parsed again below as a double for the stored amount.
            if (Float.parseFloat(carrito.montoEditText.getText().toString()) <= 0) {
                carrito.dialogAlerta.titulo.setText("Información");
                carrito.dialogAlerta.mensaje.setText("El monto debe ser mayor a 0.");
                carrito.dialogAlerta.mostrar(Boolean.FALSE);

            } else {
                carrito.carritoItems.get(posicion).setMonto(Double.parseDouble(carrito.montoEditText.getText().toString()));
                carrito.carritoItems.get(posicion).seleccionado = true;
                // The item is added to listaComprobantes here, and actualizarTotal is called only
                // once the item holds its amount and selected flag.
                carrito.ecoApp.listaComprobantes.add(carrito.carritoItems.get(posicion));
                carrito.carritoAdapter.notifyDataSetChanged();
                carrito.actualizarTotal();
                dialogo.dismiss();
            }
        }
    }
}
