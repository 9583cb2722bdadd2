/*
 * Adapts a list of ReminderItem objects to a ListView, reusing convertView when given but looking
 * up the child views again on every call. The date text comes from applying
 * MenuPrincipalActivity's static ParseFecha and then FechaHoraString to the reminder's fecha
 * field. The constructor casts the context to EcoApp, so it must be the application object.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import java.util.List;

import app.jalsanix.ReminderItem;

/**
 * One row per reminder: its title, text and date.
 */
public final class ScheduleAdapter extends BaseAdapter {
    private final Context context;
    private final List<ReminderItem> items;
    private final EcoApp app;
    MenuPrincipalActivity sa = new MenuPrincipalActivity();

    public ScheduleAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.app = (EcoApp) context;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {

        if(convertView == null) {
            // Inflating against viewGroup with attachToRoot false applies the parent's layout
            // parameters without adding the row, and ListView attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recordatorio, viewGroup, false);
        }

        // No holder is cached, so these lookups run on every bind, including for recycled rows.
        TextView titleText = convertView.findViewById(R.id.tituloreminder);
        TextView detailText = convertView.findViewById(R.id.detallereminder);
        TextView dateText = convertView.findViewById(R.id.fechareminder);
        ImageView itemIcon = convertView.findViewById(R.id.iconoreminder);

        // The icon is always the same
        titleText.setText(items.get(position).titulo);
        detailText.setText(items.get(position).mensaje);
        // The raw fecha is parsed and then formatted, so the displayed text depends entirely on
        // those two helpers.
        dateText.setText(MenuPrincipalActivity.FechaHoraString(MenuPrincipalActivity.ParseFecha(items.get(position).fecha)));
        itemIcon.setImageResource(R.drawable.ic_recordatorio);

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
