/*
 * Fills a grid of digital services, each cell with its description and a picture decoded from the
 * service's Base64 text. Cells are recycled through convertView, so the picture is reset before
 * any decode. Count, item and id read the caller's list by position.
 */
package app.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bo.ecofuturo.com.Contratos.Comunes.ServicioDigital;
import bo.ecofuturo.com.R;

import java.util.List;

/**
 * Grid of digital services, each with its Base64 image and its description.
 */
public final class ServicioAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServicioDigital> servicios;

    /**
     * Raw list: elements are cast to ServicioDigital only when getView reads them, so a wrong type
     * fails there with ClassCastException.
     */
    public ServicioAdapter(Context context, List servicios) {
        this.context = context;
        this.servicios = servicios;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is refilled; otherwise a new item_grid_servicio cell is inflated for the
        // grid to attach.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.item_grid_servicio, parent, false);
        ServicioDigital servicio = this.servicios.get(position);
        ((TextView) view.findViewById(R.id.txtGridServicio)).setText(servicio.getDescripcion());
        ImageView imagen = view.findViewById(R.id.imgGridServicio);
        // Needed because a recycled cell may still hold another service's picture, which would
        // stay if this service has no image.
        imagen.setImageBitmap(null);
        // A missing or malformed image leaves the cell without a picture.
        if (servicio.getImagen() != null && !servicio.getImagen().isEmpty()) {
            try {
                // Invalid Base64 throws IllegalArgumentException, handled below; data that decodes
                // but is no image makes decodeByteArray return null, so the cell stays blank.
                byte[] bytes = Base64.decode(servicio.getImagen(), Base64.DEFAULT);
                imagen.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } catch (IllegalArgumentException e) {
                imagen.setImageBitmap(null);
            }
        }
        return view;
    }

    @Override
    public int getCount() {
        return this.servicios.size();
    }

    @Override
    public Object getItem(int position) {
        return this.servicios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
