/*
 * Asks the backend for a collection QR and shows it, with buttons to save it, share it, or open
 * SimpleCobrar. onCreateView fills the shared ecoApp.solicitudSimpleGenerar, encrypts it with
 * JwtRequestEncryptor, enqueues it with GenerateQrCallback, and then resets the shared request.
 * When that callback gets code "00", it stores the returned hash in ecoApp.contrasenaTemporal and
 * calls displayQr. displayQr treats the hash as Base64 image bytes and shows the decoded bitmap.
 * saveQr and shareQr read the bitmap back from the ImageView's drawing cache, so what they save or
 * send is whatever displayQr put there.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.jalsanix.ImageShareHelper;

import retrofit2.Call;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleGenerarRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleGenerarSolicitud;
import bo.ecofuturo.com.Controladores.JwtRequestEncryptor;

import com.google.gson.Gson;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class QrGenerateFragment extends Fragment {
    private Button btnSave, btnShare, btnCollect;
    private ImageView qrImage;

    /**
     * Built in onCreateView from ecoApp.codigoPostal. It encrypts the generate request before it
     * is sent.
     */
    JwtRequestEncryptor encryptor;
    /**
     * GenerateQrCallback writes into this same field from the same package, so it must be assigned
     * before the call is enqueued.
     */
    protected EcoApp ecoApp;

    public QrGenerateFragment() {
        // empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_qrgenerate, container, false);

        // Fetched lazily from the hosting activity's Application. Everything below dereferences
        // ecoApp, so this must come first.
        if (ecoApp == null) {
            ecoApp = (EcoApp) requireActivity().getApplication();
        }
        encryptor = new JwtRequestEncryptor(ecoApp.codigoPostal);

        // The storage request uses code 0 and is not awaited. The QR request below goes ahead
        // whether or not they are granted.
        List<String> permisos = new ArrayList<>();
        // Only permissions not yet held are added. If both are granted, the list stays empty and
        // no prompt appears.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permisos.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permisos.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permisos.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), permisos.toArray(new String[0]), 0);
        }

        // The current instant is stored as fechaUltimoIngreso. Formatted as yyyy-MM-dd
        // (zero-padded year-month-day), it also becomes the request's fechaVencimiento.
        Date lastDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastDate);
        lastDate = calendar.getTime();
        this.ecoApp.fechaUltimoIngreso = lastDate;

        ecoApp.solicitudSimpleGenerar.importe = 0.0;
        ecoApp.solicitudSimpleGenerar.glosa = "Transferencia QR";
        ecoApp.solicitudSimpleGenerar.dispositivoID = ecoApp.nombreTitular;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ecoApp.solicitudSimpleGenerar.fechaVencimiento = sdf.format(ecoApp.fechaUltimoIngreso);
        // Sent as a single space, not an empty string.
        ecoApp.solicitudSimpleGenerar.ciNitDestino = " ";
        ecoApp.solicitudSimpleGenerar.cuentaAbono = ecoApp.nombreArchivo;

        // The request is encrypted before the call is built. The client comes from
        // RetrofitClass.getInstance with nombre, codigoOperacion and diferenciaHora from EcoApp.
        Call<SimpleGenerarRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SimpleGenerarQR(this.encryptor.encriptaRequest(ecoApp.solicitudSimpleGenerar));
        (new Gson()).toJson(ecoApp.solicitudSimpleGenerar);
        // displayQr, reached from this callback, uses qrImage, which is assigned further down.
        // That ordering relies on the callback running after onCreateView returns.
        call.enqueue(new GenerateQrCallback(this));

        // The encrypted payload was already produced above, so replacing the shared request object
        // does not change the call in flight. It also gives the next screen a blank request.
        ecoApp.solicitudSimpleGenerar = new SimpleGenerarSolicitud();

        qrImage = view.findViewById(R.id.link_qr);
        btnSave = view.findViewById(R.id.btnSave);
        btnShare = view.findViewById(R.id.btnShare);
        btnCollect = view.findViewById(R.id.btnCollect);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongThread")
            @Override
            public void onClick(View view) {
                saveQr();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQr();
            }
        });
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the charge screen with no extras. Any data it needs must already be on
                // EcoApp.
                startActivity(new Intent(getContext(), SimpleCobrar.class));
            }
        });

        return view;
    }

    /**
     * contrasenaTemporal holds a Base64-encoded image, not text to be turned into a QR. A null
     * value fails at getBytes and is logged by the outer catch. Bad Base64 throws inside the inner
     * try and is logged there. Bytes that are not an image make BitmapFactory return null, which
     * is passed to setImageBitmap.
     */
    public void displayQr() {
        try {
            String qrHash = ecoApp.contrasenaTemporal;
            new HashMap<>().put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            byte[] qrByteArray = qrHash.getBytes(StandardCharsets.UTF_8);
            try {
                byte[] encodeByte = Base64.decode(ecoApp.contrasenaTemporal, Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                qrImage.setImageBitmap(bmp);
            } catch (Exception e) {
                Log.e("Exec CreateQRCode ", e.toString());
            }
        } catch (Exception e) {
            Log.e("Exec GenerateClick ", e.toString());
        }
    }

    /**
     * Takes the ImageView's drawing cache as the bitmap and passes it to
     * ImageShareHelper.saveQrImage. The success toast appears whenever that call returns without
     * throwing. Any exception gives the failure toast instead.
     */
    public void saveQr() {
        try {
            qrImage.buildDrawingCache(); //make bitmap from view
            Bitmap bitmap = qrImage.getDrawingCache();
            new ImageShareHelper().saveQrImage(getActivity().getApplicationContext(), bitmap);
            Toast.makeText(getActivity().getApplicationContext(), "Imagen guardada en galeria", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("Exec guardarQR ", e.toString());
            Toast.makeText(getActivity().getApplicationContext(), "Fallo en guardar en galeria", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The StrictMode method is looked up by name through reflection. If lookup or invocation
     * fails, the error is only logged and sharing continues.
     */
    public void shareQr() {
        try {
            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            m.invoke(null);
        } catch (Exception e) {
            Log.e("Exec validarCompartir ", e.toString());
        }

        try {
            // guardar vista a imagen jpg, compartir luego con intent
            qrImage.buildDrawingCache(); //make bitmap from view
            Bitmap bitmap = qrImage.getDrawingCache();

            // ImageShareHelper.shareQrImage is called first with the same bitmap. The code below
            // then writes its own JPEG and opens a separate chooser.
            new ImageShareHelper().shareQrImage(getActivity().getApplicationContext(), bitmap);

            // From API 30, the app-specific Downloads folder is used. Before that,
            // Downloads/JALSANIX in shared storage is used.
            File folder;
            if (Build.VERSION.SDK_INT >= 30){
                folder = new File(getActivity().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
            } else {
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "JALSANIX");
            }
            if (!folder.exists()) {
                folder.mkdirs();
            }

            String folderNew = folder.getAbsolutePath();

            // The file name is fixed, so each share overwrites the previous image in the same
            // folder.
            File file = new File(folderNew, "qreconet" + ".jpg");
            // The stream is closed in the finally block, so the file handle is released even if
            // compress or flush throws.
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            try {
                // Quality 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            // The authority string must match a FileProvider declared for the app, and the file
            // must lie under one of its configured paths. Otherwise getUriForFile throws, and the
            // catch below only logs it.
            Uri uri = FileProvider.getUriForFile(this.ecoApp, "bo.ecofuturo.com.fileprovider", file);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            // These flags let whichever app is chosen open the content URI without storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, "QR");
            intent.putExtra(Intent.EXTRA_TITLE, "qr econet");
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            startActivity(Intent.createChooser(intent, "Compartir imagen"));

        } catch (Exception e) {
            // Every failure in this method is only logged, so the user gets no message when
            // sharing fails.
            Log.e("Exec compartirQR ", e.toString());
        }
    }
}
