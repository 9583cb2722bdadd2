/*
 * Lets the user pay a loan instalment from one of their own accounts, chosen by swiping a pager of
 * account cards. onCreate fills the form from ecoApp.solicitudPagoCredito and requests the account
 * list. The same activity is the Retrofit callback for both the account request and the payment
 * request, and onResponse tells the replies apart by the class of the response body. A successful
 * payment fills ecoApp.comprobanteAnterior and opens the Confirmacion screen. The pager listener
 * and Continuar share paginaActual and cuentas.
 */
package bo.ecofuturo.com.Controladores.PagoCreditos;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import retrofit2.Call;
import retrofit2.Response;

import adapters.Ajustes;
import app.adapters.CuentasPagerAdapter;
import app.jalsanix.DecimalInputFilter;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.PagoCreditoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ConfirmarTransferenciaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.ProductosMovimientosSolicitud;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import models.CuentaItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class PagoCreditos extends MenuPrincipalActivity {
    /**
     * Assigned only in onResponse, once the account list has arrived.
     */
    CuentasPagerAdapter adapter;
    ViewPager viewPager;
    /**
     * Written by PageChangeListener on every page selection and read by Continuar as an index into
     * cuentas.
     */
    int paginaActual=0;
    /**
     * Raw list of CuentaItem, one per card in the pager; it is empty until the account reply
     * arrives.
     */
    ArrayList cuentas;
    private EditText tvReferencia;
    /**
     * The origin account is the entry at paginaActual, so the account list must already be loaded.
     * While the list has no entry at paginaActual, nothing is done and no request is sent.
     */
    private void Continuar() {
        if (paginaActual >= cuentas.size()) {
            return;
        }
        dialogEspera.mostrar();


        // The origin account is the card currently on screen. With three cards and the user on the
        // second, paginaActual is 1 and the second account's number is sent.
        ecoApp.solicitudPagoCredito.cuentaOrigen=((CuentaItem)cuentas.get(paginaActual)).numeroCuenta;


        ecoApp.solicitudPagoCredito.tipoVerificacion = 1;
        // dispositivoID is filled from ecoApp.nombreTitular, the same value the account request
        // sends as its second argument.
        ecoApp.solicitudPagoCredito.dispositivoID = ecoApp.nombreTitular;

        dialogEspera.mostrar();
        // The whole shared request object, including fields set before this screen opened, is
        // passed through encriptaRequest before it is sent.
        Call call10 = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().PagarCreditoSolicitud(encriptaRequest(ecoApp.solicitudPagoCredito));
        Gson json = new Gson();
        json.toJson(ecoApp.solicitudPagoCredito);
        // The reply comes back to this activity's onResponse, which recognises it as a
        // PagoCreditoRespuesta.
        call10.enqueue(this);
    }

    /**
     * Click handler; it only forwards to Continuar.
     */
    public void onContinuar(View v){
        Continuar();
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pago_credito);
        TextView textView = findViewById(R.id.titulo);
        textView.setText("Pago de crédito");
        // A fresh confirmation request is created on every entry, so onResponse always has a new
        // object to put the transfer id into.
        ecoApp.solicitudConfirmarTransferencia =new ConfirmarTransferenciaSolicitud();

        TextView tvMoneda;
        EditText tvMonto;
        EditText tvNroCredito;
        tvMoneda = findViewById(R.id.tvMoneda);
        tvMonto = findViewById(R.id.tvMonto);
        tvReferencia = findViewById(R.id.tvReferencia);
        tvNroCredito = findViewById(R.id.tvReferenciadato);

        tvMoneda.setText("Bs");


        // Limits what can be typed into the amount field, using the library's decimal filter built
        // with 12.
        tvMonto.setFilters(new InputFilter[] { new DecimalInputFilter(12) });


        // The loan number and amount come from the shared request prepared before this screen
        // opened; string concatenation shows a null as the text "null".
        tvNroCredito.setText(""+ecoApp.solicitudPagoCredito.nroCredito);

        tvMonto.setText(ecoApp.solicitudPagoCredito.monto+"");
        tvReferencia.setText(String.valueOf(ecoApp.nombreProducto));


        // Starts empty, so a tap on continue before the accounts arrive does nothing.
        cuentas=new ArrayList();
        viewPager= findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(20);


        // Side padding, together with clipToPadding false and a page margin, lets the neighbouring
        // cards show at the edges. Up to three pages on each side are kept alive.
        viewPager.setPadding(60,0,60,0);
        viewPager.setOffscreenPageLimit(3);
        // Without this listener paginaActual would stay 0 and the first account would always be
        // charged.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));



        Call call;
        dialogEspera.mostrar();
        // Asks for the customer's products, using ecoApp.nombreTitular and ecoApp.referencia; the
        // reply is handled in onResponse.
        ProductosMovimientosSolicitud ProductoSolicitud = new ProductosMovimientosSolicitud("", ecoApp.nombreTitular, ecoApp.referencia, 5);


        //REQUEST
        call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerProductos(encriptaRequest(ProductoSolicitud));
        Gson json = new Gson();
        json.toJson(ProductoSolicitud);

        call.enqueue(this);


    }
    @Override
    public final void onFailure(Call call, Throwable t) {
        // Any transport failure, for either the account or the payment request, ends in the same
        // connection error dialog.
        super.onFailure(call, t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("¡Error de conexión!.");
        dialogAlerta.mostrar(Boolean.FALSE);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try {
            dialogEspera.ocultar();
            // An HTTP error status gets the same generic connection message as a failed call.
            if (response.isSuccessful()) {
                actualizarContador();
                String type = (response.body() != null) ? response.body().getClass().getName() : null;
                // Both requests share this callback, so the body's runtime class decides which
                // branch runs.
                if (type != null && type.equals(ProductosMovimientosRespuesta.class.getName())) {

                    ProductosMovimientosRespuesta rsp = (ProductosMovimientosRespuesta) response.body();



                    // Clearing first means a repeated account reply replaces the cards and does
                    // not add duplicates.
                    cuentas.clear();
                    for (Cuenta cuenta :rsp.getCuentas()) {
                        // Accounts with no exchange rate get no card. With three accounts, one of
                        // them lacking it, the pager shows two cards at indexes 0 and 1.
                        if (cuenta.getTipoCambio() == null) continue;
                        cuentas.add(new CuentaItem(cuenta.getCuentaNumero(),cuenta.getProductoNombre(),cuenta.getCuentaSaldo(),cuenta.getCuentaSaldocentavos(),cuenta.getCambioNombre(),cuenta.getSaldoPignorado(),cuenta.getSaldoTotal()));

                    }

                    // A new adapter is set on every account reply so the pager shows the rebuilt
                    // list.
                    adapter= new CuentasPagerAdapter(getApplicationContext(),cuentas);
                    viewPager.setAdapter(adapter);
                } else {

                    // When the body is null, type is null and this throws; the catch below then
                    // logs the exception to Crashlytics and shows the connection error.
                    Objects.requireNonNull(type);
                    if (type.equals(PagoCreditoRespuesta.class.getName())) {
                        PagoCreditoRespuesta rsp = (PagoCreditoRespuesta) response.body();

                        // Only code "00" counts as success; any other code shows the server's own
                        // descripcion to the user.
                        if (rsp.codigo.equals("00")) {
                            ecoApp.transaccionActual.tipoTransaccion = 11;
                            // Stores the server's transfer id in the confirmation request created
                            // in onCreate.
                            ecoApp.solicitudConfirmarTransferencia.transferenceID=String.valueOf(rsp.transferenceID);
                            ecoApp.confirmado=false;
                            tvReferencia.getText().toString();


                           ecoApp.comprobanteAnterior.moneda = rsp.nombreMoneda;
                           ecoApp.comprobanteAnterior.nroCredito = rsp.nroCredito;
                            Date date = ParseFecha(rsp.fechaPago);

                            int formato = Ajustes.formato;
                            // The payment date from the server is shown on the receipt as
                            // day/month/year with a 24-hour time.
                            SimpleDateFormat sdf = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss");

                            ecoApp.comprobanteAnterior.setFechaHora(sdf.format(date));

                            ecoApp.comprobanteAnterior.resultado = "Aceptado por el Banco.";
                            ecoApp.comprobanteAnterior.descargable=true;
                            ecoApp.comprobanteAnterior.cuentaOrigenDebito=rsp.cuentaOrigenDebito;
                            ecoApp.comprobanteAnterior.cuentaOrigenUsuario=rsp.cuentaOrigenUsuario;

                            //asgina total a pagar
                            ecoApp.comprobanteAnterior.pagoTotal=formatonumero(Float.parseFloat(rsp.montoTotal));

                            // The breakdown amounts are blanked on the previous receipt, so only
                            // the total is shown.
                            ecoApp.comprobanteAnterior.montoCapital="";

                            ecoApp.comprobanteAnterior.montoInteres="";

                            ecoApp.comprobanteAnterior.montoOtros="";

                            ecoApp.comprobanteAnterior.montoSeguro="";

                            ecoApp.comprobanteAnterior.nroCredito = rsp.nroCredito;
                            ecoApp.comprobanteAnterior.glosa = rsp.descripcion;//glosa

                            ecoApp.comprobanteAnterior.transaccion = rsp.numeroAuditoria;
                            ecoApp.comprobanteAnterior.descargable=true;
                            // Both receipt objects are marked downloadable and not hideable before
                            // the confirmation screen reads them.
                            ecoApp.comprobanteAnterior.puedeOcultar=false;
                            ecoApp.comprobante.puedeOcultar=false;
                            ecoApp.comprobante.descargable=true;
                            cambiarActividadsig(Confirmacion.class);
                        } else {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(rsp.descripcion);
                            dialogAlerta.mostrar(Boolean.FALSE);
                        }
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("¡Error de conexión!.");
                        dialogAlerta.mostrar(Boolean.FALSE);
                    }
                }
            } else {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("¡Error de conexión!.");
                dialogAlerta.mostrar(Boolean.FALSE);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("¡Error de conexión!.");
            dialogAlerta.mostrar(Boolean.FALSE);
        }
    }
}
