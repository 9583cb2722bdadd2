/*
 * Turns a list of item_bandeja_dpf records into list rows: getView inflates a new row for each
 * position and fills in account number, date and an amount reformatted to two decimals. getCount,
 * getItem and getItemId read straight from the same list, with the position used as the id.
 */
package bo.ecofuturo.com.DPF;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bo.ecofuturo.com.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Adapter_bandeja_dpf extends BaseAdapter
{
    private final Context context;
    /**
     * Holds the caller's list itself, not a copy, and never changes it; a position here matches
     * the same position in that list.
     */
    private final List<item_bandeja_dpf> item_bandeja_dpfs;

    public Adapter_bandeja_dpf(Context context, int resource, List<item_bandeja_dpf> item_bandeja_dpfs)
    {
        this.context = context;
        this.item_bandeja_dpfs = item_bandeja_dpfs;
    }

    @Override
    public View getView(int posicion, View vista, ViewGroup parent)
    {
        //Carga el layout en cada item
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new row is inflated on every call, so the recycled view passed in is replaced rather
        // than reused.
        vista = layoutInflater.inflate(R.layout.item_bandeja_dpf, null);

        //Carga los txtView con las propiedades del item
        TextView txtview_nroCuenta = vista.findViewById(R.id.txtview_nroCuenta);
        TextView txtview_fecha = vista.findViewById(R.id.txtview_fecha);
        TextView txtview_montoDpf = vista.findViewById(R.id.txtview_montoDpf);

        // The fixed US locale gives comma grouping and a dot decimal, e.g. 1234.5 becomes 1,234.50
        // and 7 becomes 7.00.
        NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        // montodpf must be numeric text; Double.valueOf throws NumberFormatException for anything
        // else.
        double montodpf = Double.valueOf(item_bandeja_dpfs.get(posicion).montodpf);
        String response = formatter.format(montodpf);

        txtview_nroCuenta.setText(item_bandeja_dpfs.get(posicion).numeroCuenta);
        txtview_fecha.setText(String.valueOf(item_bandeja_dpfs.get(posicion).fechadpf));
        txtview_montoDpf.setText(response);
        //Devuelve la vista, osea el item compuesto.
        return vista;
    }

    @Override
    public int getCount()
    {
        return item_bandeja_dpfs.size();
    }

    @Override
    public Object getItem(int position) {
        return item_bandeja_dpfs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
