/*
 * Fills one row per loan with the product name, the balance in bolivianos or dollars, the loan
 * number and the amount due, and passes row taps to OnCreditClickListener. onCreateViewHolder
 * inflates credit_layout and gives each CreditViewHolder the adapter's listener. onBindViewHolder
 * reads the Credito at the position from the list, which is shared by reference with the caller.
 * Both amounts are turned into text, parsed with Double.parseDouble and then printed in US style
 * with two decimals, and the row width follows the screen width.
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

import bo.ecofuturo.com.Contratos.Comunes.Credito;
import bo.ecofuturo.com.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class CreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public DisplayMetrics displayMetrics;
    private final List<Credito> credits;
    private final OnCreditClickListener listener;

    public CreditAdapter(List credits, OnCreditClickListener listener, DisplayMetrics displayMetrics) {
        this.credits = credits;
        this.listener = listener;
        this.displayMetrics = displayMetrics;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreditViewHolder viewHolder = (CreditViewHolder) holder;
        try {
            // Concatenating with "" turns the field into text first, so parseDouble takes whatever
            // numeric form saldoCredito holds: 1500 becomes 1500.0 and prints as "1,500.00".
            Double amount = Double.parseDouble("" + credits.get(position).saldoCredito);
            java.text.NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));
            formatter.setMinimumFractionDigits(2);
            formatter.setMaximumFractionDigits(2);
            String formattedAmount = formatter.format(amount);
            Double amountToPay = Double.parseDouble("" + credits.get(position).montoPago);
            java.text.NumberFormat formatter1 = NumberFormat.getInstance(new Locale("en", "US"));
            formatter1.setMinimumFractionDigits(2);
            formatter1.setMaximumFractionDigits(2);
            String formattedAmountToPay = formatter1.format(amountToPay);
            viewHolder.productName.setText(credits.get(position).productoNombre);
            // Currency code 1 selects a "Bs " prefix. Every other code, 0 included, prints "USD ",
            // so a balance of 1500 with code 2 reads "USD 1,500.00".
            if(credits.get(position).codMoneda==1){
                viewHolder.amountText.setText("Bs " + formattedAmount);
            }else{
                viewHolder.amountText.setText("USD " + formattedAmount);
            }
            viewHolder.creditNumber.setText("Número de crédito: " + credits.get(position).nroCredito);
            viewHolder.paymentText.setText("Monto a pagar: " + formattedAmountToPay);
            // The row is the screen width less 130 pixels, for example 590 on a 720-pixel screen.
            viewHolder.container.getLayoutParams().width =displayMetrics.widthPixels-130;
        } catch (NullPointerException e) {
            Log.e("NotesRecyclerAdapter", "onBindViewHolder: Null Pointer: " + e.getMessage());
        }
    }

    @Override
    public final CreditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_layout, parent, false);
        return new CreditViewHolder(view, this.listener);
    }

    @Override
    public final int getItemCount() {
        return credits.size();
    }

    public interface OnCreditClickListener {
        void onItemClick3(View view, int position);
    }

    public static final class CreditViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView productName;
        TextView amountText;
        TextView creditNumber;
        TextView paymentText;
        LinearLayout container;
        OnCreditClickListener listener;

        public CreditViewHolder(View itemView, OnCreditClickListener listener) {
            super(itemView);
            this.productName = itemView.findViewById(R.id.creditProducto);
            this.amountText = itemView.findViewById(R.id.amountview);
            this.creditNumber = itemView.findViewById(R.id.txtCreditNumber);
            this.paymentText = itemView.findViewById(R.id.txtPaymentAmount);
            this.container=itemView.findViewById(R.id.container);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.d("NotesRecyclerAdapter", "onClickPago: " + this.getAdapterPosition());
            // The position passed can be NO_POSITION (-1) when the holder is detached from the
            // data. The listener given to the adapter must be non-null, or this tap throws.
            listener.onItemClick3(view, this.getAdapterPosition());
        }
    }
}
