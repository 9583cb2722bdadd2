/*
 * Builds one ViewPager page per TarjetaItem. instantiateItem inflates a fresh page, fills it, adds
 * it to the container and returns the view itself as the page key. destroyItem removes that same
 * view, and isViewFromObject matches pages by identity.
 */
package tarjetacredito;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import bo.ecofuturo.com.R;

import java.util.List;

/**
 * Pages of credit cards, each showing the card's name, masked number and account.
 */
public final class TarjetasPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<TarjetaItem> tarjetas;

    public TarjetasPagerAdapter(Context context, List<TarjetaItem> tarjetas) {
        this.context = context;
        this.tarjetas = tarjetas;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with attachToRoot false and added to the container below, because
        // the pager expects instantiateItem to attach the page itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_tarjeta_credito, container, false);
        ((TextView) view.findViewById(R.id.tvNombreTarjeta)).setText(this.tarjetas.get(position).nombreTarjeta);
        ((TextView) view.findViewById(R.id.tvNumeroTarjeta)).setText(this.tarjetas.get(position).numeroEnmascarado);
        ((TextView) view.findViewById(R.id.tvCuentaTarjeta)).setText(this.tarjetas.get(position).cuenta);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.tarjetas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added.
        return view == object;
    }
}
