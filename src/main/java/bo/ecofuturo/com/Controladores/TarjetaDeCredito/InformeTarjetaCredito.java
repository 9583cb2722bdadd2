/*
 * Shows the selected credit card's summary and latest movements, and prepares the shared state the
 * payment screen reads. onCreate sends the card-list request with this activity as the callback.
 * onResponse tells the two replies apart by the class of the body. A RespuestaTarjetaCredito fills
 * the card pager, copies the chosen card into ecoApp.saldoTarjeta and ecoApp.solicitudTcPago, and
 * then calls consultarInfoTarjeta. That sends the balance request, whose RespuestaSaldoTarjeta
 * fills the summary labels and movement list and stores ecoApp.saldoDto.
 */
package bo.ecofuturo.com.Controladores.TarjetaDeCredito;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.RespuestaSaldoTarjeta;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.RespuestaTarjetaCredito;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.Tarjeta;
import bo.ecofuturo.com.Contratos.Solicitud.TarjetasCredito.ConsultaSaldoTarjeta;
import bo.ecofuturo.com.Contratos.Solicitud.TarjetasCredito.TCPagoSolicitud;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

import models.MovimientoItem;
import tarjetacredito.MovimientosAdapter;
import tarjetacredito.TarjetaItem;
import tarjetacredito.TarjetasPagerAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class InformeTarjetaCredito extends MenuPrincipalActivity {

    ArrayList tarjetas, movimientos;
    TextView  tvEstadoCuenta, tvLimiteCredito,tvCreditoDisponible,tvFechaUltimoCierre,
            tvFechaVencimientoPago, tvPagoMinimo,tvFechaCierreAnterior,
            tvFechaProxCierre,tvFechaUltimoPago, tvTituloMovimientos;

    ListView listaMovimientos;
    ViewPager pagerTarjetas;
    MovimientosAdapter adaptadorMovimientos;
    LinearLayout layoutPagar, layoutResumen, layoutSinMovimientos;


    @SuppressLint({"DefaultLocale", "InflateParams", "SetTextI18n"})
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informe_tarjeta_credito);

        TextView labelEncabezado = findViewById(R.id.lblEncabezado);
        labelEncabezado.setText("Información de tarjeta de crédito");

        // Every RetrofitClass.getInstance call in this screen passes ecoApp.nombre, so a null or
        // empty value is replaced by a string resource first.
        if (this.ecoApp.nombre == null || this.ecoApp.nombre.equals("")) {
            this.ecoApp.nombre = getString(R.string.tipo_respuesta_api);
        }
        // A fresh payment request is created on each visit; the card reply later fills its card
        // fields and the balance reply sets moneda, and PagoTarjetaCredito reads both.
        this.ecoApp.solicitudTcPago = new TCPagoSolicitud();

        dialogEspera.mostrar();
        Call call = RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora).getuser().ConsultaTarjeta(encriptaRequest(""));
        new Gson().toJson("");
        // The lists and views below are assigned only after the request is queued, and onResponse
        // uses them, so the reply must not be handled before onCreate returns.
        call.enqueue(this);


        tarjetas = new ArrayList();
        movimientos = new ArrayList();
        // Must exist before the card reply arrives, because that branch writes NumeroTarjeta into
        // it and consultarInfoTarjeta sends it.
        this.ecoApp.saldoTarjeta = new ConsultaSaldoTarjeta();

        ConsultaSaldoTarjeta saldoTarjeta = new ConsultaSaldoTarjeta();


        pagerTarjetas = findViewById(R.id.pgrTarjeta);

        tvEstadoCuenta = findViewById(R.id.tvEstadoCuenta);
        tvLimiteCredito = findViewById(R.id.tvLimiteCredito);
        tvCreditoDisponible = findViewById(R.id.tvCreditoDisponible);

        tvFechaUltimoCierre = findViewById(R.id.tvFechaUltimoCierre);
        tvFechaVencimientoPago = findViewById(R.id.tvFechaVencimientoPago);
        tvPagoMinimo = findViewById(R.id.tvPagoMinimo);

        tvFechaCierreAnterior = findViewById(R.id.tvFechaCierreAnterior);
        tvFechaProxCierre = findViewById(R.id.tvFechaProxCierre);
        TextView mas_adelante = findViewById(R.id.tvMesPago);
        tvFechaUltimoPago = findViewById(R.id.tvFechaUltimoPago);

        layoutResumen = findViewById(R.id.layoutResumen);

        listaMovimientos = findViewById(R.id.lstvMovimientos);

        tvTituloMovimientos = findViewById(R.id.tvTituloMovimientos);

        layoutSinMovimientos = findViewById(R.id.layoutSinMovimientos);

        layoutPagar = findViewById(R.id.layoutPagar);
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se pudo obtener los datos.");
        dialogAlerta.mostrar(true);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        // Any exception while handling a reply only hides the wait dialog and is logged, so the
        // user sees no alert.
        try {
            dialogEspera.ocultar();
            if (response.isSuccessful())

            {
                this.actualizarContador();

                String respuestaNombre = null;
                if (response.body() != null) {
                    // Both requests report to this same callback, so the runtime class name of the
                    // body decides which branch runs; a null body matches neither branch and falls
                    // through to the connection error.
                    respuestaNombre = response.body().getClass().getName();
                }
                if (respuestaNombre != null && respuestaNombre.equals(RespuestaSaldoTarjeta.class.getName())) {
                    RespuestaSaldoTarjeta respuesta = (RespuestaSaldoTarjeta) response.body();

                    // The list is rebuilt on every balance reply so that a page change does not
                    // append movements to those of the previous card.
                    movimientos = new ArrayList();

                    if (respuesta.codigo.equals("00")) {
                        for (int i = 0; i < respuesta.movimientos.size(); i++) {
                            movimientos.add(new MovimientoItem(respuesta.movimientos.get(i).getDescripcionMovimiento(), respuesta.movimientos.get(i).getFechaOrigen(), respuesta.movimientos.get(i).getImporte()));

                        }

                        adaptadorMovimientos = new MovimientosAdapter(getApplicationContext(), movimientos);

                        // A footer is inflated only once, because each balance reply reaches this
                        // point again and would otherwise stack another footer under the list.
                        if (listaMovimientos.getFooterViewsCount() <=0) {
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.texto_inferior_lista, null, false);
                            listaMovimientos.addFooterView(view);
                        }

                        // Amounts are shown in en-US style with exactly two decimals, e.g. 12345.6
                        // becomes "12,345.60"; the comma grouping is why PagoTarjetaCredito strips
                        // commas before parsing.
                        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("en", "US"));
                        numberFormat.setMinimumFractionDigits(2);
                        numberFormat.setMaximumFractionDigits(2);
                        DecimalFormat decimales = new DecimalFormat("#.##");

                        String limiteCredito = decimales.format(respuesta.ConsultaSaldoDTO.LimiteCredito);

                        limiteCredito = numberFormat.format(respuesta.ConsultaSaldoDTO.LimiteCredito);
                        String pagoMinimo = numberFormat.format(respuesta.ConsultaSaldoDTO.PagoMinimo);
                        String creditoDisponible = numberFormat.format(respuesta.ConsultaSaldoDTO.CreditoDisponible);


                        listaMovimientos.setAdapter(adaptadorMovimientos);
                        // Kept in ecoApp so that PagoSpinnerListener can fill the minimum or total
                        // payment on the payment screen.
                        ecoApp.saldoDto = respuesta.ConsultaSaldoDTO;

                        tvEstadoCuenta.setText(ecoApp.saldoDto.CodEstadoCuenta);
                        tvLimiteCredito.setText(limiteCredito);
                        tvCreditoDisponible.setText(creditoDisponible);

                        tvFechaUltimoCierre.setText(respuesta.ConsultaSaldoDTO.FechaUltimoCierre);
                        tvFechaVencimientoPago.setText(respuesta.ConsultaSaldoDTO.FechaProxVenPago);

                        tvPagoMinimo.setText(pagoMinimo);
                        tvFechaCierreAnterior.setText(respuesta.ConsultaSaldoDTO.FechaUltimoCierre);

                        tvFechaProxCierre.setText(respuesta.ConsultaSaldoDTO.FechaProxCierre);
                        tvFechaUltimoPago.setText(respuesta.ConsultaSaldoDTO.FechaUltmoPago);

                        // On code "00" the summary and list are shown and the empty layout is
                        // hidden; any other code reverses all four in the else branch.
                        layoutSinMovimientos.setVisibility(View.GONE);
                        layoutResumen.setVisibility(View.VISIBLE);

                        tvTituloMovimientos.setVisibility(View.VISIBLE);
                        listaMovimientos.setVisibility(View.VISIBLE);

                        listaMovimientos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The footer row sits at position movimientos.size(), e.g.
                                // position 5 when there are 5 movements, so clicks on it or beyond
                                // are ignored.
                                if (i >= respuesta.movimientos.size()) {
                                    return;
                                }
                                // Copies the tapped movement into ecoApp.comprobanteAnterior,
                                // which the receipt screen opened below reads; the amount string
                                // is parsed as a float and passed to formatonumero.
                                ecoApp.comprobanteAnterior.monto = formatonumero(Float.parseFloat(respuesta.movimientos.get(i).Importe));
                                ecoApp.comprobanteAnterior.moneda = respuesta.movimientos.get(i).CodigoMoneda;
                                ecoApp.comprobanteAnterior.resultado = respuesta.movimientos.get(i).DescripcionMovimiento;
                                ecoApp.comprobanteAnterior.FechaHora = respuesta.movimientos.get(i).FechaOrigen;
                                ecoApp.comprobanteAnterior.tipoMovimiento = respuesta.movimientos.get(i).TipoMovimiento;
                                ecoApp.comprobanteAnterior.descargable = true;
                                ecoApp.comprobanteAnterior.puedeOcultar = true;
                                Intent intent = new Intent(getApplicationContext(), Comprobante.class);
                                startActivity(intent);
                            }
                        });
                        ecoApp.solicitudTcPago.moneda = 1;

                    } else{
                        listaMovimientos.setVisibility(View.GONE);
                        layoutResumen.setVisibility(View.GONE);
                        tvTituloMovimientos.setVisibility(View.GONE);
                        layoutSinMovimientos.setVisibility(View.VISIBLE);
                    }

                } else if (respuestaNombre != null && respuestaNombre.equals(RespuestaTarjetaCredito.class.getName())) {
                    RespuestaTarjetaCredito respuesta = (RespuestaTarjetaCredito) response.body();

                    // The pay button's visibility follows pagoHabilitado whatever the reply code
                    // is.
                    if (respuesta.pagoHabilitado) {
                        layoutPagar.setVisibility(View.VISIBLE);
                    } else {
                        layoutPagar.setVisibility(View.GONE);
                    }

                    // Cleared before refilling so that a repeated card reply does not duplicate
                    // pager items.
                    tarjetas.clear();

                    if (respuesta.codigo.equals("00")) {

                        // Solo se muestra la tarjeta seleccionada previamente
                        for (int i = 0; i < respuesta.Tarjetas.size(); i++) {
                            // Only the card whose plain number matches ecoApp.tarjeta is added, so
                            // the pager holds at most one item; with no card selected (the menu
                            // entry) the first card is added.
                            if (this.ecoApp.tarjeta == null ? tarjetas.isEmpty() : ((Tarjeta) respuesta.getTarjetas().get(i)).getNumeroTarjetaPlano().equals(this.ecoApp.tarjeta.getNumeroTarjetaPlano())) {
                                // The plain card number goes into both the balance query and the
                                // payment request. cuenta becomes codigoQr, which the payment
                                // screen shows as the account, and NumeroTarjeta is what it shows
                                // as the card number.
                                tarjetas.add(new TarjetaItem(((Tarjeta) respuesta.getTarjetas().get(i)).NombreTarjeta, ((Tarjeta) respuesta.getTarjetas().get(i)).NumeroTarjeta, ((Tarjeta) respuesta.getTarjetas().get(i)).cuenta));
                                this.ecoApp.saldoTarjeta.NumeroTarjeta = ((Tarjeta) respuesta.getTarjetas().get(i)).NumeroTarjetaPlano;
                                this.ecoApp.solicitudTcPago.numeroTarjeta = ((Tarjeta) respuesta.getTarjetas().get(i)).NumeroTarjetaPlano;
                                this.ecoApp.codigoQr = ((Tarjeta) respuesta.getTarjetas().get(i)).cuenta;
                                this.ecoApp.solicitudTcPago.numeroTarjetaofuscado = ((Tarjeta) respuesta.getTarjetas().get(i)).NumeroTarjeta;
                            }
                        }

                        // The padding, with clipToPadding off and a 20-pixel margin, lets the
                        // edges of neighbouring cards show beside the current one.
                        TarjetasPagerAdapter adaptador = new TarjetasPagerAdapter(getApplicationContext(), tarjetas);
                        pagerTarjetas.setAdapter(adaptador);
                        pagerTarjetas.setClipToPadding(false);

                        pagerTarjetas.setPageMargin(20);
                        pagerTarjetas.setPadding(60, 0, 60, 0);
                        pagerTarjetas.setOffscreenPageLimit(3);
                        // Chains the second request; its reply comes back into onResponse through
                        // the RespuestaSaldoTarjeta branch.
                        consultarInfoTarjeta();

                    } else {
                        // The wait dialog was already hidden at the top of onResponse, so this
                        // extra call has no further effect on the flow.
                        dialogEspera.ocultar();
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("Usted no cuenta con tarjeta de crédito.");
                        dialogAlerta.mostrar(true);
                    }

                    // When the user selects another page, the card fields are copied again from
                    // the reply's card list at that position, and the balance is requested again
                    // for the new card.
                    pagerTarjetas.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
                    {
                        @Override
                        public void onPageSelected(int position) {
                            movimientos = new ArrayList<>();
                            String numTarjeta = ((Tarjeta) respuesta.getTarjetas().get(position)).NumeroTarjetaPlano;
                            ecoApp.saldoTarjeta.NumeroTarjeta = numTarjeta;
                            ecoApp.solicitudTcPago.numeroTarjeta = ((Tarjeta) respuesta.getTarjetas().get(position)).NumeroTarjetaPlano;
                            ecoApp.codigoQr = ((Tarjeta) respuesta.getTarjetas().get(position)).cuenta;
                            ecoApp.solicitudTcPago.numeroTarjetaofuscado = ((Tarjeta) respuesta.getTarjetas().get(position)).NumeroTarjeta;
                            consultarInfoTarjeta();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) { }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
                    });
                } else {
                    // Reached by a successful HTTP reply whose body is null or of an unexpected
                    // type.
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText("¡Error de conexión!.");
                    dialogAlerta.mostrar(false);
                }
            } else {
                // Non-2xx HTTP replies show the same message as onFailure.
                dialogEspera.ocultar();
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("No se pudo obtener los datos.");
                dialogAlerta.mostrar(true);
            }
        } catch (Exception ex) {
            dialogEspera.ocultar();
            Log.e("Exec onResponseTarjetas ", ex.toString());
        }
    }

    /**
     * Requires ecoApp.saldoTarjeta.NumeroTarjeta to be set by the card reply or by a page change.
     * It fixes the bank code and movement type and asks for 5 movements, and the wait dialog shown
     * here is hidden in onResponse or onFailure.
     */
    public final void consultarInfoTarjeta() {
        dialogEspera.mostrar();
        this.ecoApp.saldoTarjeta.CodigoBanco = "6300";
        this.ecoApp.saldoTarjeta.TipoMovimiento = "TO";
        this.ecoApp.saldoTarjeta.CantidadMovimientos = 5;

        Call call = RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora).getuser().RespuestaInfoTarjeta(encriptaRequest(this.ecoApp.saldoTarjeta));
        new Gson().toJson(this.ecoApp.saldoTarjeta);
        call.enqueue(this);
    }

    /**
     * Opens the statement screen; nothing is passed through the intent.
     */
    public void OnEstadoCuentaTc(View view)
    {
        Intent intent = new Intent(getApplicationContext(), EstadoDeCuentaTc.class);
        startActivity(intent);
    }

    /**
     * PagoTarjetaCredito reads codigoQr and solicitudTcPago, which are filled by the card reply,
     * so this should follow a successful card load.
     */
    public void PagarCuotaTarjeta(View view){
        cambiarActividadsig(PagoTarjetaCredito.class);
    }
}
