/*
 * Keeps TransferenciaPropias.indiceDestino in step with the selected page of the ViewPager it is
 * added to. The scroll callbacks are left empty.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import androidx.viewpager.widget.ViewPager;

final class PropiasPageListener implements ViewPager.OnPageChangeListener {
    final TransferenciaPropias owner;

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    PropiasPageListener(TransferenciaPropias transferenciaPropias) {
        this.owner = transferenciaPropias;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // position is zero-based, so selecting the first page stores 0. Until a selection happens,
        // the field keeps the value the owner gave it.
        this.owner.indiceDestino = position;
    }
}
