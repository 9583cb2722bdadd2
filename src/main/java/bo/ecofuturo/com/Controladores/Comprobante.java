/*
 * Shows a transaction receipt held in the shared `ecoApp` state and lets the user download it or
 * share it as a PDF. `onCreate` builds label/value rows from `ecoApp.comprobante`,
 * `ecoApp.itemBandejaDpf` and `ecoApp.comprobanteAnterior`, skipping empty values. It then calls
 * `cargarInformacion` to set the title and accept buttons by transaction type, and sets
 * download/share visibility from the `descargable` flags. `onGenerarPDF` enqueues a receipt
 * request with this activity as the callback, and `onResponse` decodes the returned PDF, saves and
 * opens it, and keeps its bytes. When no PDF exists yet, `compartirPDF` requests one and sets
 * `compartirPendiente` so `onResponse` shares it once the bytes arrive; otherwise it writes the
 * kept bytes to Downloads and opens a share chooser.
 */
package bo.ecofuturo.com.Controladores;

import retrofit2.Call;
import retrofit2.Response;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;


import app.jalsanix.PdfFileManager;
import app.jalsanix.StringPair;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Transaccion;
import bo.ecofuturo.com.Contratos.Respuesta.ComprobantePdfRespuesta;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.DPF.BandejaDpf;

import typeface.TypefaceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * `ecoApp`, `dialogEspera`, `dialogAlerta`, `cambiarActividad` and the Retrofit
 * `onResponse`/`onFailure` callbacks are not declared here, so they are inherited from
 * `MenuPrincipalActivity`; `onCreate` must bind the views before `cargarInformacion` touches them.
 */
