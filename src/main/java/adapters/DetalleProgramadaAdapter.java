/*
 * Shows the execution dates of a scheduled transfer as check-box rows. getView reformats each
 * fechaProgramada, uses it as the check box label, ticks it from estadoRegistro and puts the
 * estado text beside it. The check state is redrawn from the data on every call, so toggling must
 * change estadoRegistro and then refresh the list. Count, item and id all read the caller's list
 * by position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import bo.ecofuturo.com.Contratos.Comunes.Transferencias.DetalleProgramada;
import bo.ecofuturo.com.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * One row per execution date of a scheduled transfer. The row's check box shows estadoRegistro;
 * the list's item click toggles it.
 */
public final class DetalleProgramadaAdapter extends BaseAdapter {
    private final Context context;
    private final List<DetalleProgramada> detalles;

    public DetalleProgramadaAdapter(Context context, List<DetalleProgramada> detalles) {
        this.context = context;
        this.detalles = detalles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every row is inflated fresh from the layout and carries
        // nothing over from an earlier row.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_detalle_programada, parent, false);
        DetalleProgramada detalle = this.detalles.get(position);
        String fecha = detalle.fechaProgramada;
        // Dates come as yyyy-MM-dd'T'HH:mm:ss and show as dd/MM/yyyy; other text shows unchanged.
        if (fecha != null) {
            try {
                // The parse reads only from the start of the text, so characters after the seconds
                // are accepted; day, month and four-digit year are then taken from the parsed
                // value.
                fecha = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(fecha));
            } catch (ParseException e) {
                // keeps the text as received
            }
        }
        CheckBox check = view.findViewById(R.id.checkBoxDetalleProgramada);
        check.setText(fecha);
        // Boolean.TRUE.equals treats a null estadoRegistro as unchecked instead of failing on
        // unboxing.
        check.setChecked(Boolean.TRUE.equals(detalle.estadoRegistro));
        ((TextView) view.findViewById(R.id.txtEstadoDetalleProgramada)).setText(detalle.estado);
        return view;
    }

    @Override
    public int getCount() {
        return this.detalles.size();
    }

    @Override
    public Object getItem(int position) {
        return this.detalles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; it does not stay with a date if the list changes order.
        return position;
    }
}
