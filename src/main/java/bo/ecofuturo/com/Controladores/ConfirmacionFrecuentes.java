/*
 * Shows the confirmation screen for a pending transfer or service payment, using data already
 * placed in the shared ecoApp state. While the screen is open it displays a rolling verification
 * code that GeneradorCodigoTask delivers through the TokenListener callbacks. On confirmation it
 * sends the matching Retrofit request. Every response comes back to this activity's onResponse,
 * which decides what to do from the class of the response body and from
 * ecoApp.transaccionActual.tipoTransaccion, fills ecoApp.comprobante and opens the summary sheet.
 * The sheet's share button starts a second round trip: compartirPdf asks for the receipt PDF when
 * none is stored yet and sets compartirPendiente, and onResponse then saves and shares the decoded
 * bytes.
 */
package bo.ecofuturo.com.Controladores;

import retrofit2.Call;
import retrofit2.Response;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.jalsanix.PdfFileManager;

import token.GeneradorCodigoTask;
import token.TokenListener;


import bo.ecofuturo.com.R;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemPago;
import bo.ecofuturo.com.Contratos.Respuesta.ComprobantePdfRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.RealizarPagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleRealizarPagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.RealizarPagoItemCarritoSolicitud;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Takes ecoApp, dialogAlerta, dialogEspera, encriptaRequest and the Retrofit callback methods it
 * overrides from MenuPrincipalActivity. That is why each call here is enqueued with this as its
 * callback.
 */
