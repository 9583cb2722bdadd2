/*
 * Feeds a ListView whose list mixes MovimientoItem movements with String month titles.
 * getItemViewType sorts each position into one of two types, so ListView recycles each kind only
 * into rows of the same kind. getView inflates the matching layout when there is nothing to reuse,
 * then fills it. Movement rows use a full or a demo layout, chosen by the app's
 * sincronizacionCompleta flag at the moment a row is first inflated.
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
import bo.ecofuturo.com.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import models.MovimientoItem;

public final class MovementListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Each element must be a MovimientoItem or a String. Anything else is given type 1 and then
     * cast to String, which throws ClassCastException.
     */
    ArrayList<?> entries;
    private final EcoApp app;

    public MovementListAdapter(Context context, ArrayList<?> entries) {
        this.entries = entries;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");

        this.app = (EcoApp) context;

    }


    /**
     * Must match the distinct values getItemViewType returns, 0 and 1, because ListView requires
     * every type to lie below this count.
     */
    public int getViewTypeCount() {
        return 2;
    }

    // Movement rows are type 0, title rows type 1
    public int getItemViewType(int position) {

        return entries.get(position) instanceof MovimientoItem ? 0 : 1;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {

            switch(this.getItemViewType(position)) {
                case 0:

                    // The flag is read only here, so a recycled movement row keeps the layout it
                    // was created with even after the flag changes. Both layouts must contain the
                    // four movement text ids used below.
                    if(this.app.sincronizacionCompleta) {
                        convertView = this.inflater.inflate(R.layout.item_movimiento, null);

                    }else{

                        convertView = this.inflater.inflate(R.layout.item_movimiento_demo, null);
                    }

                    break;
                    
                // This is the last case, so it needs no break.
                case 1:


                    convertView = this.inflater.inflate(R.layout.item_movimiento_titulo, null);

            }
        }

        switch (this.getItemViewType(position)){
            case 0:

                if(convertView != null) {
                    TextView detalle = convertView.findViewById(R.id.detallepapeletatxt);
                    TextView monto = convertView.findViewById(R.id.moviemntomontotxt);
                    TextView fecha = convertView.findViewById(R.id.fechamoviemntotxt);
                    TextView estado = convertView.findViewById(R.id.estadomoviemntotxt);


                    detalle.setText(((MovimientoItem) entries.get(position)).descripcion);

                    Double prod = ((MovimientoItem) entries.get(position)).monto;

                    // Shows two decimals with US grouping, so 2500.0 displays as "2,500.00".
                    NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
                    nf.setMinimumFractionDigits(2);
                    nf.setMaximumFractionDigits(2);
                    monto.setText(nf.format(prod));


                    // Date and time are joined with a single space.
                    fecha.setText(((MovimientoItem) entries.get(position)).fecha + " " + ((MovimientoItem) entries.get(position)).hora);
                    estado.setText(((MovimientoItem) entries.get(position)).estado);


                    // Incoming movements are green and all others red. Both branches set a color,
                    // so a recycled row never keeps the previous item's color.
                    if(((MovimientoItem) entries.get(position)).entrante) {
                        monto.setTextColor(Color.parseColor("#1A975C"));
                    }else{
                        monto.setTextColor(Color.parseColor("#FF1C06"));
                    }
                }


                break;

            case 1:

                if(convertView != null) {
                    TextView t = convertView.findViewById(R.id.titulomesmovimiento);
                    t.setText((String) entries.get(position));
                }

                break;

        }

        return convertView;
    }

    public int getCount() {
        return this.entries.size();
    }

    public Object getItem(int position) {
        return this.entries.get(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }
}
