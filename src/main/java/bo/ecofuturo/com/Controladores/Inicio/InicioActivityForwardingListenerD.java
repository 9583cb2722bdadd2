/*
 * Adapter-side card listener that passes the tapped view and position on unchanged, so
 * InicioActivity.onItemClick2 alone decides what the tap does.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import android.view.View;

import app.adapters.CardAdapter;

// Forwards card item clicks to InicioActivity
public final class InicioActivityForwardingListenerD implements CardAdapter.OnCardClickListener {

    public final InicioActivity inicioActivity;

    public InicioActivityForwardingListenerD(InicioActivity inicioActivity) {
        this.inicioActivity = inicioActivity;
    }

    @Override
    public void onItemClick2(View itemView, int itemPos) {
        // The position is whatever CardAdapter reports, and no range check happens here.
        inicioActivity.onItemClick2(itemView, itemPos);
    }
    }
