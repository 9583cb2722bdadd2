/*
 * Shows note items as a RecyclerView of buttons, one per note, each labelled with the note's text.
 * onCreateViewHolder inflates a row and wires its button to a holder, and onBindViewHolder sets
 * the label. A tap reports the holder's adapter position to the listener, which the holder casts
 * to BotActivity, so the listener passed in must be a BotActivity or the click throws
 * ClassCastException.
 */
package app.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import bo.ecofuturo.com.Controladores.Bot.BotActivity;
import bo.ecofuturo.com.R;

import java.util.ArrayList;
import java.util.List;

import models.NoteItem;

public final class BotOptionsAdapter extends RecyclerView.Adapter {
    private final List<NoteItem> notes;
    private final OnBotOptionClickListener listener;

    public BotOptionsAdapter(ArrayList notes, OnBotOptionClickListener listener) {
        this.notes = notes;
        this.listener = listener;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        BotOptionViewHolder nhoder = (BotOptionViewHolder)holder;

        try {
                // A NullPointerException here, from a null note or a missing button, is only
                // logged, and the button keeps whatever text a recycled holder already had.
                nhoder.button.setText(this.notes.get(position).getText());
        } catch (NullPointerException e) {
            Log.e("NotesRecyclerAdapter", "onBindViewHolder: Null Pointer: " + e.getMessage());
        }

    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bot_options, parent, false);
        return (ViewHolder)(new BotOptionViewHolder(view, this.listener));
    }

    public int getItemCount() {
        return this.notes.size();
    }

    /**
     * Declares no methods, so clicks reach the listener only through the BotActivity cast in the
     * holder.
     */
    public interface OnBotOptionClickListener {
    }

    public static final class BotOptionViewHolder extends ViewHolder implements OnClickListener {
        Button button;
        OnBotOptionClickListener listener;

        public BotOptionViewHolder(View itemView, OnBotOptionClickListener listener) {
            super(itemView);
            this.button = itemView.findViewById(R.id.button);
            this.listener = listener;
            this.button.setOnClickListener((OnClickListener)this);
        }

        public void onClick(View view) {
            Log.d("NotesRecyclerAdapter", "onClick: " + this.getAdapterPosition());
            OnBotOptionClickListener clickListener = this.listener;
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed
            // before the click is handled, and that value is forwarded unchanged.
            int position = this.getAdapterPosition();
            ((BotActivity) clickListener).onSuggestionClicked(view, position);

        }
    }


}
