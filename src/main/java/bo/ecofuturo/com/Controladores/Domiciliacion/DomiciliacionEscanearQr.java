/*
 * Reads a direct-debit QR either live from the camera or from a gallery image. The QR text must
 * split into exactly two '|'-separated parts, and then it is sent to the server through
 * descifradoQrDomiciliacion. onCreate resets ecoApp.validacionQr, builds the detector and camera
 * source, starts the preview once the surface exists, and attaches a processor that acts on the
 * first detection only. onActivityResult applies the same check to a picked image. onResponse
 * copies the decoded fields into validacionQr before opening DomiciliacionConfirma, while a
 * malformed QR shows a toast and restarts the activity.
 */
package bo.ecofuturo.com.Controladores.Domiciliacion;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.Gson;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import modelos.ControladorInicio;
import modelos.DatosQrRequest;
import modelos.ValidacionQrRequest;
import respuestas.RespuestaDomiciliacion;

public class DomiciliacionEscanearQr extends MenuPrincipalActivity {
    /**
     * Started in onCreate. ScanTimeoutTimer cancels it once scanning is false.
     */
    CountDownTimer scanTimer;
    /**
     * Set true in onCreate and read by ScanTimeoutTimer on each tick and at the end.
     */
    boolean scanning;
    /**
     * Image decoded from the picked file in onActivityResult and scanned there by a separate
     * detector.
     */
    Bitmap qrBitmap;
    private SurfaceView surfaceView;
    private TextView resultText;
    private BarcodeDetector detector;
    private CameraSource cameraSource;
    /**
     * Last QR text, taken from either the camera or the gallery, passed to consultarQr.
     */
    private String qrValue;
    /**
     * Stops more than one detection from being handled. The detector can deliver several frames
     * before the camera stops, so the posted runnable checks and sets this on the UI thread. It
     * goes back to false whenever the preview surface is created.
     */
    private boolean qrDetectado;
    /**
     * Shows the wait dialog, wraps the QR text in a DatosQrRequest and encrypts it with
     * encriptaRequest. The request is enqueued on the Retrofit client built from the session name,
     * operation code and time offset, and the reply comes back to this activity's onResponse or
     * onFailure.
     */
    public final void consultarQr(String idQr) {
        dialogEspera.mostrar();
        final DatosQrRequest datosQR = new DatosQrRequest();
        datosQR.qr = idQr;
        EcoApp ecoApp = this.ecoApp;
        Call asyncResult = RetrofitClass.getInstance(ecoApp.nombre,
                                  ecoApp.codigoOperacion,
                                  ecoApp.diferenciaHora).getuser().descifradoQrDomiciliacion(encriptaRequest(datosQR));
        new Gson().toJson(datosQR);
        asyncResult.enqueue(this);
    }

