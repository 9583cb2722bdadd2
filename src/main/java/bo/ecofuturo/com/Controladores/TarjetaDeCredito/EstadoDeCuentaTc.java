/*
 * Runs the credit card statement and invoice screen. The user picks a year and month through
 * obtenerFechatc, which writes it into fecha as year/MM, and one of three consult handlers sends
 * that period with ecoApp.referencia to the server through RetrofitClass. On code "00" the Base64
 * payload of the response is decoded into pdfBytes, then generarPdf or guardarXml writes it
 * through ExtractoPdfBuilder, posts a notification and, for PDFs, opens the file. Each handler
 * shows dialogEspera while its call is pending and reports every other outcome through
 * dialogAlerta, so a save always follows the decode that fills pdfBytes.
 */
package bo.ecofuturo.com.Controladores.TarjetaDeCredito;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import archivos.ExtractoPdfBuilder;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Respuesta.EstadoCuentaTcRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.FacturaPdfRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.EstadoCuentaTcSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;
import com.itextpdf.text.pdf.codec.Base64;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EstadoDeCuentaTc extends MenuPrincipalActivity {
    /**
     * Replaced on every save; the latest builder is kept so abrirArchivo acts on the file that
     * builder just wrote.
     */
    private ExtractoPdfBuilder generador;
    /**
     * Holds the chosen period as the year, a slash and a two-digit month; it stays empty until a
     * date is picked, and every consult handler refuses to call the server while it is empty.
     */
    public EditText fecha;
    /**
     * Decoded file content from the last successful response, PDF or XML; both save methods write
     * whatever is held here at the time they run.
     */
    private byte[] pdfBytes;

    /**
     * Saves pdfBytes with the server-given name and the xml extension, then shows a toast and
     * posts a notification. Any exception along the way is only logged, so the user gets no
     * message when saving fails.
     */
    public final void guardarXml(String fileName) {
        new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()).replace(" ", "").replace(":", ".");
        try {
            getApplicationContext();
            this.generador = new ExtractoPdfBuilder();
            this.generador.guardarArchivo(this.pdfBytes, fileName, "xml");
            // The notification channel is set up before createnotificacion posts to it.
            createNotificacionchanel();
            Toast.makeText(getApplicationContext(), "Documento guardado en descargas", Toast.LENGTH_SHORT).show();
            createnotificacion("Descarga de archivo", "Documento guardado en descargas, carpeta JALSANIX.");
        } catch (Exception e) {
            Log.e("Exec generaXML ", e.toString());
        }
    }
    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_estado_de_cuenta_tc);
        this.fecha = this.findViewById(R.id.fecha);
        TextView headerText = this.findViewById(R.id.headerText);
        headerText.setText("Estado de cuenta");
    }
    /**
     * Saves pdfBytes as a pdf named after the current time, posts a notification and opens the
     * file. A failure at any step is logged, and the later steps are skipped.
     */
    public final void generarPdf() {
        // The name drops the space and turns colons into dots, so the pattern dd-MM-yyyy HH:mm:ss
        // yields dd-MM-yyyyHH.mm.ss and keeps colons out of the file name.
        String filePdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()).replace(" ", "").replace(":", ".");
        try {
            getApplicationContext();
            this.generador = new ExtractoPdfBuilder();
            this.generador.guardarArchivo(this.pdfBytes, filePdf, "pdf");
            createNotificacionchanel();
            createnotificacion("Descarga PDF", "Documento guardado en descargas, carpeta JALSANIX.");
            // Opens the file through the same builder that saved it, so the order save, then open,
            // matters.
            this.generador.abrirArchivo(this);
        } catch (Exception e) {
            Log.e("Exec generapdf ", e.toString());
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void obtenerFechatc(View v) {
        try {
            final Calendar c = Calendar.getInstance();
            final int mDay = c.get(Calendar.DATE);
            final int mMonth = c.get(Calendar.MONTH);
            final int mYear = c.get(Calendar.YEAR);
            int theme;
            // Up to API O the device-default light theme is used; above it the Holo light theme is
            // used.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O)
                theme = AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
            else
                theme = AlertDialog.THEME_HOLO_LIGHT;
            // Below API 25 the picker has no minimum or maximum date, so any period can be chosen
            // there.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N_MR1){
                DatePickerDialog monthDate = new DatePickerDialog(this, theme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so adding one turns index 0
                                // into 1 for January.
                                monthOfYear = monthOfYear + 1;
                                String FormattedDay,FormattedMonth;
                                // Zero-padding keeps day and month at two digits, for example day
                                // 3 becomes "03" and month 11 stays "11".
                                if (dayOfMonth < 10)
                                    FormattedDay="0"+dayOfMonth;
                                else
                                    FormattedDay=String.valueOf(dayOfMonth);
                                if (monthOfYear < 10)
                                    FormattedMonth="0"+monthOfYear;
                                else
                                    FormattedMonth=String.valueOf(monthOfYear);
                                // Only the year and month reach fecha, the day is dropped, and any
                                // earlier selection is replaced.
                                fecha.setText(year + "/" + (FormattedMonth));
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                Date dateCompare = null;
                                try {
                                    dateCompare= new Date();
                                    Calendar c2 = new GregorianCalendar();
                                    c2=new GregorianCalendar();
                                    dateCompare=sdf.parse(FormattedDay+"-"+FormattedMonth+"-"+year);
                                    c2.setTime(Objects.requireNonNull(dateCompare));
                                    Date fecha = new SimpleDateFormat("dd-MM-yyyy").parse(FormattedDay+"-"+FormattedMonth+"-"+year);

                                } catch (ParseException e) {
                                    Log.e("Exec obtenerFechatc ", e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }, mYear, mMonth, mDay);
                // Oculta el selector de día: solo se elige mes y año
                View dia = monthDate.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                // getIdentifier may yield no matching view on some pickers; the null check then
                // leaves the day column visible instead of failing.
                if (dia != null) dia.setVisibility(View.GONE);
                monthDate.show();
            }
            else{
                DatePickerDialog monthDate = new DatePickerDialog(this, theme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Same formatting as the other branch: one-based month,
                                // zero-padded, stored as year/MM.
                                monthOfYear = monthOfYear + 1;
                                String FormattedDay,FormattedMonth;
                                if (dayOfMonth < 10)
                                    FormattedDay="0"+dayOfMonth;
                                else
                                    FormattedDay=String.valueOf(dayOfMonth);
                                if (monthOfYear < 10)
                                    FormattedMonth="0"+monthOfYear;
                                else
                                    FormattedMonth=String.valueOf(monthOfYear);
                                fecha.setText(year + "/" + (FormattedMonth));
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                Date dateCompare = null;
                                try {
                                    dateCompare= new Date();
                                    Calendar c2 = new GregorianCalendar();
                                    c2=new GregorianCalendar();
                                    dateCompare=sdf.parse(FormattedDay+"-"+FormattedMonth+"-"+year);
                                    c2.setTime(Objects.requireNonNull(dateCompare));
                                    Date fecha = new SimpleDateFormat("dd-MM-yyyy").parse(FormattedDay+"-"+FormattedMonth+"-"+year);

                                } catch (ParseException e) {
                                    Log.e("Exec obtenerFechatc ", e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }, mYear, mMonth, mDay);
                // Oculta el selector de día: solo se elige mes y año
                View dia = monthDate.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                if (dia != null) dia.setVisibility(View.GONE);
                // Today's day, month and year become the upper bound, so no future month can be
                // picked.
                final Calendar calendarToday = Calendar.getInstance();
                calendarToday.set(Calendar.DAY_OF_MONTH, mDay);
                calendarToday.set(Calendar.MONTH, mMonth);
                calendarToday.set(Calendar.YEAR, mYear);
                // Rango permitido: desde siete meses atrás hasta hoy
                int mMonthLastSixMonth = mMonth-7;
                final Calendar specificCal = Calendar.getInstance();
                specificCal.set(Calendar.DAY_OF_MONTH, mDay);
                specificCal.set(Calendar.MONTH, mMonthLastSixMonth);
                specificCal.set(Calendar.YEAR, mYear);
                // The bounds are applied after the day selector is hidden and before show, so the
                // first frame already honours them.
                monthDate.getDatePicker().setMinDate(specificCal.getTimeInMillis());
                monthDate.getDatePicker().setMaxDate(calendarToday.getTimeInMillis());
                monthDate.show();
            }
        }
        catch (Exception e){
            Log.e("Exec obtenerFechatc ", e.toString());
        }
    }

    /**
     * Requests the statement for the chosen period; here the slash is removed, so year/MM is sent
     * as yyyyMM.
     */
    public void onConsultaEstado(View v) {
        String fehca = this.fecha.getText().toString();
        if(!fehca.isEmpty()) {
            // The wait dialog is shown only after the empty check passes, and every callback path
            // hides it again.
            this.dialogEspera.mostrar();
            fehca = this.fecha.getText().toString().replace("/", "");
            EstadoCuentaTcSolicitud request = new EstadoCuentaTcSolicitud(this.ecoApp.referencia, fehca);
            // The request is passed through encriptaRequest before sending, and the client is
            // obtained with ecoApp's name, operation code and time difference.
            Call<EstadoCuentaTcRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().ConsultaEstadoTc(encriptaRequest(request));
            new Gson().toJson(request);

            // enqueue returns at once and the callbacks run later, so nothing after this call may
            // rely on pdfBytes being filled.
            call.enqueue(new Callback<EstadoCuentaTcRespuesta>() {
                @Override
                public final void onResponse(Call<EstadoCuentaTcRespuesta> call, Response<EstadoCuentaTcRespuesta> response) {
                    // Hiding the wait dialog first closes it on every response, whatever the
                    // status.
                    dialogEspera.ocultar();
                    EstadoCuentaTcRespuesta EstadoCuentaTcRespuesta = response.body();

                    if (response.isSuccessful()) {
                        // The counter is refreshed on every HTTP success, before the body's code
                        // is examined.
                        actualizarContador();
                        // A body without a codigo is answered with the same message as an empty
                        // period.
                        if (EstadoCuentaTcRespuesta.getCodigo() != null) {
                            // Only "00" counts as success; any other code shows the server's
                            // mensaje.
                            if (EstadoCuentaTcRespuesta.codigo.equals("00")) {
                                // The Base64 payload replaces pdfBytes before generarPdf reads it.
                                pdfBytes = Base64.decode(EstadoCuentaTcRespuesta.getPdf());
                                EstadoDeCuentaTc.this.generarPdf();
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(EstadoCuentaTcRespuesta.mensaje);
                                dialogAlerta.mostrar(false);
                            }
                        } else {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText("Seleccione un periodo a consultar");
                            dialogAlerta.mostrar(false);
                        }
                    } else {
                        // A non-2xx status gets the connection failure message, and the counter is
                        // left untouched.
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("Fallo la conexión, por favor intente nuevamente");
                        dialogAlerta.mostrar(false);
                    }
                }

                @Override
                public final void onFailure(Call<EstadoCuentaTcRespuesta> call, Throwable t) {

                    dialogEspera.ocultar();
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText("Fallo la conexión, por favor intente nuevamente");
                    dialogAlerta.mostrar(false);
                }
            });
        }
        else{
            // With no period chosen, no request is sent.
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Seleccione un periodo a consultar");
            dialogAlerta.mostrar(false);
        }
    }

    /**
     * Requests the invoice as a PDF; unlike onConsultaEstado, fecha is sent with its slash still
     * in place.
     */
    public void onConsultaFactura(View v) {
        String fehca = this.fecha.getText().toString();
        if(!fehca.isEmpty()) {
            this.dialogEspera.mostrar();
            EstadoCuentaTcSolicitud request = new EstadoCuentaTcSolicitud(this.ecoApp.referencia,fehca);
            // tipoArchivo selects the format from the same ConsultaFacturaTc endpoint that
            // onConsultaFacturaxml uses with "xml".
            request.tipoArchivo="pdf";
            Call<FacturaPdfRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().ConsultaFacturaTc(encriptaRequest(request));
            new Gson().toJson(request);

            call.enqueue(new Callback<FacturaPdfRespuesta>() {
                @Override
                public final void onResponse(Call<FacturaPdfRespuesta> call, Response<FacturaPdfRespuesta> response) {

                    dialogEspera.ocultar();
                    FacturaPdfRespuesta FacturaPdfRespuesta = response.body();

                    if (response.isSuccessful()) {
                        actualizarContador();
                        // A null body shows nothing further, though the wait dialog is already
                        // hidden.
                        if(null != FacturaPdfRespuesta){
                            // Comparing from the literal tolerates a null codigo, which then falls
                            // to the descripcion branch.
                            if ("00".equals(FacturaPdfRespuesta.codigo)) {
                                // The decoded PDF goes to a timestamp-named file, not to a name
                                // from the response.
                                pdfBytes = Base64.decode(FacturaPdfRespuesta.getPdf());
                                generarPdf();
                            }
                            else {
                                dialogAlerta.titulo.setText("Información");
                                // Invoice errors carry their text in descripcion, where the
                                // statement response uses mensaje.
                                dialogAlerta.mensaje.setText(FacturaPdfRespuesta.descripcion);
                                dialogAlerta.mostrar(false);
                            }
                        }
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("Fallo la conexión, por favor intente nuevamente");
                        dialogAlerta.mostrar(false);
                    }
                }

                @Override
                public final void onFailure(Call<FacturaPdfRespuesta> call, Throwable t) {

                    dialogEspera.ocultar();
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText("Fallo la conexión, por favor intente nuevamente");
                    dialogAlerta.mostrar(false);
                }
            });
        }
        else{
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Seleccione un periodo a consultar");
            dialogAlerta.mostrar(false);
        }
    }
    /**
     * Sends the same request as onConsultaFactura with tipoArchivo "xml", and on success stores
     * the file with the server's nombreArchivo instead of opening it.
     */
    public void onConsultaFacturaxml(View v) {

        String fehca = this.fecha.getText().toString();
        if(!fehca.isEmpty()) {
            this.dialogEspera.mostrar();
            EstadoCuentaTcSolicitud request = new EstadoCuentaTcSolicitud(this.ecoApp.referencia,fehca);
            request.tipoArchivo="xml";
            Call<FacturaPdfRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().ConsultaFacturaTc(encriptaRequest(request));
            new Gson().toJson(request);

            call.enqueue(new Callback<FacturaPdfRespuesta>() {
                @Override
                public final void onResponse(Call<FacturaPdfRespuesta> call, Response<FacturaPdfRespuesta> response) {

                    dialogEspera.ocultar();
                    FacturaPdfRespuesta FacturaPdfRespuesta = response.body();

                    if (response.isSuccessful()) {
                        actualizarContador();
                        if(null != FacturaPdfRespuesta){
                            if (FacturaPdfRespuesta.codigo.equals("00")) {
                                // pdfBytes holds XML content here, and guardarXml writes it with
                                // the xml extension.
                                pdfBytes = Base64.decode(FacturaPdfRespuesta.getPdf());
                                guardarXml(FacturaPdfRespuesta.nombreArchivo);
                            }
                            else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(FacturaPdfRespuesta.descripcion);
                                dialogAlerta.mostrar(false);
                            }
                        }
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("Fallo la conexión, por favor intente nuevamente");
                        dialogAlerta.mostrar(false);
                    }
                }

                @Override
                public final void onFailure(Call<FacturaPdfRespuesta> call, Throwable t) {

                    // Network-level failures close the wait dialog and show the shared connection
                    // message.
                    dialogEspera.ocultar();
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText("Fallo la conexión, por favor intente nuevamente");
                    dialogAlerta.mostrar(false);
                }
            });
        }
        else{
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Seleccione un periodo a consultar");
            // As in the other handlers, an empty period only shows this alert and sends nothing.
            dialogAlerta.mostrar(false);
        }
    }
}
