/*
 * Binds a list of FavoritoPago objects to list rows. getView fills one row per favorite, and
 * getCount, getItem and getItemId index straight into the caller's list, which is stored as given,
 * so later edits to it show once notifyDataSetChanged is called.
 */
package adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bo.ecofuturo.com.Contratos.Respuesta.Pagos.FavoritoPago;
import bo.ecofuturo.com.R;

import java.util.List;

/**
 * Saved payment favorites: the favorite's name, the service and the service account.
 */
public final class FavoritoPagoAdapter extends BaseAdapter {
    private final Context context;
    private final List<FavoritoPago> favoritos;

    /**
     * The list is raw, so its elements are checked as FavoritoPago only when getView reads them,
     * and an element of another type fails there with ClassCastException; the list must not be
     * null because getCount calls size on it.
     */
    public FavoritoPagoAdapter(Context context, List favoritos) {
        this.context = context;
        this.favoritos = favoritos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row passed in by the widget is refilled; otherwise a new row is inflated with
        // attachToRoot false, since the parent attaches the returned view itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.item_favorito_pago, parent, false);
        FavoritoPago favorito = this.favoritos.get(position);
        ((TextView) view.findViewById(R.id.txtNombreFavoritoPago)).setText(favorito.getNombreFavorito());
        ((TextView) view.findViewById(R.id.txtServicioFavoritoPago)).setText(favorito.getServicio());
        ((TextView) view.findViewById(R.id.txtCuentaFavoritoPago)).setText(favorito.getCuentaServicio());
        return view;
    }

    @Override
    public int getCount() {
        return this.favoritos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.favoritos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position alone, so an id does not follow its favorite when the list is
        // reordered.
        return position;
    }
}
