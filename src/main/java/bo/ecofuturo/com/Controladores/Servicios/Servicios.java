/*
 * Collects and submits a payment for the service debt held in the shared ecoApp.solicitudPago,
 * charged to an account the user picks from a swipeable pager. On every resume it requests the
 * customer's accounts and summarizes the chosen debt items into a description, a total and invoice
 * fields, with a different invoice form for module code 9001. botonSolicitarPago validates the
 * form and sends the payment request, and botonAgregarCarrito sends the same request object to the
 * cart. All replies reach onResponse, which branches on the body's class: accounts fill the pager,
 * a payment reply records the transaction and opens Confirmacion, and a plain reply returns to
 * SeleccionarServicios.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.adapters.CuentasPagerAdapter;
import models.CuentaItem;
import options.OpcionItem;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemPago;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.TipoDoc;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.PagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.PagoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.RealizarPagoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passes itself to call.enqueue, so the Retrofit callback methods inherited from
 * MenuPrincipalActivity and overridden here receive every reply this screen requests.
 */
public class Servicios extends MenuPrincipalActivity {

    private LinearLayout panelDeuda, panelTipoDocumento;
    private TextView textoDescripcion, textoMonto, textoCodigoBusqueda;
    private TextInputLayout layoutNitFactura, layoutNombreFactura, layoutComplemento;
    /**
     * Sum of the selected debt items, computed in onResume and later formatted into the
     * transaction amount when the payment reply arrives.
     */
    private double montoTotal;
    private EditText campoNitFactura, campoNombreFactura, campoNitPago, campoNombreFacturaPago, campoComplemento, campoEmail, campoTelefono;
    private Spinner spinnerTipoDocumento;
    /**
     * Document type chosen in the spinner; set only for module 9001, and read by
     * botonSolicitarPago for that module.
     */
    OpcionItem tipoDocSeleccionado;
    /**
     * Zero-based spinner position derived in onCreate from the request's document type code and
     * applied in onResume.
     */
    int indiceTipoDocumento = 0;
    Button botonGuardarCarrito;

    private ViewPager pagerCuentas;
    private CuentasPagerAdapter adaptadorCuentas;
    /**
     * CuentaItem entries built by cargarCuentas; indiceCuenta is the pager page last selected, and
     * the two are read together to pick the paying account.
     */
    private ArrayList cuentas;
    private int indiceCuenta = 0;

