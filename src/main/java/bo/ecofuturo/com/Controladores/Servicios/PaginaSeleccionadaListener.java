package bo.ecofuturo.com.Controladores.Servicios;

import androidx.viewpager.widget.ViewPager;

/**
 * Clase que guarda el índice de la página seleccionada del viewpager de los items del carrito.
 */
final class PaginaSeleccionadaListener implements ViewPager.OnPageChangeListener {
    final SeleccionarPagosCarrito carrito;

    PaginaSeleccionadaListener(SeleccionarPagosCarrito carrito) {
        this.carrito=carrito;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    /**
     * Only the settled page is kept; selectedIndex is zero-based, and scroll state and offsets are
     * ignored.
     */
    @Override
    public final void onPageSelected(int i) {
        carrito.selectedIndex = i;
    }
}
