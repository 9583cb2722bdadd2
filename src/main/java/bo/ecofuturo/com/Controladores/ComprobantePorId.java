/*
 * Shows a transaction receipt, fetches its PDF from the server, and lets the user save, open and
 * share it. onCreate reformats the stored amount, sends an encrypted request with the device id,
 * file name and transaction id, then sets the title and buttons from the transaction type.
 * onResponse decodes a successful reply's Base64 PDF into pdfBytes, saves and opens it, and sets
 * archivoGuardado. compartirPDF shares at once if archivoGuardado is set; if not, it sets
 * compartirPendiente and runs onGenerarPDF, which saves and then shares. pdfBytes, archivoGuardado
 * and compartirPendiente carry state between these methods.
 */
package bo.ecofuturo.com.Controladores;

import bo.ecofuturo.com.R;

import retrofit2.Call;
import retrofit2.Response;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.itextpdf.text.pdf.codec.Base64;

import app.jalsanix.PdfFileManager;


import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Transaccion;
import bo.ecofuturo.com.Contratos.Respuesta.ComprobantePdfRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ComprobantePorIdSolicitud;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.DPF.BandejaDpf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Receipt screen. On creation it requests the transaction's PDF, then saves and opens it, and can
 * share it. It reads and writes shared state on ecoApp: comprobante,
 * comprobanteAnterior and transaccionActual.
 */
public class ComprobantePorId extends MenuPrincipalActivity {

  /**
   * Holds the file saved by the last successful save and open; while it is null, compartirPDF
   * generates the PDF before sharing.
   */
  public File archivoGuardado;
  private String tituloTransaccion;
  String pdfBase64;
  File archivoPdf;
  /**
   * A new instance is made on each save; its pdfFile becomes archivoGuardado once openPdf returns.
   */
  private PdfFileManager pdfWriter;

  /**
   * Set by compartirPDF when no file is saved yet, so the save path shares right after saving;
   * cleared once the share chooser starts.
   */
  private boolean compartirPendiente;
  /**
   * Decoded PDF content; each share writes it again to a new file in Downloads rather than reusing
   * archivoGuardado.
   */
  private byte[] pdfBytes;

  TextView tvTitulo;
  TextView tvDetalle;
  Button btnDescargar;
  Button btnCompartir;
  Button btnRecoger;
  Button btnAceptar;

  public ComprobantePorId() {
    new ArrayList<>();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.comprobante_por_id);
    //view init
    tvTitulo = findViewById(R.id.tv_titulo);
    tvDetalle = findViewById(R.id.tv_detalle);

    btnDescargar = findViewById(R.id.btn_descargar);
    btnCompartir = findViewById(R.id.btn_compartir);
    btnRecoger = findViewById(R.id.btn_recoger);
    btnAceptar = findViewById(R.id.btn_aceptar);

    // Replaces the stored amount string with its formatted form; if parsing fails or comprobante
    // is null, the error is reported and the value stays as it was.
    try {
      if (ecoApp.comprobante.monto != null && !ecoApp.comprobante.monto.isEmpty()) {
        float monto = Float.parseFloat(ecoApp.comprobante.monto);
        ecoApp.comprobante.monto =formatonumero(monto);
      }
    } catch (Exception e) {
      CrashReporter.reportError(e,"Exec ecoApp.comprobante.monto ",e,"Excep cargarInfo");
    }

    String nombreArchivo = ecoApp.nombreArchivo;
    String transaccion = ecoApp.comprobante.transaccion;
    // Stays visible until onResponse or onFailure hides it.
    dialogEspera.mostrar();

