/*
 * Supplies favorite transfers to a ListView-style widget, one favorito_trans_layout row per
 * favorite showing only its name. getCount, getItem and getItemId read the list, which is shared
 * by reference with the caller, and item ids are simply positions.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Comunes.TransferenciaFavorito;
import bo.ecofuturo.com.R;

import java.util.List;

public final class FavoriteTransferAdapter extends BaseAdapter {
    private final Context context;
    private final List<TransferenciaFavorito> favorites;

    public FavoriteTransferAdapter(Context context, List favorites) {
        this.context = context;
        this.favorites = favorites;
        // The cast requires the context to be an EcoApp, and any other Context throws
        // ClassCastException when the adapter is built.
        EcoApp app = (EcoApp) context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. With a null parent,
        // the root layout parameters from the XML are not applied.
        View view = LayoutInflater.from(this.context).inflate(R.layout.favorito_trans_layout, null);
        TextView name = view.findViewById(R.id.favtranstitle);
        name.setText(this.favorites.get(position).getNombreFavorito());
        return view;
    }

    @Override
    public final int getCount() {
        return this.favorites.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.favorites.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }
}
