/*
 * Shows each favorite payment as an icon and a name, and forwards taps to
 * OnFavoritePaymentClickListener. The icon is chosen in order of priority: first a Base64 image
 * stored on the favorite, then a category icon found by matching the favorite's service name
 * against the fixed services table built in the constructor, and last the woori drawable.
 * onCreateViewHolder inflates favorite_layout and passes the adapter's listener to every
 * FavoritePaymentViewHolder. The favorites list is shared by reference with the caller.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bo.ecofuturo.com.Contratos.Respuesta.Pagos.FavoritoPago;
import bo.ecofuturo.com.R;

import java.util.Arrays;
import java.util.List;

public final class FavoritePaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<FavoritoPago> favorites;
    private final OnFavoritePaymentClickListener listener;
    /**
     * Lookup table of service names and categories, read only by onBindViewHolder. Arrays.asList
     * gives a fixed-size list, so entries can be replaced but not added or removed.
     */
    protected List<String> services;

    public FavoritePaymentAdapter(List favorites, OnFavoritePaymentClickListener listener) {
        this.favorites = favorites;
        this.listener = listener;
        // Each entry is "<service name>1<category>"
        this.services = Arrays.asList(
                "AXS"+'1'+"Comunicación",
                "BOLIVIANA BIENES RAICES / RENACER"+'1'+"Inmobiliario",
                "CARVALLORENDON S.R.L."+'1'+"Inmobiliario",
                "COMTECO"+'1'+"Comunicación",
                "COSAJU"+'1'+"Servicios básicos",
                "CRE"+'1'+"Servicios básicos",
                "CREDI LOTES"+'1'+"Inmobiliario",
                "DELAPAZ"+'1'+"Servicios básicos",
                "DISMAC"+'1'+"Otros",
                "EMTAGAS"+'1'+"Servicios de gas",
                "ENDE DEORURO"+'1'+" Servicios básicos",
                "ENTEL SA."+'1'+"Comunicación",
                "EPSAS"+'1'+"Servicios básicos",
                "HERBALIFE"+'1'+"Otros",
                "HINODE"+'1'+"Otros",
                "ITACAMBA"+'1'+"Otros",
                "KANTUTANI, MISIONES, CONCORDIA"+'1'+"Inmobiliario",
                "MEMORIAL PARK"+'1'+"Inmobiliario",
                "NATURA , ALTA ESTETICA SRL."+'1'+"Otros",
                "PAGOSNET"+'1'+"Otros",
                "SELA ORURO"+'1'+"Servicios básicos",
                "TIGO"+'1'+"Comunicación",
                "TIGO SERVICIOS HOGAR"+'1'+"Comunicación",
                "TRANSBEL (ESIKA, EBEL, CYZONE)"+'1'+"Otros",
                "UAGRM"+'1'+"Educación",
                "UMSA"+'1'+"Educación",
                "UNANDES"+'1'+"Educación",
                "UPDS"+'1'+"Educación",
                "VIVA"+'1'+"Comunicación",
                "YANBAL"+'1'+"Otros",
                "YPFB BENI"+'1'+"Servicios de gas",
                "YPFB CHUQUISACA"+'1'+"Servicios de gas",
                "YPFB COCHABAMBA"+'1'+"Servicios de gas",
                "YPFB LA PAZ"+'1'+"Servicios de gas",
                "YPFB ORURO"+'1'+"Servicios de gas",
                "YPFB PANDO"+'1'+"Servicios de gas",
                "YPFB POTOSÍ"+'1'+"Servicios de gas",
                "YPFB SANTA CRUZ"+'1'+"Servicios de gas");
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoritePaymentViewHolder viewHolder = (FavoritePaymentViewHolder) holder;
        try {
            // A non-empty stored image wins over the service lookup, even when servicio is also
            // set.
            if (favorites.get(position).imagenFavorito!=null && !favorites.get(position).imagenFavorito.isEmpty()) {
                // Base64.DEFAULT accepts standard Base64 with or without line breaks. If the
                // decoded bytes are not an image, decodeByteArray returns null, and
                // setImageBitmap(null) leaves the icon empty.
                byte[] bytes = Base64.decode(favorites.get(position).imagenFavorito, Base64.DEFAULT);
                Bitmap imagenfavorito = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                viewHolder.icon.setImageBitmap(imagenfavorito);
            } else if(favorites.get(position).servicio!=null && !favorites.get(position).servicio.isEmpty()){
                boolean found=false;
                // The loop does not stop at a match and scans the whole table on each bind. No
                // name is repeated in the table, so at most one entry sets the icon.
                for(String service:this.services){
                    // split takes a regular expression, but "1" matches only that digit, and no
                    // name or category in the table contains it, so each entry splits into exactly
                    // two parts.
                    String[] arrStr = service.split("1");
                    // Both sides are trimmed and compared exactly, case included. " TIGO " matches
                    // "TIGO" but "Tigo" does not, and "TIGO" does not match "TIGO SERVICIOS
                    // HOGAR".
                    if(arrStr[0].trim().equals(favorites.get(position).servicio.trim())){
                        // Trimming the category lets the entry " Servicios básicos" for ENDE
                        // DEORURO reach the same case as the others.
                        switch (arrStr[1].trim()){
                            case "Educación":
                                viewHolder.icon.setImageResource(R.drawable.ic_education);
                                found=true;
                                break;
                            case "Comunicación":
                                viewHolder.icon.setImageResource(R.drawable.ic_subscription);
                                found=true;
                                break;
                            case "Otros":
                                viewHolder.icon.setImageResource(R.drawable.ic_subway);
                                found=true;
                                break;
                            case "Servicios de gas":
                                viewHolder.icon.setImageResource(R.drawable.ic_house);
                                found=true;
                                break;
                            case "Servicios básicos":
                                viewHolder.icon.setImageResource(R.drawable.ic_utilities);
                                found=true;
                                break;
                            case "Inmobiliario":
                                viewHolder.icon.setImageResource(R.drawable.ic_rent);
                                found=true;
                                break;
                            case "Todos":
                                viewHolder.icon.setImageResource(R.drawable.ic_others);
                                found=true;
                                break;
                        }
                    }
                }
                // Reached when no table entry has this service name, so an unknown service still
                // gets an icon set on this bind.
                if(!found){
                    viewHolder.icon.setImageResource(R.drawable.woori);
                }
            }else{
                // Favorites with neither an image nor a service name fall back to the same icon.
                viewHolder.icon.setImageResource(R.drawable.woori);
            }
            // The name is set after the icon. An exception while choosing the icon skips this
            // line, and the catch only logs.
            viewHolder.nameText.setText(this.favorites.get(position).nombreFavorito);
            Log.i("NotesRecyclerAdapter", "nombre" + this.favorites.get(position).nombreFavorito);
        } catch (NullPointerException e) {
            Log.e("NotesRecyclerAdapter", "onBindViewHolder: Null Pointer: " + e.getMessage());
        }
    }

    @Override
    public final FavoritePaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_layout, parent, false);
        return new FavoritePaymentViewHolder(view, this.listener);
    }

    @Override
    public final int getItemCount() {
        return this.favorites.size();
    }

    public interface OnFavoritePaymentClickListener {
        void onItemClick5(View view, int position);
    }

    public static final class FavoritePaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView nameText;
        OnFavoritePaymentClickListener listener;

        public FavoritePaymentViewHolder(View itemView, OnFavoritePaymentClickListener listener) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.favIcon);
            this.nameText = itemView.findViewById(R.id.favName);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.d("NotesRecyclerAdapter", "onClickPago: " + this.getAdapterPosition());
            // The position can be NO_POSITION (-1) when the holder is not bound to an item, so the
            // listener must check it before use.
            listener.onItemClick5(view, this.getAdapterPosition());
        }
    }
}
