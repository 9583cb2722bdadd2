/*
 * Shows a QR image that arrives already rendered as Base64 text in ecoApp.contrasenaTemporal, and
 * lets the user save it or share it. onCreate decodes that text into qrImage and chooses which of
 * two layouts to show from ecoApp.aceptaTerminos. compartirQR and guardarQR both read the bitmap
 * back from the ImageView's drawing cache, so they depend on the image onCreate has set. Sharing
 * first relaxes StrictMode through validarCompartir, then writes a JPEG and hands a FileProvider
 * URI to a share chooser.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import app.jalsanix.ImageShareHelper;

import android.Manifest;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SimpleQrGenerado extends MenuPrincipalActivity {
    private ImageView qrImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simpleqr_generado);

        dialogEspera.mostrar();

        qrImage = findViewById(R.id.qr_siCodigoQr);

        List<String> permisos = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            permisos.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permisos.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permisos.isEmpty()) {
            ActivityCompat.requestPermissions(this, permisos.toArray(new String[0]), 0);
        }

        dialogEspera.mostrar();
        try {
            // Imagen del QR en Base64
            String sBarcodeText = ecoApp.contrasenaTemporal;
            Map<Object, Object> EncodeHints = new HashMap<Object, Object>();
            EncodeHints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            byte[] btData = sBarcodeText.getBytes(StandardCharsets.UTF_8);

            try {
                // The stored text is read as Base64 image bytes in any format BitmapFactory
                // accepts. Invalid Base64 throws and is logged. Bytes that are not an image make
                // decodeByteArray return null, which leaves the view empty.
                byte[] decodedString = Base64.decode(ecoApp.contrasenaTemporal, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                qrImage.setImageBitmap(decodedByte);
            }
            catch(Exception ex){
                Log.e("Exec CreateQRCode ", ex.toString());
            }

            // This line is reached even when the image decode fails, because that inner failure is
            // caught and only logged.
            dialogEspera.ocultar();
        } catch (Exception ex) {
            Log.e("Exec GenerateClick ", ex.toString());
        }


        //VALIDAMOS SE ENCUENTRA ACTIVADO EL SERVICIO
        TextView tProxPago = findViewById(R.id.ecotitulonormal);
        tProxPago.setText("Simple QR generado");
        LinearLayout linTc = findViewById(R.id.linLimbaja);
        LinearLayout linTcComprar = findViewById(R.id.linLimAlta);
        // When aceptaTerminos is true, linLimAlta is shown and linLimbaja hidden; when false, the
        // reverse. Exactly one of the two is visible.
        if(ecoApp.aceptaTerminos){
            linTc.setVisibility(View.GONE);
            linTcComprar.setVisibility(View.VISIBLE);
        }
        else {
            linTc.setVisibility(View.VISIBLE);
            linTcComprar.setVisibility(View.GONE);
        }
    }
    public void onEditarQR(android.view.View view) {
        // Returns to the previous screen, while onEditarQR2 opens SimpleCobrar instead.
        onBackPressed();
    }
    public void onEditarQR2(android.view.View view) {
        cambiarActividadsig(SimpleCobrar.class);
    }
    //VALIDAR COMPARTIR
    @Override
    public void validarCompartir(){
        // Calls StrictMode.disableDeathOnFileUriExposure by reflection with a null receiver,
        // because the method is static. If the lookup or the call fails, the exception is only
        // logged and the caller carries on.
        try {
            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            m.invoke(null);
        } catch(Exception ex) {
            Log.e("Exec validarCompartir ", ex.toString());
        }
    }
    //FUNCIONALIDAD COMPARTIR QR
    public void compartirQR(android.view.View view){
        validarCompartir();
        try {
            // The bitmap is what the ImageView currently renders, taken from its drawing cache.
            qrImage.buildDrawingCache();
            Bitmap bm = qrImage.getDrawingCache();
            ImageShareHelper imageShareHelper = new ImageShareHelper();
            // ImageShareHelper shares the bitmap first; the code below then also writes a JPEG and
            // opens a second chooser.
            imageShareHelper.shareQrImage(getApplicationContext(), bm);
            File path;
            // From API 30 the app-specific Downloads folder is used. Below that, a JALSANIX
            // subfolder of the public Downloads folder is created, but the file itself goes to the
            // public Downloads root.
            if (Build.VERSION.SDK_INT >= 30 /*Build.VERSION_CODES.R*/) {
                // Android R+
                path = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());

            }
            else{
                path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "JALSANIX");
            }
            if(!path.exists()) path.mkdirs();
            String SavePath;
            if (Build.VERSION.SDK_INT >= 30 /*Build.VERSION_CODES.R*/) {
                // Android R+
                SavePath = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
            else{
                SavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            }
            // The file name is fixed, so each share overwrites the previous file.
            File file = new File(SavePath, "qreconet.jpg");
            FileOutputStream fos = new FileOutputStream(file);
            // The finally block closes the stream even if compress throws; quality 100 is the
            // highest JPEG quality.
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // The authority string must match a provider declared in the manifest, or
            // getUriForFile throws. The grant flags let the receiving app open the URI.
            Uri outputFileUri = FileProvider.getUriForFile(
                    ecoApp, "bo.ecofuturo.com.fileprovider", file);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, "QR");// descripcion
            intent.putExtra(Intent.EXTRA_TITLE, "qr econet");// descripcion2
            intent.putExtra(Intent.EXTRA_STREAM, outputFileUri);// image
            startActivity(Intent.createChooser(intent, "Compartir imagen"));

        } catch (Exception ex) {
            Log.e("Exec compartirQR ", ex.toString());
        }
    }

    public void guardarQR(View v) {
        // Hands the same drawing-cache bitmap to ImageShareHelper.saveQrImage. The success toast
        // appears only when no exception is thrown.
        try {
            qrImage.buildDrawingCache();
            Bitmap bm = qrImage.getDrawingCache();
            ImageShareHelper imageShareHelper = new ImageShareHelper();
            imageShareHelper.saveQrImage(getApplicationContext(), bm);
            Toast.makeText(getApplicationContext(), "Imagen guardada en galeria", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Log.e("Exec guardarQR ", ex.toString());
            Toast.makeText(getApplicationContext(), "Fallo en guardar en galeria", Toast.LENGTH_SHORT).show();
        }
    }

}
