package bo.ecofuturo.com.Controladores.SimpleQR;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.android.gms.vision.CameraSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Shared steps of the QR tests: QR pictures for the camera, reading a shown QR. */
final class QrPrueba {

    private QrPrueba() {
    }

    /** A PNG file with a QR code carrying the text. */
    static File imagen(String texto) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage b = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) b.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        File f = File.createTempFile("camara", ".png");
        ImageIO.write(b, "png", f);
        return f;
    }

    /** Points the camera at a QR carrying the text and brings the preview surface up. */
    static void escanear(SurfaceView vista, String texto) throws Exception {
        System.setProperty(CameraSource.IMAGE_PROPERTY, imagen(texto).getPath());
        SurfaceHolder holder = vista.getHolder();
        for (SurfaceHolder.Callback c : shadowOf(vista).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
        System.clearProperty(CameraSource.IMAGE_PROPERTY);
    }

    /** The QR screen the menu opens, after a login with home loaded and the camera and pictures allowed. */
    static SimplePagoCamara camara(String nick, String password) {
        // A device has an ID; its rotating verification code is keyed on it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Prueba.inicio(nick, password);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SimplePagoCamara.class).setup().get();
    }

    /** Scans the QR and returns the payment screen it opens, with the payer's accounts loaded. */
    static SimplePagar pagar(String nick, String password, String qr) throws Exception {
        escanear(camara(nick, password).findViewById(R.id.camera_view), qr);
        SimplePagar pagar = Prueba.siguiente(SimplePagar.class);
        Prueba.esperar(() -> pagar.ecoApp.solicitudSimpleRealizarPago.cuentaOrigen != null);
        return pagar;
    }

    /** The text of the QR an ImageView shows. */
    static String leer(ImageView vista) throws Exception {
        Bitmap b = ((BitmapDrawable) vista.getDrawable()).getBitmap();
        int[] pixeles = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixeles, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixeles)))).getText();
    }
}
