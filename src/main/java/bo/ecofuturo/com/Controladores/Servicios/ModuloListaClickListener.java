package bo.ecofuturo.com.Controladores.Servicios;

import android.view.View;
import android.widget.AdapterView;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.PagoSolicitud;

import java.util.ArrayList;

/**
 * Clase encargada de gestionar el click del modulo de la lista de seleccionar servicios.
 */
final class ModuloListaClickListener implements  AdapterView.OnItemClickListener {
    final SeleccionarServicio servicio;

    ModuloListaClickListener(SeleccionarServicio servicio) {
        this.servicio=servicio;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, final int i, final long l) {
        Modulo modulo = new Modulo();
        // The row comes from the adapter itself, so headers and modules share the same positions.
        modulo = (Modulo) adapterView.getItemAtPosition(i);

        if (modulo.isCabecera()) {
            servicio.modulos = new ArrayList<>();

            int cont=0;
            for (int a = 0; a < servicio.ecoApp.modulos.size(); a++) {

                // For example, a header described as "X" keeps only modules whose getGrupo() is
                // "X", in their original order, because cont grows by one with each add.
                if (servicio.ecoApp.modulos.get(a).getGrupo().equals(modulo.getDescripcion()) || modulo.getDescripcion().equals("Todos")) {
                    servicio.modulos.add(cont, servicio.ecoApp.modulos.get(a));
                    cont++;
                }
            }
            SeleccionarServicio.mostrarModulos(servicio);
        } else {
            // solicitudPago is reset so no earlier payment data carries into the new module.
            servicio.ecoApp.modulo = new Modulo();
            servicio.ecoApp.modulo = modulo;
            servicio.ecoApp.solicitudPago = new PagoSolicitud();
            servicio.cambiarActividadsig(BuscarDeuda.class);
        }
    }
}
