/*
 * Lists scheduled payments, one row per entry, showing the recipient name, destination account,
 * start and end dates, and amount. Dates arrive as timestamps of the form yyyy-MM-dd'T'HH:mm:ss
 * and are shown as dd/MM/yyyy without the time of day. The constructor casts the context to
 * EcoApp, so it must be the application object.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import models.ScheduledPayment;

public final class HistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<ScheduledPayment> entries;
    private final EcoApp app;

    public HistoryAdapter(Context context, List entries) {
        this.entries = entries;
        this.context = context;
        this.app = (EcoApp) context;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // A new row is inflated on every call and convertView is overwritten, so nothing carries
        // over between rows. With a null parent, the root element's layout parameters from the XML
        // are not applied.
        convertView = LayoutInflater.from(this.context).inflate(R.layout.item_pago_programado, null);

        String dateInString1 = this.entries.get(position).getFechaInicio();
        Date fecha;
        // Expects text in the form yyyy-MM-dd'T'HH:mm:ss. Text that does not parse leaves the
        // date empty.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            // parse needs non-null text. Only ParseException is caught, and SimpleDateFormat
            // throws NullPointerException for a null string.
            fecha = formatter1.parse(dateInString1);

        } catch (ParseException e) {
            fecha = null;
        }

        String dateInString2 = this.entries.get(position).getFechaFin();
        Date fecha2;
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        // Same pattern and empty display for the end date. Each date is handled independently.
        try {
            fecha2 = formatter2.parse(dateInString2);

        } catch (ParseException e) {
            fecha2 = null;
        }

        TextView detalle = convertView.findViewById(R.id.detalle);
        TextView concepto = convertView.findViewById(R.id.concepto);
        TextView fechaIni = convertView.findViewById(R.id.fecha);
        TextView fechaFin = convertView.findViewById(R.id.fechafinal);
        TextView montoPago = convertView.findViewById(R.id.monto);

        detalle.setText(this.entries.get(position).getDestinatarioNombre());
        concepto.setText(this.entries.get(position).getCuentaDestino());
        // An unparsed date shows as an empty string rather than a placeholder.
        fechaIni.setText(fecha == null ? "" : (new SimpleDateFormat("dd/MM/yyyy")).format(fecha));
        fechaFin.setText(fecha2 == null ? "" : (new SimpleDateFormat("dd/MM/yyyy")).format(fecha2));

        // The float amount is widened to double and printed with US grouping and two decimals, so
        // 1500 becomes "1,500.00".
        float prod = this.entries.get(position).getMonto();
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        montoPago.setText(nf.format((double)prod));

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
