/*
 * Same pattern as PropiasPageListener but writes indiceOrigen, so separate listeners track the
 * origin and destination indices of TransferenciaPropias.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import androidx.viewpager.widget.ViewPager;

final class PropiasPositionListener implements ViewPager.OnPageChangeListener {
    final TransferenciaPropias owner;

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    PropiasPositionListener(TransferenciaPropias transferenciaPropias) {
        this.owner = transferenciaPropias;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // Runs on page selection only, so mid-swipe the field still holds the previously selected
        // index.
        this.owner.indiceOrigen = position;
    }
}
