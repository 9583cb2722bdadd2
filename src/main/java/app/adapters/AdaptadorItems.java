/*
 * Lists the debts of a service account in item_deuda rows. Each row shows the description, the
 * currency and the amount, and its check box is set from the item's selected flag on every bind.
 * The item carries the selection and the view only mirrors it, so toggling has to change the Item
 * and then refresh the list.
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

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Item;
import bo.ecofuturo.com.R;

import java.util.List;

/**
 * Debts of a service account: description, amount with its currency, and a check that follows
 * the item's selected flag.
 */
public final class AdaptadorItems extends BaseAdapter {
    private final Context context;
    private final List<Item> items;

    /**
     * Raw list: elements are cast to Item only when getView reads them, so a wrong type surfaces
     * there as ClassCastException.
     */
    public AdaptadorItems(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are refilled; a new row is inflated only when none is passed in.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.item_deuda, parent, false);
        Item item = this.items.get(position);
        ((TextView) view.findViewById(R.id.txtDescripcionItem)).setText(item.getDescItem());
        ((TextView) view.findViewById(R.id.txtMonedaItem)).setText(item.getMoneda());
        ((EditText) view.findViewById(R.id.txtMontoItem)).setText(String.valueOf(item.getMonto()));
        ((CheckBox) view.findViewById(R.id.check)).setChecked(item.isSelected());
        return view;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
