/*
 * Loads the client's credits from the server, shows them as swipeable pages with a dot indicator,
 * and lists the payments of the credit on screen below the pager. The callbacks onResponse and
 * onFailure serve every request this activity enqueues, and onResponse picks its branch by the
 * runtime class of the response body: credit list, payment result or payment-plan PDF. The shared
 * ecoApp state is refreshed in onCreate and then kept in step with the selected page, so the
 * payment screen, the receipt screen and the PDF request all read the credit currently shown.
 * Tapping a payment fills the receipt and opens Comprobante. PlanPagos asks for confirmation
 * before requesting the plan PDF, which savePdf then decodes, stores and opens.
 */
package bo.ecofuturo.com.Controladores.PagoCreditos;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.ComprobanteModel;
import bo.ecofuturo.com.Contratos.Comunes.Credito;
import bo.ecofuturo.com.Contratos.Comunes.MovimientoCredito;
import bo.ecofuturo.com.Contratos.Respuesta.CreditosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.PagoCreditoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ConfirmarTransferenciaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.PagoCreditoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.ProductoInfoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.ProductosMovimientosSolicitud;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.CrashReporter;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.adapters.MovementListAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import models.MovimientoItem;

import ui.creditpager.CreditPagerAdapter;

import archivos.ExtractoPdfBuilder;

public class InformacionPago extends MenuPrincipalActivity {
    /**
     * One bullet TextView per credit page. The bullet at the selected index is colored
     * verde_titulo_2 and all the others gris_claro.
     */
    private TextView[] pageDots;
    /**
     * Items of the credit on screen, in the same order as the list rows, so a tapped row position
     * indexes straight into this list. A new list is created on every page change.
     */
    ArrayList<MovimientoItem> movimientos;
    /**
     * Rows given to MovementListAdapter. addMovimiento fills it with the same items as
     * movimientos, in the same order.
     */
    ArrayList<Object> filasMovimientos;

    ViewPager pager;
    /**
     * Stays null until the credit response arrives, when onResponse builds it from the filtered
     * credits.
     */
    CreditPagerAdapter pagerAdapter;
    /**
     * Pay-installment section, shown only while the credit on screen has pagoHabilitado set.
     */
    private LinearLayout pagoLayout;
    private LinearLayout dotsContainer;

    /**
     * Credits kept after filtering. Page i, dot i and creditos.get(i) all refer to the same
     * credit.
     */
    ArrayList<Credito> creditos;

    ListView listaMovimientos;
    /**
     * Decoded PDF content from the last successful plan request, which savePdf writes to storage.
     */
    private  byte[] bytes;
    private ExtractoPdfBuilder pdfBuilder;
    /**
     * Rebuilds the indicator from scratch. Removing the old views first keeps the dot count equal
     * to size on repeated calls. For example, size 3 gives three grey bullets and then turns the
     * first one green. With size 0 the container is left empty and the highlight step is skipped.
     */
    private void createPageDots(int size) {
        pageDots = new TextView[size];
        dotsContainer.removeAllViews();
        for (int i = 0; i < pageDots.length; i++) {
            pageDots[i] = new TextView(this);
            pageDots[i].setText(Html.fromHtml("&#8226;"));
            pageDots[i].setTextSize(20);
            pageDots[i].setTextColor(getResources().getColor(R.color.gris_claro));
            dotsContainer.addView(pageDots[i]);
        }
        if (pageDots.length > 0) {
            pageDots[0].setTextColor(getResources().getColor(R.color.verde_titulo_2));
        }
    }
    /**
     * Copies movement posM of credit posC into a new MovimientoItem and appends it to both lists,
     * which keeps them the same length and order. The glosa is fixed text and the item starts
     * unselected. monto is parsed from the totalPago text, so a value that is not numeric throws.
     * cuentaOrigen fills both cuentaOrigenDebito and cuentaOrigen.
     */
    private  void addMovimiento(CreditosRespuesta creditos,int posC, int posM)
    {
        MovimientoItem item= new MovimientoItem();
        MovimientoCredito movi=creditos.getCreditos().get(posC).getMovimientos().get(posM);
        ParseFecha(movi.Fecha);
        item.fecha=movi.Fecha;
        item.hora=movi.Hora;
        item.glosa="PAGO CUOTA";
        item.monto=Double.parseDouble(movi.totalPago);
        item.numeroTransaccion=movi.numeroTransaccion;
        item.nroCredito = movi.nroCredito;
        item.montoCapital=movi.montoCapital;
        item.totalPago=movi.totalPago;
        item.montoInteres=movi.montoInteres;
        item.montoOtros=movi.montoOtros;
        item.cuentaOrigenDebito=movi.cuentaOrigen;
        item.cuentaOrigen=movi.cuentaOrigen;
        item.descargable=movi.descargable;
        item.seleccionado=false;
        item.cuentaOrigenUsuario=movi.cuentaOrigenUsuario;
        item.montoCondonacion=movi.montoCondonacion;
        item.interesPenal=movi.interesPenal;
        filasMovimientos.add(item);
        movimientos.add(item);
    }

