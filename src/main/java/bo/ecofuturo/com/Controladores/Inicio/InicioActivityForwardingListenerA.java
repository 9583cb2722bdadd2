/*
 * Adapter-side credit listener that passes the tapped view and position on unchanged, so
 * InicioActivity.onItemClick3 alone decides what the tap does.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import android.view.View;

import app.adapters.CreditAdapter;

// Forwards credit item clicks to InicioActivity
public final class InicioActivityForwardingListenerA implements CreditAdapter.OnCreditClickListener {

    public final InicioActivity inicioActivity;

    public InicioActivityForwardingListenerA(InicioActivity inicioActivity) {
        this.inicioActivity = inicioActivity;
    }

    @Override
    public void onItemClick3(View itemView, int itemPos) {
        // The position is whatever CreditAdapter reports, and no range check happens here.
        inicioActivity.onItemClick3(itemView, itemPos);
    }
    }
