/*
 * Reads a payment QR either live from the camera or from a gallery image, sends its text to the
 * backend to be decoded, and opens SimplePagar on success. Camera frames pass through a
 * BarcodeDetector limited to QR codes. Its processor acts on the first detection after the camera
 * starts, using the volatile qrHandled flag, then stops the camera and checks the value. Both
 * sources accept only text that splits on '|' into exactly two parts before calling decryptQr;
 * other text restarts the host activity. On code "00", decryptQr copies the decoded fields into a
 * new ecoApp.respuestaSimpleDecifrar on the shared EcoApp before starting SimplePagar.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleDecifrarRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleDecifrarSolicitud;
import bo.ecofuturo.com.Controladores.JwtRequestEncryptor;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import dialogs.ProgressDialog;
import dialogs.SizedHomeDialog;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Semaphore;

public class QrScanFragment extends Fragment {
    private SurfaceView cameraPreview;
    private FloatingActionButton fabScan, fabGallery;

    private TextView resultText;
    private CameraSource cameraSource;
    /**
     * Overwritten by each camera or gallery read. It holds the raw text passed to decryptQr.
     */
    private String lastQrValue;
    /**
     * Set from the detector's processing thread and reset on the main thread in surfaceCreated.
     * volatile makes each thread see the other's write.
     */
    private volatile boolean qrHandled;

    JwtRequestEncryptor encryptor;
    protected EcoApp ecoApp;

    /**
     * Holds the image decoded from the gallery pick. It is read right after being set in
     * onActivityResult.
     */
    Bitmap pickedBitmap;

    protected ProgressDialog dialogEspera;
    protected SizedHomeDialog dialogAlerta;

    public QrScanFragment() {
        new Semaphore(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_qrscan, container, false);

        if (ecoApp == null) {
            ecoApp = (EcoApp) requireActivity().getApplication();
        }
        // A fresh request for each view, so fields from an earlier scan are not sent again.
        ecoApp.solicitudSimpleDecifrar = new SimpleDecifrarSolicitud();
        dialogAlerta = new SizedHomeDialog(getActivity());
        dialogEspera = new ProgressDialog(getActivity());
        encryptor = new JwtRequestEncryptor(ecoApp.codigoPostal);

        cameraPreview = view.findViewById(R.id.camera_preview);
        fabScan = view.findViewById(R.id.fab_scan);
        resultText = view.findViewById(R.id.result_text);
        fabGallery = view.findViewById(R.id.fab_gallery);
        resultText.setVisibility(View.INVISIBLE);

        // Restricting detection to QR_CODE means other barcode types in view are ignored.
        BarcodeDetector barcodeDetector =
                new BarcodeDetector.Builder(getActivity())
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build();

        // 640x480 is a requested size. CameraSource picks the closest preview size the camera
        // supports.
        cameraSource = new CameraSource.Builder(getActivity(), barcodeDetector)
                .setRequestedPreviewSize(640, 480)
                .setAutoFocusEnabled(true)
                .build();

        cameraPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The camera starts only once the surface exists and CAMERA is granted. Otherwise
                // permission is requested with code 123, and starting the preview then depends on
                // surfaceCreated running again.
                if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Clearing the flag before each start lets every new surface accept one
                        // new code.
                        qrHandled = false;
                        cameraSource.start(holder);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "No se pudo iniciar la cámara.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 123);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The camera is stopped when the surface goes away but released only in
                // onDestroyView, so a recreated surface can start it again.
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> qrCodes = detections.getDetectedItems();

                // Only the first non-empty detection after a start is handled. Later frames are
                // ignored until surfaceCreated clears the flag.
                if (qrCodes.size() > 0 && !qrHandled) {
                    qrHandled = true;
                    Log.i("QR", "QR reconocido");
                    // receiveDetections runs off the main thread, so all view updates, vibration
                    // and navigation are posted to resultText's UI thread.
                    resultText.post(new Runnable() {
                        @Override
                        public void run() {
                            cameraSource.stop();
                            ((Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(150);
                            // When several codes are in the frame, the entry at index 0 of the
                            // SparseArray is used.
                            resultText.setText(qrCodes.valueAt(0).displayValue);
                            lastQrValue = qrCodes.valueAt(0).displayValue;
                            // split takes a regex, so the pipe is escaped, and trailing empty
                            // parts are dropped. For example, "A|B" gives 2 and is decrypted,
                            // while "A", "A|" and "A|B|C" give 1, 1 and 3 and are rejected.
                            if (lastQrValue.split("\\|").length == 2) {
                                decryptQr(lastQrValue);
                            } else {
                                Toast.makeText(getActivity(), "Formato de QR invalido.", Toast.LENGTH_LONG).show();
                                // Finishing and restarting with the same intent relaunches the
                                // host activity, so the user can scan again from a fresh camera.
                                getActivity().finish();
                                startActivity(getActivity().getIntent());
                            }
                        }
                    });
                }
            }
        });

        fabScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        fabGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intent.ACTION_PICK: Launch an 'Activity' to pick what is located on the URI.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("image/*");
                // Request code 200 is the one onActivityResult checks to handle the picked image.
                startActivityForResult(Intent.createChooser(galleryIntent, "Selecciona una imagen QR"), 200);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Releasing CameraSource frees the camera and its detector. The null check covers a view
        // destroyed before the source was built.
        if (cameraSource != null) {
            cameraSource.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // get the imageUri from data:
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // For RESULT_OK, data is assumed to carry the picked image URI.
            Uri imageUri = data.getData();
            ParcelFileDescriptor parcelFileDescriptor;
            try {
                // If opening the image throws IOException, the pick is abandoned and the retry
                // toast is shown.
                parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(imageUri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                // decodeFileDescriptor returns null if the file is not an image. The null then
                // fails inside the next try and ends in the retry toast.
                pickedBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Ocurrió un error, por favor vuelva a intentarlo.", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                // A separate detector is used for the still image and released right after detect,
                // so it does not share the camera's processor or its qrHandled guard.
                BarcodeDetector detector =
                        new BarcodeDetector.Builder(getActivity())
                                .setBarcodeFormats(Barcode.QR_CODE)
                                .build();

                Bitmap bMap = pickedBitmap;
                SparseArray<Barcode> codes = detector.detect(new Frame.Builder().setBitmap(bMap).build());
                detector.release();

                // If no QR is found, reading index 0 of the empty result fails, and the catch
                // below shows the retry toast.
                Barcode thisCode = codes.valueAt(0);
                lastQrValue = thisCode.rawValue;
                // The rawValue bytes, in the platform default charset, are read back as
                // ISO-8859-1. ASCII text is unchanged, but a character stored as two UTF-8 bytes
                // becomes two characters. The camera path does not do this and uses displayValue.
                lastQrValue = new String(lastQrValue.getBytes(), StandardCharsets.ISO_8859_1);

                if (lastQrValue.split("\\|").length == 2) {
                    decryptQr(lastQrValue);
                } else {
                    Toast.makeText(getActivity(), "Formato invalido.", Toast.LENGTH_LONG).show();
                    getActivity().finish();
                    startActivity(getActivity().getIntent());
                }

            } catch (Exception e) {
                Log.e("Exec leerQR ", e.toString());
                Toast.makeText(getActivity(), "Ocurrió un error, por favor vuelva a intentarlo.", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void decryptQr(String lastQrValue) {
        // Spinner
        dialogEspera.mostrar();

        ecoApp.solicitudSimpleDecifrar.qr = lastQrValue;
        ecoApp.solicitudSimpleDecifrar.dispositivoID = ecoApp.nombreTitular;

        // The request is encrypted before the call is built, using the same RetrofitClass instance
        // parameters as the generate screen.
        Call<SimpleDecifrarRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SimpleDesencriptaQR(this.encryptor.encriptaRequest(ecoApp.solicitudSimpleDecifrar));
        (new Gson()).toJson(ecoApp.solicitudSimpleDecifrar);

        call.enqueue(new Callback<SimpleDecifrarRespuesta>() {
            @Override
            public void onResponse(Call<SimpleDecifrarRespuesta> call, Response<SimpleDecifrarRespuesta> response) {
                // The spinner is hidden first, so it closes on every response branch.
                dialogEspera.ocultar();

                SimpleDecifrarRespuesta res = response.body();
                    if (response.isSuccessful()) {
                        if (res!=null) {
                            if ((res.getCodigo()).equals("00")) {
                                // A new response object is filled field by field, so nothing from
                                // an earlier decode carries over. tieneGlosa is not copied from
                                // the server and is set only below.
                                ecoApp.respuestaSimpleDecifrar = new SimpleDecifrarRespuesta();
                                ecoApp.respuestaSimpleDecifrar.idQr = res.idQr;
                                ecoApp.respuestaSimpleDecifrar.codDestinatario = res.codDestinatario;
                                ecoApp.respuestaSimpleDecifrar.fechaVencimiento = res.fechaVencimiento;
                                ecoApp.respuestaSimpleDecifrar.usoUnico = res.usoUnico;
                                ecoApp.respuestaSimpleDecifrar.codServicio = res.codServicio;
                                ecoApp.respuestaSimpleDecifrar.ciNitDestino = res.ciNitDestino;
                                ecoApp.respuestaSimpleDecifrar.codMoneda = res.codMoneda;
                                ecoApp.respuestaSimpleDecifrar.importe = res.importe;
                                ecoApp.respuestaSimpleDecifrar.glosa = res.glosa;
                                ecoApp.respuestaSimpleDecifrar.cuentaDestino = res.cuentaDestino;
                                ecoApp.respuestaSimpleDecifrar.codEif = res.codEif;
                                ecoApp.respuestaSimpleDecifrar.titularDestino = res.titularDestino;
                                ecoApp.respuestaSimpleDecifrar.bancoDestino = res.bancoDestino;
                                // Si el qr no trae glosa (vacia o nula) se usa "TRANSFERENCIA SIMPLE"
                                try {
                                    // A glosa of a single space or empty text is replaced by the
                                    // default. A null glosa throws NullPointerException at equals,
                                    // and the catch applies the same default, so both cases end
                                    // with tieneGlosa set to true.
                                    if(ecoApp.respuestaSimpleDecifrar.glosa.equals(" ") || ecoApp.respuestaSimpleDecifrar.glosa.equals("") || ecoApp.respuestaSimpleDecifrar.glosa.isEmpty()) {
                                        ecoApp.respuestaSimpleDecifrar.glosa = "TRANSFERENCIA SIMPLE";
                                        ecoApp.respuestaSimpleDecifrar.tieneGlosa = true;
                                    }
                                } catch (Exception e) {
                                    Log.e("Exec DesencriptaQR ", e.toString());
                                    ecoApp.respuestaSimpleDecifrar.glosa = "TRANSFERENCIA SIMPLE";
                                    ecoApp.respuestaSimpleDecifrar.tieneGlosa = true;
                                }

                                // SimplePagar is started only after respuestaSimpleDecifrar is
                                // fully filled on EcoApp.
                                startActivity(new Intent(getContext(), SimplePagar.class));
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                // Any code other than "00" shows the server's description in the
                                // alert dialog and stays on this screen.
                                dialogAlerta.mensaje.setText(res.getDescripcion());
                                dialogAlerta.mostrar(false);
                            }
                        } else {
                            // A successful status with no body is reported as a connection error.
                            Toast.makeText(getActivity(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-success status shows the alert dialog rather than a toast. It uses
                        // the body's description when a body exists and a connection message
                        // otherwise.
                        dialogAlerta.titulo.setText("Información");
                        if (res!=null) {
                            dialogAlerta.mensaje.setText(res.getDescripcion());
                        } else {
                            dialogAlerta.mensaje.setText("¡Error de conexión!.");
                        }
                        dialogAlerta.mostrar(false);
                    }
            }

            @Override
            public void onFailure(Call<SimpleDecifrarRespuesta> call, Throwable t) {
                // A network failure hides the spinner and shows a toast. The user stays on this
                // screen with no automatic retry.
                dialogEspera.ocultar();
                Toast.makeText(getActivity(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
