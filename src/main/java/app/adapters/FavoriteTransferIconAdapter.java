/*
 * Shows each favorite transfer as an icon chosen by transfer type plus its name, and forwards taps
 * to OnTransferClickListener. onCreateViewHolder inflates the same favorite_layout used for
 * favorite payments and passes the adapter's listener to each FavoriteTransferViewHolder.
 * onBindViewHolder fills the holder's two views from the list, which is shared by reference with
 * the caller.
 */
package app.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bo.ecofuturo.com.Contratos.Comunes.TransferenciaFavorito;
import bo.ecofuturo.com.R;

import java.util.List;

public final class FavoriteTransferIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as passed in. The raw List must hold only TransferenciaFavorito objects, or reading an
     * element throws ClassCastException.
     */
    private final List<TransferenciaFavorito> transfers;
    private final OnTransferClickListener listener;

    public FavoriteTransferIconAdapter(List transfers, OnTransferClickListener listener) {
        this.transfers = transfers;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteTransferViewHolder viewHolder = (FavoriteTransferViewHolder) holder;
        try {
            // Only types 1 to 3 set an icon. Any other type clears the icon, so a recycled holder
            // does not keep a previous favorite's icon.
            switch (this.transfers.get(position).tipoTransferencia) {
                case 1:
                    viewHolder.icon.setImageResource(R.drawable.miscuentasban);
                    break;
                case 2:
                    viewHolder.icon.setImageResource(R.drawable.terceroseco);
                    break;
                // Case 3 ends with its own break so it does not reach default.
                case 3:
                    viewHolder.icon.setImageResource(R.drawable.woori);
                    break;
                default:
                    viewHolder.icon.setImageDrawable(null);
                    break;
            }
            // The name is set after the icon and does not depend on the type, so every branch of
            // the switch still shows the favorite's name.
            viewHolder.nameText.setText(this.transfers.get(position).nombreFavorito);
            Log.i("NotesRecyclerAdapter", "nombre" + this.transfers.get(position).nombreFavorito);
        } catch (NullPointerException e) {
            // Only logs. A failure while reading the item leaves this holder's icon and name as
            // they were before the bind.
            Log.e("NotesRecyclerAdapter", "onBindViewHolder: Null Pointer: " + e.getMessage());
        }
    }

    @Override
    public final FavoriteTransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_layout, parent, false);
        return new FavoriteTransferViewHolder(view, this.listener);
    }

    @Override
    public final int getItemCount() {
        return this.transfers.size();
    }

    public interface OnTransferClickListener {
        void onItemClick6(View view, int position);
    }

    public static final class FavoriteTransferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView nameText;
        OnTransferClickListener listener;

        public FavoriteTransferViewHolder(View itemView, OnTransferClickListener listener) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.favIcon);
            this.nameText = itemView.findViewById(R.id.favName);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.d("NotesRecyclerAdapter", "onClickTrans: " + this.getAdapterPosition());
            // The position can be NO_POSITION (-1) while the item is being removed, and the
            // listener must be non-null or this tap throws.
            listener.onItemClick6(view, this.getAdapterPosition());
        }
    }
}
