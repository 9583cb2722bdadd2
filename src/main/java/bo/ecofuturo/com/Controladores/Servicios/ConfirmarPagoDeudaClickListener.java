/*
 * Confirms the quantity typed into a bottom-sheet dialog for the selected debt item, marks that
 * item as chosen, and asks the debt screen to fetch the item's detail. It first fills the shared
 * detail request with the debt screen's current service, module, account and item data. It reads
 * and writes fields of the given BuscarDeuda, so posicionSeleccion, itemSeleccionado and the
 * earlier account responses must already be set when the button is clicked.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.view.View;
import android.widget.CheckBox;

import bo.ecofuturo.com.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Clase encargada de confirmar la cantidad seleccionada y consultar el detalle de la deuda.
 */
final class ConfirmarPagoDeudaClickListener implements View.OnClickListener {
    final  BottomSheetDialog dialogo;
    final  BuscarDeuda deuda;


    ConfirmarPagoDeudaClickListener(BuscarDeuda deuda, BottomSheetDialog dialogo) {
        this.deuda=deuda;
        this.dialogo=dialogo;
    }

    @Override
    public void onClick(View v) {
        String AuxMonto = deuda.campoDialogo.getText().toString();
        // Read as a whole-number quantity; a blank field becomes 0, and decimals or other text
        // leave the dialog open without sending the request.
        int Cantidad;
        try {
            Cantidad = Integer.parseInt(AuxMonto.trim().equals("") ? "0" : AuxMonto.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // The row is looked up by the stored selection index so its checkbox can be ticked to
        // match the item's selected flag.
        View vista = deuda.getVistaPosicion(deuda.posicionSeleccion, deuda.listaDeudas);
        CheckBox checkBox = vista.findViewById(R.id.check);

        checkBox.setChecked(true);
        deuda.itemSeleccionado.setSelected(true);
        // The dialog is closed before the request is filled and the detail query starts.
        dialogo.dismiss();
        deuda.solicitudDetalle.setIdOperativo(deuda.ecoApp.codigoServicio);
        deuda.solicitudDetalle.setCodModulo(deuda.ecoApp.modulo.getCodModulo());
        deuda.solicitudDetalle.setNroOperacion(deuda.respuestaCuentas.getNroOperacion());
        deuda.solicitudDetalle.setFechaOperativa(deuda.respuestaCuentas.getFechaOperativa());
        deuda.solicitudDetalle.setCuenta(deuda.solicitudItems.getCuenta());
        deuda.solicitudDetalle.setServicio(deuda.solicitudItems.getServicio());
        deuda.solicitudDetalle.setNroItem(deuda.itemSeleccionado.getNroItem());
        deuda.moneda = deuda.itemSeleccionado.getMoneda();
        deuda.solicitudDetalle.setCantidadMonto(Cantidad);
        // Runs only after every request field is set, so the query sees the full request; for
        // example "3" is sent as 3 and a blank field as 0.
        BuscarDeuda.consultarDetalle(deuda);
    }
}
