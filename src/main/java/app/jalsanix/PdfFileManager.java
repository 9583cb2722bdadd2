/*
 * Writes PDF bytes into a DOCSPDF folder under the public Downloads directory and opens a stored
 * PDF in a viewer the user picks. savePdf records the written file in pdfFile, which openPdf
 * reads, so pdfFile must be set, by savePdf or directly, before openPdf is called.
 */
package app.jalsanix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.itextpdf.text.BaseColor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PdfFileManager {

    /**
     * Last file written by savePdf; being public, callers may also point it at another file before
     * openPdf.
     */
    public File pdfFile;

    private BaseColor greyColor = new BaseColor(124,124,124);
    private BaseColor orangeColor = new BaseColor(250, 80, 0);

    private BaseColor headerColor = new BaseColor(250, 80, 0);
    private BaseColor bodyColor = new BaseColor(124, 124, 124);

    public PdfFileManager() {
    }

    public final void openPdf(Activity context){
        if (pdfFile.exists()) {
            // The file is passed as a FileProvider content URI under this authority, which has to
            // match a provider the app declares.
            Uri path = FileProvider.getUriForFile(context, "bo.ecofuturo.com.fileprovider", pdfFile);
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setDataAndType(path, "application/pdf");
            // NO_HISTORY keeps the viewer out of the back stack once left; the read grant lets it
            // open the content URI.
            objIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = Intent.createChooser(objIntent, "Abrir con");

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no app able to view PDFs, a store page for a PDF reader opens instead.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.reader")));
                Toast.makeText(context.getApplicationContext(), "No cuenta con una aplicación para visualizar el documento",
                        Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context.getApplicationContext(), "No se encontró el documento",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the folder when needed, writes all bytes, stores the file in pdfFile and returns it;
     * a file of the same name is replaced, and write errors propagate after the stream closes.
     */
    public final File savePdf(String documentName, byte[] bytes) throws IOException {
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DOCSPDF");
        boolean isDirectoryCreated = path.exists();
         if (!isDirectoryCreated) {
             isDirectoryCreated = path.mkdirs();
         }
        // The extension is appended here, e.g. documentName "extracto" becomes extracto.pdf.
        pdfFile = new File(path, documentName + ".pdf"); // nombre del pdf
        FileOutputStream os = new FileOutputStream(pdfFile);
        try {
            os.write(bytes);
        } finally {
            os.close();
        }
        return pdfFile;
    }

}
