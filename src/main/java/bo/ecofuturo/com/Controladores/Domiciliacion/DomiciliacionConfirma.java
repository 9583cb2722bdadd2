/*
 * Shows the QR data that DomiciliacionEscanearQr decoded into ecoApp.validacionQr and lets the
 * user pick an amount before going on to Confirmacion. onCreate fills the labels from validacionQr
 * and sets the shared transaction type to 12. btn_monto collects the amount in a bottom sheet and
 * echoes it into montoText, and onContinuar copies that amount into validacionQr. All data passes
 * through the shared ecoApp object, so validacionQr must be filled before this screen is created.
 * onResponse and onFailure hide the wait dialog and turn failures into an alert.
 */
package bo.ecofuturo.com.Controladores.Domiciliacion;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Controladores.Confirmacion;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import modelos.ValidacionQrRequest;

public class DomiciliacionConfirma extends MenuPrincipalActivity {
    /**
     * Amount label on the main layout; btn_monto overwrites it with the accepted value, e.g. 'Bs
     * 150' or 'USD 150'.
     */
    TextView montoText;
    /**
     * Stays null until a value is accepted in the bottom sheet. While it is null, onContinuar
     * leaves validacionQr.monto as the fresh ValidacionQrRequest holds it.
     */
    private EditText montoInput;

    @Override
    public final void onResponse(Call llamada, Response apiResponse) {
        super.onResponse(llamada, apiResponse);
        try {
            dialogEspera.ocultar();
            if (apiResponse.code() == 200){
                // Compares exact class names, so a subclass of ProductosMovimientosRespuesta would
                // not match.
                if (apiResponse.body().getClass().getName().equals(ProductosMovimientosRespuesta.class.getName())){
                    ProductosMovimientosRespuesta respuesta = (ProductosMovimientosRespuesta)apiResponse.body();
                }
            }
            else {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("¡Error de conexión!");
                dialogAlerta.mostrar(false);
            }
        }catch (Exception exception){
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("¡Error de conexión!");
            dialogAlerta.mostrar(false);
        }
    }

    public void onContinuar(View view) {
        // confirmado is cleared before reading validacionQr. DomiciliacionEscanearQr creates a
        // new validacionQr each time it opens.
        ecoApp.confirmado = false;
        final ValidacionQrRequest validacionQr = ecoApp.validacionQr;
        // The amount typed in the bottom sheet travels with the request. Confirmacion (type 12)
        // adds the verification code and sends it.
        if (montoInput != null && !montoInput.getText().toString().isEmpty()) {
            // The text already parsed once when btn_monto accepted it, so '25.50' here becomes
            // 25.5.
            validacionQr.monto = Double.valueOf(montoInput.getText().toString());
        }
        cambiarActividadsig(Confirmacion.class);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pago_c);
        // Written into the shared ecoApp.transaccionActual on every creation of this screen,
        // before any label is filled.
        ecoApp.transaccionActual.tipoTransaccion = 12;
        ((TextView) findViewById(R.id.barratitulo)).setText("Confirmación domiciliación");
        TextView beneficiario = findViewById(R.id.nombreemp);
        TextView banco = findViewById(R.id.banco);
        TextView cuenta = findViewById(R.id.cuenta);
        TextView idQr = findViewById(R.id.idQR);
        TextView comision = findViewById(R.id.comision);
        LinearLayout layout = findViewById(R.id.lineacomision);
        montoText = findViewById(R.id.txt_monto_pago);
        // getClass throws NullPointerException when validacionQr is null, so onCreate stops before
        // any label is touched.
        ecoApp.validacionQr.getClass();
        // The decoded QR, as DomiciliacionEscanearQr stored it in validacionQr.
        beneficiario.setText(ecoApp.validacionQr.nombreEmpresa);
        banco.setText(ecoApp.validacionQr.banco);
        cuenta.setText(ecoApp.validacionQr.cuenta);
        idQr.setText(ecoApp.validacionQr.idQr);
        // The commission row shows only when the QR carries a commission.
        if (ecoApp.validacionQr.comision > 0) {
            comision.setText(String.valueOf(ecoApp.validacionQr.comision));
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new bottom sheet on each tap. The OK button first tries Double.valueOf on the typed
     * text; '' or 'abc' makes it return early, which leaves the sheet open and montoInput
     * unchanged. A value that parses becomes montoInput and is shown in montoText with a prefix:
     * 'Bs ' when configuracionTerminos.moneda is 1, 'USD ' for any other value. The sheet then
     * closes.
     */
    public void btn_monto(final View view) {
        try {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.TopSheetDialog);
            final View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.modal_pago, (LinearLayout) findViewById(R.id.rl_bottom));
            inflate.findViewById(R.id.btnok3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Double.valueOf(((EditText) inflate.findViewById(R.id.txt_moto_user_qr)).getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    montoInput = inflate.findViewById(R.id.txt_moto_user_qr);
                    // The 10-character limit is attached only after a value has been accepted, so
                    // it does not constrain the first entry.
                    montoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    if (ecoApp.configuracionTerminos.moneda == 1) {
                        montoText.setText(new StringBuilder("Bs ").append((Object) montoInput.getText()).toString());
                        ecoApp.getClass();
                        Double.valueOf(montoInput.getText().toString()).doubleValue();
                    } else {
                        montoText.setText(new StringBuilder("USD ").append((Object) montoInput.getText()).toString());
                        ecoApp.getClass();
                        Double.valueOf(montoInput.getText().toString()).doubleValue();
                    }
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.setContentView(inflate);
            bottomSheetDialog.show();
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public final void onFailure(Call asyncResult, Throwable th) {
        super.onFailure(asyncResult, th);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Error");
        dialogAlerta.mensaje.setText("No se puede realizar la operación");
        dialogAlerta.mostrar(false);
    }
}