public class ConfirmacionFrecuentes extends MenuPrincipalActivity implements TokenListener {
    TextView tvDestinatario;
    TextView tvMonto;
    TextView tvMoneda;
    TextView tvToken1;
    TextView tvToken2;
    TextView tvToken3;
    TextView tvIniciales;
    TextView tvCuentaDestino;
    TextView lblCuentaDestino;
    TextView tvBancoDestino;
    TextView lblBancoDestino;
    ProgressBar barraToken;
    /**
     * Stays empty until the first onGetToken call arrives, and onConfirmar refuses to send
     * anything while it is empty. It holds the whole code string from the generator.
     */
    String codigoVerificacion = "";
    /**
     * Stays null if construction in onCreate threw. Setting its activo flag to false is how every
     * path here stops the code generator.
     */
    GeneradorCodigoTask generadorCodigo;
    private BottomSheetDialog dialogoMonto;
    private PdfFileManager generadorPdf;
    /**
     * Set only after a saved receipt has been opened. compartirPdf reads null here as "no receipt
     * downloaded yet" and requests one.
     */
    public File archivoPdf;
    File archivo;
    /**
     * Decoded bytes of the last receipt response. The share paths write these bytes again into a
     * new file.
     */
    private byte[] pdfBytes;
    /**
     * True while a share is waiting for the receipt response. onResponse completes the share and
     * clears the flag.
     */
    private boolean compartirPendiente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirmacion_frecuentes);
        tvDestinatario = findViewById(R.id.tvDestinatario);
        tvMonto = findViewById(R.id.tvMonto);
        tvIniciales = findViewById(R.id.tvIniciales);
        tvCuentaDestino = findViewById(R.id.tvCuentaDestino);
        lblCuentaDestino = findViewById(R.id.lblCuentaDestino);

        tvBancoDestino = findViewById(R.id.tvBancoDestino);
        lblBancoDestino = findViewById(R.id.lblBancoDestino);

        tvMoneda = findViewById(R.id.tvMoneda);
        barraToken = findViewById(R.id.barraToken);
        tvToken1 = findViewById(R.id.tvToken1);
        tvToken2 = findViewById(R.id.tvToken2);
        tvToken3 = findViewById(R.id.tvToken3);
        // Cleared because the type 4 branch shows an image or background here instead of initials.
        tvIniciales.setText("");

        // Type 4, a service payment, reads from seleccionCarrito.cartItem. Every other type reads
        // from transaccionActual.
        if (ecoApp.transaccionActual.tipoTransaccion != 4) {
            // Only codes 1 and 2 are mapped. Any other value leaves whatever text the layout gives
            // tvMoneda.
            if (ecoApp.transaccionActual.tipoCambio == 1) {
                tvMoneda.setText("Bs");
            } else if (ecoApp.transaccionActual.tipoCambio == 2) {
                tvMoneda.setText("USD");
            }
            // Float.parseFloat throws NumberFormatException on a non-numeric amount, and nothing
            // in onCreate catches it.
            tvMonto.setText(formatonumero(Float.parseFloat(ecoApp.transaccionActual.monto)));
            tvDestinatario.setText("a: " + ecoApp.transaccionActual.nombreDestinatario);
            String iniciales = "";
            // The name is split on runs of whitespace and only the first two words give a letter.
            // For example, "juan perez lopez" becomes "JP". An empty name gives one empty word,
            // and charAt(0) then throws.
            String[] nombres = ecoApp.transaccionActual.nombreDestinatario.toUpperCase().split("\\s+");
            for (int j = 0; j < nombres.length; j++) {
                if (j < 2) {
                    iniciales += nombres[j].charAt(0);
                }
            }
            tvIniciales.setText(iniciales);
            // The account row is shown only when the value is non-null and not blank. Otherwise
            // both the label and the value are removed from the layout with GONE.
            if (ecoApp.transaccionActual.cuentaDestino != null && !ecoApp.transaccionActual.cuentaDestino.trim().isEmpty()) {
                lblCuentaDestino.setVisibility(View.VISIBLE);
                tvCuentaDestino.setVisibility(View.VISIBLE);
                tvCuentaDestino.setText(ecoApp.transaccionActual.cuentaDestino);
            } else {
                lblCuentaDestino.setVisibility(View.GONE);
                tvCuentaDestino.setVisibility(View.GONE);
            }

            if (ecoApp.transaccionActual.bancoDestino != null && !ecoApp.transaccionActual.bancoDestino.trim().isEmpty()) {
                lblBancoDestino.setVisibility(View.VISIBLE);
                tvBancoDestino.setVisibility(View.VISIBLE);
                tvBancoDestino.setText(ecoApp.transaccionActual.bancoDestino);
            } else {
                lblBancoDestino.setVisibility(View.GONE);
                tvBancoDestino.setVisibility(View.GONE);
            }
        } else {
            tvMoneda.setText("Bs");
            // The double from getMonto is turned into a string and parsed back to float so it can
            // use the same formatonumero path as the other transaction types.
            String vreal = String.valueOf(ecoApp.seleccionCarrito.cartItem.getMonto());
            tvMonto.setText(formatonumero(Float.parseFloat(vreal)));
            tvDestinatario.setText("a: " + ecoApp.seleccionCarrito.cartItem.servicio);
            // An empty imagenFavorito falls back to the default initials background. Otherwise the
            // string is Base64-decoded into a bitmap that becomes the view's background.
            if (ecoApp.seleccionCarrito.cartItem.imagenFavorito.equals("")) {
                tvIniciales.setBackgroundResource(R.drawable.fondo_iniciales);
            } else {
                byte[] bitmapdata = Base64.decode(ecoApp.seleccionCarrito.cartItem.imagenFavorito, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
                Drawable background = new BitmapDrawable(getResources(), bitmap);
                tvIniciales.setBackground(background);
            }
        }
        // The generator reports each new code through onGetToken. If starting it throws, the error
        // is only reported, no code ever arrives, and onConfirmar keeps showing the "generate the
        // code" alert.
        try {
            generadorCodigo = new GeneradorCodigoTask(this, ecoApp);
            generadorCodigo.execute();
        } catch (Exception ex) {
            CrashReporter.reportError(ex, "Exec onGenerar_confirmacion ", ex, "Exception onGenerar confirmacion");
        }
    }

    @Override
    public void OnhomeHeader(View v) {
        // Stops the generator before the parent navigates away. The same happens in onBackPressed.
        if (generadorCodigo != null)
            generadorCodigo.activo = false;
        super.OnhomeHeader(v);
    }

    @Override
    public void onBackPressed() {
        if (generadorCodigo != null)
            generadorCodigo.activo = false;
        super.onBackPressed();
    }

    /**
     * Stops the generator and builds the summary bottom sheet from ecoApp.comprobante, which
     * onResponse has just filled. The sheet cannot be closed by tapping outside it, so the user
     * leaves only through its Share or Inicio buttons.
     */
    public void mostrarDialogoMonto() {
        if (generadorCodigo != null)
            generadorCodigo.activo = false;
        dialogoMonto = new BottomSheetDialog(ConfirmacionFrecuentes.this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(ConfirmacionFrecuentes.this).inflate(R.layout.bottom_sheet_resumen_frecuente, findViewById(R.id.bottomSheetContainer));
        TextView tvMontoresumen = sheetView.findViewById(R.id.tvMontoresumen);
        // Any currency other than the exact string "Bolivianos" is shown with the USD prefix.
        if (ecoApp.comprobante.moneda.equals("Bolivianos")) {
            tvMontoresumen.setText("Bs " + formatonumero(Float.parseFloat(ecoApp.comprobante.monto)));
        } else {
            tvMontoresumen.setText("USD " + formatonumero(Float.parseFloat(ecoApp.comprobante.monto)));
        }
        sheetView.findViewById(R.id.btnCompartir).setOnClickListener(
                v -> compartirPdf(ConfirmacionFrecuentes.this));
        sheetView.findViewById(R.id.btnInicio).setOnClickListener(v -> {
            cambiarActividad(InicioActivity.class);
            dialogoMonto.dismiss();
        });

        dialogoMonto.setContentView(sheetView);
        dialogoMonto.setCanceledOnTouchOutside(false);
        dialogoMonto.show();
    }

    /**
     * Sends the confirmation that matches ecoApp.transaccionActual.tipoTransaccion. Types 1 and 2
     * call ConfirmarTransferencia, type 3 calls ConfirmarInterbancaria, and type 4 builds a cart
     * payment request. Every request goes through encriptaRequest, and its reply comes back to
     * onResponse.
     */
    public void onConfirmar(View v) {
        if (codigoVerificacion.isEmpty()) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe generar el código de verificación.");
            dialogAlerta.mostrar(false);
        } else {
            // Shown before the request is built. onResponse hides it when the reply arrives.
            dialogEspera.mostrar();
            switch (ecoApp.transaccionActual.tipoTransaccion) {
                case 1:
                    ecoApp.solicitudConfirmarTransferencia.ip = "";
                    ecoApp.solicitudConfirmarTransferencia.dispositivoID = ecoApp.nombreTitular;
                    // Transfers send only the first six characters of the code, so the code must
                    // be at least six characters long or substring throws.
                    ecoApp.solicitudConfirmarTransferencia.codigoVerificacion = codigoVerificacion.substring(0, 6);
                    Call userCall1 = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ConfirmarTransferencia(encriptaRequest(ecoApp.solicitudConfirmarTransferencia));
                    try {
                        // The generator is stopped once a confirmation is sent, so the code on
                        // screen no longer changes while the reply is pending.
                        generadorCodigo.activo = false;
                    } catch (Exception ex) {
                        Log.e("Exec onConfirmar_confirmacion ", ex.toString());
                        ex.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        FirebaseCrashlytics.getInstance().log("Exception onConfirmar generatorTask confirmacion");
                    }
                    userCall1.enqueue(this);
                    break;
                case 2:
                    ecoApp.solicitudConfirmarTransferencia.ip = "";
                    ecoApp.solicitudConfirmarTransferencia.dispositivoID = ecoApp.nombreTitular;
                    ecoApp.solicitudConfirmarTransferencia.codigoVerificacion = codigoVerificacion.substring(0, 6);
                    Call userCall2 = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ConfirmarTransferencia(encriptaRequest(ecoApp.solicitudConfirmarTransferencia));

                    Gson gson = new Gson();
                    String json = gson.toJson(ecoApp.solicitudConfirmarTransferencia);

                    try {
                        generadorCodigo.activo = false;
                    } catch (Exception ex) {
                        Log.e("Exec onConfirmar_confirmacion ", ex.toString());
                        ex.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        FirebaseCrashlytics.getInstance().log("Exception onConfirmar generatorTask confirmacion");
                    }
                    userCall2.enqueue(this);
                    break;
                case 3:
                    ecoApp.solicitudConfirmarTransferencia.ip = "";
                    ecoApp.solicitudConfirmarTransferencia.dispositivoID = ecoApp.nombreTitular;
                    ecoApp.solicitudConfirmarTransferencia.codigoVerificacion = codigoVerificacion.substring(0, 6);
                    Call userCall3 = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ConfirmarInterbancaria(encriptaRequest(ecoApp.solicitudConfirmarTransferencia));
                    try {
                        generadorCodigo.activo = false;
                    } catch (Exception ex) {
                        Log.e("Exec onConfirmar_confirmacion ", ex.toString());
                        ex.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        FirebaseCrashlytics.getInstance().log("Exception onConfirmar generatorTask confirmacion");
                    }
                    userCall3.enqueue(this);
                    break;
                case 4://pago item carrito servicios
                    // The cart item's amount is narrowed to float for ItemPago. Unlike the
                    // transfer cases, the full verification code is sent here.
                    float montoPagar = (float) ecoApp.seleccionCarrito.cartItem.getMonto();
                    RealizarPagoItemCarritoSolicitud solicitudRealizarPagoItemCarrito = new RealizarPagoItemCarritoSolicitud();
                    solicitudRealizarPagoItemCarrito.codigoVerificacion = codigoVerificacion;
                    solicitudRealizarPagoItemCarrito.cuentaOrigen = ecoApp.seleccionCarrito.itemLabel;
                    solicitudRealizarPagoItemCarrito.nombreFac = ecoApp.token;
                    solicitudRealizarPagoItemCarrito.nitFac = ecoApp.direccionIp;
                    solicitudRealizarPagoItemCarrito.items = new ArrayList<>();
                    ItemPago i = new ItemPago();
                    // Requires ecoApp.listaComprobantes to hold at least one entry whose
                    // itemsRespuestas has at least one item. Only that first item's details are
                    // copied into the single payment line.
                    i.setDescripcion(ecoApp.listaComprobantes.get(0).itemsRespuestas.items.get(0).getDescItem());
                    i.setFactura(ecoApp.listaComprobantes.get(0).itemsRespuestas.items.get(0).getFactura());
                    i.setMonto(montoPagar);
                    i.setNroItem(ecoApp.listaComprobantes.get(0).itemsRespuestas.items.get(0).getNroItem());
                    i.setLoteDosificacion(ecoApp.listaComprobantes.get(0).itemsRespuestas.items.get(0).getLoteDosificacion());
                    i.setMontoSpecified(ecoApp.listaComprobantes.get(0).itemsRespuestas.items.get(0).isMontoSpecified());
                    solicitudRealizarPagoItemCarrito.favoritoId = ecoApp.listaComprobantes.get(0).favoritoId;
                    solicitudRealizarPagoItemCarrito.items.add(i);
                    Call userCall4 = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().RealizarPagoItemCarrito(encriptaRequest(solicitudRealizarPagoItemCarrito));
                    // Enqueued before the generator is stopped. Retrofit delivers callbacks on the
                    // main thread, which is the thread running this method, so onResponse cannot
                    // run before the method returns.
                    userCall4.enqueue(this);
                    try {
                        generadorCodigo.activo = false;
                    } catch (Exception ex) {
                        CrashReporter.reportError(ex, "Exec generatorTask ", ex, "Exception onConfirmar generatorTask confirmacion");
                    }
                    break;
            }
        }
    }


    /**
     * Device IDs from the generator are ignored on this screen.
     */
    @Override
    public void onGetDeviceID(String codigo) {

    }

    /**
     * May be called from the generator's worker thread, which is why the view updates are posted
     * to the UI thread. The bar assumes a 60-second window using integer math: tiempo 45 gives
     * 45*100/60 = 75.
     */
    @Override
    public void onGetToken(String codigo, int tiempo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                barraToken.setProgress(tiempo * 100 / 60);
                // The code is shown as three pairs. For example, "123456" becomes "12", "34" and
                // "56", which needs at least six characters.
                tvToken1.setText(codigo.substring(0, 2));
                tvToken2.setText(codigo.substring(2, 4));
                tvToken3.setText(codigo.substring(4, 6));
                codigoVerificacion = codigo;
            }
        });
    }

    /**
     * One callback serves both the confirmation requests and the receipt request. It tells them
     * apart by the runtime class name of the body. An unsuccessful HTTP response only hides the
     * waiting dialog.
     */
    @Override
    public void onResponse(Call call, Response response) {
        dialogEspera.ocultar();
        try {
            if (response.isSuccessful()) {
                String nombreRespuesta = null;
                if (response.body() != null) {
                    // A null body leaves the class name null, so none of the class checks below
                    // match.
                    nombreRespuesta = response.body().getClass().getName();
                }

                if (nombreRespuesta != null && nombreRespuesta.equals(ComprobantePdfRespuesta.class.getName())) {
                    ComprobantePdfRespuesta respuesta = (ComprobantePdfRespuesta) response.body();
                    if (respuesta.codigo.equals("00")) {
                        this.pdfBytes = com.itextpdf.text.pdf.codec.Base64.decode(respuesta.getPdf());
                        // The timestamp pattern dd-MM-yyyy HH:mm:ss, with the space removed and
                        // colons turned into dots, gives a name shaped like dd-MM-yyyyHH.mm.ss.
                        String nombreArchivo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()).replace(" ", "").replace(":", ".");
                        try {
                            generadorPdf = new PdfFileManager();
                            archivo = generadorPdf.savePdf("comprobante" + nombreArchivo, pdfBytes);
                            try {
                                // Looks up StrictMode.disableDeathOnFileUriExposure by reflection
                                // and invokes it as a static method. Any failure is only logged
                                // and the save flow continues.
                                Method disableDeath = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                disableDeath.invoke(null);
                            } catch (Exception e) {
                                Log.e("Exec onResponse_comprobante ", e.toString());
                                FirebaseCrashlytics.getInstance().recordException(e);
                                FirebaseCrashlytics.getInstance().log("Excep comprobante");
                            }
                            // archivoPdf is assigned only when the saved file exists. Later share
                            // taps then take compartirPdf's direct path instead of requesting the
                            // receipt again.
                            if (archivo.exists()) {
                                createNotificacionchanel();
                                createnotificacion("Comprobante PDF", "Documento guardado en descargas, carpeta JALSANIX.");
                                generadorPdf.openPdf(ConfirmacionFrecuentes.this);
                                archivoPdf = generadorPdf.pdfFile;
                            } else {
                                Toast.makeText(ecoApp, "¡No existe el archivo!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("Exec onResponse_comprobante ", e.toString());
                            FirebaseCrashlytics.getInstance().recordException(e);
                            FirebaseCrashlytics.getInstance().log("Excep onResponse_comprobante");
                        }

                        // Completes a share that compartirPdf started before any receipt existed.
                        // The same bytes are written to a new timestamped file in the public
                        // Downloads folder. If that write throws, the outer catch reports it and
                        // the flag stays true.
                        if (compartirPendiente) {
                            String nombrearchivo = "comprobante"
                                    + new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()).replace(" ", "").replace(":", ".") + ".pdf";
                            String dpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                            File file = new File(dpath, nombrearchivo);
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                fos.write(this.pdfBytes);
                                fos.flush();
                            } finally {
                                fos.close();
                            }

                            // FileProvider only issues a URI when this authority matches a
                            // provider declared in the app manifest and the file lies inside that
                            // provider's configured paths.
                            Uri uri = FileProvider.getUriForFile(ecoApp, "bo.ecofuturo.com.fileprovider", file);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("application/pdf");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_TEXT, "");
                            intent.putExtra(Intent.EXTRA_TITLE, "Comprobante Econet");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(intent, "Compartir archivo"));

                            // Cleared only after the chooser starts, so any exception above leaves
                            // the share still pending.
                            this.compartirPendiente = false;
                        }
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                        dialogAlerta.mostrar(false);
                    }
                } else {
                    // Confirmation replies are handled by the transaction type saved before
                    // sending, not by the request that produced them.
                    switch (ecoApp.transaccionActual.tipoTransaccion) {
                        case 1:
                            // A TransferenciaRespuesta with code "00" opens the summary. Any other
                            // code shows the server's description and stops the generator.
                            if (nombreRespuesta != null && nombreRespuesta.equals(TransferenciaRespuesta.class.getName())) {
                                Respuesta respuesta = (TransferenciaRespuesta) response.body();
                                if (respuesta.codigo.equals("00")) {
                                    mostrarDialogoMonto();
                                } else {
                                    dialogAlerta.titulo.setText("Información");
                                    dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                                    dialogAlerta.mostrar(false);
                                    if (generadorCodigo != null)
                                        generadorCodigo.activo = false;
                                }
                            }
                            // A plain Respuesta body opens the summary without its code being
                            // checked.
                            if (nombreRespuesta != null && nombreRespuesta.equals(Respuesta.class.getName())) {
                                mostrarDialogoMonto();
                            }
                            break;
                        case 2:
                            if (nombreRespuesta != null && nombreRespuesta.equals(TransferenciaRespuesta.class.getName())) {
                                Respuesta respuesta = (TransferenciaRespuesta) response.body();
                                if (respuesta.codigo.equals("00")) {
                                    // On success, the status and result text are stored and the
                                    // date and time are stamped from the device clock as
                                    // dd/MM/yyyy and HH:mm.
                                    ecoApp.transaccionActual.estado = "En Proceso, esperando confirmación del banco destino.";
                                    ecoApp.comprobante.resultado = "Aceptado por el Banco.";
                                    DateFormat fecha2 = new SimpleDateFormat("dd/MM/yyyy");
                                    DateFormat hora2 = new SimpleDateFormat("HH:mm");
                                    ecoApp.transaccionActual.fecha = fecha2.format(new Date());
                                    ecoApp.transaccionActual.hora = hora2.format(new Date());
                                    ecoApp.comprobante.setFechaHora(fecha2.format(new Date()) + " " + hora2.format(new Date()));
                                    mostrarDialogoMonto();
                                } else {
                                    dialogAlerta.titulo.setText("Información");
                                    dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                                    dialogAlerta.mostrar(false);
                                    if (generadorCodigo != null)
                                        generadorCodigo.activo = false;
                                }
                            }
                            if (nombreRespuesta != null && nombreRespuesta.equals(Respuesta.class.getName())) {
                                mostrarDialogoMonto();
                            }
                            break;
                        case 3:
                            // Unlike types 1 and 2, the body is cast with no class check. A body
                            // of any other class throws ClassCastException, which lands in the
                            // outer catch.
                            Respuesta respuesta = (TransferenciaRespuesta) response.body();
                            if (respuesta.codigo.equals("00")) {
                                ecoApp.transaccionActual.estado = "Procesada, una vez confirme el banco destino la transferencia se expondrá en la lista de movimientos.";
                                ecoApp.comprobante.resultado = "Procesada, una vez confirme el banco destino la transferencia se expondrá en la lista de movimientos.";
                                DateFormat fecha2 = new SimpleDateFormat("dd/MM/yyyy");
                                DateFormat hora2 = new SimpleDateFormat("HH:mm");
                                ecoApp.transaccionActual.fecha = fecha2.format(new Date());
                                ecoApp.transaccionActual.hora = hora2.format(new Date());
                                ecoApp.comprobante.setFechaHora(fecha2.format(new Date()) + " " + hora2.format(new Date()));
                                mostrarDialogoMonto();
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                                dialogAlerta.mostrar(false);
                                if (generadorCodigo != null)
                                    generadorCodigo.activo = false;
                            }
                            break;
                        case 4://pago item carrito servicios
                            RealizarPagoRespuesta respuestaPago = (RealizarPagoRespuesta) response.body();
                            // Codes "00" and "51" both lead to the summary. comprobante is
                            // refilled from the payment reply, and descargable is forced to true
                            // so solicitarComprobante can request this receipt.
                            if (respuestaPago.getCodigo().equals("00") || respuestaPago.codigo.equals("51")) {
                                DateFormat fecha = new SimpleDateFormat("dd/MM/yyyy");
                                DateFormat hora = new SimpleDateFormat("HH:mm");
                                ecoApp.comprobante.monto = respuestaPago.monto;
                                ecoApp.comprobante.glosa = respuestaPago.glosa;
                                ecoApp.comprobante.cuentaOrigen = respuestaPago.cuentaOrigen;
                                ecoApp.comprobante.moneda = respuestaPago.moneda;
                                ecoApp.comprobante.setFechaHora(fecha.format(new Date()) + " " + hora.format(new Date()));
                                ecoApp.montoTexto = respuestaPago.descripcion;
                                ecoApp.comprobante.resultado = "Aceptado por el Banco.";
                                ecoApp.comprobante.descargable = true;
                                mostrarDialogoMonto();
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(respuestaPago.getDescripcion());
                                dialogAlerta.mostrar(false);
                                if (generadorCodigo != null)
                                    generadorCodigo.activo = false;
                            }
                            break;
                        case 8:
                            // Recurring payments skip the summary sheet. Their reply fills
                            // comprobante, including whether it can be downloaded, and the
                            // Comprobante activity opens directly.
                            SimpleRealizarPagoRespuesta respuestaPagoRecurrente = (SimpleRealizarPagoRespuesta) response.body();
                            if (respuestaPagoRecurrente.getCodigo().equals("00")) {
                                DateFormat fecha = new SimpleDateFormat("dd/MM/yyyy");
                                DateFormat hora = new SimpleDateFormat("HH:mm");
                                ecoApp.comprobante.monto = String.valueOf(respuestaPagoRecurrente.importe);
                                ecoApp.comprobante.glosa = respuestaPagoRecurrente.glosa;
                                ecoApp.comprobante.moneda = respuestaPagoRecurrente.moneda;
                                ecoApp.comprobante.cuentaOrigen = respuestaPagoRecurrente.cuentaOrigen;
                                ecoApp.comprobante.cuentaDestino = respuestaPagoRecurrente.cuentaDestino;
                                ecoApp.comprobante.setFechaHora(fecha.format(new Date()) + " " + hora.format(new Date()));
                                ecoApp.comprobante.resultado = "Aceptado por el Banco.";
                                ecoApp.comprobante.bancoDestino = respuestaPagoRecurrente.bancoDestino;
                                ecoApp.comprobante.descargable = respuestaPagoRecurrente.descargable;
                                ecoApp.comprobante.cuentaDestinoUsuario = respuestaPagoRecurrente.cuentaDestinoUsuario;
                                ecoApp.comprobante.setTransferenceID(respuestaPagoRecurrente.idTransaccion);
                                ecoApp.comprobante.cuentaOrigenUsuario = respuestaPagoRecurrente.cuentaOrigenUsuario;
                                cambiarActividad(Comprobante.class);
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(respuestaPagoRecurrente.getDescripcion());
                                dialogAlerta.mostrar(false);
                                if (generadorCodigo != null)
                                    generadorCodigo.activo = false;
                            }
                            break;
                    }
                }
                // Runs after the local handling, and only for successful HTTP responses.
                super.onResponse(call, response);
            }
        } catch (Exception e) {
            // Exceptions from parsing, casting or writing files end here. They are reported but
            // the user sees no message.
            CrashReporter.reportError(e, "Exec onResponse_compfrec ", e, "Excep comprobante");
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Network failures are left to the parent. The generator is not stopped here.
        super.onFailure(call, t);
    }

    /**
     * Requests the receipt PDF. comprobanteAnterior is preferred when it is downloadable,
     * otherwise comprobante is used. The funds fields are blanked before encryption. When neither
     * is downloadable, nothing is sent and no waiting dialog appears.
     */
    public void solicitarComprobante() {
        if (ecoApp.comprobanteAnterior.descargable) {
            dialogEspera.mostrar();
            ecoApp.comprobanteAnterior.fondosDestino = "";
            ecoApp.comprobanteAnterior.fondosOrigen = "";
            Call userCallComprobante = RetrofitClass
                    .getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora)
                    .getuser()
                    .ObtenerComprobante(encriptaRequest(ecoApp.comprobanteAnterior));
            userCallComprobante.enqueue(this);
        } else if (ecoApp.comprobante.descargable) {
            dialogEspera.mostrar();
            ecoApp.comprobante.fondosDestino = "";
            ecoApp.comprobante.fondosOrigen = "";
            Call userCallComprobante = RetrofitClass
                    .getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora)
                    .getuser()
                    .ObtenerComprobante(encriptaRequest(ecoApp.comprobante));
            userCallComprobante.enqueue(this);
        }
    }

    /**
     * Static, so the sheet's click handler can pass the activity explicitly. validarCompartir runs
     * first, then the pending flag is reset. With no stored PDF it requests one and marks the
     * share pending, and onResponse finishes it. Otherwise it shares the bytes already held.
     */
    public static void compartirPdf(ConfirmacionFrecuentes actividad) {
        actividad.validarCompartir();
        actividad.compartirPendiente = false;
        try {
            if (actividad.archivoPdf == null) {
                actividad.solicitarComprobante();
                // Set after the request is enqueued. This still comes before the reply, because
                // the callback runs on the main thread only after this method returns.
                actividad.compartirPendiente = true;
            } else {
                String nombrearchivo = "comprobante"
                        + new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()).replace(" ", "").replace(":", ".") + ".pdf";
                String dpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                File file = new File(dpath, nombrearchivo);
                // Each share writes a new timestamped file, so repeated shares leave several
                // copies in the Downloads folder.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(actividad.pdfBytes);
                    fos.flush();
                } finally {
                    fos.close();
                }

                Uri uri = FileProvider.getUriForFile(actividad.ecoApp, "bo.ecofuturo.com.fileprovider", file);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_TEXT, "");
                intent.putExtra(Intent.EXTRA_TITLE, "Comprobante Econet");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Both read and write URI permissions are granted to whichever app the user picks
                // in the chooser.
                actividad.startActivity(Intent.createChooser(intent, "Compartir archivo"));
            }
        } catch (Exception e) {
            // Write or FileProvider errors are only logged and reported, so the user gets no
            // visible feedback.
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep compartirPDF");
            Log.e("Exec compartirPDF ", e.toString());
        }
    }
}
