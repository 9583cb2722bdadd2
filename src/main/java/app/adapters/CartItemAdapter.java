/*
 * Renders cart entries in a ListView, one row per ItemCarrito with its service name and first
 * code, plus controls that depend on the item's state. getView reuses rows through a
 * CartViewHolder kept in the view's tag. It then picks one state from the item's flags in a fixed
 * priority: querying, then marked for removal, then not found, then found. The context must be the
 * EcoApp application object because the constructor casts it.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Item;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemCarrito;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class CartItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<ItemCarrito> items;
    private final EcoApp app;
    MenuPrincipalActivity sa = new MenuPrincipalActivity();

    public CartItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        // Throws ClassCastException unless the context is the EcoApp application instance, so an
        // Activity context cannot be passed here.
        this.app = (EcoApp) context;
    }


    /**
     * Only logs and defers to BaseAdapter, which reports type 0 for every position, so all rows
     * share one recycled layout.
     */
    public final int getItemViewType(int position) {
        Log.i("getItemViewType", "posicion:"+position);
        return super.getItemViewType(position);
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Log.i("adapterlista","posicion: "+position);
        CartViewHolder holder;

        View viewRow;
        // A null convertView means no row is available to recycle. The child views are looked up
        // once here and cached in the holder, and later calls only read the tag.
        if (convertView == null) {
            holder = new CartViewHolder();
            viewRow = LayoutInflater.from(context).inflate(R.layout.item_papeletas_mas, viewGroup, false);
            holder.nameText = viewRow.findViewById(R.id.nametvDetalle);
            holder.amountText = viewRow.findViewById(R.id.montotvDetalle);
            holder.actionButton = viewRow.findViewById(R.id.editbtnDetalle);
            holder.selectionBox = viewRow.findViewById(R.id.chbxPapeleta);
            holder.progressBar = viewRow.findViewById(R.id.consultaProgress);
            holder.descriptionText = viewRow.findViewById(R.id.descripciontvDetalle);
            holder.removeButton = viewRow.findViewById(R.id.delbtnDetalle);


            viewRow.setTag(holder);
        } else {
            viewRow = convertView;
            holder = (CartViewHolder) viewRow.getTag();
        }

        Log.i("holder.nametvDetalle","holder.nametvDetalle: "+ holder.descriptionText.getText().toString() + "Posicion: "+position);
        // getCodigos must hold at least one element, because only index 0 is shown and an empty
        // list throws IndexOutOfBoundsException. For example, service "Agua" with first code 123
        // displays as "Agua (123).".
        holder.nameText.setText(items.get(position).servicio + " ("+items.get(position).getCodigos().get(0)+").");


        // A recycled row still shows the previous item's values, so both texts are blanked before
        // any state is applied.
        holder.amountText.setText("");
        holder.descriptionText.setText("");
        // This returns before the amount and description are written, so those texts stay empty
        // on this row view.
        if(items.get(position).consultando){
            holder.actionButton.setVisibility(View.GONE);
            holder.selectionBox.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.removeButton.setVisibility(View.GONE);
            return viewRow;
        }
        // Reached only when consultando is false. A row marked borrar shows just the remove
        // button.
        if(items.get(position).borrar){
            holder.actionButton.setVisibility(View.GONE);
            holder.selectionBox.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.VISIBLE);
            return viewRow;
        }
        // A not-found item shows the action button and a "---" placeholder amount. Its description
        // comes from the response object, which must not be null.
        if (!items.get(position).encontrado){
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.selectionBox.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.GONE);
            holder.amountText.setText("---");
            holder.descriptionText.setText(items.get(position).getItemsRespuestas().descripcion);



        }else{
            holder.actionButton.setVisibility(View.GONE);
            holder.selectionBox.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.GONE);


            // The found case reads entry 0 of the response's item list, so that list must be
            // non-empty. The checkbox mirrors the cart item's seleccionado flag.
            holder.descriptionText.setText(((Item) items.get(position).getItemsRespuestas().getItems().get(0)).getDescItem());
            holder.selectionBox.setChecked(items.get(position).seleccionado);


            // Uses US English grouping with exactly two decimals, so 1234.5 becomes "1,234.50".
            NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
            nf.setMinimumFractionDigits(2);
            nf.setMaximumFractionDigits(2);

            // A positive amount on the first response item is shown. Zero or a negative amount
            // falls back to the cart item's own monto: a response amount of 0 with monto 50 shows
            // "50.00".
            if(((Item) items.get(position).getItemsRespuestas().getItems().get(0)).getMonto() > 0) {

                String prod = nf.format(((Item) items.get(position).getItemsRespuestas().getItems().get(0)).getMonto());
                holder.amountText.setText(prod);
            }
            else {
                String prod = nf.format(items.get(position).monto);
                holder.amountText.setText(prod);
            }

        }


        return viewRow;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    /**
     * Holds the cached child views of one row. It is attached through setTag so that reused rows
     * skip findViewById.
     */
    public static final class CartViewHolder {
        private TextView nameText;
        private TextView amountText;
        private ImageButton actionButton;
        private CheckBox selectionBox;
        private ProgressBar progressBar;
        private TextView descriptionText;
        private ImageButton removeButton;
    }
}
