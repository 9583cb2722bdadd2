/*
 * Handles a tap by calling btn_reclamo on the held Inicio, which is cast to MenuPrincipalActivity
 * each time a click arrives.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import android.view.View;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

public final class ReclamoClickListener
  implements View.OnClickListener
{
  
  public final Inicio inicio;
 

  public ReclamoClickListener(Inicio inicio)
  {
    this.inicio = inicio;
  }
  
  public final void onClick(View view) {
    // The held Inicio must also be a MenuPrincipalActivity, or this cast throws ClassCastException
    // on every click.
    MenuPrincipalActivity menuPrincipalActivity = (MenuPrincipalActivity)this.inicio;
    int posicionInicial = Inicio.POSICION_INICIAL;
  
   menuPrincipalActivity.btn_reclamo();
  }
  
}
