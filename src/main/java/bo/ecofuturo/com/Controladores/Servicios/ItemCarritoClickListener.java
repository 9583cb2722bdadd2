/*
 * Handles a tap on a row of the payment cart. A row whose payment failed is paid again, and a paid
 * row fills the shared receipt object and opens the receipt screen. The row index i goes straight
 * into the app's listaComprobantes, so the adapter must show that list in the same order. A row
 * that is neither failed nor paid does nothing.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.view.View;
import android.widget.AdapterView;

import bo.ecofuturo.com.Controladores.Comprobante;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clase que gestiona el click físico sobre un item del carrito, si el pago del item falló permite repagar, y si ya fue pagado lo envia a la pantalla de comprobante.
 */
final class ItemCarritoClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CarritoPago carrito;

    ItemCarritoClickListener(CarritoPago carrito) {
        this.carrito=carrito;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

        // fallado is tested first, so an entry flagged both failed and paid is retried rather than
        // shown as a receipt.
        if (carrito.ecoApp.listaComprobantes.get(i).fallado) {
        /*
            Pago fallido
         */
            carrito.btnGenerarClave.performClick();
            // The key-generation button is clicked programmatically before the item is paid again,
            // and the adapter is refreshed afterwards so the row can show its new state.
            carrito.pagarItem(i);
            carrito.adaptador.notifyDataSetChanged();
        /*
            Pago exitoso
         */
        } else if (carrito.ecoApp.listaComprobantes.get(i).pagado) {
            DateFormat fechaFormato = new SimpleDateFormat("dd/MM/yyyy");
            DateFormat horaFormato = new SimpleDateFormat("HH:mm");
            carrito.ecoApp.comprobante.monto = carrito.ecoApp.listaComprobantes.get(i).pagoRespuesta.monto;
            carrito.ecoApp.comprobante.glosa = carrito.ecoApp.listaComprobantes.get(i).pagoRespuesta.glosa;
            carrito.ecoApp.comprobante.cuentaOrigen = carrito.ecoApp.listaComprobantes.get(i).pagoRespuesta.cuentaOrigen;
            // The receipt time is the moment of the tap, not the time of the payment, written as
            // day/month/year, a space, then 24-hour hours:minutes.
            carrito.ecoApp.comprobante.setFechaHora(fechaFormato.format(new Date()) + " " + horaFormato.format(new Date()));
            carrito.ecoApp.comprobante.resultado = "Aceptado";
            carrito.ecoApp.comprobante.descargable = true;
            carrito.ecoApp.comprobante.moneda = carrito.ecoApp.listaComprobantes.get(i).pagoRespuesta.moneda;
            carrito.ecoApp.comprobante.cuentaOrigenUsuario = carrito.ecoApp.listaComprobantes.get(i).pagoRespuesta.cuentaOrigenUsuario;
            carrito.ecoApp.comprobante.transaccion = carrito.ecoApp.listaComprobantes.get(i).pagoRespuesta.nroTransaccion;
            carrito.ecoApp.transaccionActual.tipoTransaccion = 15;
            // All receipt fields and the transaction type are written before the screen change.
            carrito.cambiarActividadsig(Comprobante.class);
        }
    }
}