    //Generar comprobante
    try {
      String codigoOperacion = ecoApp.codigoOperacion;
      //id del dispositivo
      String id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
      ComprobantePorIdSolicitud comprobantePorIdSolicitud = new ComprobantePorIdSolicitud("", id, nombreArchivo, transaccion);
      // The call runs asynchronously, so onCreate goes on to set up the screen before any PDF
      // arrives; a failure while building the request is only logged.
      RetrofitClass.getInstance(ecoApp.nombre, codigoOperacion, ecoApp.diferenciaHora).getuser().GenerarComprobantePorId(encriptaRequest(comprobantePorIdSolicitud)).enqueue( new ComprobantePorIdCallback(this));
    } catch (Exception e) {
      Log.e("Exec GenerarComprobantePorId ", e.toString());
      e.printStackTrace();
      FirebaseCrashlytics.getInstance().recordException(e);
      FirebaseCrashlytics.getInstance().log("Excep GenerarComprobantePorId");
    }

    // segun el tipo se le agrega informacion
    try {
      //titulo de la transaccion
      Transaccion transaccion1 = ecoApp.transaccionActual;
      // Without a current transaction the activity finishes and opens Login, but the button setup
      // below still runs.
      if (transaccion1 != null) {
        // Case 1 sets only the title string and keeps the layout's heading and buttons. Most other
        // cases show Aceptar and hide Recoger; case 15 does the reverse and shows a pickup note.
        // Case 16 sets the note text but hides it. A type not listed leaves tituloTransaccion
        // null, and that null is stored as the title.
        switch (transaccion1.tipoTransaccion) {
          case 1:
            tituloTransaccion = "Transferencias propias ";

            break;
          case 2:
            tvTitulo.setText("Transferencias a terceros");
            tituloTransaccion = "Transferencias a Terceros ";
            btnAceptar.setVisibility(View.VISIBLE);
            btnRecoger.setVisibility(View.GONE);
            break;
          case 3:
            tvTitulo.setText("Transferencias interbancarias");
            tituloTransaccion = "Transferencias interbancarias ";
            btnAceptar.setVisibility(View.VISIBLE);
            btnRecoger.setVisibility(View.GONE);
            break;
          case 4:
            tvTitulo.setText("Pago de servicio");
            tvDetalle.setText(ecoApp.montoTexto);
            tvDetalle.setVisibility(View.VISIBLE);
            tituloTransaccion = "Pago de servicio";
            btnAceptar.setVisibility(View.VISIBLE);
            btnRecoger.setVisibility(View.GONE);
            break;
          case 6:
            tvTitulo.setText("Detalle de movimiento");
            tituloTransaccion = "Detalle de movimiento";
            btnAceptar.setVisibility(View.VISIBLE);
            btnRecoger.setVisibility(View.GONE);
            break;
          case 8:
            tvTitulo.setText("Transferencia simple QR");
            tituloTransaccion = "Transferencia simple QR";
            btnAceptar.setVisibility(View.VISIBLE);
            btnRecoger.setVisibility(View.GONE);
            break;
          case 9:
            tvTitulo.setText("Transferencia Qhantuy");
            tituloTransaccion = "Transferencia Qhantuy";
            btnAceptar.setVisibility(View.VISIBLE);
            btnRecoger.setVisibility(View.GONE);
            break;
          case 10:
            tvTitulo.setText("Detalle movimiento DPF");
            tituloTransaccion = "Detalle de movimiento";
            btnAceptar.setVisibility(View.VISIBLE);
            btnRecoger.setVisibility(View.GONE);
            break;
          case 11:
            tvTitulo.setText("Pago de Crédito ");
            tituloTransaccion = "Pago de Crédito ";
            btnAceptar.setVisibility(View.VISIBLE);
            btnRecoger.setVisibility(View.GONE);
            break;
          case 12:
            tvTitulo.setText("Domiciliación QR");
            tituloTransaccion = "Domiciliación QR";
            btnAceptar.setVisibility(View.VISIBLE);
            btnRecoger.setVisibility(View.GONE);
            break;
          case 13:
            tvTitulo.setText("Transferencia Programada");
            tituloTransaccion = "Transferencia Programada";
            btnAceptar.setVisibility(View.VISIBLE);
            btnRecoger.setVisibility(View.GONE);
            break;
          case 15:
            tvTitulo.setText("Pago de servicio");
            tvDetalle.setText("Recuerde que la factura la puede recoger desde mañana en cualquiera de nuestras agencias a nivel nacional.");
            tvDetalle.setVisibility(View.VISIBLE);
            tituloTransaccion = "Pago de servicio";
            btnRecoger.setVisibility(View.VISIBLE);
            btnAceptar.setVisibility(View.GONE);
            break;
          case 16:
            tvTitulo.setText("Pago de tarjeta de crédito");
            tvDetalle.setText("Recuerde que la factura la puede recoger desde mañana en cualquiera de nuestras agencias a nivel nacional.");
            tvDetalle.setVisibility(View.GONE);
            tituloTransaccion = "Pago de tarjeta de crédito";
            btnRecoger.setVisibility(View.GONE);
            btnAceptar.setVisibility(View.VISIBLE);
            break;
        }
        // The same title goes to both receipt objects, so onAceptar and later screens see it
        // whichever one they read.
        ecoApp.comprobante.setTitulo(tituloTransaccion);
        ecoApp.comprobanteAnterior.setTitulo(tituloTransaccion);

        ((TextView) findViewById(R.id.tvTituloEncabezado)).setText(tituloTransaccion);
      } else {
        finish();
        cambiarActividad(Login.class);
      }

    } catch (Exception e) {
      CrashReporter.reportError(e,"Exec cargarinformacion ",e,"Excep cargarinformacion");
    }

