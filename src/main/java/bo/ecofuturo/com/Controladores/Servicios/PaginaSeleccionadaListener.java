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
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only the settled page is kept; selectedIndex is zero-based, and scroll state and offsets are
     * ignored.
     */
    @Override
    public final void onPageSelected(int position) {
        carrito.selectedIndex = position;
    }
}
