/*
 * Pays a credit card from one of the user's accounts. onCreate fills the card and account fields
 * from the ecoApp state left by InformeTarjetaCredito, wires the accounts pager and amount spinner
 * to PagoPageListener and PagoSpinnerListener, and requests the user's products. onResponse tells
 * the replies apart by body class: ProductosMovimientosRespuesta fills the pager, and a
 * TCPagoRespuesta with code "00" stores pagoID and moves on to Confirmacion. onContinuar builds
 * the payment from the selected account and the typed amount and sends it to this same callback.
 */
package bo.ecofuturo.com.Controladores.TarjetaDeCredito;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.TCPagoRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ConfirmarTransferenciaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.ProductosMovimientosSolicitud;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

import app.adapters.CuentasPagerAdapter;
import app.jalsanix.DecimalInputFilter;
import models.CuentaItem;
import options.OpcionItem;

import java.util.ArrayList;
import java.util.Objects;

public class PagoTarjetaCredito extends MenuPrincipalActivity {

    /**
     * These fields are package-private because the two listener classes read and write them
     * directly.
     */
    EditText campoMonto;
    CuentasPagerAdapter adaptadorCuentas;
    ArrayList cuentas;
    ViewPager pagerCuentas;
    OpcionItem opcionSeleccionada;
    /**
     * Starts at 0 to match the pager's first page; PagoPageListener updates it on each page
     * change.
     */
    int posicionCuenta = 0;



    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pago_tarjeta);

        TextView labelEncabezado = findViewById(R.id.lblEncabezado);
        labelEncabezado.setText("Pago de tarjeta de crédito");

        Spinner spnrOpcion = findViewById(R.id.spnrOpcion);

        // A fresh confirmation request is created for this payment; a successful TCPagoRespuesta
        // later writes its transferenceID.
        this.ecoApp.solicitudConfirmarTransferencia = new ConfirmarTransferenciaSolicitud();

        TextView tvMoneda = findViewById(R.id.tvMoneda);
        campoMonto = findViewById(R.id.edTMonto);
        EditText edTNumTarjeta = findViewById(R.id.edTNumTarjeta);
        EditText edTCuenta = findViewById(R.id.edTCuenta);


        tvMoneda.setText("Bs");

        campoMonto.setFilters(new InputFilter[]{new DecimalInputFilter(12)});

        edTCuenta.setText(this.ecoApp.codigoQr);
        // Prefills the amount from the payment request; PagoSpinnerListener replaces the field
        // whenever a spinner item is selected.
        campoMonto.setText("" + this.ecoApp.solicitudTcPago.monto);
        edTNumTarjeta.setText(this.ecoApp.solicitudTcPago.numeroTarjetaofuscado);

        cuentas = new ArrayList();
        pagerCuentas = findViewById(R.id.pgrCuentas);
        // El adaptador se asigna cuando llegan las cuentas
        pagerCuentas.setAdapter(adaptadorCuentas);
        pagerCuentas.setClipToPadding(false);

        pagerCuentas.setPageMargin(20);
        pagerCuentas.setPadding(60, 0, 60, 0);
        pagerCuentas.setOffscreenPageLimit(3);
        pagerCuentas.addOnPageChangeListener(new PagoPageListener(this));

        ArrayList<OpcionItem> opciones = new ArrayList<>();

        // These codes must match the checks in PagoSpinnerListener, where "C" falls through to the
        // editable-amount case.
        opciones.add(new OpcionItem("A", "Monto minimo"));
        opciones.add(new OpcionItem("B", "Monto total"));
        opciones.add(new OpcionItem("C", "Otro monto"));

        ArrayAdapter adaptador = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, opciones);
        adaptador.setDropDownViewResource(R.layout.spinner_lista_item);
        spnrOpcion.setAdapter(adaptador);
        spnrOpcion.setOnItemSelectedListener(new PagoSpinnerListener(this));

        dialogEspera.mostrar();
        ProductosMovimientosSolicitud solicitud = new ProductosMovimientosSolicitud("", this.ecoApp.nombreTitular, this.ecoApp.referencia, 5);
        Call call = RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora).getuser().ObtenerProductos(encriptaRequest(solicitud));
        new Gson().toJson(solicitud);
        // The product list reply is handled by the ProductosMovimientosRespuesta branch of
        // onResponse.
        call.enqueue(this);
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("¡Error de conexión!.");
        dialogAlerta.mostrar(false);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try {
            dialogEspera.ocultar();
            if(response.isSuccessful())
            {
                this.actualizarContador();
                String respuestaNombre = null;

                if(response.body() != null)
                {
                    respuestaNombre = response.body().getClass().getName();
                }

                if(respuestaNombre != null && respuestaNombre.equals(ProductosMovimientosRespuesta.class.getName())) {
                    ProductosMovimientosRespuesta respuesta = (ProductosMovimientosRespuesta) response.body();

                    cuentas.clear();

                    for (Cuenta cuenta: respuesta.getCuentas()) {
                        // Accounts with a null tipoCambio are skipped, so pager positions and
                        // posicionCuenta index this filtered list, not the server's list.
                        if (cuenta.getTipoCambio() == null) continue;
                        cuentas.add(new CuentaItem(cuenta.getCuentaNumero(), cuenta.getProductoNombre(), cuenta.getCuentaSaldo(), cuenta.getCuentaSaldocentavos(), cuenta.getCambioNombre(), cuenta.getSaldoPignorado(), cuenta.getSaldoTotal()));
                    }

                    // A new adapter is built on each reply because the one assigned in onCreate
                    // does not yet exist.
                    adaptadorCuentas = new CuentasPagerAdapter(getApplicationContext(), cuentas);
                    pagerCuentas.setAdapter(adaptadorCuentas);

                }
                else if (Objects.requireNonNull(respuestaNombre).equals(TCPagoRespuesta.class.getName())) {
                    TCPagoRespuesta respuesta = (TCPagoRespuesta) response.body();
                    if (respuesta.codigo.equals("00")) {
                        this.ecoApp.transaccionActual.tipoTransaccion = 16;
                        // Confirmacion takes the server's pagoID as the transfer id, and
                        // confirmado is reset so that the payment starts unconfirmed.
                        this.ecoApp.solicitudConfirmarTransferencia.transferenceID = respuesta.pagoID;
                        this.ecoApp.confirmado = Boolean.FALSE;
                        cambiarActividadsig(Confirmacion.class);
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        // Any code other than "00" shows the server's own description.
                        dialogAlerta.mensaje.setText(respuesta.descripcion);
                        dialogAlerta.mostrar(false);
                    }
                } else {
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText("¡Error de conexión!.");
                    dialogAlerta.mostrar(false);
                }
            } else {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("¡Error de conexión!.");
                dialogAlerta.mostrar(false);
            }
        } catch (Exception ex) {
            // Unlike InformeTarjetaCredito, a failure while handling a reply here also shows an
            // alert to the user.
            Log.e("Exec onResponsePagoTarjetas ", ex.toString());
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("¡Error de conexión!.");
            dialogAlerta.mostrar(false);
        }
    }


    public void onContinuar(View view) {

        // Covers an empty list, e.g. before the products reply arrives or when every account was
        // filtered out: 0 >= 0 stops here before indexing.
        if (posicionCuenta >= cuentas.size()) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("No hay cuentas disponibles.");
            dialogAlerta.mostrar(false);
            return;
        }
        dialogEspera.mostrar();
        this.ecoApp.solicitudTcPago.cuentaOrigen = ((CuentaItem) cuentas.get(posicionCuenta)).numeroCuenta;

        this.ecoApp.solicitudTcPago.tipoVerificacion = 1;
        this.ecoApp.solicitudTcPago.dispositivoID = this.ecoApp.nombreTitular;

        String monto = campoMonto.getText().toString();
        // Grouping commas are removed before parsing, e.g. "1,234.50" becomes "1234.50" and then
        // 1234.5.
        monto = monto.replace(",", "");
        try {
            this.ecoApp.solicitudTcPago.monto = Float.parseFloat(monto);
        } catch (NumberFormatException ex) {
            dialogEspera.ocultar();
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Ingrese un monto válido.");
            dialogAlerta.mostrar(false);
            return;
        }

        // Sends the filled payment request; the reply returns to onResponse as a TCPagoRespuesta.
        Call call = RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora).getuser().PagarTarjetaCreditoSolicitud(encriptaRequest(this.ecoApp.solicitudTcPago));
        new Gson().toJson(this.ecoApp.solicitudTcPago);
        call.enqueue(this);

    }
}
