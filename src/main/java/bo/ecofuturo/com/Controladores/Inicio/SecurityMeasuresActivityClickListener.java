/*
 * Handles a tap by passing LoginMedidasDeSeguridad's class to cambiarActividadsig on the screen it
 * was built with, reaching that screen through a cast to MenuPrincipalActivity.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import android.view.View;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Login.LoginMedidasDeSeguridad;

public final class SecurityMeasuresActivityClickListener implements View.OnClickListener {
    public final InicioActivity inicioActivity;

    public SecurityMeasuresActivityClickListener(InicioActivity inicioActivity) {
        this.inicioActivity = inicioActivity;
    }

    @Override
    public void onClick(View view) {
        // The held InicioActivity must also be a MenuPrincipalActivity, or this cast throws
        // ClassCastException on every click before any navigation happens.
        MenuPrincipalActivity inicioActivity = (MenuPrincipalActivity) this.inicioActivity ;
        int posicionInicial = InicioActivity.ZERO_INDEX;
        inicioActivity.cambiarActividadsig(LoginMedidasDeSeguridad.class);
    }
}
