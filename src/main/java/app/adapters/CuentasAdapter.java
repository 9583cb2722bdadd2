/*
 * Shows the service accounts found by a payment search in the platform's two-line list layout,
 * with the holder name on the first line and the account code on the second. Rows are recycled
 * through convertView, and getItem returns the typed Cuenta for the picked position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Cuenta;

import java.util.List;

/**
 * Service accounts found for a payment search: one row per account with its holder name and the
 * account code. getItem gives the Cuenta of the row.
 */
public final class CuentasAdapter extends BaseAdapter {
    private final Context context;
    private final List<Cuenta> cuentas;

    public CuentasAdapter(Context context, List<Cuenta> cuentas) {
        this.context = context;
        this.cuentas = cuentas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Cuenta cuenta = this.cuentas.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(cuenta.getNombre());
        ((TextView) view.findViewById(android.R.id.text2)).setText(cuenta.getCuenta());
        return view;
    }

    @Override
    public int getCount() {
        return this.cuentas.size();
    }

    /**
     * The covariant Cuenta return type lets callers use the picked account without casting the
     * Object that BaseAdapter declares.
     */
    @Override
    public Cuenta getItem(int position) {
        return this.cuentas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not an account key.
        return position;
    }
}
