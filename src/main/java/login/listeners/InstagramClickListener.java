/*
 * Routes a click on the view it is registered on to btnInsta on the Login given at construction;
 * the view is ignored.
 */
package login.listeners;

import android.view.View;

import bo.ecofuturo.com.Controladores.Login.Login;

public final class InstagramClickListener implements View.OnClickListener {
    public final Login login;

    public InstagramClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        login.btnInsta();
    }
}
