/*
 * Keeps the payment screen's paginaActual in step with the account card the user lands on in the
 * pager; scroll progress and scroll state changes are ignored.
 */
package bo.ecofuturo.com.Controladores.PagoCreditos;

import androidx.viewpager.widget.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener{
    final PagoCreditos pagoCreditos;

    PageChangeListener(PagoCreditos creditos) {
        this.pagoCreditos = creditos;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Continuar later reads this index to pick the origin account, so it must track the card
        // on screen.
        this.pagoCreditos.paginaActual = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
