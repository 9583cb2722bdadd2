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

import models.AccountItem;

/**
 * Pager of the home screen's account cards: product name, account number, currency and balance.
 * setScale shows the card of the current page at full size and the neighbouring cards smaller.
 */
public final class AccountsPagerAdapter extends PagerAdapter {
    private static final float ESCALA_VECINAS = 0.9f;

    private final Context context;
    private final List<AccountItem> cuentas;

    public AccountsPagerAdapter(Context context, List<AccountItem> cuentas) {
        this.context = context;
        this.cuentas = cuentas;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_cuenta_pager, container, false);
        AccountItem cuenta = this.cuentas.get(position);
        ((TextView) view.findViewById(R.id.tvProductoCuenta)).setText(cuenta.productoNombre);
        ((TextView) view.findViewById(R.id.tvNumeroCuenta)).setText(cuenta.cuentaNumero);
        ((TextView) view.findViewById(R.id.tvMonedaCuenta)).setText(cuenta.cambioNombre);
        NumberFormat formato = NumberFormat.getInstance(new Locale("en", "US"));
        formato.setMinimumFractionDigits(2);
        formato.setMaximumFractionDigits(2);
        ((TextView) view.findViewById(R.id.tvSaldoCuenta)).setText(
                formato.format(cuenta.cuentaSaldo == null ? 0.0 : cuenta.cuentaSaldo));
        view.setTag(position);
        container.addView(view);
        return view;
    }

    /**
     * The card of page position (view, when given) is shown at full size and every other card in
     * the pager at ESCALA_VECINAS.
     */
    public void setScale(View view, int position) {
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup pager = (ViewGroup) view.getParent();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            float escala = Integer.valueOf(position).equals(card.getTag()) ? 1f : ESCALA_VECINAS;
            card.setScaleX(escala);
            card.setScaleY(escala);
        }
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
