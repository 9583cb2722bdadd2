/*
 * Supplies account movements to a ListView-style widget, one transfer_layout row each with a
 * description, source account, date and time, and an amount colored by direction. The list is
 * shared by reference with the caller, and item ids are simply positions.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.R;

import models.MovimientoItem;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class MovementAdapter extends BaseAdapter {
    private final Context context;
    private final List<MovimientoItem> movements;

    public MovementAdapter(Context context, List movements) {
        this.context = context;
        this.movements = movements;
        // The cast requires the context to be an EcoApp, and any other Context throws
        // ClassCastException here.
        EcoApp app = (EcoApp) context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, ignoring convertView, so each row's views are
        // looked up again.
        View view = LayoutInflater.from(this.context).inflate(R.layout.transfer_layout, null);
        TextView transferTile = view.findViewById(R.id.txtTransTitle);
        TextView accountNumber= view.findViewById(R.id.accountNumber);
        TextView transferAmount = view.findViewById(R.id.txtTransAmount);
        TextView transferDetail = view.findViewById(R.id.txtTransDetail);
        transferTile.setText(this.movements.get(position).descripcion);
        // Date and time are joined by a single space, printed as they are stored.
        transferDetail.setText(this.movements.get(position).fecha + " " + this.movements.get(position).hora);
        accountNumber.setText(this.movements.get(position).cuentaOrigen);
        // monto goes through String.valueOf and back to a double, so 250.5 prints as "250.50" with
        // the two-decimal US format below.
        double amount = Double.parseDouble(String.valueOf(this.movements.get(position).monto));
        NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        String formatterdAmount = formatter.format(amount);
        // entrante only picks the color, green for incoming and red otherwise. The text is the
        // same in both branches, so any sign comes from monto alone: -75 prints "-75.00" in either
        // color.
        if (this.movements.get(position).entrante) {
            transferAmount.setTextColor(Color.parseColor("#1A975C"));
            transferAmount.setText(formatterdAmount);
        } else {
            transferAmount.setTextColor(Color.parseColor("#FF1C06"));
            transferAmount.setText(formatterdAmount);
        }
        return view;
    }

    @Override
    public final int getCount() {
        return this.movements.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.movements.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }
}
