/*
 * Grid of payment modules in which each cell shows the module's image decoded from Base64, a
 * selection mark and the description. The mark follows each Modulo's seleccionado flag, so a
 * screen selects a cell by changing that flag and refreshing the adapter. getItem returns the
 * typed Modulo and ids are positions in the caller's list.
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

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.R;

import java.util.List;

/**
 * Grid of payment modules: each cell shows the module's Base64 image and its description.
 * getItem gives the Modulo of the cell.
 */
public final class ModulosGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<Modulo> modulos;

    public ModulosGridAdapter(Context context, List<Modulo> modulos) {
        this.context = context;
        this.modulos = modulos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are refilled; a new item_cabecera_servicio cell is inflated only when
        // none is passed in.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.item_cabecera_servicio, parent, false);
        Modulo modulo = this.modulos.get(position);
        ImageView imagen = view.findViewById(R.id.image_view);
        // Cleared first so a recycled cell does not keep the previous module's picture when this
        // module has none.
        imagen.setImageBitmap(null);
        if (modulo.getImagen() != null && !modulo.getImagen().isEmpty()) {
            byte[] bytes = Base64.decode(modulo.getImagen(), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, which leaves the cell
            // without a picture.
            imagen.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        // Set on every bind, so a recycled cell loses an old selection mark; VISIBLE or GONE comes
        // straight from seleccionado.
        view.findViewById(R.id.selectedImage).setVisibility(modulo.seleccionado ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.textViewDescripcionCabecera)).setText(modulo.getDescripcion());
        return view;
    }

    @Override
    public int getCount() {
        return this.modulos.size();
    }

    @Override
    public Modulo getItem(int position) {
        // Returning Modulo instead of Object lets click handlers read the cell's module without a
        // cast.
        return this.modulos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
