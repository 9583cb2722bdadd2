/*
 * Copies the settled ViewPager page of a TransferenciaInterbancaria into its
 * indiceCuentaSeleccionada field, ignoring drag progress and scroll-state changes.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import androidx.viewpager.widget.ViewPager;

final class InterbancariaPageListener implements ViewPager.OnPageChangeListener {
    final TransferenciaInterbancaria owner;

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    InterbancariaPageListener(TransferenciaInterbancaria transferenciaInterbancaria) {
        this.owner = transferenciaInterbancaria;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // Called only when a page becomes selected, not during a drag. position is zero-based, so
        // the second page stores 1.
        this.owner.indiceCuentaSeleccionada = position;
    }
}
