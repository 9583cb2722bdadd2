/*
 * Lists the user's registered direct debits and can save the PDF the server sends with them.
 * onCreate sends ConsultaMisDomiciliaciones with a Solicitud whose dispositivoID is 'AND'.
 * onResponse decodes the Base64 pdf field into pdfBytes and fills the ListView with one text row
 * per entry. DomiciliacionDescargaPDF writes pdfBytes through PdfFileManager, posts a notification
 * and opens the file, so it depends on a reply with a pdf having arrived first.
 */
package bo.ecofuturo.com.Controladores.Domiciliacion;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.gson.Gson;
import com.itextpdf.text.pdf.codec.Base64;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.jalsanix.PdfFileManager;
import respuestas.MisDomiciliacionesRespuesta;

public class Domiciliacion_MisDomiciliaciones extends MenuPrincipalActivity {
    /**
     * Decoded PDF from the last '00' reply. It is null until such a reply arrives and keeps its
     * earlier value when a reply has no pdf.
     */
    private byte[] pdfBytes;
    private PdfFileManager pdfWriter;

    /**
     * Creates the notification channel before posting the notification, then opens the saved file.
     * An exception from any step is only logged under 'Creacion PDF', and the user sees nothing.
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
    public final void onResponse(Call llamada, Response apiResponse) {
        super.onResponse(llamada, apiResponse);
        try {
            dialogEspera.ocultar();
            if (apiResponse.code() == 200) {
                if (apiResponse.body().getClass().getName().equals(MisDomiciliacionesRespuesta.class.getName())) {
                    MisDomiciliacionesRespuesta respuesta = (MisDomiciliacionesRespuesta) apiResponse.body();
                    Gson jsonSerializer = new Gson();
                    jsonSerializer.toJson(apiResponse.body());
                    if (respuesta.codigo.equals("00")) {
                        List<String> emisoresList = new ArrayList<>();
                        if (respuesta.pdf != null) {
                            // Base64.decode turns the text field back into the raw PDF bytes.
                            pdfBytes = Base64.decode(respuesta.pdf);
                        }
                        List<String> idsList = new ArrayList<>();
                        List<String> montosList = new ArrayList<>();
                        // A null domiciliaciones list throws here and reaches the catch; an empty
                        // list gives an empty ListView.
                        for (MisDomiciliacionesRespuesta.Domiciliacion domiciliacion : respuesta.domiciliaciones) {
                            emisoresList.add(domiciliacion.emisor);
                            idsList.add(domiciliacion.idQr);
                            montosList.add(formatonumero((float) domiciliacion.monto));
                        }
                        // One row per direct debit: the company, then its QR id and amount.
                        List<String> filas = new ArrayList<>();
                        // The three lists are filled in one loop, so index i refers to the same
                        // entry in each. Emisor 'X' with idQr '55' gives 'X' on one line, then
                        // 'QR: 55   Monto: ' and the formatted amount.
                        for (int i = 0; i < emisoresList.size(); i++) {
                            filas.add(emisoresList.get(i) + "\nQR: " + idsList.get(i) + "   Monto: " + montosList.get(i));
                        }
                        ((ListView) findViewById(R.id.lst_domiciliaciones)).setAdapter(
                                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, filas));
                    } else {
                        dialogEspera.ocultar();
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(((MisDomiciliacionesRespuesta) apiResponse.body()).descripcion);
                        dialogAlerta.mostrar(false);
                    }
                }
            } else {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("Error de conexión");
                dialogAlerta.mostrar(false);
            }
        } catch (Exception e) {
            dialogEspera.ocultar();
            Log.e("MisDomiciliaciones", e.toString());
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("No se pudo mostrar las domiciliaciones");
            dialogAlerta.mostrar(false);
        }
    }

    @Override
    public final void onFailure(Call asyncResult, Throwable th) {
        super.onFailure(asyncResult, th);
        dialogEspera.ocultar();
        Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_domiciliaciones);
        ((TextView) findViewById(R.id.barratitulo)).setText("Mis domiciliaciónes");
        try {
            Solicitud solicitud = new Solicitud();
            solicitud.dispositivoID = "AND";
            EcoApp ecoApp = this.ecoApp;
            Call asyncResult = RetrofitClass.getInstance(ecoApp.nombre,
                                                        ecoApp.codigoOperacion,
                                                        ecoApp.diferenciaHora).getuser().ConsultaMisDomiciliaciones(encriptaRequest(solicitud));
            Gson jsonSerializer = new Gson();
            jsonSerializer.toJson(solicitud);
            asyncResult.enqueue(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
