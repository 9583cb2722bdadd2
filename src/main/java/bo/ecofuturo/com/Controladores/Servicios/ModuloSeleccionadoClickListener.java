/*
 * Makes the module at the tapped position of modulosFiltrados the app's current module, starts a
 * fresh payment request and opens the debt search screen. The position indexes modulosFiltrados
 * directly, so it must be the list behind the adapter.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.view.View;
import android.widget.AdapterView;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.PagoSolicitud;

final class ModuloSeleccionadoClickListener implements AdapterView.OnItemClickListener {
    final SeleccionarServicios servicios;

    ModuloSeleccionadoClickListener(SeleccionarServicios servicios) {
        this.servicios=servicios;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

        Modulo modulo = new Modulo();
        modulo = (Modulo) servicios.modulosFiltrados.get(i);

        servicios.ecoApp.modulo = new Modulo();
        servicios.ecoApp.modulo = modulo;

        servicios.ecoApp.solicitudPago = new PagoSolicitud();
        servicios.cambiarActividadsig(BuscarDeuda.class);
    }
}
