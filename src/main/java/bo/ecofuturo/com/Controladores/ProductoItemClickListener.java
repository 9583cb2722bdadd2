/*
 * Opens the screen for the digital service tapped in the ProductosEnLinea grid. It takes the
 * tapped ServicioDigital from the adapter and checks its nombreServicio against the list that
 * ProductosEnLinea saved in ecoApp.serviciosDigitales. Each match with one of five known names
 * starts that name's activity. For example, "DPF" opens BandejaDpf and "SuperDPF" opens
 * BandejaDpfn. A name absent from the saved list, or not one of the five, does nothing.
 */
package bo.ecofuturo.com.Controladores;

import android.view.View;
import android.widget.AdapterView;

import bo.ecofuturo.com.Contratos.Comunes.ServicioDigital;
import bo.ecofuturo.com.Controladores.Domiciliacion.DomiciliacionMenu;
import bo.ecofuturo.com.Controladores.PagoCreditos.InformacionPago;
import bo.ecofuturo.com.Controladores.TarjetaDeCredito.InformeTarjetaCredito;
import bo.ecofuturo.com.DPF.BandejaDpf;
import bo.ecofuturo.com.DPF.BandejaDpfn;

/**
 * Listener para manejar clics en los ítems de productos en línea.
 * Actividad externa: ProductosEnLinea
 */
final class ProductoItemClickListener implements AdapterView.OnItemClickListener {

    final ProductosEnLinea owner;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServicioDigital servicioDigital = new ServicioDigital();
        // The item comes from the grid's adapter, which holds ServicioDigital objects, so the cast
        // holds and the new instance above is replaced straight away.
        servicioDigital = (ServicioDigital) parent.getItemAtPosition(position);
        
        // Navigation happens once for each matching entry, so a name listed twice in
        // ecoApp.serviciosDigitales starts the activity twice.
        for (int x = 0; x < owner.ecoApp.serviciosDigitales.size(); x++) {
            if (servicioDigital.nombreServicio.equals(owner.ecoApp.serviciosDigitales.get(x).nombreServicio)) {
                if (servicioDigital.nombreServicio.equals("TarjetaCredito")) {
                    owner.cambiarActividadsig(InformeTarjetaCredito.class);
                } else if (servicioDigital.nombreServicio.equals("PagoCredito")) {
                    owner.cambiarActividadsig(InformacionPago.class);
                } else if (servicioDigital.nombreServicio.equals("DPF")) {
                    owner.cambiarActividadsig(BandejaDpf.class);
                } else if (servicioDigital.nombreServicio.equals("SuperDPF")) {
                    owner.cambiarActividadsig(BandejaDpfn.class);
                } else if (servicioDigital.nombreServicio.equals("Domiciliacion")) {
                    owner.cambiarActividadsig(DomiciliacionMenu.class);
                }
            }
        }
    }

    ProductoItemClickListener(ProductosEnLinea productosEnLinea) {
        this.owner = productosEnLinea;
    }
}
