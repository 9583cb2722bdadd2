/*
 * Click handler that reaches the activity through holder.outer and calls its cambiarActividadsig
 * to open InicioActivity.
 */
package bo.ecofuturo.com.Controladores;

import android.view.View;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;

public final class ConfirmacionDatosNavListener 
    implements View.OnClickListener {

    public final ConfirmacionActualizacionDatos.Holder holder; 

    public ConfirmacionDatosNavListener(ConfirmacionActualizacionDatos.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View r) {
        // Navega al inicio desde la actividad que contiene al holder
        holder.outer.cambiarActividadsig(InicioActivity.class);
    }
}
