/*
 * Handles a click by passing LoginMedidasDeSeguridad.class to cambiarActividadsig on the Login
 * held since construction; the clicked view itself plays no part in the call.
 */
package login.listeners;

import android.view.View;

import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.Login.LoginMedidasDeSeguridad;

public final class SecurityMeasuresClickListener implements View.OnClickListener {
    public final Login login;

    public SecurityMeasuresClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        login.cambiarActividadsig(LoginMedidasDeSeguridad.class);
    }
}
