package bo.ecofuturo.com.Controladores;

import android.view.View;

/**
 * Click handler that shares the ConfirmacionFrecuentes PDF through that activity's static
 * compartirPdf.
 */
public final class ConfirmacionFrecuentesClickListener
        implements View.OnClickListener {

    public final ConfirmacionFrecuentes activity;

    public ConfirmacionFrecuentesClickListener(ConfirmacionFrecuentes activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ConfirmacionFrecuentes.compartirPdf(activity);
    }
}
