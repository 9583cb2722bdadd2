package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import bo.ecofuturo.com.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import models.CuentaItem;

/**
 * Pager of account cards: one page per account with its product name, number, currency and
 * balance. Screens read the chosen account from their own list by the selected page index.
 */
public final class CuentasPagerAdapter extends PagerAdapter {
    public Context context;
    public List<CuentaItem> cuentas;

    public CuentasPagerAdapter(Context context, List<CuentaItem> cuentas) {
        this.context = context;
        this.cuentas = cuentas;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_cuenta_pager, container, false);
        CuentaItem cuenta = this.cuentas.get(position);
        ((TextView) view.findViewById(R.id.tvProductoCuenta)).setText(cuenta.productoNombre);
        ((TextView) view.findViewById(R.id.tvNumeroCuenta)).setText(cuenta.numeroCuenta);
        ((TextView) view.findViewById(R.id.tvMonedaCuenta)).setText(cuenta.moneda);
        // Balances show with US grouping and two decimals, e.g. 1500 becomes "1,500.00".
        NumberFormat formato = NumberFormat.getInstance(new Locale("en", "US"));
        formato.setMinimumFractionDigits(2);
        formato.setMaximumFractionDigits(2);
        ((TextView) view.findViewById(R.id.tvSaldoCuenta)).setText(formato.format(cuenta.saldo));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.cuentas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
