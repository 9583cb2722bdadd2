/*
 * Fills the rows of a confirmation sheet from ChangeItem entries, with the label on one side and
 * the new value on the other. Rows are recycled through convertView, and count, item and id come
 * straight from the caller's list by position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bo.ecofuturo.com.R;

import java.util.List;

import models.ChangeItem;

/**
 * Rows of a confirmation sheet, each with the label of a change and its new value.
 */
public final class ChangesAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChangeItem> changes;

    /**
     * The list is raw, so a non-ChangeItem element fails only when getView reads its fields.
     */
    public ChangesAdapter(Context context, List changes) {
        this.context = context;
        this.changes = changes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled; otherwise a new item_cambio row is inflated for the parent
        // to attach.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.item_cambio, parent, false);
        ((TextView) view.findViewById(R.id.tvCambioEtiqueta)).setText(this.changes.get(position).label);
        ((TextView) view.findViewById(R.id.tvCambioValor)).setText(this.changes.get(position).value);
        return view;
    }

    @Override
    public int getCount() {
        return this.changes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.changes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
