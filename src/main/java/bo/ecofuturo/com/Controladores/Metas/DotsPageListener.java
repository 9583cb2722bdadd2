/*
 * Keeps the Presentacion dot row in step with a ViewPager: on each page selection it asks
 * Presentacion to rebuild its dots with the selected index highlighted.
 */
package bo.ecofuturo.com.Controladores.Metas;

import androidx.viewpager.widget.ViewPager;

final class DotsPageListener implements ViewPager.OnPageChangeListener {
    final Presentacion presentacion;
    final int[] pageIds;

    DotsPageListener(Presentacion presentacion, int[] pageIds) {
        this.presentacion = presentacion;
        this.pageIds = pageIds;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Only the length of pageIds is used, so four ids always yield four dots.
        this.presentacion.showDots(position, this.pageIds.length);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

}
