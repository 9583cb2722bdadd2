/*
 * Counts down for DomiciliacionEscanearQr in 300 one-second ticks. Each tick logs while the
 * activity's scanning flag is true and cancels the activity's scanTimer once it is false. At the
 * end it cancels only when scanning is false.
 */
package bo.ecofuturo.com.Controladores.Domiciliacion;

import android.os.CountDownTimer;
import android.util.Log;

// Cuenta regresiva de cinco minutos con ticks de un segundo
final class ScanTimeoutTimer extends CountDownTimer {
    final DomiciliacionEscanearQr actividad;

    @Override
    public final void onTick(long j) {
        if (this.actividad.scanning) {
            Log.i("CAMARA SIMPLE", "Pago esta contando");
        } else {
            this.actividad.scanTimer.cancel();
        }
    }

    ScanTimeoutTimer(DomiciliacionEscanearQr actividad) {
        super(300000, 1000);
        this.actividad = actividad;
    }

    @Override
    public final void onFinish() {
        if (!this.actividad.scanning) {
            this.actividad.scanTimer.cancel();
        }
    }
}
