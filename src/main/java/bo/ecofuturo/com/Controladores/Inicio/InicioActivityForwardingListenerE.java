/*
 * Adapter-side favorite transfer listener that passes the tapped view and position on unchanged,
 * so InicioActivity.onItemClick6 alone decides what the tap does.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import android.view.View;

import app.adapters.FavoriteTransferIconAdapter;

// Forwards favorite transfer item clicks to InicioActivity
public final class InicioActivityForwardingListenerE implements FavoriteTransferIconAdapter.OnTransferClickListener {

    public final InicioActivity inicioActivity;

    public InicioActivityForwardingListenerE(InicioActivity inicioActivity) {
        this.inicioActivity = inicioActivity;
    }

    @Override
    public void onItemClick6(View itemView, int itemPos) {
        // The position is whatever FavoriteTransferIconAdapter reports, and no range check happens
        // here.
        inicioActivity.onItemClick6(itemView, itemPos);
    }
    }
