/*
 * Ties a TransferenciaTerceros screen to a ViewPager, so the owner's posicionCuenta names the last
 * settled page. The field is not updated while a swipe is still in progress.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import androidx.viewpager.widget.ViewPager;

/**
 * Stores the settled page index in owner.posicionCuenta. Scroll progress and state changes are
 * ignored.
 */
final class TercerosPageListener implements ViewPager.OnPageChangeListener {
    /**
     * Fixed at construction and never reassigned.
     */
    final TransferenciaTerceros owner;

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    TercerosPageListener(TransferenciaTerceros transferenciaTerceros) {
        this.owner = transferenciaTerceros;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // position is zero-based, so settling on the third page stores 2.
        this.owner.posicionCuenta = position;
    }
}
