/*
 * Handles a tap by passing LoginMedidasDeSeguridad's class to cambiarActividadsig on the held
 * Inicio, which is cast to MenuPrincipalActivity each time a click arrives.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import android.view.View;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Login.LoginMedidasDeSeguridad;

public final class SecurityMeasuresClickListener
        implements View.OnClickListener
{
    public SecurityMeasuresClickListener(Inicio inicioActivity)
    {
        this.inicio = inicioActivity;
    }

    public final Inicio inicio;

    public final void onClick(View view)
    {
        // The held Inicio must also be a MenuPrincipalActivity, or this cast throws
        // ClassCastException on every click before any navigation happens.
        MenuPrincipalActivity menuPrincipalActivity = (MenuPrincipalActivity)this.inicio;
        int posicionInicial = Inicio.POSICION_INICIAL;
        menuPrincipalActivity.cambiarActividadsig(LoginMedidasDeSeguridad.class);


    }
}
