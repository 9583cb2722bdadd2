/*
 * Routes a click to the static Login.onFirstButtonClick, passing in the Login held since
 * construction instead of calling an instance method.
 */
package login.listeners;

import android.view.View;

import bo.ecofuturo.com.Controladores.Login.Login;

public final class LoginFirstListener implements View.OnClickListener {
    public final Login login;

    public LoginFirstListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        Login.onFirstButtonClick(login);
    }
}
