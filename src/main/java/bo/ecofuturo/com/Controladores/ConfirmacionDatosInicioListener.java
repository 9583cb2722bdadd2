/*
 * Click handler that takes the user from the data-update confirmation screen to InicioActivity
 * through the activity's cambiarActividadsig.
 */
package bo.ecofuturo.com.Controladores;

import android.view.View;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;

public final class ConfirmacionDatosInicioListener
        implements View.OnClickListener {

    public final ConfirmacionActualizacionDatos activity; 
    
    public ConfirmacionDatosInicioListener(ConfirmacionActualizacionDatos activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        
        // The assignment compiles because ConfirmacionActualizacionDatos is a
        // MenuPrincipalActivity, which declares cambiarActividadsig.
        MenuPrincipalActivity scope = activity;
        
        scope.cambiarActividadsig(
                InicioActivity.class
        );
    }
}
