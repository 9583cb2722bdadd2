/*
 * Routes a click on the view it is registered on to btn_reclamo on the Login given at
 * construction; the view is ignored.
 */
package login.listeners;

import android.view.View;

import bo.ecofuturo.com.Controladores.Login.Login;

public final class ReclamoClickListener implements View.OnClickListener {
    public final Login login;

    public ReclamoClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        login.btn_reclamo();
    }
}
