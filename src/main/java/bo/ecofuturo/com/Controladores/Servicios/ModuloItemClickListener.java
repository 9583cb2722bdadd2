/*
 * Handles a tap on a filtered service module. The module at that position in modulosFiltrados
 * becomes the app's current module, the payment request is replaced with an empty one, and the
 * debt search screen opens. The position indexes modulosFiltrados directly, so that list must
 * match what the adapter shows.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.view.View;
import android.widget.AdapterView;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.PagoSolicitud;

/**
 * Clase encargada de gestionar el click físico del itemmodulo de la lista de seleccionar servicios.
 */

final class ModuloItemClickListener implements AdapterView.OnItemClickListener {
    final  SeleccionarServicios servicios;

    ModuloItemClickListener(SeleccionarServicios servicios) {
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
