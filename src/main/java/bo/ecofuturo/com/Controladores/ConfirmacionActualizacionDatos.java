/*
 * Confirmation screen for a client's general-information update: it shows the InformacionGeneral
 * received through the intent and starts a GeneradorCodigoTask whose onGetToken callbacks fill
 * three token views and tokenCode. onConfirmar sends the data, with the first six token
 * characters, through Retrofit. The activity is also the Retrofit callback for other calls:
 * onResponse picks a branch by the exact class name of the response body. It either saves and
 * opens a receipt PDF, or, by ecoApp.transaccionActual.tipoTransaccion, updates ecoApp.comprobante
 * and shows a bottom sheet or the Comprobante screen. Receipt download (requestReceipt) and
 * sharing (sharePdf) share pdfBytes, pdfFile and shareRequested, so sharing before any download
 * first fetches the PDF and shares it when the answer arrives. Back, the home header, restart with
 * mostrarSaldo set and rejected answers all clear the generator task's activo flag.
 */
package bo.ecofuturo.com.Controladores;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.jalsanix.PdfFileManager;


import token.GeneradorCodigoTask;
import token.TokenListener;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.InformacionGeneral;
import bo.ecofuturo.com.Contratos.Respuesta.ComprobantePdfRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.RealizarPagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleRealizarPagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta;
import bo.ecofuturo.com.Controladores.Login.Login;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.itextpdf.text.pdf.codec.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConfirmacionActualizacionDatos extends MenuPrincipalActivity implements TokenListener {

    public static final int DEFAULT_VALUE = 0;
    private InformacionGeneral generalInfo;
    private LinearLayout spouseLayout;
    private FrameLayout spouseFrame;
    TextView fullNameView, carnetView, expiryView;
    TextView educationView, professionView, maritalStatusView, phoneView, emailView, pepView;
    TextView spouseNameView, spouseActivityView;
    TextView zoneView, streetView, houseNumberView, buildingView;
    TextView referenceView, referenceNameView, referenceRelationView, referencePhoneView;
    TextView bankView, bankPhoneView;

    /**
     * Built in onCreate, then replaced by a new dialog each time showConfirmationDialog runs;
     * onConfirmar shows whichever instance is current at that moment.
     */
    private BottomSheetDialog bottomSheet;
    /**
     * Inflated once in onCreate and kept; onConfirmar puts it into bottomSheet only after the
     * update request is answered with code "00".
     */
    private View confirmationView;
    ProgressBar progressBar;
    TextView tokenPart1View, tokenPart2View, tokenPart3View;
    File savedFile;
    /**
     * Stays null until a downloaded receipt has been saved and found on disk; sharePdf treats null
     * as "download the receipt first".
     */
    public File pdfFile;
    private PdfFileManager pdfSaver;
    /**
     * Set by sharePdf when no PDF is held yet; the next successful PDF response shares the file
     * and clears it again.
     */
    private boolean shareRequested;
    /**
     * Decoded bytes of the last receipt PDF; each share writes them again to a new file in
     * Downloads.
     */
    private byte[] pdfBytes;

    /**
     * Empty until the first onGetToken call, and only onGetToken changes it; onConfirmar refuses
     * to send while it is empty.
     */
    String tokenCode = "";

    /**
     * Clears activo on the generator task, if one was started, before the parent handles the
     * header tap.
     */
    @Override
    public void OnhomeHeader(View v) {
        if (generatorTask != null) {
            generatorTask.activo = false;
        }
        super.OnhomeHeader(v); // llama directamente al padre
    }

    /**
     * Builds a new bottom sheet each call and clears the generator's activo flag. The amount gets
     * the prefix "Bs " when moneda equals "Bolivianos", otherwise "USD "; for example, moneda
     * "Bolivianos" with monto "150.5" shows "Bs " plus formatonumero(150.5f). Float.parseFloat
     * throws on a non-numeric monto; every call in this class comes from onResponse, whose catch
     * takes that exception.
     */
    public final void showConfirmationDialog() {
        if (generatorTask != null) {
            generatorTask.activo = false;
        }

        bottomSheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View bottomView = LayoutInflater.from(this)
                .inflate(R.layout.bottom_sheet, findViewById(R.id.bottom_container));

        TextView amountText = bottomView.findViewById(R.id.montoTextView);
        if (ecoApp.comprobante.moneda.equals("Bolivianos")) {
            amountText.setText("Bs " + formatonumero(Float.parseFloat(ecoApp.comprobante.monto)));
        } else {
            amountText.setText("USD " + formatonumero(Float.parseFloat(ecoApp.comprobante.monto)));
        }

        // The receipt button and home button get listeners that receive this activity; the receipt
        // path leads to requestReceipt or sharePdf, both of which need the activity's state.
        bottomView.findViewById(R.id.downloadReceiptButton).setOnClickListener(new ConfirmacionDatosClickListener(this));
        bottomView.findViewById(R.id.btnhome).setOnClickListener(new ConfirmacionDatosInicioListener(this));

        bottomSheet.setContentView(bottomView);
        bottomSheet.setCanceledOnTouchOutside(false);
        bottomSheet.show();
    }

    /**
     * Prefers the previous receipt (comprobanteAnterior) when it is downloadable, otherwise the
     * current one. If neither is downloadable, nothing happens: no wait dialog is shown and no
     * request is sent.
     */
    public final void requestReceipt() {
        if (ecoApp.comprobanteAnterior.descargable) {
            dialogEspera.mostrar();
            // The two fund fields are blanked on the stored object itself before encryption, so
            // they go out empty and stay empty in ecoApp afterwards.
            ecoApp.comprobanteAnterior.fondosDestino = "";
            ecoApp.comprobanteAnterior.fondosOrigen = "";

            // enqueue(this) sends the answer to this activity's onResponse, which recognises it by
            // its ComprobantePdfRespuesta body class.
            RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora)
                    .getuser()
                    .ObtenerComprobante(encriptaRequest(ecoApp.comprobanteAnterior))
                    .enqueue(this);
        } else if (ecoApp.comprobante.descargable) {
            dialogEspera.mostrar();
            ecoApp.comprobante.fondosDestino = "";
            ecoApp.comprobante.fondosOrigen = "";

            RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora)
                    .getuser()
                    .ObtenerComprobante(encriptaRequest(ecoApp.comprobante))
                    .enqueue(this);
        }
    }

    /**
     * Static helper that takes the activity. With no PDF held yet it starts a download and marks
     * the share as pending; otherwise it writes pdfBytes to a new timestamped file in Downloads
     * and opens a share chooser for it.
     */
    public static void sharePdf(ConfirmacionActualizacionDatos context) {
        String timestamp;
        String filePath;
        File file;
        FileOutputStream fos;
        Uri fileUri;
        Intent shareIntent;

        context.validarCompartir();
        // Reset first, so a pending share from an earlier tap does not carry over when the PDF is
        // already held.
        context.shareRequested = false;

        try {
            if (context.pdfFile == null) {
                // The Retrofit callback arrives later on the main thread, so setting the flag on
                // the next line still comes before onResponse reads it.
                context.requestReceipt();
                context.shareRequested = true;
            } else {
                // Pattern "dd-MM-yyyy HH:mm:ss" loses its space and has colons turned into dots,
                // giving a name shaped like "comprobantedd-MM-yyyyHH.mm.ss.pdf"; files created
                // within the same second share a name.
                timestamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                        .format(new Date())
                        .replace(" ", "")
                        .replace(":", ".");

                filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString();

                file = new File(filePath, "comprobante" + timestamp + ".pdf");

                // The stream is closed in finally, so the file handle is released even if the
                // write fails.
                fos = new FileOutputStream(file);
                try {
                    fos.write(context.pdfBytes);
                    fos.flush();
                } finally {
                    fos.close();
                }

                // The authority string has to match the app's declared FileProvider; getUriForFile
                // throws IllegalArgumentException for a file outside the provider's configured
                // paths, and that lands in the catch below.
                fileUri = FileProvider.getUriForFile(context.ecoApp, "bo.ecofuturo.com.fileprovider", file);

                shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.setType("application/pdf");
                // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) plus FLAG_GRANT_WRITE_URI_PERMISSION
                // (2), which lets the receiving app open the content URI.
                shareIntent.addFlags(3);
                shareIntent.putExtra("android.intent.extra.TEXT", "");
                shareIntent.putExtra("android.intent.extra.TITLE", "Comprobante Finared");
                shareIntent.putExtra("android.intent.extra.STREAM", fileUri);

                context.startActivity(
                        Intent.createChooser(shareIntent, "Compartir archivo")
                );
            }
        } catch (Exception e) {
            // Any failure while writing or sharing is only recorded to Crashlytics and logcat; the
            // user gets no message.
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep compartirPDF");
            Log.e("Exec compartirPDF ", e.toString());
        }
    }




    /**
     * Clears the generator task's activo flag before leaving, as the home-header path does.
     */
    @Override
    public final void onBackPressed() {

        if (generatorTask != null) {
            generatorTask.activo = false;
        }

        super.onBackPressed();
    }

    /**
     * Sends the edited client data once a token exists. tipoVerificacion is set to 1, and the
     * token is cut to its first six characters, which tokenCode always has because onGetToken only
     * stores it after taking substring(4, 6). With no token yet, an alert asks the user to
     * generate the code instead.
     */
    public void onConfirmar(View v){

        if (!tokenCode.isEmpty()){
            dialogEspera.mostrar();

            generalInfo.tipoVerificacion = 1;
            generalInfo.token = tokenCode.substring(0, 6);

            try {

                dialogEspera.mostrar();

                Call<Respuesta> request = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ActualizarInfoGeneralCliente(encriptaRequest(generalInfo));

                new Gson().toJson("");

                // Uses its own Holder callback, so this answer bypasses the activity's onResponse
                // and its class-name dispatch.
                request.enqueue(new Holder() {
                    @Override
                    public final void onResponse(Call<Respuesta> call, Response<Respuesta> response) {

                        dialogEspera.ocultar();

                        try {
                            // When isSuccessful() is false the wait dialog is hidden and nothing else is
                            // shown.
                            if (response.isSuccessful()) {
                                // Runs for every answer that passed isSuccessful(), whatever its
                                // codigo.
                                actualizarContador();

                                Respuesta resp = (Respuesta) response.body();
                                // A null body would throw here; the catch below turns that into a
                                // toast and a Crashlytics record.
                                if (resp.codigo.equals("00")) {

                                    if (generatorTask != null) {
                                        generatorTask.activo = false;
                                    }

                                    // Inside this anonymous Holder, this is the Holder rather than
                                    // the activity; the activity is reachable through its outer
                                    // field.
                                    confirmationView.findViewById(R.id.btnhome).setOnClickListener(new ConfirmacionDatosNavListener(this));

                                    bottomSheet.setContentView(confirmationView);
                                    bottomSheet.setCanceledOnTouchOutside(false);
                                    bottomSheet.show();

                                } else {
                                    // Any code other than "00" shows the server's descripcion and
                                    // leaves the token generator running, so the user can retry.
                                    dialogAlerta.titulo.setText("Información");
                                    dialogAlerta.mensaje.setText(resp.descripcion);
                                    dialogAlerta.mostrar(Boolean.FALSE);
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "¡Error ActualizarInfoGeneralCliente", Toast.LENGTH_SHORT).show();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    @Override
                    public final void onFailure(Call<Respuesta> call, Throwable e) {
                        // Network failure: the wait dialog is hidden and a toast is shown;
                        // tokenCode is kept for a retry.
                        dialogEspera.ocultar();
                        Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                // Covers errors thrown while building or encrypting the request, before anything
                // is sent.
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error ActualizarInfoGeneralCliente", Toast.LENGTH_SHORT).show();
                CrashReporter.reportError(e, "Exec ActualizarInfoGeneralCliente ", e, "Excep ActualizarInfoGeneralCliente");
            }
        }else {
            // Reached while tokenCode is still empty, before the first onGetToken call.
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe generar el código de verificación.");
            dialogAlerta.mostrar(Boolean.FALSE);
        }
    }
    /**
     * Reads the InformacionGeneral extra, binds every view and fills it, then starts the token
     * generator. View binding has to come first because onGetToken writes into progressBar and the
     * token views.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirma_actualizar_datos_cliente);

        // The object is edited further below (spouse activity description, door number) and is the
        // same instance onConfirmar later sends.
        generalInfo = (InformacionGeneral)getIntent().getSerializableExtra("actualizarInformacionGeneral");

        spouseLayout = findViewById(R.id.spouseInfoLayout);
        spouseFrame = findViewById(R.id.spouseLayoutFrame);

        progressBar = findViewById(R.id.progressBar);

        tokenPart1View = findViewById(R.id.tokenView1);
        tokenPart2View = findViewById(R.id.tokenView2);
        tokenPart3View = findViewById(R.id.tokenView3);

        fullNameView = findViewById(R.id.fullNameView);
        carnetView = findViewById(R.id.carnetView);
        expiryView = findViewById(R.id.expiryView);
        educationView = findViewById(R.id.educationView);
        professionView = findViewById(R.id.professionView);
        maritalStatusView = findViewById(R.id.maritalStatusView);
        phoneView = findViewById(R.id.phoneView);
        emailView = findViewById(R.id.emailView);
        pepView = findViewById(R.id.pepView);
        spouseNameView = findViewById(R.id.spouseNameView);
        spouseActivityView = findViewById(R.id.spouseActivityView);
        zoneView = findViewById(R.id.zoneView);
        streetView = findViewById(R.id.streetView);
        houseNumberView = findViewById(R.id.houseNumberView);
        buildingView = findViewById(R.id.buildingView);
        referenceView = findViewById(R.id.referenceView);
        referenceNameView = findViewById(R.id.referenceNameView);
        referenceRelationView = findViewById(R.id.referenceRelationView);
        referencePhoneView = findViewById(R.id.referencePhoneView);
        bankView = findViewById(R.id.bankView);
        bankPhoneView = findViewById(R.id.bankPhoneView);

        // This first bottom sheet and confirmationView are what onConfirmar shows after a
        // successful update, unless showConfirmationDialog has replaced bottomSheet by then.
        bottomSheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        confirmationView = LayoutInflater.from(this)
                .inflate(R.layout.bottom_sheet_endingmessage, findViewById(R.id.bottom_container));

        // One try covers every field, so the first exception (for example a null generalInfo or a
        // null door number) stops the filling there; it is only logged, and the later views keep
        // their layout text.
        try {
            fullNameView.setText(generalInfo.getNombreCompleto());
            carnetView.setText(generalInfo.getCarnet().toString());
            expiryView.setText(FechaString(ParseFecha(generalInfo.getFechaVencimientoCarnet())));
            educationView.setText(generalInfo.getNivelEdicación() == null ? " No seleccionado " : generalInfo.getNivelEdicación().toString());
            // The text shown ends up as the "LiteralEducacion" extra, which replaces what the line
            // above set; profession, marital status, spouse activity and bank follow the same
            // two-step pattern with their own extras.
            educationView.setText(getIntent().getStringExtra("LiteralEducacion"));
            professionView.setText(generalInfo.getProfesionOficio() == null ? " No seleccionado " : generalInfo.getProfesionOficio().toString());
            professionView.setText(getIntent().getStringExtra("LiteralProfesion"));
            maritalStatusView.setText(generalInfo.getEstadoCivil() == null ? " No seleccionado " : generalInfo.getEstadoCivil().toString());
            maritalStatusView.setText(getIntent().getStringExtra("LiteralEstadoCivil"));
            phoneView.setText(generalInfo.getTeléfono());
            emailView.setText(generalInfo.getCorreo());
            pepView.setText(generalInfo.isMantieneRelacionPEP() ? "Si" : "No");

            // Unboxes getEstadoCivil(); the spouse section is shown only for codes 2 and 5 and
            // hidden for every other value.
            if(generalInfo.getEstadoCivil() != 2 && generalInfo.getEstadoCivil() != 5){
                spouseLayout.setVisibility(View.GONE);
                spouseFrame.setVisibility(View.GONE);
            }else {
                spouseLayout.setVisibility(View.VISIBLE);
                spouseFrame.setVisibility(View.VISIBLE);

                spouseNameView.setText(generalInfo.getConyugueNombre());
                spouseActivityView.setText(generalInfo.getConyugueActividad() == null ? " No seleccionado " : generalInfo.getConyugueActividad().toString());
                spouseActivityView.setText(getIntent().getStringExtra("LiteralActividad"));
            }

            // Copies whatever the spouse-activity view shows into the model, so the description
            // sent by onConfirmar is the displayed literal, or the layout's text when the section
            // is hidden.
            generalInfo.setConyugueActividadDescripcion(spouseActivityView.getText().toString());
            zoneView.setText(generalInfo.getDireccionZona());
            streetView.setText(generalInfo.getDireccionCalle());
            // A blank or whitespace-only door number, such as "  ", trims to "" and is shown as
            // "No Aplica".
            houseNumberView.setText(generalInfo.getDireccionNropuerta().trim().equals("") ? "No Aplica" : generalInfo.getDireccionNropuerta() );
            // Writes the same substitution back into the model, so the request carries "No Aplica"
            // rather than the blank value.
            generalInfo.setDireccionNropuerta(!generalInfo.getDireccionNropuerta().trim().equals("") ?  generalInfo.getDireccionNropuerta() : "No Aplica");
            buildingView.setText(generalInfo.getDireccionEdificio());
            referenceView.setText(generalInfo.getDireccionReferencia());
            referenceNameView.setText(generalInfo.getReferenciaNombre());
            referenceRelationView.setText(generalInfo.getReferenciaRelacion());
            referencePhoneView.setText(generalInfo.getReferenciaTelefono());
            bankView.setText(generalInfo.getReferenciaBancaBanco() != null ? generalInfo.getReferenciaBancaBanco().toString() : " No seleccionado ");
            bankView.setText(getIntent().getStringExtra("LiteralEEFF"));
            bankPhoneView.setText(generalInfo.getReferenciaBancaTelefono());
        }catch (Exception e){
            e.toString();
            Log.e("Exec cargar confirmacion de datos  ", e.toString());
        }

        try {
            // This activity is passed as the task's listener, so its onGetToken receives every
            // generated token.
            generatorTask = new GeneradorCodigoTask(this,ecoApp);
            generatorTask.execute();
        }catch (Exception e){
            CrashReporter.reportError(e, "Exec onGenerar_confirmacion ", e, "Exception onGenerar confirmacion");
        }
    }

    /**
     * Hides the wait dialog, then dispatches on the body's exact class name: a
     * ComprobantePdfRespuesta is a receipt download, and anything else is handled by transaction
     * type. The parent's onResponse is called at the end of the try, so any exception on the way
     * skips it and goes to CrashReporter.
     */
    @Override
    public final void onResponse(Call call, Response response) {

        dialogEspera.ocultar();

        String nombreClase = null;
        try {
            if (response.isSuccessful()) {

                if(response.body() != null) {
                    // Stays null for a null body, which then falls to the transaction switch;
                    // there, cases 1 and 2 do nothing, while 3, 4 and 8 dereference the body.
                    nombreClase = response.body().getClass().getName();
                }

                // The comparison is by exact class name, so a subclass of ComprobantePdfRespuesta
                // would not match here.
                if (nombreClase != null && nombreClase.equals(ComprobantePdfRespuesta.class.getName())) {

                    ComprobantePdfRespuesta resp = (ComprobantePdfRespuesta) response.body();
                    if (resp.codigo.equals("00")) {
                        // pdfBytes is replaced before saving, so a later share uses these bytes
                        // even if saving below fails.
                        pdfBytes = Base64.decode(resp.getPdf());
                        String timestamp = (new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")).format(new Date()).replace(" ", "").replace(":", ".");

                        try {

                            pdfSaver = new PdfFileManager();
                            // The file is saved as "comprobante" plus the same dot-separated
                            // timestamp used for sharing; the extension is left to PdfFileManager.
                            savedFile = pdfSaver.savePdf("comprobante" + timestamp , pdfBytes);

                            try {
                                // disableDeathOnFileUriExposure is looked up by reflection, and
                                // any failure is only logged, so saving and opening continue
                                // either way.
                                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                m.invoke(null);
                            } catch (Exception ex) {
                                Log.e("Exec onResponse_comprobante ", ex.toString());
                                FirebaseCrashlytics.getInstance().recordException(ex);
                                FirebaseCrashlytics.getInstance().log("Excep comprobante");
                            }
                            // pdfFile is taken from the manager only after the saved file is found
                            // on disk; otherwise it keeps its earlier value.
                            if (savedFile.exists()) {
                                createNotificacionchanel();
                                createnotificacion("Comprobante PDF", "Documento guardado en descargas, carpeta JALSANIX.");
                                pdfSaver.openPdf(this);
                                pdfFile = pdfSaver.pdfFile;
                            } else {
                                Toast.makeText(ecoApp,"¡No existe el archivo!", Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            Log.e("Exec onResponse_comprobante ", e.toString());
                            FirebaseCrashlytics.getInstance().recordException(e);
                            FirebaseCrashlytics.getInstance().log("Excep onResponse_comprobante");
                        }

                        // A pending share from sharePdf is carried out here. It writes a second
                        // copy of pdfBytes to Downloads and opens the same chooser sharePdf uses,
                        // then clears the flag.
                        if (shareRequested) {
                            String timestampShare = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()).replace(" ", "").replace(":", ".");
                            String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                            File file = new File(rootPath, "comprobante" + timestampShare + ".pdf");
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                fos.write(pdfBytes);
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                            Uri uri = FileProvider.getUriForFile(ecoApp, "bo.ecofuturo.com.fileprovider", file);
                            Intent share = new Intent();
                            share.setAction("android.intent.action.SEND");
                            share.setType("application/pdf");
                            share.addFlags(3);
                            share.putExtra("android.intent.extra.TEXT", "");
                            share.putExtra("android.intent.extra.TITLE", "Comprobante Finared");
                            share.putExtra("android.intent.extra.STREAM", uri);
                            startActivity(Intent.createChooser(share, "Compartir archivo"));

                            shareRequested = false;

                        }

                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(resp.getDescripcion());
                        dialogAlerta.mostrar(Boolean.FALSE);
                    }
                } else {

                    // Transaction types without a case here, and a null transaccionActual, reach
                    // the parent's onResponse only through the default case or the catch
                    // respectively.
                    switch (ecoApp.transaccionActual.tipoTransaccion) {
                        // Type 1 handles two body classes: a TransferenciaRespuesta opens the
                        // confirmation sheet only with code "00", while a plain Respuesta opens it
                        // without checking codigo.
                        case 1:
                            if (nombreClase != null) {
                                if (nombreClase.equals(TransferenciaRespuesta.class.getName())) {

                                    Respuesta resp = (TransferenciaRespuesta) response.body();
                                    if (resp.codigo.equals("00")) {
                                        showConfirmationDialog();
                                    } else {
                                        dialogAlerta.titulo.setText("Información");
                                        dialogAlerta.mensaje.setText(resp.getDescripcion());
                                        dialogAlerta.mostrar(Boolean.FALSE);
                                        if (generatorTask != null) {
                                            generatorTask.activo = false;
                                        }
                                    }
                                }
                                if (nombreClase != null) {

                                    // Runs independently of the check above; since class names are
                                    // compared exactly, at most one of the two branches fires.
                                    if (nombreClase.equals(Respuesta.class.getName())) {
                                        showConfirmationDialog();

                                    }
                                }
                            }
                            break;

                        // Like type 1, but a "00" transfer also marks the transaction as in
                        // process, accepted by the bank, and stamps the current date as dd/MM/yyyy
                        // and time as HH:mm into transaccionActual and the receipt's fechaHora.
                        case 2:
                            if (nombreClase != null) {
                                if (nombreClase.equals(TransferenciaRespuesta.class.getName())) {

                                    Respuesta resp = (TransferenciaRespuesta) response.body();
                                    if (resp.codigo.equals("00")) {
                                        ecoApp.transaccionActual.estado = "En Proceso, esperando confirmación del banco destino.";
                                        ecoApp.comprobante.resultado = "Aceptado por el Banco.";
                                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                        DateFormat hourFormat = new SimpleDateFormat("HH:mm");
                                        ecoApp.transaccionActual.fecha = dateFormat.format(new Date());
                                        ecoApp.transaccionActual.hora = hourFormat.format(new Date());
                                        ecoApp.comprobante.setFechaHora(dateFormat.format(new Date()) + " " + hourFormat.format(new Date()));

                                        showConfirmationDialog();
                                    } else {
                                        dialogAlerta.titulo.setText("Información");
                                        dialogAlerta.mensaje.setText(resp.getDescripcion());
                                        dialogAlerta.mostrar(Boolean.FALSE);
                                        if (generatorTask != null) {
                                            generatorTask.activo = false;
                                        }
                                    }
                                }
                                if (nombreClase != null) {

                                    if (nombreClase.equals(Respuesta.class.getName())) {
                                        showConfirmationDialog();

                                    }
                                }
                            }
                            break;

                        // The body is cast to TransferenciaRespuesta without a class check; a body
                        // of another class, or a null one, throws into the outer catch, and the
                        // parent's onResponse is skipped.
                        case 3: {
                            Respuesta resp = (TransferenciaRespuesta) response.body();
                            if (resp.codigo.equals("00")) {
                                ecoApp.transaccionActual.estado = "Procesada, una vez confirme el banco destino la transferencia se expondrá en la lista de movimientos.";
                                ecoApp.comprobante.resultado = "Procesada, una vez confirme el banco destino la transferencia se expondrá en la lista de movimientos.";
                                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                DateFormat hourFormat = new SimpleDateFormat("HH:mm");
                                ecoApp.transaccionActual.fecha = dateFormat.format(new Date());
                                ecoApp.transaccionActual.hora = hourFormat.format(new Date());
                                ecoApp.comprobante.setFechaHora(dateFormat.format(new Date()) + " " + hourFormat.format(new Date()));

                                showConfirmationDialog();
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(resp.getDescripcion());
                                dialogAlerta.mostrar(Boolean.FALSE);
                                if (generatorTask != null) {
                                    generatorTask.activo = false;
                                }
                            }
                            break;
                        }
                        // Payment answers count as successful with code "00" or "51". Amount,
                        // glosa, source account and currency are copied into the receipt,
                        // descripcion goes to ecoApp.montoTexto, and the receipt is marked
                        // downloadable before the sheet is shown.
                        case 4: {
                            RealizarPagoRespuesta resp = (RealizarPagoRespuesta) response.body();
                            if (resp.getCodigo().equals("00") || resp.codigo.equals("51")) {
                                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                DateFormat hourFormat = new SimpleDateFormat("HH:mm");
                                ecoApp.comprobante.monto = resp.monto;
                                ecoApp.comprobante.glosa = resp.glosa;
                                ecoApp.comprobante.cuentaOrigen = resp.cuentaOrigen;
                                ecoApp.comprobante.moneda = resp.moneda;
                                ecoApp.comprobante.setFechaHora(dateFormat.format(new Date()) + " " + hourFormat.format(new Date()));
                                ecoApp.montoTexto = resp.descripcion;
                                ecoApp.comprobante.resultado = "Aceptado por el Banco.";
                                ecoApp.comprobante.descargable = true;
                                showConfirmationDialog();

                            } else {

                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(resp.getDescripcion());
                                dialogAlerta.mostrar(Boolean.FALSE);
                                if (generatorTask != null) {
                                    generatorTask.activo = false;
                                }
                            }
                            break;
                        }
                        // Only code "00" counts. It copies the transfer details, including the
                        // server's descargable flag and transaction id, into the receipt and opens
                        // the Comprobante screen instead of the bottom sheet.
                        case 8: {
                            SimpleRealizarPagoRespuesta resp = (SimpleRealizarPagoRespuesta) response.body();
                            if (resp.getCodigo().equals("00")) {
                                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                DateFormat hourFormat = new SimpleDateFormat("HH:mm");
                                ecoApp.comprobante.monto = String.valueOf(resp.importe);
                                ecoApp.comprobante.glosa = resp.glosa;
                                ecoApp.comprobante.moneda = resp.moneda;
                                ecoApp.comprobante.cuentaOrigen = resp.cuentaOrigen;
                                ecoApp.comprobante.cuentaDestino = resp.cuentaDestino;
                                ecoApp.comprobante.setFechaHora(dateFormat.format(new Date()) + " " + hourFormat.format(new Date()));
                                ecoApp.comprobante.resultado = "Aceptado por el Banco.";

                                ecoApp.comprobante.bancoDestino = resp.bancoDestino;
                                ecoApp.comprobante.descargable = resp.descargable;
                                ecoApp.comprobante.cuentaDestinoUsuario = resp.cuentaDestinoUsuario;
                                ecoApp.comprobante.setTransferenceID(resp.idTransaccion);
                                ecoApp.comprobante.cuentaOrigenUsuario = resp.cuentaOrigenUsuario;

                                cambiarActividad(Comprobante.class);
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(resp.getDescripcion());
                                dialogAlerta.mostrar(Boolean.FALSE);
                                if (generatorTask != null) {
                                    generatorTask.activo = false;
                                }
                            }
                            break;
                        }

                        default:
                            break;
                    }
                }

                // The parent also sees every response that passed isSuccessful(), after this class's own
                // handling.
                super.onResponse(call, response);
            }

        }catch (Exception e) {
            // Catches exceptions from every branch above, including the sharing file write, and
            // reports them through CrashReporter.
            CrashReporter.reportError(e, "Exec onResponse_compfrec ", e, "Excep comprobante");
        }
    }


    /**
     * When ecoApp.mostrarSaldo is set on restart, the token generator is stopped and the user is
     * sent to Login.
     */
    @Override
    protected final void onRestart() {
        super.onRestart();
        if(ecoApp.mostrarSaldo) {

            if (generatorTask != null) {
                generatorTask.activo = false;
            }

            cambiarActividad(Login.class);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
    }

    /**
     * Receives each token with its progress. The updates are posted with runOnUiThread, so the
     * views are only touched on the UI thread whatever thread the task calls from.
     */
    @Override
    public final void onGetToken(String token, int currentProgress) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {

                // Progress is scaled from a 60-step count to a percentage with integer division:
                // 30 gives 50, and 59 gives 98.
                progressBar.setProgress(currentProgress * 100 / 60);
                // The six characters are shown in pairs; "123456" shows "12", "34", "56". A token
                // shorter than six characters throws here, before tokenCode is assigned.
                tokenPart1View.setText(token.substring(0, 2));
                tokenPart2View.setText(token.substring(2, 4));
                tokenPart3View.setText(token.substring(4, 6));
                tokenCode = token;

            }
        });    }

    @Override
    public final void onGetDeviceID(String id) {

    }

    /**
     * Callback of the update request; outer is the screen that sent it.
     */
    public abstract class Holder implements Callback<Respuesta> {
        /**
         * In the anonymous subclass inside onConfirmar, a plain this means the Holder, so this
         * field is the way back to the activity.
         */
        public final ConfirmacionActualizacionDatos outer = ConfirmacionActualizacionDatos.this;
    }
}
