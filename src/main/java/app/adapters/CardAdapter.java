/*
 * Binds each credit card in a list to a row that shows its name, account, available credit and
 * minimum payment, and reports taps back through OnCardClickListener. onCreateViewHolder inflates
 * card_layout and hands the adapter's listener to each CardViewHolder, which looks up its views
 * once. onBindViewHolder then fills those views for a position from the cards list, which the
 * adapter shares by reference with the caller, so the caller's later changes show up once
 * RecyclerView is notified. Amounts are printed in US style with exactly two decimals, and each
 * row's width is taken from the screen width in displayMetrics.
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

import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.Tarjeta;
import bo.ecofuturo.com.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind, so replacing it changes the width only of rows bound afterwards.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Stored as given, with no copy. The raw List passed in must hold only Tarjeta objects, or
     * reading an element throws ClassCastException.
     */
    private final List<Tarjeta> cards;
    private final OnCardClickListener listener;

    public CardAdapter(List cards, OnCardClickListener listener, DisplayMetrics displayMetrics) {
        this.cards = cards;
        this.listener = listener;
        this.displayMetrics = displayMetrics;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder viewHolder = (CardViewHolder) holder;
        try {
            // A null balance object throws NullPointerException here, which is caught below, and
            // the row then shows only this card's name and account, with the amounts cleared.
            Double amount = cards.get(position).getConsultaSaldoDTO().getCreditoDisponible();
            // The US locale uses a comma for thousands and a point for decimals. With both digit
            // limits set to 2, an available credit of 1234.5 prints as "1,234.50" and 80 prints as
            // "80.00".
            NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));
            formatter.setMinimumFractionDigits(2);
            formatter.setMaximumFractionDigits(2);
            String formattedAmount = formatter.format(amount);
            // A null minimum payment turns into the string "null", and parsing it throws
            // NumberFormatException, which is caught below as well.
            Double amountToPay = Double.parseDouble("" + cards.get(position).getConsultaSaldoDTO().getPagoMinimo());
            NumberFormat formatter1 = NumberFormat.getInstance(new Locale("en", "US"));
            formatter1.setMinimumFractionDigits(2);
            formatter1.setMaximumFractionDigits(2);
            String formattedAmountToPay = formatter1.format(amountToPay);
            // No text is set until both amounts have been formatted, so a failure above leaves
            // this row entirely to the catch block.
            viewHolder.cardName.setText(cards.get(position).NombreTarjeta);
            viewHolder.balanceText.setText("Disponible: " + formattedAmount);
            viewHolder.accountText.setText("Cuenta: " + cards.get(position).cuenta);
            viewHolder.minimumPaymentText.setText("Cuota mínima: " + formattedAmountToPay);
            // The width is the screen width minus 130 pixels, for example 950 on a 1080-pixel
            // screen. The catch path does not set it, so a row that fails keeps whatever width its
            // layout params already had.
            viewHolder.container.getLayoutParams().width = displayMetrics.widthPixels-130;
            Log.i("NotesRecyclerAdapter", "NumeroTarjeta" + cards.get(position).NumeroTarjeta);
        } catch (NullPointerException | IllegalArgumentException e) {
            Log.e("NotesRecyclerAdapter", "onBindViewHolder: Null Pointer: " + e.getMessage());
            // Name and account come straight from the card without going through the balance
            // object, so they still show when the amounts cannot.
            viewHolder.cardName.setText(cards.get(position).NombreTarjeta);
            viewHolder.balanceText.setText("");
            viewHolder.accountText.setText("Cuenta: " + cards.get(position).cuenta);
            viewHolder.minimumPaymentText.setText("");
        }
    }

    @Override
    public final CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout, parent, false);
        return new CardViewHolder(view, this.listener);
    }

    @Override
    public final int getItemCount() {
        return this.cards.size();
    }

    public interface OnCardClickListener {
        void onItemClick2(View view, int position);
    }

    public static final class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView cardName;
        TextView balanceText;
        TextView accountText;
        TextView minimumPaymentText;
        LinearLayout container;
        OnCardClickListener listener;

        public CardViewHolder(View itemView, OnCardClickListener listener) {
            super(itemView);
            this.cardName = itemView.findViewById(R.id.creditProducto);
            this.balanceText = itemView.findViewById(R.id.amountview);
            this.accountText = itemView.findViewById(R.id.txtCreditAvailable);
            this.minimumPaymentText = itemView.findViewById(R.id.txtPaymentAmount);
            this.container=itemView.findViewById(R.id.container);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is being
            // removed or laid out again, so the listener must check the position before indexing
            // its own list.
            Log.d("NotesRecyclerAdapter", "onClickTrans: " + this.getAdapterPosition());
            listener.onItemClick2(view, this.getAdapterPosition());
        }
    }
}
