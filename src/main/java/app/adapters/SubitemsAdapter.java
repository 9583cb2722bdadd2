/*
 * Lists the installments of one debt in the same item_deuda row layout the debts list uses. Each
 * row shows the sub-item's description and amount, the single currency handed in for the whole
 * debt, and a check box set from the sub-item's selected flag. The flag is the source of truth, so
 * a selection change must update the Subitems entry and then refresh the list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Subitems;
import bo.ecofuturo.com.R;

import java.util.List;

/**
 * Installments (sub-items) of one debt, shown in the currency of that debt, with a check that
 * follows each sub-item's selected flag.
 */
public final class SubitemsAdapter extends BaseAdapter {
    private final Context context;
    private final List<Subitems> subitems;
    private final String moneda;

    /**
     * moneda is shown on every row, so one adapter serves exactly one debt's currency; the raw
     * list is cast to Subitems only when getView reads an element.
     */
    public SubitemsAdapter(Context context, List subitems, String moneda) {
        this.context = context;
        this.subitems = subitems;
        this.moneda = moneda;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled; a new row is inflated only when the widget passes none.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.item_deuda, parent, false);
        Subitems subitem = this.subitems.get(position);
        ((TextView) view.findViewById(R.id.txtDescripcionItem)).setText(subitem.getDescripcion());
        ((TextView) view.findViewById(R.id.txtMonedaItem)).setText(this.moneda);
        ((EditText) view.findViewById(R.id.txtMontoItem)).setText(String.valueOf(subitem.getMonto()));
        ((CheckBox) view.findViewById(R.id.check)).setChecked(subitem.isSelected());
        return view;
    }

    @Override
    public int getCount() {
        return this.subitems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.subitems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
