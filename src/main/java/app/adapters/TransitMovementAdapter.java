/*
 * Lists in-transit transfers, one row per item_mov_transito with its description, destination
 * bank, date, amount and state. Every call inflates a fresh row instead of reusing convertView.
 * The constructor casts the context to EcoApp, so it must be the application object.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Comunes.item_mov_transito;
import bo.ecofuturo.com.R;

import java.util.List;

public final class TransitMovementAdapter extends BaseAdapter {
    private final Context context;
    private final List<item_mov_transito> items;
    private final EcoApp app;

    public TransitMovementAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.app = (EcoApp) context;

    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Inflated with a null parent, so the root element's layout parameters from the XML are
        // not applied. convertView is overwritten on every call.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_detalle_transferencia, null);

        TextView descripcionTxt = convertView.findViewById(R.id.descripciontxt);
        TextView bancoTxt = convertView.findViewById(R.id.bancotxt);
        TextView fechaTxt = convertView.findViewById(R.id.fechatxt);
        TextView montoTxt = convertView.findViewById(R.id.montotxt);
        TextView estadoTxt = convertView.findViewById(R.id.estadotxt);


        descripcionTxt.setText(items.get(position).descripcion);
        bancoTxt.setText(items.get(position).bancoDestino);
        // String.valueOf turns fecha into text whatever its declared type.
        fechaTxt.setText(String.valueOf(items.get(position).fecha));
        estadoTxt.setText(items.get(position).estado);


        // A negative amount has its sign flipped before display, so -120 shows as 120. The value
        // is joined to an empty string, so no grouping or fixed decimal count is applied.
        if (items.get(position).monto > 0) {

            montoTxt.setTextColor(Color.parseColor("#FF1C06"));
            montoTxt.setText("" + items.get(position).monto);

        } else {

            montoTxt.setTextColor(Color.parseColor("#FF1C06"));
            montoTxt.setText("" + (-items.get(position).monto));

        }
        return convertView;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }
}
