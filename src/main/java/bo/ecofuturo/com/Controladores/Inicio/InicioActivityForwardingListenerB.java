/*
 * Adapter-side favorite payment listener that passes the tapped view and position on unchanged, so
 * InicioActivity.onItemClick5 alone decides what the tap does.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import android.view.View;

import app.adapters.FavoritePaymentAdapter;

// Forwards favorite payment item clicks to InicioActivity
public final class InicioActivityForwardingListenerB implements FavoritePaymentAdapter.OnFavoritePaymentClickListener {

    public final InicioActivity inicioActivity;

    public InicioActivityForwardingListenerB(InicioActivity inicioActivity) {
        this.inicioActivity = inicioActivity;
    }

    @Override
    public void onItemClick5(View itemView, int itemPos) {
        // The position is whatever FavoritePaymentAdapter reports, and no range check happens
        // here.
        inicioActivity.onItemClick5(itemView, itemPos);
    }
    }
