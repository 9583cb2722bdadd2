/*
 * Writes files into a JALSANIX folder under the public Downloads directory and offers the last one
 * written to a viewer app. guardarArchivo takes ready bytes. A statement is built in memory
 * instead: the first agregar* call lazily opens an iText Document that writes into a byte buffer,
 * later calls append to it, and guardarDocumento closes it and saves the buffer as a PDF. setFecha
 * must come before agregarEncabezado, setNombreArchivo before guardarDocumento, and every agregar*
 * call before the document is closed, because abrir keeps returning the same document.
 * abrirArchivo opens whatever file the last save recorded.
 */
package archivos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.jalsanix.StringRecord;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Saves documents into public Downloads/JALSANIX and opens them. A document is either given as
 * bytes (guardarArchivo) or built here page by page with iText (setNombreArchivo, the agregar*
 * calls, cerrarDocumento, guardarDocumento). abrirArchivo opens the last file saved.
 */
public class ExtractoPdfBuilder {

    /**
     * The subfolder name sits under the public Downloads directory for both raw saves and built
     * PDFs.
     */
    private static final String CARPETA = "JALSANIX";

    /**
     * Orange fills the title and the table header cells, and grey is used for the date line and
     * the body cells.
     */
    private final BaseColor colorEncabezado = new BaseColor(250, 80, 0);
    private final BaseColor colorTexto = new BaseColor(124, 124, 124);

    /**
     * Set by each save and read by abrirArchivo; it stays null until the first save, and
     * abrirArchivo then shows the not-found message.
     */
    private File archivo;
    private String fecha = "";
    private String nombreArchivo = "";
    /**
     * Both stay null until the first agregar* call runs abrir; guardarDocumento saves an empty
     * file if no content was ever added.
     */
    private Document documento;
    private ByteArrayOutputStream contenido;

    public ExtractoPdfBuilder() {
    }

