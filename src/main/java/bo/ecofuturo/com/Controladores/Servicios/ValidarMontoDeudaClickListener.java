/*
 * Checks the amount typed for a numeric debt item against limits taken from the item's
 * description. It then either marks the dialog field with an error or writes the amount into the
 * item and its list row and closes the dialog. Four known descriptions give fixed ranges, and a
 * minimum can also be read from the description text itself. Either check can set the error flag.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import bo.ecofuturo.com.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Clase encargada de validar el monto a pagar de un item de tipo Numerico.
 */
final class ValidarMontoDeudaClickListener implements View.OnClickListener {
    final  BottomSheetDialog dialogo;
    final  BuscarDeuda deuda;


    ValidarMontoDeudaClickListener(BuscarDeuda deuda, BottomSheetDialog dialogo) {
        this.deuda=deuda;
        this.dialogo=dialogo;
    }

    @Override
    public void onClick(View v) {
        // All whitespace is removed before matching, so a description like "Pago Adelantado [Desde
        // 1.00 Bs.]" matches the first case.
        String desc = this.deuda.itemSeleccionado.getDescItem().replaceAll("\\s", "");
        String AuxMonto = deuda.campoDialogo.getText().toString();
        float Monto;

        // A blank field counts as 0, which fails each fixed range below.
        Monto = Float.parseFloat(AuxMonto.trim().equals("") ? "0" : AuxMonto);
        int error = 0;

        // A description that matches none of the cases leaves error at 0 here.
        switch (desc) {
            case "PagoAdelantado[Desde1.00Bs.]":
                if (Monto < 1f)
                    error = 1;
                break;

            case "PagoAdelantado[Desde100.00Bs.]":
                if (Monto < 100f)
                    error = 1;
                break;

            case "Compracredito[De5.00a1500.00Bs.]":
                if (Monto < 5f || Monto > 1500f)
                    error = 1;
                break;

            case "Compracredito[De100.00a1500.00Bs.]":
                if (Monto < 100f || Monto > 1500f)
                    error = 1;
                break;
        }

        // The minimum is read from the text after the marker in the second comma-separated part.
        // For example, the cleaned text "X,Montomínimodecarga10" gives a minimum of 10, so 9.5 is
        // rejected.
        if (desc.contains("Montomínimodecarga")) {
            String[] Pdesc = desc.split(",");
            if (Pdesc != null) {
                String[] MontoMin = Pdesc[1].split("Montomínimodecarga");
                float M = Float.parseFloat(MontoMin[1]);
                if (Monto < M)
                    error = 1;
            }
        }

        if (error != 0) {
            deuda.campoDialogo.setError("Monto incorrecto, el monto debe ser de acuerdo a la descripción.");
        } else {

            // On success the row's checkbox is ticked and its amount field shows the value as a
            // float string, so 25 becomes "25.0".
            View vista = deuda.getVistaPosicion(deuda.posicionSeleccion, deuda.listaDeudas);
            CheckBox checkBox = vista.findViewById(R.id.check);
            EditText Monto2 = vista.findViewById(R.id.txtMontoItem);

            checkBox.setChecked(true);
            Monto2.setText(String.valueOf(Monto));

            deuda.itemSeleccionado.setMonto(Monto);
            deuda.itemSeleccionado.setSelected(true);
            dialogo.dismiss();
        }
    }
}
