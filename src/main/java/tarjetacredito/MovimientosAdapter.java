/*
 * Feeds a ListView with credit-card movements, one row per MovimientoItem. getView reuses a
 * recycled row when there is one and overwrites its three texts. getCount and getItem read the
 * same list the constructor received, so that list decides how many rows the list shows and which
 * movement each row holds.
 */
package tarjetacredito;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bo.ecofuturo.com.R;

import java.util.List;

import models.MovimientoItem;

/**
 * Latest movements of a credit card: description, date and the amount as the server sent it.
 */
public final class MovimientosAdapter extends BaseAdapter {
    private final Context context;
    private final List<MovimientoItem> movimientos;

    /**
     * The list is kept as given and is not copied. It is taken as a raw List, so every element
     * must be a MovimientoItem, or getView fails with a ClassCastException.
     */
    public MovimientosAdapter(Context context, List movimientos) {
        this.context = context;
        this.movimientos = movimientos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the texts of the movement it showed before, so all three fields
        // below must be set on every call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.item_movimiento_tarjeta, parent, false);
        MovimientoItem movimiento = this.movimientos.get(position);
        ((TextView) view.findViewById(R.id.tvDescripcionMovimiento)).setText(movimiento.descripcion);
        ((TextView) view.findViewById(R.id.tvFechaMovimiento)).setText(movimiento.fecha);
        ((TextView) view.findViewById(R.id.tvImporteMovimiento)).setText(movimiento.importe);
        return view;
    }

    @Override
    public int getCount() {
        return this.movimientos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.movimientos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a place in the list and not a particular
        // movement.
        return position;
    }
}