    @Override
    public final void onResponse(Call llamada, Response resp) {
        super.onResponse(llamada, resp);
        try {
            dialogEspera.ocultar();
            if (resp.isSuccessful()) {
                actualizarContador();
                if (resp.body().getClass().getName().equals(RespuestaDomiciliacion.class.getName())){
                    RespuestaDomiciliacion respuesta = (RespuestaDomiciliacion) resp.body();
                    if (respuesta.codigo.equals("00")) {
                        // The decoded QR goes into the validation request that DomiciliacionConfirma
                        // shows and Confirmacion sends.
                        ecoApp.validacionQr.idQr = respuesta.idQr;
                        ecoApp.validacionQr.nombreEmpresa = respuesta.nombreEmpresa;
                        ecoApp.validacionQr.banco = respuesta.banco;
                        ecoApp.validacionQr.cuenta = respuesta.cuenta;
                        ecoApp.validacionQr.comision = respuesta.comision;
                        cambiarActividadsig(DomiciliacionConfirma.class);

                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuesta.descripcion);
                        dialogAlerta.mostrar(false);
                    }
                }
            } else {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("Error de conexión");
                dialogAlerta.mostrar(false);
            }
        } catch (Exception e) {
            dialogEspera.ocultar();
        }
    }

    /**
     * onCreate calls this twice. The release at the top frees the detector from the first call,
     * and the cameraSource field then holds the second build, which is the one the surface
     * callback starts and whose detector gets the processor.
     */
    public final void iniciarCamara(){
        if (detector != null) {
            detector.release();
        }
        detector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();
        this.cameraSource = new CameraSource.Builder(this, detector)
                .setAutoFocusEnabled(true)
                .build();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 200 is the request code used by selectGaleriaDomiciliacionQR. Cancelled picks and other
        // request codes are ignored.
        if (requestCode == 200 && resultCode == RESULT_OK){
            Uri imagenUri = intent.getData();
            try {
                // Opens the picked content URI read-only and decodes the whole image into a
                // Bitmap, closing the descriptor right after decoding. An IOException is only
                // printed, and the scan below then runs on whatever qrBitmap holds.
                ParcelFileDescriptor parcelFileDescriptor =
                        getContentResolver().openFileDescriptor(imagenUri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                qrBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // A detector of its own for the still image keeps the live detector's processor
                // from firing. The finally block releases it even when detect throws.
                final BarcodeDetector detector = new BarcodeDetector.Builder(getApplicationContext())
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build();

                SparseArray<Barcode> barcodes;
                try {
                    Frame frame = new Frame.Builder().setBitmap(qrBitmap).build();
                    barcodes = detector.detect(frame);
                } finally {
                    detector.release();
                }
                // With no QR in the image this line or the next throws, and the catch below
                // reports 'Formato invalido'.
                Barcode thisCode = barcodes.valueAt(0);
                this.qrValue = thisCode.rawValue;
                // Reinterpreta el contenido del QR como ISO-8859-1
                qrValue = new String(qrValue.getBytes(),StandardCharsets.ISO_8859_1);
                // Exactly two parts are required: 'abc|123' passes, while 'abc' and 'a|b|c' fail.
                // 'abc|' also fails, because split drops trailing empty strings and gives one
                // element.
                if (qrValue.split("\\|").length == 2) {
                    consultarQr(qrValue);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Formato invalido", Toast.LENGTH_LONG).show();
                    // finish followed by startActivity(getIntent()) reopens this screen, so
                    // onCreate builds a fresh validacionQr and camera.
                    finish();
                    startActivity(getIntent());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Formato invalido", Toast.LENGTH_LONG).show();
                finish();
                startActivity(getIntent());
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.escanear_qr);
        // Each visit gets new ControladorInicio and ValidacionQrRequest objects.
        // DomiciliacionConfirma later reads this same validacionQr.
        ecoApp.controladorInicio = new ControladorInicio();
        ecoApp.validacionQr = new ValidacionQrRequest();
        surfaceView = findViewById(R.id.surfaceView);
        iniciarCamara();
        // These checks only show an alert and request nothing; DomiciliacionMenu is where both
        // permissions are requested. Without camera permission, surfaceCreated returns early and
        // the preview never starts.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debes otorgar permiso de la camara");
            dialogAlerta.mostrar(false);
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debes otorgar permiso de acceso a la memoria");
            dialogAlerta.mostrar(false);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        surfaceView = findViewById(R.id.surfaceView);
        iniciarCamara();
        resultText = findViewById(R.id.edt_result);
        // The hidden view still receives the detected text and also serves as the UI-thread target
        // for the runnable below.
        resultText.setVisibility(View.INVISIBLE);
        scanning = true;
        // ScanTimeoutTimer runs for 300000 ms with 1000 ms ticks, that is 300 ticks.
        scanTimer = (new ScanTimeoutTimer(this)).start();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public final void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // Checked again at this point because cameraSource.start needs the camera
                    // permission, which the user may still have refused after the alert.
                    if (ContextCompat.checkSelfPermission(ecoApp,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Resetting here enables detection again each time the surface is recreated,
                    // for example when the screen comes back to the foreground.
                    qrDetectado = false;
                    cameraSource.start(surfaceHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
            }

            @Override
            public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stops the preview while the surface is gone; onDestroy releases the source
                // itself.
                cameraSource.stop();
            }
        });
        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public final void release() {
            }

            @Override
            public final void receiveDetections(Detector.Detections<Barcode> detections) {
                // Detections arrive off the UI thread, so the view updates and the qrDetectado
                // check are posted to resultText. Several frames may post runnables before the
                // first one runs, and the flag makes every later one return.
                final SparseArray<Barcode> qrCodes = detections.getDetectedItems();

                if (qrCodes.size() != 0) {
                    resultText.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (qrDetectado) {
                                return;
                            }
                            qrDetectado = true;
                            // Stopping the camera ends further frames; the vibration lasts 150 ms.
                            cameraSource.stop();
                            ((Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(150);
                            resultText.setText(qrCodes.valueAt(0).displayValue);
                            // displayValue is used as delivered, without the ISO-8859-1 step of
                            // the gallery path.
                            qrValue = qrCodes.valueAt(0).displayValue;
                            if (qrValue.split("\\|").length == 2) {
                                consultarQr(qrValue);
                            }
                            else {
                                Toast.makeText(getApplicationContext(), "Formato invalido",
                                               Toast.LENGTH_LONG).show();
                                finish();
                                startActivity(getIntent());
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public final void onFailure(Call llamada, Throwable th) {
        super.onFailure(llamada, th);
        dialogEspera.ocultar();
        Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    /**
     * Opens a chooser over the image gallery with request code 200, which onActivityResult
     * matches.
     */
    public void selectGaleriaDomiciliacionQR(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent,"Selecciona un QR"),200);
    }
}
