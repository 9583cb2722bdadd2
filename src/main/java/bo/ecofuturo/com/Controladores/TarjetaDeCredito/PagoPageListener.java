/*
 * Keeps PagoTarjetaCredito.posicionCuenta equal to the selected accounts page, so that onContinuar
 * debits the account shown; scroll events are ignored.
 */
package bo.ecofuturo.com.Controladores.TarjetaDeCredito;

import androidx.viewpager.widget.ViewPager;

final class PagoPageListener implements ViewPager.OnPageChangeListener {
    final PagoTarjetaCredito pagoActivity;

    PagoPageListener(PagoTarjetaCredito pagoTarjeta) {
        pagoActivity = pagoTarjeta;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int i) {
        pagoActivity.posicionCuenta = i;
    }
}
