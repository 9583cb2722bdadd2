/*
 * Writes a QR bitmap as a lossless PNG named qrshared.png, then asks the media scanner to index
 * it. Both methods follow the same path: pick a folder by SDK level, create it when absent, write
 * and flush the image, close the stream, start the scan. They differ in failure handling:
 * saveQrImage rethrows IOException wrapped in IllegalStateException, while shareQrImage logs it
 * and shows a toast.
 */
package app.jalsanix;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Guarda la imagen del código qr en el dispositivo, con base en la versión sdk.
 */
public final class ImageShareHelper {

    /**
     * Holds the Context of the latest call; each method assigns it before any use, so no value
     * carries over between calls.
     */
    private Context context;

    public final void saveQrImage(Context context, Bitmap resource){
        this.context = context;
        File path = null;
        // On Android R (API 30) and later the app-specific external Downloads folder is used;
        // earlier versions use a DOCSPDF folder inside the public Downloads directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            path = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        } else {
            path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DOCSPDF");
        }

        boolean isDirectoryCreated = path.exists();
        // mkdirs also creates any missing parent folders.
        if (!isDirectoryCreated) {
            isDirectoryCreated = path.mkdirs();
        }

        try {
            // The fixed name means each save overwrites the previous image.
            File file = new File(path, "qrshared" + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                Bitmap bitmap = resource;
                // PNG is lossless, so the quality argument 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                // Closing in finally releases the file handle even when compress or flush throws;
                // the IOException still reaches the catch below.
                out.close();
            }

            // The scan makes the file visible to media apps; the no-op listener means completion
            // is not waited for.
            MediaScannerConnection.scanFile(this.context, new String[]{file.toString()}, null,
                    new MediaScanNoOpListener());
        } catch (IOException e) {
            // Reported to the caller, which tells the user.
            throw new IllegalStateException(e);
        }

    }

    /**
     * Same folder choice, PNG write and scan as saveQrImage, but write failures end in a short
     * toast instead of an exception.
     */
    public final void shareQrImage(Context context, Bitmap resource){
        this.context = context;
        File path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            path = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        } else {
            path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DOCSPDF");
        }
        boolean isDirectoryCreated = path.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = path.mkdirs();
        }
        try {
            // path1 names the folder the file is actually written to: on R and later it equals
            // path, before R it is the public Downloads folder that contains path.
            String path1 = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                path1 = this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            } else {
                path1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            }
            File file = new File(path1, "qrshared" + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                Bitmap bitmap = resource;
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

            MediaScannerConnection.scanFile(this.context, new String[]{file.toString()}, null,
                    new MediaScanNoOpListener());

        } catch (IOException e) {
            // The error is logged and shown but not rethrown, so the caller cannot tell whether
            // the file was written.
            e.printStackTrace();
            Toast.makeText(this.context, "Ocurrio un error, no se puede compartir", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
