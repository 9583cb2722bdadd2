/*
 * Click handler on the frequent-payments confirmation screen that opens InicioActivity through the
 * activity's inherited cambiarActividadsig.
 */
package bo.ecofuturo.com.Controladores;

import android.view.View;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;

public final class ConfirmacionFrecuentesInicioListener
        implements View.OnClickListener {

    public final ConfirmacionFrecuentes activity;

    public ConfirmacionFrecuentesInicioListener(ConfirmacionFrecuentes activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The local variable hides the field but holds the same activity, seen through its
        // MenuPrincipalActivity type.
        MenuPrincipalActivity activity = this.activity;
        activity.cambiarActividadsig(InicioActivity.class);
    }
}
