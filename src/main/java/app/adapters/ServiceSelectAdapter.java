/*
 * Shows a RecyclerView of selectable service modules. Each row has an image decoded from Base64
 * text, a description, and a check icon that is visible when the module's seleccionado flag is
 * set. onCreateViewHolder inflates a row and makes the whole row clickable, and onBindViewHolder
 * fills it. A tap passes the adapter position to the listener, which the holder casts to
 * SeleccionarServicios. Selection state lives on the Modulo objects, so a row must be rebound
 * after its flag changes for the icon to follow.
 */
package app.adapters;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.Controladores.Servicios.SeleccionarServicios;
import bo.ecofuturo.com.R;

import java.util.ArrayList;
import java.util.List;

public final class ServiceSelectAdapter extends RecyclerView.Adapter {
    private final List<Modulo> modules;
    private final ServiceClickListener listener;

    public ServiceSelectAdapter(ArrayList modules, ServiceClickListener listener) {
        this.modules = modules;
        this.listener = listener;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceViewHolder serviceHolder = (ServiceViewHolder)holder;

        try {
            android.graphics.Bitmap bmImage;
            // A null image string makes decode throw the NullPointerException handled below.
            // Malformed Base64 throws IllegalArgumentException instead, which that catch does not
            // cover.
            byte[] byte_arr2 = Base64.decode(this.modules.get(position).getImagen(), Base64.DEFAULT);

            // decodeByteArray returns null for bytes that are not a supported image, and passing
            // null clears the image view rather than failing.
            bmImage = BitmapFactory.decodeByteArray(byte_arr2, 0, byte_arr2.length);

            serviceHolder.imageView.setImageBitmap(bmImage);
            serviceHolder.imageView.setAdjustViewBounds(true);

            serviceHolder.descriptionText.setText(this.modules.get(position).getDescripcion());

            if(modules.get(position).seleccionado){
                serviceHolder.selectedIcon.setVisibility(View.VISIBLE);
            }else{
                serviceHolder.selectedIcon.setVisibility(View.GONE);
            }

        } catch (NullPointerException e) {
            // The failure may occur before the description and selection are written, so the
            // fallback sets them again. It also clears the image so a recycled holder does not
            // show another module's picture.
            Log.e("NotesRecyclerAdapter", "onBindViewHolder: Null Pointer: " + e.getMessage());
            Modulo module = this.modules.get(position);
            serviceHolder.imageView.setImageBitmap(null);
            serviceHolder.descriptionText.setText(module.getDescripcion());
            serviceHolder.selectedIcon.setVisibility(module.seleccionado ? View.VISIBLE : View.GONE);
        }

    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cabecera_servicio, parent, false);
        return (ViewHolder)(new ServiceViewHolder(view, this.listener));
    }

    public int getItemCount() {
        return this.modules.size();
    }

    /**
     * Declares no methods, so click delivery depends on the SeleccionarServicios cast in
     * ServiceViewHolder.onClick.
     */
    public interface ServiceClickListener {

    }

    public static final class ServiceViewHolder extends ViewHolder implements OnClickListener {
        ImageView imageView;
        TextView descriptionText;
        ImageView selectedIcon;
        ServiceClickListener listener;

        public ServiceViewHolder(View itemView, ServiceClickListener listener) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image_view);
            this.descriptionText = itemView.findViewById(R.id.textViewDescripcionCabecera);
            this.selectedIcon = itemView.findViewById(R.id.selectedImage);
            this.listener = listener;
            // The listener is set on the whole row, so a tap anywhere in the row counts, not only
            // on the image.
            itemView.setOnClickListener((OnClickListener)this);
        }

        public void onClick(View view) {
            Log.d("NotesRecyclerAdapter", "onClick: " + this.getAdapterPosition());
            ServiceClickListener clickListener = this.listener;
            // The position can be RecyclerView.NO_POSITION (-1) while the item is being removed,
            // and it is forwarded as is.
            int position = this.getAdapterPosition();
            ((SeleccionarServicios) clickListener).onCabeceraClick(view, position);
        }
    }


}
