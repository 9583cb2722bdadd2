/*
 * Lists the payable service modules, one row each with its description and a picture decoded from
 * the module's Base64 text. Rows are recycled through convertView, so getView resets the picture
 * before decoding, so no stale image survives. Count, item and id read the caller's list by
 * position.
 */
package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.R;

import java.util.List;

/**
 * List of payable service modules, each with its Base64 image and its description.
 */
public final class ModuloAdapter extends BaseAdapter {
    private final Context context;
    private final List<Modulo> modulos;

    /**
     * The raw list is cast to Modulo only when getView reads an element, so a wrong element type
     * fails there with ClassCastException.
     */
    public ModuloAdapter(Context context, List modulos) {
        this.context = context;
        this.modulos = modulos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place; otherwise a new item_modulo row is inflated for the
        // parent to attach.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.item_modulo, parent, false);
        Modulo modulo = this.modulos.get(position);
        ((TextView) view.findViewById(R.id.txtModulo)).setText(modulo.getDescripcion());
        ImageView imagen = view.findViewById(R.id.imgModulo);
        // A recycled row may still show the previous module's picture, so it is cleared before a
        // module without an image is bound.
        imagen.setImageBitmap(null);
        // A missing or malformed image leaves the row without a picture.
        if (modulo.getImagen() != null && !modulo.getImagen().isEmpty()) {
            try {
                // Bad Base64 padding makes decode throw IllegalArgumentException, handled below;
                // bytes that decode but form no image make decodeByteArray return null, which also
                // leaves the view empty.
                byte[] bytes = Base64.decode(modulo.getImagen(), Base64.DEFAULT);
                imagen.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } catch (IllegalArgumentException e) {
                imagen.setImageBitmap(null);
            }
        }
        return view;
    }

    @Override
    public int getCount() {
        return this.modulos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.modulos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes if modules are inserted or reordered.
        return position;
    }
}
