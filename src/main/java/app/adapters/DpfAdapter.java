/*
 * Shows each term deposit as a row with its number, its amount with currency, its maturity date
 * and its term in days, and forwards row taps to OnDpfClickListener. onCreateViewHolder inflates
 * dpf_layout and passes the adapter's listener to each DpfViewHolder. onBindViewHolder reads the
 * item_bandeja_dpf at the position from the caller's list, which is kept by reference. The amount
 * arrives as text and is parsed again so it can be printed in US style with two decimals.
 */
package app.adapters;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bo.ecofuturo.com.DPF.item_bandeja_dpf;
import bo.ecofuturo.com.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class DpfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public DisplayMetrics displayMetrics;
    private final List<item_bandeja_dpf> dpfs;
    private final OnDpfClickListener listener;

    public DpfAdapter(List dpfs, OnDpfClickListener listener, DisplayMetrics displayMetrics) {
        this.dpfs = dpfs;
        this.listener = listener;
        this.displayMetrics = displayMetrics;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DpfViewHolder viewHolder = (DpfViewHolder) holder;
        try {
            TextView amountView = viewHolder.amountText;
            String currency = this.dpfs.get(position).moneda;
            // Double.parseDouble throws NullPointerException for a null montodpf, which the catch
            // below logs. "25000" becomes 25000.0 and prints as "25,000.00".
            Double amount = Double.parseDouble(this.dpfs.get(position).montodpf);
            NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));
            formatter.setMinimumFractionDigits(2);
            formatter.setMaximumFractionDigits(2);
            String formattedAmount = formatter.format(amount);
            // moneda is joined with no space added, so any gap between the currency and the amount
            // must come from moneda itself.
            amountView.setText(currency + formattedAmount);
            String accountNumber = this.dpfs.get(position).numeroCuenta;
            // A null number shows as "DPF: ", and surrounding spaces are trimmed, so " 123 "
            // prints as "DPF: 123".
            viewHolder.dpfNumber.setText("DPF: " + (accountNumber == null ? "" : accountNumber.trim()));
            viewHolder.maturityText.setText("Vencimiento: " + this.dpfs.get(position).fechadpf);
            // The term is printed as stored, so 360 gives "Plazo: 360 días".
            viewHolder.termText.setText("Plazo: " + this.dpfs.get(position).PlazoDias + " días");
            viewHolder.container.getLayoutParams().width = displayMetrics.widthPixels - 130;
        } catch (NullPointerException e) {
            Log.e("NotesRecyclerAdapter", "onBindViewHolder: Null Pointer: " + e.getMessage());
        }
    }

    @Override
    public final DpfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dpf_layout, parent, false);
        return new DpfViewHolder(view, this.listener);
    }

    @Override
    public final int getItemCount() {
        return this.dpfs.size();
    }

    public interface OnDpfClickListener {
        void onItemClick4(View view, int position);
    }

    public static final class DpfViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dpfNumber;
        TextView amountText;
        TextView maturityText;
        TextView termText;
        LinearLayout container;
        OnDpfClickListener listener;

        public DpfViewHolder(View itemView, OnDpfClickListener listener) {
            super(itemView);
            this.dpfNumber = itemView.findViewById(R.id.txtNroDpf);
            this.amountText = itemView.findViewById(R.id.txtDpfAmount);
            this.maturityText = itemView.findViewById(R.id.txtVencimiento);
            this.container = itemView.findViewById(R.id.container);
            this.listener = listener;
            this.termText = itemView.findViewById(R.id.txtPlazo);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.d("NotesRecyclerAdapter", "onClickPago: " + this.getAdapterPosition());
            listener.onItemClick4(view, this.getAdapterPosition());
        }
    }
}
