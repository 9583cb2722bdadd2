/*
 * Counts down five minutes in one-second ticks for SimplePagoCamara. While scanEnabled is true,
 * each tick only logs. Once it is false, the next tick or the finish cancels the screen's
 * inactivityTimer.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import android.os.CountDownTimer;
import android.util.Log;

final class PagoCamaraTimer extends CountDownTimer{
    final SimplePagoCamara pagoCamara;

    @Override
    public final void onFinish() {
        if (!pagoCamara.scanEnabled)
            pagoCamara.inactivityTimer.cancel();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (pagoCamara.scanEnabled) {
            Log.i("CAMARA SIMPLE", "Pago esta contando");
        } else {
            pagoCamara.inactivityTimer.cancel();
        }
    }

    PagoCamaraTimer(SimplePagoCamara simplePagoCamara) {
        // 300000 ms in total with a 1000 ms interval gives about 300 ticks before onFinish.
        super(300000L, 1000L);
        pagoCamara = simplePagoCamara;
    }
}