    // Devuelve la fecha actual si el texto no tiene el formato dd/MM/yyyy
    public static Date ParseFecha(String s) {
        // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
        // instead of failing. Text after a valid date is ignored.
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date date;
        try {
            date = format.parse(s);
        } catch (ParseException e) {
            Log.e("Exec ParseFecha ", e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep ParseFecha");
            date = new Date();
        }
        return date;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informacion_pago);
        ((TextView)findViewById(R.id.titulo)).setText("Información de créditos");
        // New payment-request and receipt objects are placed in the shared ecoApp state each time
        // the screen is created, so field values from an earlier visit are not reused.
        ecoApp.solicitudPagoCredito=new PagoCreditoSolicitud();
        ecoApp.comprobante = new ComprobanteModel();
        pagoLayout=findViewById(R.id.Lay_PagarCuotas);
        dotsContainer = findViewById(R.id.dotsContainer);
        // Must exist before any response arrives, because onResponse clears it.
        creditos=new ArrayList<>();
        pager = findViewById(R.id.viewPager);
        pager.setAdapter(pagerAdapter);
        pager.setClipToPadding(false);
        // Side padding with clipToPadding off lets the neighbouring credit cards show at the
        // edges. The offscreen limit keeps up to three pages on each side alive.
        pager.setPadding(30, 0, 30, 0);
        pager.setOffscreenPageLimit(3);
        // The wait dialog stays up until onResponse or onFailure hides it.
        dialogEspera.mostrar();
        final ProductosMovimientosSolicitud productoSolicitud = new ProductosMovimientosSolicitud("",ecoApp.nombreTitular, ecoApp.codigoCliente, 5);
        Call llamada2 = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerCreditos(encriptaRequest(productoSolicitud));
        new Gson().toJson(productoSolicitud);
        // The request is encrypted with encriptaRequest and sent asynchronously. This activity is
        // the callback, so the result comes back in onResponse or onFailure below.
        llamada2.enqueue(InformacionPago.this);
    }
    @Override
    public final void onFailure(Call call, Throwable t) {
        super.onFailure(call,t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Error");
        dialogAlerta.mensaje.setText("No se puede realizar la operación");
        dialogAlerta.mostrar(false);
    }
    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try {
            dialogEspera.ocultar();
            if (response.code() == 200) {
                String typeresponse = null;
                if (response.body() != null) {
                    typeresponse = response.body().getClass().getName();
                }
                if (typeresponse != null && typeresponse.equals(CreditosRespuesta.class.getName())) {
                    CreditosRespuesta respuestaMovimientos = (CreditosRespuesta) response.body();
                    // Clearing before refilling stops a repeated credit response from adding
                    // duplicate pages.
                    creditos.clear();
                    if(respuestaMovimientos.getCreditos().size()>0){
                        for(Credito creditoIt:respuestaMovimientos.getCreditos()){
                            // Only credits whose number matches the selected credit are kept;
                            // with no credit selected (the menu entry) every credit is kept.
                            if(ecoApp.credito == null || creditoIt.getNroCredito()==ecoApp.credito.nroCredito){
                                creditos.add(creditoIt);
                            }
                        }
                        // Filtering can leave nothing even when the server returned credits, for
                        // example when the selected credit is not among them.
                        if(creditos.isEmpty()){
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText("Usted no cuenta con créditos disponibles");
                            dialogAlerta.mostrar(true);
                            return;
                        }
                        // The response is narrowed to the kept credits. The page listener below
                        // relies on this to read movements of credit i by the same index as
                        // creditos.
                        respuestaMovimientos.setCreditos(creditos);

                        // The adapter is created only here, now that the filtered credits are
                        // known.
                        pagerAdapter = new CreditPagerAdapter(getApplicationContext(), creditos);
                        pager.setAdapter(pagerAdapter);
                        // Page 0 is shown first, so the shared payment request, product name and
                        // receipt fields start from creditos.get(0). onPageSelected repeats these
                        // same assignments for each page that becomes selected.
                        ecoApp.solicitudPagoCredito.monto=creditos.get(0).montoPago;
                        ecoApp.solicitudPagoCredito.codMoneda=creditos.get(0).codMoneda;
                        ecoApp.solicitudPagoCredito.nroCredito=String.valueOf(creditos.get(0).nroCredito);
                        ecoApp.nombreProducto=creditos.get(0).productoNombre;
                        if(creditos.get(0).pagoHabilitado){
                            pagoLayout.setVisibility(View.VISIBLE);
                        }else{
                            pagoLayout.setVisibility(View.GONE);
                        }

                        movimientos = new ArrayList<>();
                        ecoApp.nroProducto = creditos.get(0).nroCredito;
                        // ParseFecha falls back to the current date, so a malformed fechaPago
                        // shows today as the next payment date.
                        Date fecha_dato = ParseFecha(creditos.get(0).fechaPago);
                        ecoApp.comprobante.proximoPago = FechaString(fecha_dato);
                        // Currency code 1 shows as Bolivianos. Every other code shows as Dólares.
                        if (creditos.get(0).codMoneda == 1) {
                            ecoApp.comprobante.moneda = "Bolivianos";
                        } else {
                            ecoApp.comprobante.moneda = "Dólares";
                        }
                        double nume = creditos.get(0).saldoCredito;
                        ecoApp.comprobante.saldoCredito = formatonumero(nume);

                        //mostrar movimientos
                        filasMovimientos=new ArrayList<>();
                        for (int i = 0; i < creditos.get(0).getMovimientos().size(); i++) {
                            addMovimiento(respuestaMovimientos,0,i);
                        }
                        // One dot per kept credit, with the first one highlighted to match page 0.
                        createPageDots(creditos.size());
                        listaMovimientos = findViewById(R.id.listMovimientos);
                        MovementListAdapter adaptador2 = new MovementListAdapter(getApplicationContext(), filasMovimientos);
                        listaMovimientos.setAdapter(adaptador2);
                        // Copies the tapped movement into the shared receipt. Amounts stored as
                        // text are parsed with Float.parseFloat before formatting. This listener
                        // runs outside onResponse's try block, so a parse error is not caught by
                        // it.
                        listaMovimientos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ecoApp.comprobante.setFechaHora(movimientos.get(position).fecha + " " + movimientos.get(position).hora);
                                ecoApp.comprobante.resultado = movimientos.get(position).resultado;
                                ecoApp.comprobante.transaccion = movimientos.get(position).numeroTransaccion;
                                ecoApp.comprobante.cuentaOrigenDebito = movimientos.get(position).cuentaOrigenDebito;
                                ecoApp.comprobante.cuentaOrigenUsuario = movimientos.get(position).cuentaOrigenUsuario;
                                ecoApp.comprobante.fechaOperativa = movimientos.get(position).fecha;
                                ecoApp.comprobante.pagoTotal = formatonumero(Float.parseFloat(movimientos.get(position).totalPago));
                                ecoApp.comprobante.montoCapital = formatonumero(Float.parseFloat(movimientos.get(position).montoCapital));
                                ecoApp.comprobante.montoInteres = formatonumero(Float.parseFloat(movimientos.get(position).montoInteres));
                                ecoApp.comprobante.otrosCargos = formatonumero(Float.parseFloat(movimientos.get(position).montoOtros));
                                ecoApp.comprobante.condonacion = formatonumero(Float.parseFloat(movimientos.get(position).montoCondonacion));
                                ecoApp.comprobante.interesPenal = formatonumero(Float.parseFloat(movimientos.get(position).interesPenal));

                                ecoApp.comprobante.nroCredito = movimientos.get(position).nroCredito;

                                ecoApp.comprobante.glosa = movimientos.get(position).glosa;
                                ecoApp.comprobante.transaccion = movimientos.get(position).numeroTransaccion;
                                ecoApp.comprobante.descargable = true;
                                ecoApp.comprobante.puedeOcultar = true;
                                // A movement with an empty transaction number fills the receipt
                                // but does not open the receipt screen.
                                if (!ecoApp.comprobante.transaccion.equals("")) {
                                    Intent myIntent = new Intent(getApplicationContext(), Comprobante.class);
                                    startActivity(myIntent);
                                }
                            }
                        });
                        // Keeps the pay section, the shared request, the receipt fields and the
                        // dots in line with the selected page, and rebuilds the payment list for
                        // that credit. It relies on creditos, pageDots and the narrowed response
                        // all being aligned by index.
                        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
                        {
                            @Override
                            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                            if(creditos.get(i).pagoHabilitado){
                                pagoLayout.setVisibility(View.VISIBLE);
                            }else{
                                pagoLayout.setVisibility(View.GONE);
                            }

                            ecoApp.nroProducto = creditos.get(i).nroCredito;
                            Date fecha_dato = ParseFecha(creditos.get(i).fechaPago);
                            ecoApp.comprobante.proximoPago = FechaString(fecha_dato);
                            if (creditos.get(i).codMoneda == 1) {
                                ecoApp.comprobante.moneda = "Bolivianos";
                            } else {
                                ecoApp.comprobante.moneda = "Dólares";
                            }
                            double nume = creditos.get(i).saldoCredito;
                            ecoApp.comprobante.saldoCredito = formatonumero(nume);

                            ecoApp.solicitudPagoCredito.monto=creditos.get(i).montoPago;
                            ecoApp.solicitudPagoCredito.codMoneda=creditos.get(i).codMoneda;
                            ecoApp.solicitudPagoCredito.nroCredito=String.valueOf(creditos.get(i).nroCredito);
                            ecoApp.nombreProducto=creditos.get(i).productoNombre;
                            // Recolors every dot from the new index. For example, moving to page 2
                            // of 4 turns dot 2 green and dots 0, 1 and 3 grey.
                            for (int d = 0; d < pageDots.length; d++) {
                                pageDots[d].setTextColor(getResources().getColor(d == i ? R.color.verde_titulo_2 : R.color.gris_claro));
                            }

                            // New lists are created instead of clearing the old ones, because the
                            // previous adapter still holds the old list until a new adapter is set
                            // below.
                            movimientos = new ArrayList<>();
                            filasMovimientos=new ArrayList<>();
                            // Index i must refer to the same credit here as in creditos. The
                            // setCreditos call with the filtered list is what makes that hold.
                            for (int j = 0; j < respuestaMovimientos.getCreditos().get(i).getMovimientos().size(); j++) {
                                addMovimiento(respuestaMovimientos,i,j);
                            }
                            listaMovimientos = findViewById(R.id.listMovimientos);
                            MovementListAdapter adaptador2 = new MovementListAdapter(getApplicationContext(), filasMovimientos);
                            listaMovimientos.setAdapter(adaptador2);
                            }
                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                    }
                    else{
                        // Reached when the server returns an empty credit list. It shows the same
                        // message as when filtering leaves no credits.
                        dialogEspera.ocultar();
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("Usted no cuenta con créditos disponibles");
                        dialogAlerta.mostrar(true);
                    }

                } else if (typeresponse != null && typeresponse.equals(PagoCreditoRespuesta.class.getName())) {
                    // Payment result. Code "00" fills a new transfer-confirmation request, the
                    // current transaction and the receipt from the reply, then moves to
                    // Confirmacion. Any other code shows the server's description.
                    PagoCreditoRespuesta respuesta = (PagoCreditoRespuesta) response.body();
                    if (respuesta.codigo.equals("00")) {
                        ecoApp.solicitudConfirmarTransferencia = new ConfirmarTransferenciaSolicitud();
                        ecoApp.solicitudConfirmarTransferencia.limpiar();
                        ecoApp.solicitudConfirmarTransferencia.transferenceID = String.valueOf(respuesta.transferenceID);
                        ecoApp.transaccionActual.cuentaOrigen = respuesta.cuentaOrigenDebito;
                        ecoApp.transaccionActual.cuentaDestino = respuesta.nroCredito;
                        ecoApp.transaccionActual.glosa = "Pago de cuota";
                        ecoApp.transaccionActual.monto = String.valueOf(respuesta.montoTotal);
                        ecoApp.transaccionActual.transaccionID = respuesta.transferenceID;
                        ecoApp.transaccionActual.moneda = respuesta.tipoCambioNombre;
                        ecoApp.esTransferencia=false;
                        if (respuesta.tipoCambio == 1) {
                            ecoApp.comprobante.moneda = "Bolivianos";
                        } else {
                            ecoApp.comprobante.moneda = "Dolares";
                        }
                        ecoApp.transaccionActual.tipoTransaccion = 11;
                        ecoApp.comprobante.fechaOperativa = respuesta.fechaPago;
                        ecoApp.comprobante.resultado = "Aceptado por el banco";
                        ecoApp.comprobante.descargable=true;
                        ecoApp.comprobante.cuentaOrigenDebito=respuesta.cuentaOrigenDebito;
                        ecoApp.comprobante.cuentaOrigenUsuario=respuesta.cuentaOrigenUsuario;
                        ecoApp.comprobante.pagoTotal=respuesta.montoTotal;
                        ecoApp.comprobante.montoCapital=respuesta.montoCapital;
                        ecoApp.comprobante.montoInteres=respuesta.montoInteres;
                        ecoApp.comprobante.montoOtros=respuesta.montoOtros;
                        ecoApp.comprobante.montoSeguro=respuesta.montoSeguro;
                        ecoApp.comprobante.nroCredito=respuesta.nroCredito;
                        ecoApp.comprobante.glosa=respuesta.descripcion;
                        ecoApp.comprobante.proximoPago=respuesta.proximoPago;

                        // The receipt's transaction number is the audit number. transferenceID
                        // goes only to the confirmation request and the current transaction.
                        ecoApp.comprobante.transaccion=respuesta.numeroAuditoria;
                        cambiarActividadsig(Confirmacion.class);
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                        dialogAlerta.mostrar(false);
                    }
                }else if(typeresponse != null && typeresponse.equals(Respuesta.class.getName())){
                    // Plan PDF reply. With code "00", descripcion carries Base64 text that is
                    // decoded into bytes before savePdf runs. Any other code shows descripcion as
                    // the message.
                    Respuesta respuesta=(Respuesta) response.body();
                    if (respuesta.codigo.equals("00")) {
                        bytes = com.itextpdf.text.pdf.codec.Base64.decode(respuesta.descripcion);
                        savePdf();
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                        dialogAlerta.mostrar(false);
                    }
                }

            }
        }
        catch (Exception e) {
            // Cast, parse and index errors raised while handling any branch end here. The user
            // sees the exception text as a short toast.
            Log.e("Exec",e.toString());
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep informacionPago");
        }
    }
    /**
     * Writes bytes to a file named from the current time, then creates the notification channel
     * before posting the notice and opens the file. Removing spaces and turning colons into dots
     * gives a name shaped like dd-MM-yyyyHH.mm.ss. Any failure is sent to CrashReporter and an
     * alert is shown.
     */
    public final void savePdf(){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Date currentTime = new Date();
            String fecha = sdf.format(currentTime).replace(" ", "").replace(":", ".");
        pdfBuilder = new ExtractoPdfBuilder();
        pdfBuilder.guardarArchivo(bytes, fecha, "pdf");
        createNotificacionchanel();
        createnotificacion("Descarga PDF", "Documento guardado en descargas, carpeta JALSANIX.");
        pdfBuilder.abrirArchivo(this);
            }catch (Exception e){CrashReporter.reportError(e,"Exec", e,"Excep creacion PDF");
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("No se pudo guardar o abrir el documento PDF");
            dialogAlerta.mostrar(false);}
    }
    /**
     * Shows a confirmation that cannot be closed with back or an outside touch. Aceptar requests
     * the plan PDF, and Cancelar only dismisses the dialog through CancelClickListener.
     */
    public void PlanPagos(View view) {
        Dialog dialog3 = new android.app.AlertDialog.Builder(this, R.style.AlertaPositiva).setTitle("Información").setMessage("El plan de pago es referencial, una vez terminado el periodo de la tasa fija el importe de los intereses se modifica en función a las variaciones de la TRE, según indica su contrato.")
                .setPositiveButton("Aceptar", new Dialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is started before the dialog is dismissed. It shows the wait
                        // dialog until the reply arrives.
                        requestPlanPagosPdf();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancelar", new CancelClickListener()).create();
        dialog3.setCancelable(false);
        dialog3.setCanceledOnTouchOutside(false);
        dialog3.show();
    }
    /**
     * Requests the plan of the credit in ecoApp.nroProducto, which is set for the first page and
     * again on each page change. The reply is handled by onResponse's Respuesta branch.
     */
    public final void requestPlanPagosPdf(){
        dialogEspera.mostrar();
        final ProductoInfoSolicitud reporteSolicitud = new ProductoInfoSolicitud();
        reporteSolicitud.ip = "";
        reporteSolicitud.dispositivoID = ecoApp.nombreTitular;
        reporteSolicitud.numeroCuenta = "";
        reporteSolicitud.numeroProducto = String.valueOf(ecoApp.nroProducto);
        Call llamada2 = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerPlanDePagosPDF(encriptaRequest(reporteSolicitud));
        new Gson().toJson(reporteSolicitud);
        llamada2.enqueue(InformacionPago.this);
    }
    /**
     * Opens PagoCreditos. Before that, the shared solicitudPagoCredito was last set from the
     * credit on screen.
     */
    public void PagarCuota(android.view.View v) {
        cambiarActividadsig(PagoCreditos.class);
    }
}
