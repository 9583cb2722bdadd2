/*
 * Click handler that shares the confirmation PDF by passing its held activity to the static
 * ConfirmacionActualizacionDatos.sharePdf.
 */
package bo.ecofuturo.com.Controladores;

import android.view.View;

public final class ConfirmacionDatosClickListener
        implements View.OnClickListener {

    public final ConfirmacionActualizacionDatos activity;
    
    public ConfirmacionDatosClickListener(ConfirmacionActualizacionDatos activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View ob) {
        ConfirmacionActualizacionDatos.sharePdf(activity);
    }
}
