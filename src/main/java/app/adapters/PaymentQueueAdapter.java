/*
 * Displays the progress of a batch of payments, one row per ItemCarrito with its service, first
 * code and amount, plus a status area driven by the item's flags. getView reuses rows through a
 * PaymentViewHolder kept in the view tag. It clears the status text, then checks consultando,
 * pagado and fallado in that order. The constructor casts the context to EcoApp, so it must be the
 * application object.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemCarrito;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class PaymentQueueAdapter extends BaseAdapter {
    private final Context context;
    private final List<ItemCarrito> items;
    private final EcoApp app;
    MenuPrincipalActivity sa = new MenuPrincipalActivity();

    public PaymentQueueAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.app = (EcoApp) context;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {

        PaymentViewHolder holder;

        if(convertView == null) {
            // With no row to reuse, the layout is inflated once and its children are cached in the
            // holder. Reused rows only read the holder back from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pago_papeleta, null);

            holder = new PaymentViewHolder();
            holder.titleText = convertView.findViewById(R.id.pagoTitulotxt);
            holder.statusText = convertView.findViewById(R.id.pagoEstadotxt);
            holder.amountText = convertView.findViewById(R.id.pagoMontotxt);
            holder.progressBar = convertView.findViewById(R.id.pagendoProgress);
            holder.payButton = convertView.findViewById(R.id.pagarbtn);
            holder.failedIcon = convertView.findViewById(R.id.failedImage);

            convertView.setTag(holder);
        } else {
            holder = (PaymentViewHolder) convertView.getTag();
        }

        // The codes list must have at least one element, and only the first is shown, inside
        // parentheses.
        holder.titleText.setText(items.get(position).servicio + " ("+items.get(position).getCodigos().get(0)+")");


        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        // The amount is printed with US grouping and two decimals, so 75 becomes "75.00".
        String prod = nf.format(items.get(position).monto);
        holder.amountText.setText(prod);
        // Cleared so a recycled row does not keep another item's status. The idle branch at the
        // end relies on this to show nothing.
        holder.statusText.setText("");


        // Flags are tested in order, so an item that is both consultando and pagado shows as in
        // progress. Every branch sets the visibility of all three controls, which recycled rows
        // depend on.
        if(items.get(position).consultando){
            holder.payButton.setVisibility(View.GONE);
            holder.failedIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.statusText.setText("Realizando el pago...");
        }else if(items.get(position).pagado){
            holder.payButton.setVisibility(View.VISIBLE);
            holder.failedIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setText(items.get(position).descripcion);
        }else if(items.get(position).fallado){
            holder.payButton.setVisibility(View.GONE);
            holder.failedIcon.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setText(items.get(position).descripcion);
        }else{
            holder.payButton.setVisibility(View.GONE);
            holder.failedIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }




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

    /**
     * Holds the cached views of one row, stored through setTag.
     */
    static final class PaymentViewHolder {
        private TextView titleText;
        private TextView amountText;
        private TextView statusText;
        private ProgressBar progressBar;
        private Button payButton;
        private ImageView failedIcon;
    }
}