    /**
     * Sends the current payment request to the cart service; the reply comes back to onResponse,
     * and the wait dialog is shown after enqueuing in all cases.
     */
    public void botonAgregarCarrito(View v){
        try{
            Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora)
                    .getuser().AgregarNuevoFavoritoACarrito(encriptaRequest(ecoApp.solicitudPago));
            call.enqueue(this);
        }catch (Exception e){
            Log.e("Exec botonAgregarCarrito ", e.toString());
        }
        dialogEspera.mostrar();
    }
    /**
     * Validates the form and stores the chosen account and invoice data in ecoApp.solicitudPago,
     * then sends the payment request only when every check passed; otherwise the alert shows the
     * last failing message.
     */
    public void botonSolicitarPago(View v){
        dialogAlerta.titulo.setText("Información");
        boolean resultado = true;
        try
        {
            // The account is taken from the page the pager last reported; an empty account list
            // makes this throw and ends in the generic error message below.
            ecoApp.solicitudPago.setCuentaCliente(((CuentaItem) cuentas.get(indiceCuenta)).numeroCuenta);
            double saldoDisponible = ((CuentaItem) cuentas.get(indiceCuenta)).saldo;
            // Module 9001 copies the second invoice form, including the spinner's document code,
            // and skips the checks in the other branch.
            if (ecoApp.solicitudPago.getCodModulo() == 9001){
                ecoApp.solicitudPago.setNombreFac(campoNombreFacturaPago.getText().toString());
                ecoApp.solicitudPago.setNitFac(campoNitPago.getText().toString());
                ecoApp.solicitudPago.setComplemento(campoComplemento.getText().toString());
                ecoApp.solicitudPago.setEmail(campoEmail.getText().toString());
                ecoApp.solicitudPago.setTelefonoRef(campoTelefono.getText().toString());
                ecoApp.solicitudPago.setTipoDocumento(tipoDocSeleccionado.getCodigo());
            }else
            {
                // For programmed payments the invoice name and NIT come from the editable fields,
                // and both must be non-empty.
                if (ecoApp.pagoProgramado)
                {
                    ecoApp.solicitudPago.setNitFac(campoNitFactura.getText().toString());
                    ecoApp.solicitudPago.setNombreFac(campoNombreFactura.getText().toString());
                    if (ecoApp.solicitudPago.getNitFac().length() < 1 || ecoApp.solicitudPago.getNombreFac().length() < 1)
                    {
                        resultado = false;
                        dialogAlerta.mensaje.setText("Debe escribir el nombre y NIT para la factura");
                    }
                }
                // These checks run after the invoice check and each failure overwrites the
                // message, so a programmed payment with an empty NIT and module code 0 shows only
                // the module message.
                if (ecoApp.modulo.getCodModulo() == 0)
                {
                    resultado = false;
                    dialogAlerta.mensaje.setText("Debe seleccionar un servicio a pagar");
                }
                else if(ecoApp.solicitudPago.getItems() == null || ecoApp.solicitudPago.getItems().size() == 0)
                {
                    resultado = false;
                    dialogAlerta.mensaje.setText("Debe elegir una deuda a pagar");
                }
                else if (ecoApp.solicitudPago.getCuentaCliente().equals(""))
                {
                    resultado = false;
                    dialogAlerta.mensaje.setText("Debe seleccionar una cuenta origen para realizar el pago");
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a missing account or a null document choice, marks the form
            // invalid with a generic message.
            Log.e("Exec validarCamposServicio ", e.toString());
            dialogAlerta.mensaje.setText("Ocurrió un error, revise los datos e intente nuevamente");
            resultado = false;
        }

        if (resultado == false)
        {
            dialogAlerta.mostrar(false);
        }
        if (resultado)
        {
                // The wait dialog is shown once the request is enqueued and hidden again by
                // onResponse or onFailure.
                try {
                    Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SolicitarPago(encriptaRequest(ecoApp.solicitudPago));

                    call.enqueue(this);
                } catch (Exception e) {
                    Log.e("Exec solicitarPago ", e.toString());
                }
                dialogEspera.mostrar();
        }
    }

    //Obtener cuentas de pago
    public final void cargarCuentas() {
        // Rebuilds the list and a fresh adapter from ecoApp.cuentasFavoritas each time accounts
        // arrive, so the pager shows only the latest reply.
        cuentas.clear();
        for (Cuenta cuenta : ecoApp.cuentasFavoritas)
        {
            // Se omite la cuenta sin tipo de cambio
            if (cuenta.getTipoCambio() == null) continue;
            cuentas.add(new CuentaItem(cuenta.getCuentaNumero(), cuenta.getProductoNombre(), cuenta.getCuentaSaldo(), cuenta.getCuentaSaldocentavos(), cuenta.getCambioNombre(), cuenta.getSaldoPignorado(), cuenta.getSaldoTotal()));
        }
        adaptadorCuentas = new CuentasPagerAdapter(getApplicationContext(), (ArrayList) cuentas);
        pagerCuentas.setAdapter(adaptadorCuentas);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.overlay_activity_servicios);

        panelDeuda = findViewById(R.id.layout_deuda);
        textoDescripcion = findViewById(R.id.text_descripcion);
        textoMonto = findViewById(R.id.text_monto);
        textoCodigoBusqueda = findViewById(R.id.text_codigo_busqueda);
        layoutNombreFactura = findViewById(R.id.layout_nombre_factura);
        layoutNitFactura = findViewById(R.id.layout_nit_factura);
        campoNombreFactura = findViewById(R.id.edit_nombre_factura);
        campoNitFactura = findViewById(R.id.edit_nit_factura);
        botonGuardarCarrito = findViewById(R.id.botonAgregarCarrito);

        // Defaults the shared module and payment request so the reads below find objects even when
        // this screen opens without a selection.
        if (ecoApp.modulo == null)
        {
            ecoApp.modulo = new Modulo();
        }
        ((TextView) findViewById(R.id.text_titulo)).setText(ecoApp.modulo.getDescripcion());
        if (ecoApp.solicitudPago == null)
        {
            ecoApp.solicitudPago = new PagoSolicitud();
        }

        //Configurar el pager de cuentas de pago
        cuentas = new ArrayList<CuentaItem>();
        pagerCuentas = findViewById(R.id.pager_cuentas);
        // adaptadorCuentas is still null at this point; cargarCuentas installs the real adapter
        // when the accounts reply arrives.
        pagerCuentas.setAdapter(adaptadorCuentas);
        // Disabling clipping, with 60 px side padding and a 20 px page margin, lets the
        // neighbouring account cards show at the edges.
        pagerCuentas.setClipToPadding(false);
        pagerCuentas.setPageMargin(20);
        pagerCuentas.setPadding(60,0,60,0);
        // Keeps up to three pages on each side alive while swiping.
        pagerCuentas.setOffscreenPageLimit(3);
        pagerCuentas.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // botonSolicitarPago reads this index to choose the paying account.
                indiceCuenta = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        panelTipoDocumento = findViewById(R.id.layout_DatosFactura);
        TextInputLayout layoutNitPago = findViewById(R.id.layout_nit_pago);
        TextInputLayout layoutNombreFacturaPago = findViewById(R.id.layout_nombre_factura_pago);
        campoNombreFacturaPago = findViewById(R.id.edit_nombre_factura_pago);
        spinnerTipoDocumento = findViewById(R.id.spinner_tipo_documento);
        campoNitPago = findViewById(R.id.edit_nit_pago);
        layoutComplemento = findViewById(R.id.layout_complemento);
        campoComplemento = findViewById(R.id.edit_complemento);
        TextInputLayout layoutEmail = findViewById(R.id.layout_email);
        campoEmail = findViewById(R.id.edit_email);
        TextInputLayout layoutTelefono = findViewById(R.id.layout_telefono);
        campoTelefono = findViewById(R.id.edit_telefono);

        // The document-type form exists only for module 9001; other modules leave the spinner
        // empty and tipoDocSeleccionado null.
        if (ecoApp.modulo.getCodModulo() == 9001){
            ArrayList<OpcionItem> itemsTipoDoc = new ArrayList<>();
            if (ecoApp.solicitudPago.getTiposDocumento() != null) {
                for (int i = 0; i < ecoApp.solicitudPago.getTiposDocumento().size(); i++) {
                    itemsTipoDoc.add(new OpcionItem(((TipoDoc) ecoApp.solicitudPago.getTiposDocumento().get(i)).codigo, ((TipoDoc) ecoApp.solicitudPago.getTiposDocumento().get(i)).descripcion));
                }
            }
            // Converts the request's one-based document code to a spinner position, e.g. code 2
            // becomes position 1; this expects a numeric code and options listed in code order.
            indiceTipoDocumento = Integer.parseInt(ecoApp.solicitudPago.getTipoDocumento()) - 1;
            ArrayAdapter<OpcionItem> adaptadorOpcion = new ArrayAdapter<OpcionItem>(ecoApp, R.layout.item_spinner_superior, itemsTipoDoc);
            adaptadorOpcion.setDropDownViewResource(R.layout.item_spinner);
            spinnerTipoDocumento.setAdapter(adaptadorOpcion);
            /**
             * Sirve para obtener el id del tipo de documento elegido por el usuario.
             * ***/
            spinnerTipoDocumento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    tipoDocSeleccionado = (OpcionItem) adapterView.getSelectedItem();

                    // The complement field is shown only for document code 1 and hidden for every
                    // other code.
                    if (!tipoDocSeleccionado.getCodigo().equals("1")){
                        layoutComplemento.setVisibility(View.GONE);
                    }else
                    {
                        layoutComplemento.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        // The payment request decides whether saving to the cart is offered on this screen.
        if (ecoApp.solicitudPago.guardarCarrito)
        {
            botonGuardarCarrito.setVisibility(View.VISIBLE);
        }
        else
        {
            botonGuardarCarrito.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t)
    {
        // Hides the wait dialog and clears ecoApp.modulo, so the selected service is dropped after
        // any failed request.
        super.onFailure(call, t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Error");
        dialogAlerta.mensaje.setText("No se puede realizar la operación");
        ecoApp.modulo = null;
        dialogAlerta.mostrar(false);
    }

    /**
     * Every reply of this screen arrives here; the body's class name tells which request it
     * answers, since account, payment and cart replies share this callback.
     */
    @Override
    public void onResponse(Call call, Response response) {
        super.onResponse(call, response);

        try {
            dialogEspera.ocultar();
            if(response.isSuccessful()) { //Response es Satisfactorio
                //Actualizar contador del carrito
                actualizarContador();

                // A null body throws here; the catch only logs and hides the wait dialog, so no
                // message reaches the user.
                String clase = response.body().getClass().getName();

                if(clase.equals(ProductosMovimientosRespuesta.class.getName())) {
                    ProductosMovimientosRespuesta cuentasRespuesta = (ProductosMovimientosRespuesta) response.body();

                    // Stores the fresh account list in shared state before cargarCuentas reads it.
                    ecoApp.cuentasFavoritas = cuentasRespuesta.getCuentas();
                    cargarCuentas();
                } else if(clase.equals(PagoRespuesta.class.getName())) {
                    PagoRespuesta pagoRespuesta = (PagoRespuesta) response.body();

                    // Code 00 means the payment was accepted; the payment id goes into a new
                    // confirmation request and the transaction details are filled for the
                    // Confirmacion screen.
                    if(pagoRespuesta.codigo.equals("00")) {
                        ecoApp.montoTexto = pagoRespuesta.descripcion;
                        ecoApp.codigoServicio = pagoRespuesta.getIdOperativo();
                        ecoApp.solicitudRealizarPago = new RealizarPagoSolicitud();
                        ecoApp.solicitudRealizarPago.setPagoID(pagoRespuesta.getPagoID());

                        //Detalles de transaccion
                        ecoApp.transaccionActual.cuentaOrigen = ecoApp.solicitudPago.getCuentaCliente();
                        // The debt's search code is recorded as the transaction's destination.
                        ecoApp.transaccionActual.cuentaDestino = ecoApp.solicitudPago.getCodBusqueda();

                        ecoApp.transaccionActual.glosa = "PAGO " + ecoApp.modulo.getDescripcion();
                        // Fixed US locale with exactly two decimals, so a total of 1234.5 is
                        // stored as 1,234.50 whatever the device locale.
                        NumberFormat formateador = NumberFormat.getInstance(new Locale("en", "US"));
                        formateador.setMinimumFractionDigits(2);
                        formateador.setMaximumFractionDigits(2);
                        String monto = formateador.format(montoTotal);
                        ecoApp.transaccionActual.monto = monto;

                        ecoApp.transaccionActual.tipoCambio = ecoApp.solicitudPago.getMonedaOperacion();
                        ecoApp.transaccionActual.tipoTransaccion = 4;
                        // Currency code 1 maps to Bolivianos and every other value to Dolares, on
                        // both the receipt and the transaction.
                        if (ecoApp.solicitudPago.getMonedaOperacion() == 1) {
                            ecoApp.comprobante.moneda = "Bolivianos";
                            ecoApp.transaccionActual.moneda = "Bolivianos";
                        } else {
                            ecoApp.comprobante.moneda = "Dolares";
                            ecoApp.transaccionActual.moneda = "Dolares";
                        }

                        // The cached accounts are dropped once the payment is prepared, and the
                        // module list just before leaving for Confirmacion.
                        ecoApp.cuentasFavoritas = null;

                        //Guardar en favoritos confirmado
                        ecoApp.confirmado = pagoRespuesta.guardarFavorito;

                        //Limpiar solo modulo servicios
                        ecoApp.modulos = null;
                        cambiarActividadsig(Confirmacion.class);
                    } else {
                        // Any other code shows the server's description as an error.
                        dialogAlerta.titulo.setText("Error");
                        dialogAlerta.mensaje.setText(pagoRespuesta.getDescripcion());
                        dialogAlerta.mostrar(false);
                    }
                }else if (clase.equals(Respuesta.class.getName())){
                    Respuesta respuesta = (Respuesta) response.body();

                    // A plain reply with code 00 shows its description in a dialog that back
                    // presses and outside taps cannot close, so Aceptar is the only way out and
                    // leads to SeleccionarServicios.
                    if(respuesta.codigo.equals("00")) {
                        Dialog dialog = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_Dialog)
                                .setTitle("Información")
                                .setMessage(respuesta.descripcion)
                                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        cambiarActividad(SeleccionarServicios.class);
                                    }
                                })
                                .create();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
            } else {
                // An unsuccessful HTTP status only shows a toast; the wait dialog was already
                // hidden above.
                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            Log.e("Exec onResponseServicios ", e.toString());
            dialogEspera.ocultar();
        }
    }

    @Override
    protected void onResume() {
        // Each resume requests the accounts again and rebuilds the debt summary from
        // ecoApp.solicitudPago, so changes to that request show when the screen returns to the
        // foreground.
        super.onResume();

        try {
            //Actualizar cuentas
            Solicitud solicitud = new Solicitud("", ecoApp.nombreTitular );
            Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().ObtenerProductos(encriptaRequest(solicitud));
            Gson gson = new Gson();
            gson.toJson(solicitud);
            call.enqueue(this);
        } catch (Exception e) {
            Log.e("Exec sincronizarServidor ", e.toString());
        }
        // The wait dialog opens after enqueuing and closes in onResponse or onFailure.
        dialogEspera.mostrar();

        String descripciones = "";
        montoTotal = 0;
        // Module code 0 means no service is selected, which hides the debt panel and invoice
        // fields; otherwise the code is copied into the request.
        if (ecoApp.modulo.getCodModulo() != 0) {
            ecoApp.solicitudPago.setCodModulo(ecoApp.modulo.getCodModulo());

            panelDeuda.setVisibility(View.VISIBLE);

            if (ecoApp.solicitudPago.getItems() != null && ecoApp.solicitudPago.getItems().size() > 0)
            {
                // Joins the item descriptions with commas and sums their amounts, e.g. items Agua
                // 50.0 and Luz 25.5 give Agua, Luz and a total of 75.5.
                for (int i = 0; i < ecoApp.solicitudPago.getItems().size(); i++) {
                    if (i == 0) {
                        descripciones = ((ItemPago) ecoApp.solicitudPago.getItems().get(i)).getDescripcion();
                        montoTotal = ((ItemPago) ecoApp.solicitudPago.getItems().get(i)).getMonto();
                    } else {
                        descripciones = descripciones + ", " + ((ItemPago) ecoApp.solicitudPago.getItems().get(i)).getDescripcion();
                        montoTotal += ((ItemPago) ecoApp.solicitudPago.getItems().get(i)).getMonto();
                    }
                }

                textoDescripcion.setText(descripciones);
                NumberFormat formateador = NumberFormat.getInstance(new Locale("en", "US"));
                formateador.setMinimumFractionDigits(2);
                formateador.setMaximumFractionDigits(2);
                String monto = formateador.format(montoTotal);

                double monto2 = Double.parseDouble(String.valueOf(montoTotal));
                // Currency code 1 is labelled Bs and any other $us, so the example total shows as
                // 75.50 Bs.
                textoMonto.setText(monto + " " + (ecoApp.solicitudPago.getMonedaOperacion() == 1 ? "Bs" : "$us"));
                textoCodigoBusqueda.setText("Código(s) de búsqueda: " + ecoApp.solicitudPago.getCodBusqueda());
                layoutNombreFactura.setVisibility(View.VISIBLE);
                layoutNitFactura.setVisibility(View.VISIBLE);
                campoNombreFactura.setText(ecoApp.solicitudPago.getNombreFac());
                campoNitFactura.setText(ecoApp.solicitudPago.getNitFac());
                // Invoice name and NIT are editable only for programmed payments, matching the
                // check in botonSolicitarPago.
                if(ecoApp.pagoProgramado)
                {
                    campoNombreFactura.setEnabled(true);
                    campoNitFactura.setEnabled(true);
                } else {
                    campoNombreFactura.setEnabled(false);
                    campoNitFactura.setEnabled(false);
                }

                if (ecoApp.solicitudPago.getCodModulo() == 9001){
                    // For module 9001 the TC_POST form keeps the simple name and NIT fields; every
                    // other form hides them and shows the document panel prefilled from the
                    // request.
                    if(ecoApp.solicitudPago.getFormaPago().equals("TC_POST")){
                        panelTipoDocumento.setVisibility(View.GONE);
                        campoNombreFactura.setVisibility(View.VISIBLE);
                        campoNitFactura.setVisibility(View.VISIBLE);
                        layoutNombreFactura.setVisibility(View.VISIBLE);
                        layoutNitFactura.setVisibility(View.VISIBLE);
                    }else {
                        panelTipoDocumento.setVisibility(View.VISIBLE);
                        campoNombreFactura.setVisibility(View.GONE);
                        campoNitFactura.setVisibility(View.GONE);
                        layoutNombreFactura.setVisibility(View.GONE);
                        layoutNitFactura.setVisibility(View.GONE);

                        campoComplemento.setText(ecoApp.solicitudPago.getComplemento());
                        campoEmail.setText(ecoApp.solicitudPago.getEmail());
                        campoTelefono.setText(ecoApp.solicitudPago.getTelefonoRef());
                        campoNitPago.setText(ecoApp.solicitudPago.getNitFac());
                        campoNombreFacturaPago.setText(ecoApp.solicitudPago.getNombreFac());
                        // Selects the position computed in onCreate from the request's document
                        // code.
                        spinnerTipoDocumento.setSelection(indiceTipoDocumento);
                    }
                }else {
                    panelTipoDocumento.setVisibility(View.GONE);
                    campoNombreFactura.setVisibility(View.VISIBLE);
                    campoNitFactura.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Without items the panel invites a debt search, and the invoice fields are hidden
                // and emptied.
                textoDescripcion.setText("");
                textoMonto.setText("Buscar deuda");
                textoCodigoBusqueda.setText("");
                layoutNombreFactura.setVisibility(View.GONE);
                layoutNitFactura.setVisibility(View.GONE);
                campoNombreFactura.setText("");
                campoNitFactura.setText("");
            }
        }
        else
        {
            panelDeuda.setVisibility(View.GONE);
            layoutNombreFactura.setVisibility(View.GONE);
            layoutNitFactura.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the debt search screen.
     */
    public void buscarDeuda(View v){
        cambiarActividadsig(BuscarDeuda.class);
    }

}
