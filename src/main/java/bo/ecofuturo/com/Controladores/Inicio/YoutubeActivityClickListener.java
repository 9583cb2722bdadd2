/*
 * Handles a tap by calling btnYoutube on the screen it was built with, reaching that screen
 * through a cast to MenuPrincipalActivity.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import android.view.View;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

public final class YoutubeActivityClickListener implements View.OnClickListener {
    public final InicioActivity inicioActivity;

    public YoutubeActivityClickListener(InicioActivity inicioActivity) {
        this.inicioActivity = inicioActivity;
    }

    @Override
    public void onClick(View view) {
        // The held InicioActivity must also be a MenuPrincipalActivity, or this cast throws
        // ClassCastException on every click.
        MenuPrincipalActivity inicioActivity = (MenuPrincipalActivity) this.inicioActivity ;
        int posicionInicial = InicioActivity.ZERO_INDEX;
        inicioActivity.btnYoutube();
    }
}