    /** Writes bytes to Downloads/JALSANIX/name.ext, replacing a file of the same name. */
    public void guardarArchivo(byte[] bytes, String nombre, String extension) throws IOException {
        // getExternalStoragePublicDirectory gives the shared Downloads folder, so the file remains
        // outside the app's private storage.
        File carpeta = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), CARPETA);
        if (!carpeta.exists()) {
            carpeta.mkdirs();
        }
        // For example, nombre "extracto" with extension "pdf" becomes
        // Downloads/JALSANIX/extracto.pdf.
        archivo = new File(carpeta, nombre + "." + extension);
        // try-with-resources closes the stream even when write throws, and the IOException then
        // reaches the caller.
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            salida.write(bytes);
        }
    }

    /** Opens the last saved file with a viewer the user picks. */
    public void abrirArchivo(Activity activity) {
        if (archivo != null && archivo.exists()) {
            // Only the .pdf suffix is checked, and any other file is opened as text/xml.
            String tipo = archivo.getName().endsWith(".pdf") ? "application/pdf" : "text/xml";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FileProvider.getUriForFile needs this authority declared for the app, with the
            // Downloads/JALSANIX path among its shared paths, or it throws
            // IllegalArgumentException.
            intent.setDataAndType(FileProvider.getUriForFile(activity, "bo.ecofuturo.com.fileprovider", archivo), tipo);
            // The read grant lets the chosen viewer open the content URI, and NO_HISTORY keeps
            // that viewer out of the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // A chooser is shown each time; the catch covers the case where no installed app
                // handles the type.
                activity.startActivity(Intent.createChooser(intent, "Abrir con"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity.getApplicationContext(), "No cuenta con una aplicación para visualizar el documento",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "No se encontró el documento", Toast.LENGTH_SHORT).show();
        }
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setNombreArchivo(String nombreArchivo) {
        this.nombreArchivo = nombreArchivo;
    }

    /** Adds the image (the bank's logo) at the top, at most 150 points wide. */
    public void agregarImagen(Drawable drawable) throws IOException, DocumentException {
        // Drawables without an intrinsic size report -1, and Bitmap.createBitmap rejects sizes of
        // zero or less, so each side is at least 1 pixel.
        int ancho = Math.max(drawable.getIntrinsicWidth(), 1);
        int alto = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, ancho, alto);
        drawable.draw(canvas);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG keeps transparency, and iText's Image.getInstance reads the PNG bytes directly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Image imagen = Image.getInstance(png.toByteArray());
        if (imagen.getWidth() > 150) {
            // The aspect ratio is kept: a 300 by 100 image is fitted to 150 by 50, while one 150
            // or narrower keeps its size.
            imagen.scaleToFit(150, 150 * imagen.getHeight() / imagen.getWidth());
        }
        abrir().add(imagen);
    }

    public void agregarEncabezado() throws DocumentException {
        // Title and date are two paragraphs; the date line reads "Fecha: " followed by whatever
        // setFecha stored, empty by default.
        Paragraph titulo = new Paragraph("Extracto de movimientos", new Font(Font.FontFamily.HELVETICA, 16, Font.BOLD, colorEncabezado));
        titulo.setAlignment(Element.ALIGN_CENTER);
        Paragraph fechaDocumento = new Paragraph("Fecha: " + fecha, new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL, colorTexto));
        fechaDocumento.setAlignment(Element.ALIGN_RIGHT);
        fechaDocumento.setSpacingAfter(10);
        abrir().add(titulo);
        abrir().add(fechaDocumento);
    }

    /** A two-column table: the headers, then one row per record (keyName, keyValue). */
    public void agregarTablaDatos(List<StringRecord> datos, String[] encabezados) throws DocumentException {
        // There is one column per header, so the two cells added per record line up only when two
        // headers are given.
        PdfPTable tabla = new PdfPTable(encabezados.length);
        tabla.setWidthPercentage(100);
        agregarEncabezados(tabla, encabezados);
        for (StringRecord dato : datos) {
            // celda turns a null key or value into an empty cell.
            tabla.addCell(celda(dato.keyName));
            tabla.addCell(celda(dato.keyValue));
        }
        tabla.setSpacingAfter(10);
        abrir().add(tabla);
    }

    /**
     * The movements table: date, time, description, debit, credit and balance. Each record holds
     * date, time, description, signed amount and balance; a negative amount goes to the debit
     * column and any other to the credit column.
     */
    public void agregarTablaMovimientos(List<StringRecord> movimientos, String[] encabezados) throws DocumentException {
        PdfPTable tabla = new PdfPTable(encabezados.length);
        tabla.setWidthPercentage(100);
        agregarEncabezados(tabla, encabezados);
        // Each record fills six cells in order, so the table expects six headers.
        for (StringRecord movimiento : movimientos) {
            tabla.addCell(celda(movimiento.firstValue));
            tabla.addCell(celda(movimiento.secondValue));
            tabla.addCell(celda(movimiento.thirdValue));
            String debito = "";
            String credito = movimiento.fourthValue;
            // Example: "-250.5" gives debit "250.50" and an empty credit, while "1200" gives an
            // empty debit and credit "1,200.00".
            try {
                double monto = Double.parseDouble(movimiento.fourthValue);
                if (monto < 0) {
                    debito = formato(-monto);
                    credito = "";
                } else {
                    credito = formato(monto);
                }
            } catch (Exception e) {
                Log.e("Exec agregarTablaMovimientos ", e.toString());
            }
            tabla.addCell(celda(debito));
            tabla.addCell(celda(credito));
            String saldo = movimiento.fifthValue;
            try {
                // An unparseable or null balance is logged and shown as received, or empty when
                // null.
                saldo = formato(Double.parseDouble(movimiento.fifthValue));
            } catch (Exception e) {
                Log.e("Exec agregarTablaMovimientos ", e.toString());
            }
            tabla.addCell(celda(saldo));
        }
        abrir().add(tabla);
    }

    public void cerrarDocumento() {
        // Closing flushes iText's output into contenido, and the isOpen check keeps a second call
        // from closing the document again.
        if (documento != null && documento.isOpen()) {
            documento.close();
        }
    }

    /** Saves the document built here as Downloads/JALSANIX/nombreArchivo.pdf. */
    public void guardarDocumento() throws IOException {
        // The document must be closed before reading the buffer, or the saved PDF would be
        // incomplete.
        cerrarDocumento();
        // With no agregar* call made, contenido is null and a zero-byte file is written under
        // nombreArchivo.
        guardarArchivo(contenido == null ? new byte[0] : contenido.toByteArray(), nombreArchivo, "pdf");
    }

    private Document abrir() throws DocumentException {
        // The first call creates the document and binds a PdfWriter to an in-memory buffer; every
        // later call returns the same document, even after it has been closed.
        if (documento == null) {
            documento = new Document();
            contenido = new ByteArrayOutputStream();
            // The writer must be attached before open, since iText starts writing the PDF into
            // contenido from open onward.
            PdfWriter.getInstance(documento, contenido);
            documento.open();
        }
        return documento;
    }

    private void agregarEncabezados(PdfPTable tabla, String[] encabezados) {
        Font fuente = new Font(Font.FontFamily.HELVETICA, 9, Font.BOLD, BaseColor.WHITE);
        for (String encabezado : encabezados) {
            PdfPCell celda = new PdfPCell(new Phrase(encabezado, fuente));
            celda.setBackgroundColor(colorEncabezado);
            celda.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabla.addCell(celda);
        }
    }

    private PdfPCell celda(String texto) {
        // Body cells use 8-point grey Helvetica, and a null text becomes "".
        return new PdfPCell(new Phrase(texto == null ? "" : texto, new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, colorTexto)));
    }

    private static String formato(double monto) {
        // The US locale fixes the separators whatever the device locale, so 1234.5 becomes
        // "1,234.50" and -3 becomes "-3.00".
        NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        return formatter.format(monto);
    }
}
