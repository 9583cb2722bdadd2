package bo.ecofuturo.com.Controladores.Domiciliacion;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import b4.b_2;
import b4.z_2;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.jalsanix.PdfFileManager;
import respuestas.MisDomiciliacionesRespuesta;

/**
 * Lists the user's domiciliaciones and can save the PDF bytes from the last "00" response.
 */
public class Domiciliacion_MisDomiciliaciones extends MenuPrincipalActivity {
    private byte[] pdfBytes;
    private PdfFileManager pdfWriter;

    /**
     * Any exception while saving, notifying or opening the PDF is only logged under "Creacion
     * PDF", and the user sees no message.
     */
    public void DomiciliacionDescargaPDF(View view) {
        try {
            getApplicationContext();
            pdfWriter = new PdfFileManager();
            pdfWriter.savePdf("DomiciliacionPDF", this.pdfBytes);
            createNotificacionchanel();
            String mensaje = "Documento guardado en descargas, carpeta JALSANIX";
            createnotificacion("Comprobante PDF", mensaje);
            pdfWriter.openPdf(this);
            File archivoPdf = pdfWriter.pdfFile;
        } catch (Exception e) {
            Log.e("Creacion PDF",e.toString());
        }
    }

    @Override
    public final void onResponse(b_2 llamada, z_2 apiResponse) {
        super.onResponse(llamada, apiResponse);
        try {
            dialogEspera.ocultar();
            // A result other than 200 shows a connection-error alert, and the response body is not
            // read.
            if (apiResponse.b() == 200) {
                if (apiResponse.a().getClass().getName().equals(MisDomiciliacionesRespuesta.class.getName())) {
                    MisDomiciliacionesRespuesta respuesta = (MisDomiciliacionesRespuesta) apiResponse.a();
                    Gson jsonSerializer = new Gson();
                    jsonSerializer.h(apiResponse.a());
                    // "00" is the only success code. Any other code shows the server's
                    // descripcion.
                    if (respuesta.codigo.equals("00")) {
                        List<String> emisoresList = new ArrayList<>();
                        pdfBytes = com.itextpdf.text.pdf.codec.a_2.a(null);
                        List<String> idsList = new ArrayList<>();
                        List<String> montosList = new ArrayList<>();
                        throw null;
                    } else {
                        dialogEspera.ocultar();
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(((MisDomiciliacionesRespuesta) apiResponse.a()).descripcion);
                        dialogAlerta.mostrar(false);
                    }
                }
            } else {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("Error de conexi\u00F3n");
                dialogAlerta.mostrar(false);
            }
        } catch (Exception e) {
            dialogEspera.ocultar();
        }
    }

    @Override
    public final void onFailure(b_2 asyncResult, Throwable th) {
        super.onFailure(asyncResult, th);
        dialogEspera.ocultar();
        Toast.makeText(getApplicationContext(), "\u00A1Error de conexi\u00F3n!", 0).show();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_domiciliaciones);
        ((TextView) findViewById(R.id.barratitulo)).setText("Mis domiciliaci\u00F3nes");
        try {
            Solicitud solicitud = new Solicitud();
            // Every request from this screen carries dispositivoID "AND".
            solicitud.dispositivoID = "AND";
            EcoApp ecoApp = this.ecoApp;
            b_2 asyncResult = RetrofitClass.getInstance(ecoApp.nombre,
                                                        ecoApp.codigoOperacion,
                                                        ecoApp.diferenciaHora).getuser().ConsultaMisDomiciliaciones(encriptaRequest(solicitud));
            Gson jsonSerializer = new Gson();
            jsonSerializer.h(solicitud);
            asyncResult.C0(this);
        } catch (Exception e) {
            // A failure while building or queuing the request is swallowed, and the list simply
            // stays empty.
            e.getMessage();
        }
    }
}
