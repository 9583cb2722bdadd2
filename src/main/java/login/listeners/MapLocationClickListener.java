/*
 * Handles a click by passing MapLocationActivity.class to cambiarActividadsig on the Login held
 * since construction; the clicked view itself plays no part.
 */
package login.listeners;

import android.view.View;

import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.Login.MapLocationActivity;

public final class MapLocationClickListener implements View.OnClickListener {
    public final Login login;

    public MapLocationClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        login.cambiarActividadsig(MapLocationActivity.class);
    }
}
