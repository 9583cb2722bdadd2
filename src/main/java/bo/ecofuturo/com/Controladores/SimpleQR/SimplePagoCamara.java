/*
 * Scans a payment QR code, either live from the camera or from an image picked in the gallery, and
 * sends it to a remote decoding service. The camera path uses two callbacks. A SurfaceHolder
 * callback starts CameraSource once the preview surface exists. A detector processor acts on the
 * first detection, guarded by the volatile qrLeido flag, which both the detector callback and the
 * UI thread use. The gallery path decodes the picked bitmap with a one-shot detector in
 * onActivityResult. Both paths require text that splits into exactly two parts around "|" and end
 * in procesarQR, which on a "00" reply copies the decoded fields into
 * ecoApp.respuestaSimpleDecifrar and moves on to SimplePagar.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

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
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleDecifrarRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleDecifrarSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.Gson;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class SimplePagoCamara extends MenuPrincipalActivity {

    /**
     * Built in onCreate, started and stopped along with the preview surface, and released only in
     * onDestroy.
     */
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    private TextView resultText; // usar si requerimos reconocer el QR
    Bitmap qrBitmap;
    private String qrData;
    /**
     * Started in onCreate and restarted by onUserInteraction on each touch; what happens when it
     * runs out is decided by PagoCamaraTimer.
     */
    CountDownTimer inactivityTimer;
    boolean scanEnabled;
    /**
     * Set true by the first detection so that later frames are ignored until surfaceCreated runs
     * again. It is volatile because the detector callback reads and sets it while the posted UI
     * code runs on the main thread.
     */
    private volatile boolean qrLeido;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_qrcamara);


        //PEDIMOS PERMISO DE CAMARA EN TIEMPO DE EJECUCION
        List<String> permisos = new ArrayList<>();
        // Collects only the permissions still missing, so a single request covers camera and
        // storage together, and nothing is requested when both are already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request uses code 0. If camera access is granted after the surface already
            // exists, the preview starts only the next time surfaceCreated runs.
            permisos.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permisos.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permisos.isEmpty()) {
            ActivityCompat.requestPermissions(this, permisos.toArray(new String[0]), 0);
        }


        // A fresh request object is placed on ecoApp here, so procesarQR only has to fill in its
        // qr and dispositivoID fields.
        ecoApp.solicitudSimpleDecifrar = new SimpleDecifrarSolicitud(); // envio


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        SurfaceView cameraView = findViewById(R.id.camera_view);
        try{
            // Only the QR_CODE format is requested, so other barcode types in the frame are not
            // reported to the processor.
            barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build();
            cameraSource = new CameraSource.Builder(this,barcodeDetector).setAutoFocusEnabled(true).build();
        }
        catch (Exception ex){
            Log.e("Exec abrirCamara ", ex.toString());
        }
        resultText = findViewById(R.id.resultText);
        // The decoded text is later written into this view, but it stays invisible, so the user
        // does not see it.
        resultText.setVisibility(View.INVISIBLE);
        // datos para reconocer QR
        scanEnabled = true;
        // start() returns the timer itself, so the field holds the running timer that
        // onUserInteraction cancels and restarts.
        inactivityTimer = new PagoCamaraTimer(this).start();
        //Reconocer QR
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try{
                    // Without camera permission the method returns before starting the camera, and
                    // the surface stays blank.
                    if(ContextCompat.checkSelfPermission(ecoApp, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                        return;
                    }
                    // Re-arms detection each time the surface is created, for example when the
                    // user comes back to this screen.
                    qrLeido = false;
                    cameraSource.start(holder);
                }catch(IOException e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "No se pudo iniciar la cámara.", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // stop() rather than release() keeps the CameraSource usable for the next
                // surfaceCreated.
                cameraSource.stop();
            }
        });
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release(){
            }
            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Detections arrive for every frame that still shows the code, so the flag lets
                // only the first non-empty result act.
                if(barcodes.size()!=0 && !qrLeido){
                    qrLeido = true;
                    // Posting to the view moves the camera stop, vibration, toast and navigation
                    // onto the main thread.
                    resultText.post(new Runnable() {
                        @Override
                        public void run() {
                            cameraSource.stop();
                            Vibrator v = (Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(150);
                            resultText.setText(barcodes.valueAt(0).displayValue);
                            // When several codes are in view, the one at index 0 is used.
                            qrData = barcodes.valueAt(0).displayValue;
                            // The text must split on a literal "|" into exactly two parts. For
                            // example, "abc|def" gives 2 and is sent, while "abc" gives 1 and
                            // "a|b|c" gives 3 and both are rejected. "abc|" also gives 1, because
                            // split drops trailing empty parts.
                            if(qrData.split("\\|").length == 2){
                                procesarQR(qrData);
                            }
                            else{
                                Toast.makeText(getApplicationContext(), "Formato de QR invalido.", Toast.LENGTH_LONG).show();
                                finish();
                                // finish followed by startActivity(getIntent()) relaunches this
                                // screen from scratch, which rebuilds the detector and re-arms
                                // scanning.
                                startActivity(getIntent());
                            }
                        }
                    });
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
    }
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Cancel followed by start restarts the countdown from its full length, so the timer fires
        // only after a full period without any touch.
        inactivityTimer.cancel(); // Cancel the previous timer
        inactivityTimer.start(); // Restart the timer
    }
    //PROCESAR CODIGO QR UNA VEZ LEIDO
    public void procesarQR(String qr){
        dialogEspera.mostrar();
        ecoApp.solicitudSimpleDecifrar.qr = qr;
        ecoApp.solicitudSimpleDecifrar.dispositivoID= ecoApp.nombreTitular;
        Call<SimpleDecifrarRespuesta> ReqCall = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().SimpleDesencriptaQR(encriptaRequest(ecoApp.solicitudSimpleDecifrar));

        String gsonSolicitud = new Gson().toJson(ecoApp.solicitudSimpleDecifrar); // JSON original
        ReqCall.enqueue(new Callback<SimpleDecifrarRespuesta>() {
            @Override
            public void onResponse(Call<SimpleDecifrarRespuesta> call, Response<SimpleDecifrarRespuesta> response) {
                dialogEspera.ocultar();
                SimpleDecifrarRespuesta respuesta = response.body();
                //INICIO VALIDAR ENVIO

                if (response.isSuccessful()) {
                    // Called for every HTTP success, before the body or the service code is
                    // checked.
                    actualizarContador();

                    if (respuesta != null) {
                        //si la respuesta no es null
                        if (respuesta.getCodigo().equals("00")) {
                            //verificamos codigo 00 de la respuesta del servicio
                            ecoApp.respuestaSimpleDecifrar = new SimpleDecifrarRespuesta();
                            ecoApp.respuestaSimpleDecifrar.idQr = respuesta.idQr;
                            ecoApp.respuestaSimpleDecifrar.codDestinatario = respuesta.codDestinatario;
                            ecoApp.respuestaSimpleDecifrar.fechaVencimiento = respuesta.fechaVencimiento;
                            ecoApp.respuestaSimpleDecifrar.usoUnico = respuesta.usoUnico;
                            ecoApp.respuestaSimpleDecifrar.codServicio = respuesta.codServicio;
                            ecoApp.respuestaSimpleDecifrar.ciNitDestino = respuesta.ciNitDestino;
                            ecoApp.respuestaSimpleDecifrar.codMoneda = respuesta.codMoneda;
                            ecoApp.respuestaSimpleDecifrar.importe = respuesta.importe;
                            ecoApp.respuestaSimpleDecifrar.glosa = respuesta.glosa;
                            ecoApp.respuestaSimpleDecifrar.cuentaDestino = respuesta.cuentaDestino;
                            ecoApp.respuestaSimpleDecifrar.codEif = respuesta.codEif;
                            ecoApp.respuestaSimpleDecifrar.titularDestino = respuesta.titularDestino;
                            ecoApp.respuestaSimpleDecifrar.bancoDestino = respuesta.bancoDestino;
                            //VALIDAR GLOSA DEL SERVICIO
                            try {
                                // An empty or single-space glosa is replaced by "TRANSFERENCIA
                                // SIMPLE" and tieneGlosa is set true. A null glosa throws at
                                // equals, and the catch below applies the same default, so null
                                // ends the same way.
                                if (ecoApp.respuestaSimpleDecifrar.glosa.equals(" ") || ecoApp.respuestaSimpleDecifrar.glosa.equals("") || ecoApp.respuestaSimpleDecifrar.glosa.isEmpty()) {
                                    ecoApp.respuestaSimpleDecifrar.glosa = "TRANSFERENCIA SIMPLE";
                                    ecoApp.respuestaSimpleDecifrar.tieneGlosa = true;
                                }
                            } catch (Exception ex) {
                                Log.e("Exec DesencriptaQR ", ex.toString());
                                ecoApp.respuestaSimpleDecifrar.glosa = "TRANSFERENCIA SIMPLE";
                                ecoApp.respuestaSimpleDecifrar.tieneGlosa = true;
                            }
                            // Navigation happens only after the reply has been copied into ecoApp.
                            cambiarActividadsig(SimplePagar.class);
                        }
                        else {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                            dialogAlerta.mostrar(false);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                    }
                }
                 else {
                    dialogAlerta.titulo.setText("Información");
                    if (respuesta != null) dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                    else dialogAlerta.mensaje.setText("¡Error de conexión!.");
                    dialogAlerta.mostrar(false);
                }
            }
            @Override
            public void onFailure(Call<SimpleDecifrarRespuesta> call, Throwable t) {
                // A network or conversion failure only hides the wait dialog and shows a toast.
                // Scanning stays stopped because qrLeido remains true until the surface is created
                // again.
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //SELECCIONAR IMAGEN GALERIA
        public void selectGaleria(android.view.View view) {
        // Request code 200 ties this picker to the check in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Selecciona una imagen QR"), 200);
    }
    //LEER IMAGEN SELECCIONADA DE LA GALERIA
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri targetUri = data.getData();
            //Recuperar bitmap
            try {
                // The bitmap is decoded directly from a read-only descriptor on the content URI,
                // and the descriptor is closed afterwards. An IOException shows a toast and stops
                // processing.
                ParcelFileDescriptor parcelFileDescriptor =
                        getContentResolver().openFileDescriptor(targetUri, "r");

                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                qrBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                parcelFileDescriptor.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "Ocurrió un error, por favor vuelva a intentarlo.", Toast.LENGTH_LONG).show();
                return;
            }
            try{
                // A separate detector is built for this single bitmap and released right after
                // detect, independently of the camera detector.
                BarcodeDetector detector =
                        new BarcodeDetector.Builder(getApplicationContext())
                                .setBarcodeFormats(Barcode.QR_CODE)
                                .build();
                Frame frame = new Frame.Builder().setBitmap(qrBitmap).build();
                SparseArray<Barcode> barcodes = detector.detect(frame);
                detector.release();
                Barcode thisCode = barcodes.valueAt(0);
                String codeContent = qrData = thisCode.rawValue;
                // Turns rawValue back into bytes with the platform default charset and reads them
                // as ISO-8859-1, so each byte becomes one char. With a UTF-8 default, "ñ" (bytes
                // 0xC3 0xB1) becomes the two chars "Ã±".
                codeContent = new String(codeContent.getBytes(), StandardCharsets.ISO_8859_1);
                qrData = codeContent;
                // Uses the same two-part rule as the camera path; when the check fails, the screen
                // is relaunched.
                if(qrData.split("\\|").length == 2){
                    procesarQR(qrData);
                }
                else{
                    Toast.makeText(getApplicationContext(), "Formato invalido.", Toast.LENGTH_LONG).show();
                    finish();
                    startActivity(getIntent());
                }
            }
            catch (Exception ex){
                // Any exception during detection or processing is logged and shown as a retry
                // toast, and the screen stays as it is.
                Log.e("Exec leerQR ", ex.toString());
                Toast.makeText(getApplicationContext(), "Ocurrió un error, por favor vuelva a intentarlo.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