public class Comprobante extends MenuPrincipalActivity {
    TextView tvTitulo, tvNota;
    /**
     * Set by `cargarInformacion` from the transaction type and copied into both receipt objects
     * and the header.
     */
    private String titulo;
    Button btnDescargar, btnCompartir, btnSecundario, btnPrincipal;
  /**
   * Assigned in `onResponse` only after the saved PDF exists and has been opened; `compartirPDF`
   * treats null as "no PDF yet" and requests one instead of sharing.
   */
  public File archivo;
  private PdfFileManager generadorPdf;
    /**
     * Decoded bytes of the last successful PDF response; both share paths write these bytes, not
     * the saved file, to the Downloads copy they share.
     */
    private byte[] pdfBytes;
    /**
     * Set when a share had to wait for the PDF; `onResponse` consumes it after decoding the bytes
     * and clears it once the chooser has been started.
     */
    private boolean compartirPendiente;
    /**
     * File returned by `savePdf`; its existence decides whether the PDF is opened and `archivo` is
     * set.
     */
    File archivoPdf;
    /**
     * Either shares the already fetched PDF straight away or starts a download and defers the
     * share to `onResponse`.
     */
    public void compartirPDF (View v){
        validarCompartir();
        try {
            // Cleared first so a flag left over from an earlier request does not trigger a second
            // share; it is set again below only when a new request is started.
            compartirPendiente = false;
            if (archivo == null) {
                // The request is asynchronous and Retrofit on Android delivers `onResponse` on the
                // main thread later, so setting the flag right after this call is still seen by
                // the callback. If neither receipt is `descargable`, nothing is sent and the flag
                // simply stays set.
                onGenerarPDF(v);
                compartirPendiente = true;
            } else {
                titulo.replace(" ", "");
                // The timestamp has its space removed and its colons turned into dots, giving a
                // name of the form `comprobantedd-MM-yyyyHH.mm.ss.pdf`; two shares within the same
                // second reuse the name and the `FileOutputStream` overwrites the earlier file.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                String fecha = sdf.format(new Date());
                fecha = fecha.replace(" ", "");
                fecha = fecha.replace(":", ".");
                String nombre = "comprobante" + fecha + ".pdf";
                String downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                File file = new File(downloadsFolder, nombre);
                // The bytes are written to a fresh public Downloads file each time rather than
                // reusing `archivo`, and the `finally` closes the stream even if the write fails.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(pdfBytes);
                    fos.flush();
                } finally {
                    fos.close();
                }
                // The authority string must match the `FileProvider` declared for the app, and the
                // Downloads path must be covered by its path configuration; otherwise
                // `getUriForFile` throws and the catch below swallows the share.
                Uri shareUri = FileProvider.getUriForFile(ecoApp, "bo.ecofuturo.com.fileprovider", file);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("application/pdf");
                // The grant flags let the app chosen in the chooser open the content URI without
                // any storage permission of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_TEXT, "");
                share.putExtra(Intent.EXTRA_TITLE, "Comprobante Econet");
                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(share, "Compartir archivo"));
            }
        } catch (Exception e) {
            // Any failure, whether in the write, the URI or the chooser, is reported to
            // Crashlytics and logged, and the user sees no error.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Excep compartirPDF");
            Log.e("Exec compartirPDF ",e.toString());
        }
    }

    /**
     * Fills the title, note and accept buttons according to
     * `ecoApp.transaccionActual.tipoTransaccion`, then stores the chosen `titulo` in shared state.
     */
    public final void cargarInformacion(){
        try {
            Transaccion transaccion = ecoApp.transaccionActual;
            if (transaccion != null) {
                switch (transaccion.tipoTransaccion) {
                    // Type 1 only sets `titulo`, so the header text and both accept buttons keep
                    // whatever the layout defines.
                    case 1://transf propias
                        titulo = "Transferencias propias ";
                        break;
                    case 2://Transf a terceros
                        tvTitulo.setText("Transferencias a terceros");
                        titulo = "Transferencias a Terceros ";
                        btnPrincipal.setVisibility(View.VISIBLE);
                        btnSecundario.setVisibility(View.GONE);
                        break;
                    case 3://Transf. InterBancaria
                        tvTitulo.setText("Transferencias interbancarias");
                        titulo = "Transferencias interbancarias ";
                        btnPrincipal.setVisibility(View.VISIBLE);
                        btnSecundario.setVisibility(View.GONE);
                        break;
                    case 4:
                        tvTitulo.setText("Pago de servicio");
                        // The note text for type 4 comes from shared state rather than a fixed
                        // string, unlike type 15.
                        tvNota.setText(ecoApp.mensajePagoServicio);
                        tvNota.setVisibility(View.VISIBLE);
                        titulo = "Pago de servicio";
                        btnPrincipal.setVisibility(View.VISIBLE);
                        btnSecundario.setVisibility(View.GONE);
                        break;
                    case 6://Detalle de movimiento
                        tvTitulo.setText("Detalle de movimiento");
                        titulo = "Detalle de movimiento";
                        btnPrincipal.setVisibility(View.VISIBLE);
                        btnSecundario.setVisibility(View.GONE);
                        break;
                    case 8:
                        tvTitulo.setText("Transferencia simple QR");
                        titulo = "Transferencia simple QR";
                        btnPrincipal.setVisibility(View.VISIBLE);
                        btnSecundario.setVisibility(View.GONE);
                        break;
                    case 9:
                        tvTitulo.setText("Transferencia Qhantuy");
                        titulo = "Transferencia Qhantuy";
                        btnPrincipal.setVisibility(View.VISIBLE);
                        btnSecundario.setVisibility(View.GONE);
                        break;
                    case 10:
                        tvTitulo.setText("Detalle movimiento DPF");
                        titulo = "Detalle de movimiento";
                        btnPrincipal.setVisibility(View.VISIBLE);
                        btnSecundario.setVisibility(View.GONE);
                        break;
                    case 11:
                        tvTitulo.setText("Pago de Crédito ");
                        titulo = "Pago de Crédito ";
                        btnPrincipal.setVisibility(View.VISIBLE);
                        btnSecundario.setVisibility(View.GONE);
                        break;
                    case 12:
                        tvTitulo.setText("Domiciliación QR");
                        titulo = "Domiciliación QR";
                        btnPrincipal.setVisibility(View.VISIBLE);
                        btnSecundario.setVisibility(View.GONE);
                        break;
                    case 13:
                        tvTitulo.setText("Transferencia Programada");
                        titulo = "Transferencia Programada";
                        btnPrincipal.setVisibility(View.VISIBLE);
                        btnSecundario.setVisibility(View.GONE);
                        break;
                    // Type 15 is the only case that shows `btnSecundario` and hides
                    // `btnPrincipal`; every other listed case except type 1 does the reverse.
                    case 15:
                        tvTitulo.setText("Pago de servicio");
                        tvNota.setText("Recuerde que la factura la puede recoger desde mañana en cualquiera de nuestras agencias a nivel nacional.");
                        tvNota.setVisibility(View.VISIBLE);
                        titulo = "Pago de servicio";
                        btnSecundario.setVisibility(View.VISIBLE);
                        btnPrincipal.setVisibility(View.GONE);
                        break;
                    case 16:
                        tvTitulo.setText("Pago de tarjeta de crédito");
                        tvNota.setText("Recuerde que la factura la puede recoger desde mañana en cualquiera de nuestras agencias a nivel nacional.");
                        tvNota.setVisibility(View.GONE);
                        titulo = "Pago de tarjeta de crédito";
                        btnSecundario.setVisibility(View.GONE);
                        btnPrincipal.setVisibility(View.VISIBLE);
                        break;
                }
                // Copying `titulo` into both receipt objects means whichever one `onGenerarPDF`
                // sends carries it. A type with no case here, such as 5 or 7, keeps the previous
                // `titulo`, which is null on the first call.
                ecoApp.comprobante.setTitulo(titulo);
                ecoApp.comprobanteAnterior.setTitulo(titulo);
                TextView tvTituloTran = findViewById(R.id.tvTituloEncabezado);
                tvTituloTran.setText(titulo);
            } else {
                // Without a current transaction there is nothing to show, so the screen closes and
                // the user is sent to `Login`.
                finish();
                cambiarActividad(Login.class);
            }
        } catch (Exception ex) {
            CrashReporter.reportError(ex,"Exec cargarinformacion ",ex,"Excep cargarinformacion");
        }
    }

    /**
     * Target of the accept buttons.
     */
    public void onAceptar(View V) {
        // comprobante takes priority over comprobanteAnterior. DPF detail (type 10) returns to
        // BandejaDpf, and everything else goes to the start screen.
        if (ecoApp.comprobante.puedeOcultar) {
            onBackPressed();
        } else {
            if (ecoApp.comprobanteAnterior.puedeOcultar) {
                onBackPressed();
            } else if (ecoApp.transaccionActual.tipoTransaccion==10) {
                cambiarActividad(BandejaDpf.class);
            } else{
                cambiarActividad(InicioActivity.class);
            }
        }
    }

    /**
     * Label/value pairs for every field any receipt kind can fill; only pairs with a non-empty
     * value become rows, so the same list serves all transaction types. Labels such as "Moneda"
     * appear more than once and show twice when both sources fill them.
     */
    ArrayList<StringPair> filas = new ArrayList<>();

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprobante);

        tvTitulo=findViewById(R.id.tv_tituloTran);

        tvNota=findViewById(R.id.tv_nota_serv);
        btnDescargar=findViewById(R.id.btn_descargar_comprobante);
        btnCompartir=findViewById(R.id.btn_compartir_comprobante);
        btnSecundario=findViewById(R.id.btn_aceptar_comprobante);
        btnPrincipal=findViewById(R.id.btn_aceptar_comprobante_pp);

         try {

            // `monto` is reformatted in place on the shared receipt before its rows are read, so
            // the "Importe" row shows the formatted value. A non-numeric value throws here, is
            // reported, and leaves `monto` unchanged.
            if (this.ecoApp.comprobante.monto != null && !this.ecoApp.comprobante.monto.isEmpty())
            {
                float montoConvertido= Float.parseFloat(ecoApp.comprobante.monto);
                ecoApp.comprobante.monto=formatonumero(montoConvertido);
            }

        }catch (Exception ex ) {
            CrashReporter.reportError(ex, "Exec ecoApp.comprobante.monto ", ex, "Excep cargarInfo");
        }

        // Padding in pixels around each row and its two cells; the cells use one pixel less on
        // top, which is 4.
        int margen = 5;
        try {
            LinearLayout lista = findViewById(R.id.ll_comprobante);
            TableRow rowCero;
            // Rows come in three groups in this order: the current receipt, then the DPF item,
            // then `comprobanteAnterior`. If any source object is null, the block stops before the
            // loop and no rows are drawn.
            filas.add(new StringPair("Número de crédito  ", ecoApp.comprobante.nroCredito));
            filas.add(new StringPair("Débito en cuenta  ", ecoApp.comprobante.cuentaOrigenDebito));
            filas.add(new StringPair("Importe  ", ecoApp.comprobante.getMonto()));
            filas.add(new StringPair("Moneda  ", ecoApp.comprobante.getMoneda()));
            filas.add(new StringPair("Fecha y hora  ", ecoApp.comprobante.getFechaHora()));
            filas.add(new StringPair("Cuenta origen  ", ecoApp.comprobante.getCuentaOrigen()));
            filas.add(new StringPair("Nombre titular  ", ecoApp.comprobante.getCuentaOrigenUsuario()));
            filas.add(new StringPair("Cuenta destino  ", ecoApp.comprobante.getCuentaDestino()));
            filas.add(new StringPair("Nombre destinatario  ", ecoApp.comprobante.getCuentaDestinoUsuario()));
            filas.add(new StringPair("Banco destino  ", ecoApp.comprobante.getBancoDestino()));
            filas.add(new StringPair("Glosa  ", ecoApp.comprobante.getGlosa()));
            filas.add(new StringPair("Número de transacción ", ecoApp.comprobante.getTransaccion()));
            filas.add(new StringPair("Resultado ", ecoApp.comprobante.getResultado()));
            filas.add(new StringPair("Número de contrato ", ecoApp.comprobante.getDomiciliacionNumeroContrato()));

            filas.add(new StringPair("Fecha de registro  ", ecoApp.itemBandejaDpf.fechaCreacion));
            filas.add(new StringPair("Número de DPF  ", ecoApp.itemBandejaDpf.nroDpf));
            filas.add(new StringPair("Monto DPF  ", ecoApp.itemBandejaDpf.montodpf));
            filas.add(new StringPair("Moneda  ", ecoApp.itemBandejaDpf.moneda));
            filas.add(new StringPair("Pago de interés  ", ecoApp.itemBandejaDpf.FormaPago));
            filas.add(new StringPair("Plazo de constitución en días  ", ecoApp.itemBandejaDpf.PlazoDias));
            filas.add(new StringPair("Fecha de vencimiento  ", ecoApp.itemBandejaDpf.fechaVencimientodpf));
            filas.add(new StringPair("Origen  ", ecoApp.itemBandejaDpf.via));
            filas.add(new StringPair("Estado  ", ecoApp.itemBandejaDpf.estado));

            filas.add(new StringPair("Número de tarjeta  ", ecoApp.comprobanteAnterior.nroTarjeta));
            filas.add(new StringPair("Número de cuenta  ", ecoApp.comprobanteAnterior.nroCuenta));
            filas.add(new StringPair("Número de crédito  ", ecoApp.comprobanteAnterior.nroCredito));
            filas.add(new StringPair("Débito en cuenta  ", ecoApp.comprobanteAnterior.cuentaOrigenDebito));
            filas.add(new StringPair("Fecha y hora  ", ecoApp.comprobanteAnterior.getFechaHora()));
            filas.add(new StringPair("Moneda  ", ecoApp.comprobanteAnterior.moneda));
            filas.add(new StringPair("Capital  ", ecoApp.comprobanteAnterior.montoCapital));
            filas.add(new StringPair("Interes penal  ", ecoApp.comprobanteAnterior.interesPenal));
            filas.add(new StringPair("Condonación  ", ecoApp.comprobanteAnterior.condonacion));
            filas.add(new StringPair("Otros cargos  ", ecoApp.comprobanteAnterior.otrosCargos));
            filas.add(new StringPair("Importe  ", ecoApp.comprobanteAnterior.monto));
            filas.add(new StringPair("Interés  ", ecoApp.comprobanteAnterior.montoInteres));
            filas.add(new StringPair("Seguro  ", ecoApp.comprobanteAnterior.montoSeguro));
            filas.add(new StringPair("Otros importes  ", ecoApp.comprobanteAnterior.montoOtros));
            filas.add(new StringPair("Valor cuota  ", ecoApp.comprobanteAnterior.pagoTotal));
            filas.add(new StringPair("Nombre titular  ", ecoApp.comprobanteAnterior.getCuentaOrigenUsuario()));
            filas.add(new StringPair("Nombre titular tarjeta ", ecoApp.comprobanteAnterior.getCuentaDestinoUsuario()));
            filas.add(new StringPair("Número de transacción ", ecoApp.comprobanteAnterior.getTransaccion()));
            filas.add(new StringPair("Tipo de movimiento ", ecoApp.comprobanteAnterior.tipoMovimiento));
            filas.add(new StringPair("Resultado ", ecoApp.comprobanteAnterior.getResultado()));



            //VALIDACION PARA QUE NO MUESTRE EL BOTON COMPARTIR
            if (ecoApp.itemBandejaDpf.nroDpf != null) {
                btnCompartir.setVisibility(View.GONE);
            } else {
                btnCompartir.setVisibility(View.VISIBLE);
            }

            // A null or empty value skips the pair entirely, so each receipt shows only the fields
            // its transaction filled.
            for (StringPair par : filas) {
                if (par.second != null && !par.second.isEmpty()) {
                    // The font is fetched once per shown row; `ecoApp` is passed as the context
                    // for loading it.
                    Typeface robotoMedium = TypefaceLoader.getFont(ecoApp, R.font.robotomedium);
                    rowCero = new TableRow(this);
                    TableRow.LayoutParams layoutParamRowCero = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT, 10f);
                    rowCero.setLayoutParams(layoutParamRowCero);
                    rowCero.setPadding(margen, margen, margen, margen);
                    TextView labelCuentaCero = new TextView(this);
                    labelCuentaCero.setText(par.first);
                    TableRow.LayoutParams layoutParamLabelRowCero = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT, 6.0f);
                    labelCuentaCero.setLayoutParams(layoutParamLabelRowCero);
                    // Unit 0 is `TypedValue.COMPLEX_UNIT_PX`; `getDimension` already returns
                    // pixels, so passing them as pixels avoids scaling them a second time.
                    labelCuentaCero.setTextSize(0, getResources().getDimension(R.dimen.tres));
                    labelCuentaCero.setTextColor(getResources().getColor(R.color.gris_estaticos_dos));
                    // The label is pushed to its end and the value to its start, so labels and
                    // values meet in the middle of the row.
                    labelCuentaCero.setGravity(Gravity.RIGHT);
                    labelCuentaCero.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    labelCuentaCero.setTypeface(robotoMedium);
                    labelCuentaCero.setPadding(margen, margen - 1, margen, 0);
                    TextView textoCuentaCero = new TextView(this);
                    textoCuentaCero.setText(par.second);
                    TableRow.LayoutParams layoutParamTextoRowCero = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.MATCH_PARENT, 4.0f);
                    textoCuentaCero.setLayoutParams(layoutParamTextoRowCero);
                    textoCuentaCero.setTextSize(0, getResources().getDimension(R.dimen.tres));
                    textoCuentaCero.setTypeface(robotoMedium);
                    textoCuentaCero.setGravity(Gravity.LEFT);
                    textoCuentaCero.setPadding(margen, margen - 1, margen, 0);
                    rowCero.addView(labelCuentaCero);
                    rowCero.addView(textoCuentaCero);
                    lista.addView(rowCero);
                }
            }
        } catch (Exception ex) {
            CrashReporter.reportError(ex, "Exec cargarInfo ", ex, "Excep cargarInfo");
        }

        // Runs after the rows are built, so the header title and accept buttons depend on the
        // transaction type, while download/share visibility is decided afterwards from the
        // `descargable` flags.
        cargarInformacion();

        // comprobanteAnterior decides when it is descargable (a card or credit payment), as in
        // onGenerarPDF; otherwise comprobante does.
        if (ecoApp.comprobante != null && !ecoApp.comprobanteAnterior.descargable) {
            if(ecoApp.comprobante.descargable) {
                btnDescargar.setVisibility(View.VISIBLE);
                btnCompartir.setVisibility(View.VISIBLE);
            } else {
                btnDescargar.setVisibility(View.GONE);
                btnCompartir.setVisibility(View.GONE);
            }
        } else if (ecoApp.comprobanteAnterior != null) {
            if(ecoApp.comprobanteAnterior.descargable) {
                btnDescargar.setVisibility(View.VISIBLE);
                btnCompartir.setVisibility(View.VISIBLE);
            } else {
                btnDescargar.setVisibility(View.GONE);
                btnCompartir.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onFailure(Call apiCall, Throwable t) {
        super.onFailure(apiCall, t);
        dialogEspera.ocultar();
        Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
    }

   public void onGenerarPDF(View V) {
        // comprobanteAnterior is checked before comprobante, so it supplies the request when both
        // are descargable.
        if (ecoApp.comprobanteAnterior.descargable) {
            dialogEspera.mostrar();
            // The two funds fields are blanked on the shared receipt object itself before it goes
            // to `encriptaRequest`, so the request carries them empty and later readers of
            // `ecoApp` also see them empty.
            ecoApp.comprobanteAnterior.fondosDestino = "";
            ecoApp.comprobanteAnterior.fondosOrigen = "";
            // Passing `this` as the callback routes the result to `onResponse` or `onFailure` of
            // this activity.
            RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerComprobante(encriptaRequest(ecoApp.comprobanteAnterior)).enqueue(this);
        } else if (ecoApp.comprobante.descargable) {
            dialogEspera.mostrar();
            ecoApp.comprobante.fondosDestino = "";
            ecoApp.comprobante.fondosOrigen = "";
            RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerComprobante(encriptaRequest(ecoApp.comprobante)).enqueue(this);
        }
    }

    @Override
    public final void onResponse(Call apiCall, Response respuestaServicio) {

        super.onResponse(apiCall, respuestaServicio);
        try {
            dialogEspera.ocultar();
            if (respuestaServicio.code() == 200) {
                String nombreClase = null;
                if (respuestaServicio.body() != null) {
                    nombreClase = respuestaServicio.body().getClass().getName();
                }
                // The body type is compared by class name, so only a `ComprobantePdfRespuesta` is
                // handled; any other body enqueued with this callback is ignored after the wait
                // dialog is hidden.
                if (nombreClase != null && nombreClase.equals(ComprobantePdfRespuesta.class.getName())) {
                    ComprobantePdfRespuesta usuarioObj = (ComprobantePdfRespuesta) respuestaServicio.body();
                    // Code "00" marks success; any other code shows the server's description in an
                    // alert, and a pending share waits for a later successful response.
                    if (usuarioObj.codigo.equals("00")) {
                        // The decoded bytes are kept in a field so the later share path can write
                        // them again without another request.
                        pdfBytes = com.itextpdf.text.pdf.codec.Base64.decode(usuarioObj.getPdf());
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String fecha = sdf.format(new Date());
                        fecha = fecha.replace(" ", "");
                        fecha = fecha.replace(":", ".");
                        try {
                            generadorPdf = new PdfFileManager();
                            // The saved name uses the same timestamp shape as the shared copy,
                            // without the ".pdf" suffix, which is left to `savePdf`.
                            archivoPdf=generadorPdf.savePdf("comprobante" + fecha, pdfBytes);
                            try {
                                // `disableDeathOnFileUriExposure` is looked up by reflection
                                // because the SDK does not expose it; when it succeeds, handing a
                                // file URI to another app no longer throws. A failure is only
                                // logged and reported, and opening still goes ahead.
                                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                m.invoke(null);
                            } catch (Exception e) {
                                Log.e("Exec onResponse_comprobante ",e.toString());
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Excep comprobante");
                            }
                           // Open the generated PDF file
                            if (archivoPdf.exists()){
                                createNotificacionchanel();
                                createnotificacion("Comprobante PDF","Documento guardado en descargas, carpeta JALSANIX.");
                                generadorPdf.openPdf(this);
                                // `archivo` is set only after a successful open, so a missing file
                                // leaves it null and the next share request fetches the PDF again.
                                archivo = generadorPdf.pdfFile;
                            }
                            else{
                                Toast.makeText(ecoApp,"¡No existe el archivo!",Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("Exec onResponse_comprobante ",e.toString());
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Excep onResponse_comprobante");
                        }
                        // This repeats the share steps of `compartirPDF` with the newly decoded
                        // bytes. The flag is cleared only after the chooser starts; if the write
                        // or URI step throws, it stays set and the outer catch just logs.
                        if (compartirPendiente) {
                            titulo.replace(" ", "");
                            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            String fecha2 = sdf2.format(new Date());
                            fecha2 = fecha2.replace(" ", "");
                            fecha2 = fecha2.replace(":", ".");
                            String nombre = "comprobante" + fecha2 + ".pdf";
                            String downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                            File file = new File(downloadsFolder, nombre);
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                fos.write(pdfBytes);
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                            Uri shareUri = FileProvider.getUriForFile(ecoApp, "bo.ecofuturo.com.fileprovider", file);
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.setType("application/pdf");
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            share.putExtra(Intent.EXTRA_TEXT, "");
                            share.putExtra(Intent.EXTRA_TITLE, "Comprobante Econet");
                            share.putExtra(Intent.EXTRA_STREAM, shareUri);
                            startActivity(Intent.createChooser(share, "Compartir archivo"));
                            compartirPendiente = false;
                        }
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(usuarioObj.getDescripcion());
                        dialogAlerta.mostrar(Boolean.FALSE);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Exec onResponse_comprobante ",ex.toString());
            dialogEspera.ocultar();
        }
    }

    @Override
    public void OnAtrasHeader (View v){
        cambiarActividad(InicioActivity.class);
    }

    /**
     * Plain back navigation, with none of the receipt checks that `onAceptar` makes.
     */
    public void onAceptarAtras(View V) {
        onBackPressed();
    }
}
