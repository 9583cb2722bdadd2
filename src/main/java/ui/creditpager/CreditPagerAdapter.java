/*
 * Pager adapter that shows one inflated credito_item page per Credito in the list, filling its
 * text views from that credit's fields. instantiateItem builds and attaches a page and returns the
 * view itself as the page key. isViewFromObject therefore compares by equality, and destroyItem
 * removes that same view. Timestamps arrive as text in yyyy-MM-dd'T'HH:mm:ss form and are shown as
 * dd/MM/yyyy. Amounts go through formatAmount.
 */
package ui.creditpager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import bo.ecofuturo.com.Contratos.Comunes.Credito;
import bo.ecofuturo.com.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CreditPagerAdapter extends PagerAdapter {
    /**
     * Used only to obtain a LayoutInflater for new pages.
     */
    public Context context;
    /**
     * Held by reference as passed to the constructor and read by position on every instantiateItem
     * and getCount.
     */
    public List<Credito> credits;


    public CreditPagerAdapter(Context context, List<Credito> creditos) {
        this.credits = creditos;
        this.context = context;
    }

    /**
     * Parses in the device's default time zone. DateFormat.parse stops after the seconds field, so
     * trailing text such as fractional seconds is ignored. Unparsable text is logged, sent to
     * Crashlytics and replaced by the current time, so a bad date is shown as today instead of
     * failing the page.
     */
    public static Date parseDate(String date) {
        Date date2;
        try {
            date2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date);
        } catch (ParseException e) {
            Log.e("Exec ParseFecha ", e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep ParseFecha");
            date2 = new Date();
        }
        return date2;
    }

    /**
     * Fixed en-US locale and exactly two decimals: 1234.5 gives "1,234.50". A float passed here
     * keeps only about seven digits, so 123456789.12f prints "123,456,792.00".
     */
    public static String formatAmount(double amount) {
        NumberFormat format = NumberFormat.getInstance(new Locale("en", "US"));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(amount);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the page is not yet in the container and is added explicitly
        // below.
        View view = LayoutInflater.from(this.context).inflate(R.layout.credito_item, viewGroup, false);
        TextView tvProducto = view.findViewById(R.id.tvProducto);
        TextView tvSaldoPagar = view.findViewById(R.id.tvSaldoPagar);
        TextView tvMoneda = view.findViewById(R.id.tvMoneda);
        TextView tvSaldoCapital = view.findViewById(R.id.tvSaldoCapital);
        TextView tvCredito = view.findViewById(R.id.tvCredito);
        TextView tvOficialCred = view.findViewById(R.id.tvOficialCred);
        TextView tvOfcredito = view.findViewById(R.id.tvOfcredito);
        TextView tvDesembolso = view.findViewById(R.id.tvDesembolso);
        TextView tvDesembolso2 = view.findViewById(R.id.tvDesembolso2);
        TextView tvFechaDesembolso = view.findViewById(R.id.tvFechaDesembolso);
        TextView tvProximaCuota = view.findViewById(R.id.tvProximaCuota);
        TextView tvFechaCuota = view.findViewById(R.id.tvFechaCuota);
        TextView tvProximaCuota2 = view.findViewById(R.id.tvProximaCuota2);
        // Position i indexes the list directly, so the list must still hold at least getCount()
        // items when a page is built.
        tvProducto.setText(this.credits.get(i).productoNombre);
        tvSaldoPagar.setText(CreditPagerAdapter.formatAmount(this.credits.get(i).saldoCredito));
        tvMoneda.setText(this.credits.get(i).monedaNombre);
        tvSaldoCapital.setText("");
        tvCredito.setText(String.valueOf(this.credits.get(i).nroCredito));
        // Both dates go through parseDate, so a malformed fechaDesembolso or fechaPago shows the
        // current date rather than aborting the page.
        Date d = CreditPagerAdapter.parseDate(this.credits.get(i).fechaDesembolso);
        Date d2 = CreditPagerAdapter.parseDate(this.credits.get(i).fechaPago);
        tvOficialCred.setText(this.credits.get(i).nombreOficialCredito);
        tvDesembolso.setText(CreditPagerAdapter.formatAmount(this.credits.get(i).montoDesembolso));
        // A new SimpleDateFormat is made per call and formats in the default time zone, matching
        // the zone parseDate used.
        tvFechaDesembolso.setText(new SimpleDateFormat("dd/MM/yyyy").format(d));
        tvFechaCuota.setText(new SimpleDateFormat("dd/MM/yyyy").format(d2));
        tvProximaCuota2.setText(CreditPagerAdapter.formatAmount(this.credits.get(i).montoPago));
        // The page is attached here because the returned key is the view itself, and destroyItem
        // detaches it by that same reference.
        viewGroup.addView(view, 0);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // obj is the view returned by instantiateItem, so it can be cast and removed directly.
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        // The page count follows the list size, so an empty list shows no pages.
        return credits.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // The key object is the page view itself, so equality means this view belongs to that
        // page.
        return view.equals(obj);
    }
}