    // Download and share buttons follow comprobante.descargable. comprobanteAnterior is used only
    // when comprobante is null. If both are null, the layout's default visibility stays.
    if (ecoApp.comprobante != null) {
      if (ecoApp.comprobante.descargable) {
        btnDescargar.setVisibility(View.VISIBLE);
        btnCompartir.setVisibility(View.VISIBLE);
      } else {
        btnDescargar.setVisibility(View.GONE);
        btnCompartir.setVisibility(View.GONE);
      }
    } else {
      if (ecoApp.comprobanteAnterior != null) {
        if (ecoApp.comprobanteAnterior.descargable) {
          btnDescargar.setVisibility(View.VISIBLE);
          btnCompartir.setVisibility(View.VISIBLE);
        } else {
          btnDescargar.setVisibility(View.GONE);
          btnCompartir.setVisibility(View.GONE);
        }
      }
    }

  }


  /**
   * Entry point for the share button. It resets the pending flag first, so only this call can
   * request a share after saving.
   */
  public void compartirPDF(View v) {
    validarCompartir();
    compartirPendiente = false;
    try {

      if (archivoGuardado == null) {
        compartirPendiente = true;
        onGenerarPDF(v);
      } else {
        //event.  compartir archivo guardado
        String nombredelarchivo = tituloTransaccion == null ? "" : tituloTransaccion.replace(" ", "");
        // The timestamp has its space removed and colons turned into dots, so a time of 09:05:07
        // becomes 09.05.07 in the name. Two shares in the same second use the same name, and the
        // second overwrites the first.
        String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new java.util.Date());
        date = date.replace(" ", "");
        date = date.replace(":", ".");
        String pdfName = "comprobante" + date + ".pdf";
        File pdf;
        FileOutputStream fos = null;


        String toPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        pdf = new File(toPath, pdfName);
        fos = new FileOutputStream(pdf);
        // The finally closes the stream even when the write throws; the exception then goes to the
        // outer catch.
        try {
          fos.write(pdfBytes);
          fos.flush();
        } finally {
          fos.close();
        }
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws. The content URI replaces a raw file path for the receiving app.
        Uri uri = FileProvider.getUriForFile(ecoApp, "bo.ecofuturo.com.fileprovider", pdf);
        Intent intento = new Intent();
        intento.setAction(Intent.ACTION_SEND);
        intento.setType("application/pdf");
        // The grant flags let the app chosen in the chooser read the content URI without storage
        // permission.
        intento.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intento.putExtra(Intent.EXTRA_TEXT, "");
        intento.putExtra(Intent.EXTRA_TITLE, "Comprobante Econet");
        intento.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intento, "Compartir archivo"));
      }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
      FirebaseCrashlytics.getInstance().log("Excep compartirPDF");
      Log.e("Exec compartirPDF ", e.toString());
    }
  }

  /**
   * Goes back if either receipt allows hiding. comprobanteAnterior is checked only when
   * comprobante does not allow it. Otherwise type 10 returns to the DPF tray and every other type
   * to the home screen.
   */
  public void onAceptar(View v) {
    if (ecoApp.comprobante.puedeOcultar) {
      onBackPressed();
    } else if (ecoApp.comprobanteAnterior.puedeOcultar) {
      onBackPressed();
    } else {
      if (ecoApp.transaccionActual.tipoTransaccion == 10) {
        //activity principal de dpf
        cambiarActividad(BandejaDpf.class);
      } else {
        cambiarActividad(InicioActivity.class);
      }

    }
  }


  public void onAceptarAtras(View v) {
    onBackPressed();
  }

  /**
   * A network failure hides the wait dialog and shows a short connection-error toast.
   */
  @Override
  public void onFailure(Call call, Throwable t) {
    super.onFailure(call, t);
    dialogEspera.ocultar();
    Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
  }


  /**
   * Same save, open and pending-share steps as onResponse, but the PDF comes from pdfBase64
   * instead of a server reply.
   */
  public void onGenerarPDF(View v) {
    try {
      //se convierte el texto del PDF a bytes

      pdfBytes = Base64.decode(pdfBase64);
      String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new java.util.Date());
      date = date.replace(" ", "");
      date = date.replace(":", ".");
      try {
        pdfWriter = new PdfFileManager();
        archivoPdf = pdfWriter.savePdf("comprobante" + date, pdfBytes);
        try {
          Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
          m.invoke(null);
        } catch (Exception e) {
          Log.e("Exec onResponse_comprobante ", e.toString());
          FirebaseCrashlytics.getInstance().recordException(e);
          FirebaseCrashlytics.getInstance().log("Excep comprobante");
        }

        // archivoGuardado is set only after the file exists and openPdf returns without throwing.
        // Otherwise a later share saves again.
        if (archivoPdf.exists()) {
          createNotificacionchanel();
          createnotificacion("Comprobante PDF", "Documento guardado en descargas, carpeta JALSANIX.");
          pdfWriter.openPdf(this);
          archivoGuardado = pdfWriter.pdfFile;
        } else {
          Toast.makeText(ecoApp, "¡No existe el archivo!", Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        Log.e("Exec onResponse_comprobante ", e.toString());
        FirebaseCrashlytics.getInstance().recordException(e);
        FirebaseCrashlytics.getInstance().log("Excep onResponse_comprobante");
      }

      // Runs even if saving failed above, because it writes pdfBytes to its own file. A decode
      // failure skips it through the outer catch.
      if (compartirPendiente) {
        //event.  compartir archivo guardado
        String nombredelarchivo = tituloTransaccion == null ? "" : tituloTransaccion.replace(" ", "");
        String date1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new java.util.Date());
        date1 = date1.replace(" ", "");
        date1 = date1.replace(":", ".");
        String pdfName = "comprobante" + date1 + ".pdf";
        File pdf;
        FileOutputStream fos = null;


        String toPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        pdf = new File(toPath, pdfName);
        fos = new FileOutputStream(pdf);
        try {
          fos.write(pdfBytes);
          fos.flush();
        } finally {
          fos.close();
        }
        Uri uri = FileProvider.getUriForFile(ecoApp, "bo.ecofuturo.com.fileprovider", pdf);
        Intent intento = new Intent();
        intento.setAction(Intent.ACTION_SEND);
        intento.setType("application/pdf");
        intento.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intento.putExtra(Intent.EXTRA_TEXT, "");
        intento.putExtra(Intent.EXTRA_TITLE, "Comprobante Econet");
        intento.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intento, "Compartir archivo"));
        compartirPendiente = false;
      }
    } catch (Exception e) {
      Log.e("Exec onResponse_comprobante ", e.toString());
      dialogEspera.ocultar();
    }

  }

  @Override
  public void onResponse(Call call, Response response) {
    super.onResponse(call, response);
    try {
      dialogEspera.ocultar();
      if (response.code() == 200) {
        String claseRespuesta = null;
        if (response.body() != null) {
          //OBTENGO EL NOMBRE DEL OBJETOI RETORNADO
          claseRespuesta = response.body().getClass().getName();
        }
        if (claseRespuesta != null && claseRespuesta.equals(ComprobantePdfRespuesta.class.getName())) {
          ComprobantePdfRespuesta comprobantePdfRespuesta = (ComprobantePdfRespuesta) response.body();
          // Code "00" means success. Any other code shows the server's description in an alert. A
          // null code throws and is caught below.
          if (comprobantePdfRespuesta.codigo.equals("00")) {
            //se convierte el texto del PDF a bytes
            pdfBytes = Base64.decode(comprobantePdfRespuesta.getPdf());
            String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new java.util.Date());
            date = date.replace(" ", "");
            date = date.replace(":", ".");
            try {
              pdfWriter = new PdfFileManager();
              archivoPdf = pdfWriter.savePdf("comprobante" + date, pdfBytes);
              try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
              } catch (Exception e) {
                Log.e("Exec onResponse_comprobante ", e.toString());
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().log("Excep comprobante");
              }

              if (archivoPdf.exists()) {
                createNotificacionchanel();
                createnotificacion("Comprobante PDF", "Documento guardado en descargas, carpeta JALSANIX.");
                pdfWriter.openPdf(this);
                archivoGuardado = pdfWriter.pdfFile;
              } else {
                Toast.makeText(ecoApp, "¡No existe el archivo!", Toast.LENGTH_SHORT).show();
              }
            } catch (Exception e) {
              Log.e("Exec onResponse_comprobante ", e.toString());
              FirebaseCrashlytics.getInstance().recordException(e);
              FirebaseCrashlytics.getInstance().log("Excep onResponse_comprobante");
            }

            // True here only if an earlier compartirPDF call set the flag and onGenerarPDF failed
            // before clearing it.
            if (compartirPendiente) {
              //event.  compartir archivo guardado
              String nombredelarchivo = tituloTransaccion == null ? "" : tituloTransaccion.replace(" ", "");
              String date1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new java.util.Date());
              date1 = date1.replace(" ", "");
              date1 = date1.replace(":", ".");
              String pdfName = "comprobante" + date1 + ".pdf";
              File pdf;
              FileOutputStream fos = null;


              String toPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
              pdf = new File(toPath, pdfName);
              fos = new FileOutputStream(pdf);
              try {
                fos.write(pdfBytes);
                fos.flush();
              } finally {
                fos.close();
              }
              Uri uri = FileProvider.getUriForFile(ecoApp, "bo.ecofuturo.com.fileprovider", pdf);
              Intent intento = new Intent();
              intento.setAction(Intent.ACTION_SEND);
              intento.setType("application/pdf");
              intento.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
              intento.putExtra(Intent.EXTRA_TEXT, "");
              intento.putExtra(Intent.EXTRA_TITLE, "Comprobante Econet");
              intento.putExtra(Intent.EXTRA_STREAM, uri);
              startActivity(Intent.createChooser(intento, "Compartir archivo"));
              compartirPendiente = false;
            }

          } else {
            // The alert shows the server's description text under an information title.
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText(comprobantePdfRespuesta.getDescripcion());
            dialogAlerta.mostrar(false);
          }
        }

      }
    } catch (Exception e) {
      Log.e("Exec onResponse_comprobante ", e.toString());
      dialogEspera.ocultar();
    }
  }
}
