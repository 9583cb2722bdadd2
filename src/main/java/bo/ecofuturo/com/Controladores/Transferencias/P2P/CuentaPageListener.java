/*
 * Keeps QhantuyPagar's cuentaIndex in step with the account page the user settles on in the pager;
 * scroll events are ignored.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import androidx.viewpager.widget.ViewPager;

final class CuentaPageListener implements ViewPager.OnPageChangeListener {
    final QhantuyPagar pagar;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    CuentaPageListener(QhantuyPagar activity) {
        this.pagar = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // validarCampos reads this index to pick the origin account.
        this.pagar.cuentaIndex = position;
    }
}
