/*
 * The statement screen runs two request chains that share state through ecoApp. onCreate clears
 * the selected account and calls cargarCuentas, whose own anonymous callback fills the account
 * pager and writes ecoApp.codigoCliente. Changing the page updates that value and, after a
 * statement has loaded, queries again. The date pickers store ecoApp.fechaInicio and
 * ecoApp.fechaFin, and consultarExtracto checks them before it enqueues the statement request with
 * the activity itself as the callback. That makes this class's onResponse and onFailure overrides
 * the handlers that fill the movement list, pdfBytes, ecoApp.listaPagos and
 * ecoApp.listaTransacciones. Tapping a movement copies its fields into ecoApp.comprobante and
 * opens Comprobante.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;


import app.adapters.CuentasPagerAdapter;
import app.adapters.MovementAdapter;
import app.jalsanix.StringRecord;
import models.CuentaItem;
import models.MovimientoItem;
import archivos.ExtractoPdfBuilder;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.Respuesta.ExtractoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ExtractoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.ProductosMovimientosSolicitud;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Account statement screen. The user picks an account in the pager and a date range, the statement
 * is fetched, its movements are listed, and the returned PDF can be saved. Shared state lives on
 * ecoApp: codigoCliente, fechaInicio, fechaFin, fechaConsulta, listaPagos, listaTransacciones and
 * comprobante.
 */
public class Extracto extends MenuPrincipalActivity {

    /**
     * These are the two date fields. consultarExtracto only checks whether they are empty, and
     * onResponse copies their text into the PDF header.
     */
    private EditText fechaFinInput, fechaInicioInput;
    /**
     * Decoded PDF of the last statement, null until one with movements loads and again after one
     * without; onGenerarExtractoPDF checks for that.
     */
    private byte[] pdfBytes;

    /**
     * This holds the accounts shown in the pager. onCreate creates it, and each successful account
     * load clears and refills it.
     */
    ArrayList<CuentaItem> cuentas;
    ViewPager viewPagerCuentas;
    CuentasPagerAdapter adaptadorCuentas;

    ArrayList<MovimientoItem> movimientos;
    ListView listaMovimientos;
    MovementAdapter adaptadorMovimientos;

    private int temaDialogoFecha;
    /**
     * This is set only after a statement with movements loads, and nothing in this class resets
     * it, so it stays true for the rest of the screen's life.
     */
    boolean extractoCargado;

    /**
     * The account list is requested with the session reference, the device ANDROID_ID and the
     * session values from ecoApp. The response is handled inline here and never reaches the
     * activity's own onResponse.
     */
    private void cargarCuentas()
    {
        // The wait dialog is shown before the request, and both the response path and the failure
        // path hide it first.
        dialogEspera.mostrar();

        String _referencia = ecoApp.referencia;
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String codigo_operacion = ecoApp.codigoOperacion;

        ProductosMovimientosSolicitud solicitud=new ProductosMovimientosSolicitud("",android_id,_referencia,5);
        // The request goes through the inherited encriptaRequest, and the client is built from the
        // session's nombre, operation code and time difference.
        Call<ProductosMovimientosRespuesta> call =
                RetrofitClass.getInstance(ecoApp.nombre,codigo_operacion,ecoApp.diferenciaHora).getuser().ProductoMovimiento(encriptaRequest(solicitud));

        call.enqueue(new Callback<ProductosMovimientosRespuesta>() {
            @Override
            public void onResponse(Call<ProductosMovimientosRespuesta> call, Response<ProductosMovimientosRespuesta> response) {
                dialogEspera.ocultar();

                ProductosMovimientosRespuesta api = response.body();
                if (response.isSuccessful()) {
                    actualizarContador();
                    if (api != null) {
                        // Any codigo other than "00" shows the generic connection toast and leaves
                        // the pager as it was.
                        if(api.getCodigo().equals("00")) {

                            new ArrayList<CuentaItem>();

                            // onCreate creates this list only after it calls cargarCuentas. It
                            // already exists here because the enqueued callback runs on the main
                            // thread, and that cannot happen until onCreate has returned.
                            cuentas.clear();

                            for (Cuenta cuenta : api.getCuentas()) {
                                // An account whose exchange type is null is skipped, so it gets no
                                // page in the pager.
                                if (cuenta.getTipoCambio() == null) continue;
                                cuentas.add(new CuentaItem(
                                        cuenta.getCuentaNumero(),
                                        cuenta.getProductoNombre(),
                                        cuenta.getCuentaSaldo(),
                                        cuenta.getCuentaSaldocentavos(),
                                        cuenta.getCambioNombre(),
                                        (cuenta.getSaldoPignorado()),
                                        (cuenta.getSaldoTotal())
                                ));

                                // This runs for each kept account, but it always reads index 0, so
                                // after the loop codigoCliente holds the first page's account
                                // number.
                                ecoApp.codigoCliente = cuentas.get(0).numeroCuenta;
                            }

                            adaptadorCuentas = new CuentasPagerAdapter(getApplicationContext(), cuentas);
                            viewPagerCuentas = findViewById(R.id.viewPager_cuentas);
                            viewPagerCuentas.setAdapter(adaptadorCuentas);
                            viewPagerCuentas.setClipToPadding(false);
                            // Old listeners are removed before one is added, so a repeated load
                            // does not stack page-change handlers.
                            viewPagerCuentas.clearOnPageChangeListeners();
                            // With clipToPadding off, the 60-pixel side padding lets the edges of
                            // the neighbouring cards show. The offscreen limit keeps up to three
                            // pages on each side alive.
                            viewPagerCuentas.setPadding(60, 0, 60, 0);
                            viewPagerCuentas.setOffscreenPageLimit(3);
                            viewPagerCuentas.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    ;
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // The selected page position is used as an index into the
                                    // response's account list, and that account number becomes the
                                    // one queried.
                                    for (int i = 0; i < api.getCuentas().size(); i++) {
                                        ecoApp.codigoCliente = api.getCuentas().get(position).getCuentaNumero();
                                    }

                                    // Before the first statement with movements has loaded,
                                    // changing the account only updates codigoCliente, and the
                                    // user must press the query button.
                                    if (extractoCargado)
                                        consultarExtracto();
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }
                        else
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Only a 401 status is handled, by showing a notice and returning to Login.
                    // Any other unsuccessful status produces no message.
                    if(response.code()==401){
                        Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                        cambiarActividad(Login.class);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductosMovimientosRespuesta> call, Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(ecoApp, "¡Error de conexión!", Toast.LENGTH_SHORT).show();
                // If the account list cannot be fetched at all, the screen returns to Login,
                // whereas a failed statement request keeps the user here.
                cambiarActividad(Login.class);
            }
        });
    }

    /**
     * Date picker for the end date. Besides setting the field and ecoApp.fechaFin, it stamps
     * ecoApp.fechaConsulta with the current time. That value later becomes the "Fecha de consulta"
     * row of the PDF header.
     */
    public void obtenerFechafin(View v)
    {
        // Any validation error on the field is cleared when the picker opens.
        fechaFinInput.setError(null);

        final Calendar c = Calendar.getInstance();

        int dia = c.get(Calendar.DAY_OF_MONTH);
        int mes = c.get(Calendar.MONTH);
        int anio = c.get(Calendar.YEAR);

        // The dialog opens on today's date. Its month index starts at zero, which is why the
        // listener adds one before formatting.
        DatePickerDialog recogerFecha = new DatePickerDialog(this, temaDialogoFecha, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                //Formateo el dia obtenido: antepone el 0 si son menores de 10
                final int mesActual = monthOfYear + 1;
                // The day and month are padded to two digits, so day 5 with month index 2 becomes
                // "05" and "03". That text matches the dd-MM-yyyy pattern parsed below.
                String diaFormateado = (dayOfMonth < 10) ? "0" + dayOfMonth :
                        String.valueOf(dayOfMonth);
                //Formateo el mes obtenido: antepone el 0 si son menores de 10
                String mesFormateado = (mesActual < 10) ? "0" + mesActual :
                        String.valueOf(mesActual);
                //Muestro la fecha con el formato deseado

                fechaFinInput.setText(diaFormateado + "-" + mesFormateado + "-" + year);
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

                try {
                    Date d1 = null;
                    d1 = new Date();
                    Calendar c = new GregorianCalendar();
                    c = new GregorianCalendar();

                    Date dateActual = new SimpleDateFormat("dd-MM-yyyy").parse(diaFormateado + "-" + mesFormateado + "-" + year);
                    d1 =dateActual;
                    c.setTime(d1);

                    // Because the text has no time part, the parsed Date is midnight of the chosen
                    // day in the default time zone. As a result, a start date equal to the end
                    // date passes the check in consultarExtracto.
                    Date fecha = new SimpleDateFormat("dd-MM-yyyy").parse(diaFormateado + "-" + mesFormateado + "-" + year);
                    ecoApp.fechaFin=fecha;


                    // The query timestamp records when the end date was picked, not when the
                    // request is sent.
                    Date date = Calendar.getInstance().getTime();
                    // HH is the 24-hour hour field.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formattedDate = sdf.format(date);
                    ecoApp.fechaConsulta=formattedDate;
                    //asigna valor parametro
                } catch (ParseException ex) {

                    // If parsing fails, the field still shows the new text while ecoApp.fechaFin
                    // keeps its previous value.
                    Log.e("Exec obtenerFechafin ", ex.toString());
                    ex.printStackTrace();
                }

            }

        }, anio, mes, dia);
        //Muestro el widget
        recogerFecha.show();
    }

    /**
     * Same as obtenerFechafin but for the start date. It does not touch ecoApp.fechaConsulta.
     */
    public void obtenerFechainicio(View v)
    {
        // Same as the end-date picker, but the parsed Date goes to ecoApp.fechaInicio.
        fechaInicioInput.setError(null);

        final Calendar c = Calendar.getInstance();

        int dia = c.get(Calendar.DAY_OF_MONTH);
        int mes = c.get(Calendar.MONTH);
        int anio = c.get(Calendar.YEAR);

        DatePickerDialog recogerFecha = new DatePickerDialog(this, temaDialogoFecha, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                //Formateo el dia obtenido: antepone el 0 si son menores de 10
                final int mesActual = monthOfYear + 1;
                String diaFormateado = (dayOfMonth < 10) ? "0" + dayOfMonth :
                        String.valueOf(dayOfMonth);
                //Formateo el mes obtenido: antepone el 0 si son menores de 10
                String mesFormateado = (mesActual < 10) ? "0" + mesActual :
                        String.valueOf(mesActual);
                //Muestro la fecha con el formato deseado
                fechaInicioInput.setText(diaFormateado + "-" + mesFormateado + "-" + year);
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

                try {
                    Date d1 = null;
                    d1 = new Date();
                    Calendar c = new GregorianCalendar();
                    c = new GregorianCalendar();

                    Date dateActual = new SimpleDateFormat("dd-MM-yyyy").parse(diaFormateado + "-" + mesFormateado + "-" + year);
                    d1 = dateActual;
                    c.setTime(d1);

                    Date fecha = new SimpleDateFormat("dd-MM-yyyy").parse(diaFormateado + "-" + mesFormateado + "-" + year);
                    // This is stored as midnight of the chosen day, so it compares cleanly with
                    // ecoApp.fechaFin.
                    ecoApp.fechaInicio = fecha;
                    //asigna valor parametro
                } catch (ParseException ex) {
                    Log.e("Exec obtenerFechainicio ", ex.toString());
                    ex.printStackTrace();
                }
            }

        }, anio, mes, dia);
        //Muestro el widget
        recogerFecha.show();
    }

    /**
     * The checks run in order: start date present, end date present, then start not after end.
     * Only the first failing check shows an alert.
     */
    public final void consultarExtracto() {
        // The wait dialog is shown before validation, so the cancel branch below must hide it
        // again.
        dialogEspera.mostrar();

        // The two fields are looked up again before being read. These are the same views that
        // onCreate found.
        fechaInicioInput = findViewById(R.id.txt_fechaInicioExtracto);
        fechaFinInput = findViewById(R.id.txt_fechaFinExtracto);

        boolean cancel = false;

        if (android.text.TextUtils.isEmpty(fechaInicioInput.getText())) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe ingresar una fecha inicial.");
            dialogAlerta.mostrar(false);
            cancel = true;
        }
        else if (android.text.TextUtils.isEmpty(fechaFinInput.getText())) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe ingresar una fecha final.");
            dialogAlerta.mostrar(false);
            cancel = true;
        }
        else if(ecoApp.fechaInicio.after(ecoApp.fechaFin))
        {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("La fecha de inicio no puede ser mayor a la fecha final.");
            dialogAlerta.mostrar(false);
            cancel = true;
        }

        if (cancel) {
            dialogEspera.ocultar();
        } else {

            String _referencia = ecoApp.referencia;
            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String codigo_operacion = ecoApp.codigoOperacion;

            // The account comes from ecoApp.codigoCliente. It is empty from onCreate until
            // cargarCuentas has filled it, and a page selection can change it later.
            ExtractoSolicitud solicitud= new ExtractoSolicitud("",android_id,ecoApp.referencia,ecoApp.codigoCliente,ecoApp.fechaInicio,ecoApp.fechaFin);
            Call<ExtractoRespuesta> call =
                    RetrofitClass.getInstance(ecoApp.nombre,codigo_operacion,ecoApp.diferenciaHora).getuser().ConsultaExtracto(encriptaRequest(solicitud));

            // The activity itself is the callback, so the response arrives in this class's
            // onResponse and onFailure overrides.
            call.enqueue(this);
        }
    }

    public void onConsultaExtracto(View v) {

        consultarExtracto();
    }

    /**
     * This saves the PDF from the last statement that had movements, under a timestamp name.
     */
    public void onGenerarExtractoPDF(View v) {
        SimpleDateFormat parseador = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date date = new Date();
        String fechaFormateada = parseador.format(date);
        // Removing the space and swapping colons for dots turns "dd-MM-yyyy HH:mm:ss" into
        // "dd-MM-yyyyHH.mm.ss", which has no separator between the year and the hour.
        fechaFormateada = fechaFormateada.replace(" ", "");  // delete white space
        fechaFormateada = fechaFormateada.replace(":", ".");

        try {
            // pdfBytes is null until a statement with movements arrives, and it becomes null again
            // after an empty one. In that case the user is only asked to query first.
            if(pdfBytes != null) {
                getApplicationContext();
                ExtractoPdfBuilder pdfBuilder = new ExtractoPdfBuilder();
                pdfBuilder.guardarArchivo(pdfBytes,fechaFormateada,"pdf");
                createNotificacionchanel();
                createnotificacion("Descarga PDF", "Documento guardado en descargas, carpeta JALSANIX.");
                // The saved file is opened right after the download notification is posted.
                pdfBuilder.abrirArchivo(this);
            }
            else{
                Toast.makeText(ecoApp, "Consulte el extracto antes de descargar", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception from saving or opening the file is only logged, and the user sees no
            // message.
            Log.e("Exec onGenerarExtractoPDF ", e.toString());
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The base class setup runs first because ecoApp, the dialogs and the request helpers used
        // below come from MenuPrincipalActivity.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pantalla_detalle_extracto);

        fechaInicioInput = findViewById(R.id.txt_fechaInicioExtracto);
        fechaFinInput = findViewById(R.id.txt_fechaFinExtracto);
        TextView tvPantallaTitulo= findViewById(R.id.tvPantallaTitulo);
        tvPantallaTitulo.setText("Extracto");

        Button btn_descarga = findViewById(R.id.btn_generarExtractoPDF);

        // The shared account is cleared, so a query made before the accounts arrive is sent with
        // an empty account.
        ecoApp.codigoCliente="";

        cargarCuentas();

        // This list is created after the request is enqueued. That works because the response
        // callback cannot run until onCreate returns.
        cuentas = new ArrayList<CuentaItem>();

        // API level 26 and below use the device's default light dialog theme, and newer levels use
        // the Holo light theme. The choice is read by both date pickers.
        if (Build.VERSION.SDK_INT <= 26) {
            temaDialogoFecha = android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        } else
            temaDialogoFecha = android.app.AlertDialog.THEME_HOLO_LIGHT;
    }

    /**
     * This failure handler is only reached by the statement request. It calls the base handler,
     * hides the wait dialog and stays on the screen.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        dialogEspera.ocultar();

        Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
    }

    /**
     * This handles the statement response. It hides the wait dialog, requires a successful 200
     * response whose body is an ExtractoRespuesta, and then either fills the screen or shows an
     * alert.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);

        try {
            dialogEspera.ocultar();

            // Any unsuccessful HTTP status, not only 401, sends the user back to Login.
            if(response.isSuccessful()) {
                actualizarContador();

                String apiClassID = null, apiClassCall = null;

                // A successful response with any status other than 200 is ignored without a
                // message.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // The callback is untyped, so the body's class name is compared with
                        // ExtractoRespuesta before the cast, and any other body type is ignored.
                        apiClassID = response.body().getClass().getName();
                    }

                    if (apiClassID != null) {
                        apiClassCall = ExtractoRespuesta.class.getName();

                        if (apiClassID.equals(apiClassCall)) {
                            ExtractoRespuesta api = (ExtractoRespuesta) response.body();

                            // A codigo other than "00" shows the server's descripcion in an alert
                            // and leaves the previous list and PDF in place.
                            if (api.codigo.equals("00")) {
                                // With no movements the list and the PDF are cleared and a notice is shown.
                                if (api.getDetalle().getMovimientos().size() > 0) {
                                    // The PDF arrives as Base64 text and is decoded with the iText
                                    // codec into the bytes used by onGenerarExtractoPDF.
                                    pdfBytes= com.itextpdf.text.pdf.codec.Base64.decode(api.getPdf());

                                    // A new list is built for each statement, so items from the
                                    // previous query never mix in.
                                    movimientos = new ArrayList<MovimientoItem>();
                                    ArrayList<StringRecord> lstPrintString = new ArrayList<StringRecord>();

                                    for(int i = 0; i < api.getDetalle().getMovimientos().size(); i++)
                                    {
                                        MovimientoItem item = new MovimientoItem(
                                                api.getDetalle().getMovimientos().get(i).fecha,
                                                api.getDetalle().getMovimientos().get(i).hora,
                                                api.getDetalle().getMovimientos().get(i).descripcion,
                                                api.getDetalle().getMovimientos().get(i).monto,
                                                api.getDetalle().getMovimientos().get(i).numeroTransaccion,
                                                api.getDetalle().getMovimientos().get(i).descargable
                                        );
                                        item.bancoDestino = api.getDetalle().getMovimientos().get(i).bancoDestino;
                                        item.estado = api.getDetalle().getMovimientos().get(i).estado;
                                        item.entrante = api.getDetalle().getMovimientos().get(i).entrante;
                                        item.cuentaDestinoUsuario = api.getDetalle().getMovimientos().get(i).cuentaDestinoUsuario;
                                        item.cuentaOrigenUsuario = api.getDetalle().getMovimientos().get(i).cuentaOrigenUsuario;
                                        item.cuentaOrigen = api.getDetalle().getMovimientos().get(i).cuentaOrigen;
                                        item.cuentaDestino = api.getDetalle().getMovimientos().get(i).cuentaDestino;
                                        // Incoming movements are always marked downloadable. For
                                        // all others the server's descargable value stays as set
                                        // by the constructor.
                                        if(api.getDetalle().getMovimientos().get(i).entrante){
                                            item.descargable = true;
                                        }

                                        item.moneda = api.getDetalle().getMovimientos().get(i).moneda;
                                        item.numeroTransaccion =api.getDetalle().getMovimientos().get(i).numeroTransaccion;
                                        item.moneda =api.getDetalle().getMovimientos().get(i).moneda;
                                        item.glosa=api.getDetalle().getMovimientos().get(i).glosa;

                                        movimientos.add(item);
                                    }

                                    adaptadorMovimientos = new MovementAdapter(getApplicationContext(), movimientos);
                                    listaMovimientos= findViewById(R.id.listaMovimientos);
                                    listaMovimientos.setAdapter(adaptadorMovimientos);

                                    // A second pass builds the rows for ecoApp.listaPagos: date,
                                    // time, description, amount and remaining balance, with the
                                    // numbers turned into strings.
                                    for(int i = 0; i < api.getDetalle().getMovimientos().size(); i++)
                                    {
                                        lstPrintString.add(new StringRecord (
                                                api.detalle.getMovimientos().get(i).fecha,
                                                api.detalle.getMovimientos().get(i).hora,
                                                api.detalle.getMovimientos().get(i).descripcion,
                                                String.valueOf(api.detalle.getMovimientos().get(i).monto),
                                                String.valueOf(api.detalle.getMovimientos().get(i).saldoRestante)));
                                    }

                                    // The listener reads the movimientos field when the click
                                    // happens, so after a later query it uses the new list.
                                    listaMovimientos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
                                            // monto goes through its string form into a double
                                            // before formatting.
                                            double importe_1 = Double.parseDouble(String.valueOf(movimientos.get(position).monto));

                                            // Comprobante reads everything from
                                            // ecoApp.comprobante, so every field must be
                                            // set before it starts.
                                            ecoApp.comprobante.monto = formatonumero(importe_1);
                                            // The date and time are joined with a single space
                                            // into one value.
                                            ecoApp.comprobante.setFechaHora( movimientos.get(position).fecha+" "+movimientos.get(position).hora);
                                            ecoApp.comprobante.resultado = movimientos.get(position).estado;
                                            ecoApp.comprobante.glosa = movimientos.get(position).glosa;
                                            ecoApp.comprobante.transaccion = movimientos.get(position).numeroTransaccion;
                                            ecoApp.comprobante.descargable = movimientos.get(position).descargable;
                                            ecoApp.comprobante.bancoDestino = movimientos.get(position).bancoDestino;
                                            ecoApp.comprobante.cuentaDestino = movimientos.get(position).cuentaDestino;
                                            ecoApp.comprobante.cuentaOrigen = movimientos.get(position).cuentaOrigen;
                                            ecoApp.comprobante.fondosDestino =  movimientos.get(position).fondosDestino;
                                            ecoApp.comprobante.fondosOrigen =  movimientos.get(position).fondosOrigen;
                                            ecoApp.comprobante.cuentaOrigenUsuario = movimientos.get(position).cuentaOrigenUsuario;
                                            ecoApp.comprobante.cuentaDestinoUsuario = movimientos.get(position).cuentaDestinoUsuario;
                                            ecoApp.comprobante.moneda=movimientos.get(position).moneda;
                                            // Receipts opened from the statement are always
                                            // flagged as hideable.
                                            ecoApp.comprobante.puedeOcultar = true;
                                            ecoApp.comprobante.descargable = movimientos.get(position).descargable;
                                            Intent intent = new Intent(getApplicationContext(), Comprobante.class);
                                            startActivity(intent);
                                        }
                                    });

                                    // The account balance goes through its string form into a
                                    // float and is then formatted for the "Saldo Actual" row.
                                    final float importe_ = Float.parseFloat(String.valueOf(api.getDetalle().getCuentaSaldo()));

                                    ecoApp.listaPagos = lstPrintString;

                                    ArrayList<StringRecord> cabeceraPagos = new ArrayList<StringRecord>();


                                    cabeceraPagos.add(new StringRecord("Nombre: ", api.getDetalle().getUsuarioNombre()));
                                    cabeceraPagos.add(new StringRecord("Numero de cuenta: ", api.getDetalle().getCuentaNumero()));
                                    // The date range is copied from the field text, so it appears
                                    // in the picked dd-MM-yyyy form.
                                    cabeceraPagos.add(new StringRecord("Rango de fechas: ", fechaInicioInput.getText() + " a " + fechaFinInput.getText()));
                                    // This is the timestamp stamped when the end date was last
                                    // picked.
                                    cabeceraPagos.add(new StringRecord("Fecha de consulta: ", ecoApp.fechaConsulta));
                                    cabeceraPagos.add(new StringRecord("Fondos reservados: ", String.valueOf(api.getDetalle().saldoPignorado)));
                                    cabeceraPagos.add(new StringRecord("Disponible: ", String.valueOf(api.getDetalle().saldoTotal)));
                                    cabeceraPagos.add(new StringRecord("Saldo Actual: ", formatonumero(importe_)));

                                    // Together with listaPagos, this header list is what the
                                    // shared state exposes for the statement document.
                                    ecoApp.listaTransacciones = cabeceraPagos;
                                    // This enables automatic re-querying on page change in the
                                    // account pager.
                                    extractoCargado = true;
                                } else {
                                    ((ListView) findViewById(R.id.listaMovimientos)).setAdapter(null);
                                    pdfBytes = null;
                                    dialogAlerta.titulo.setText("Información");
                                    dialogAlerta.mensaje.setText("No cuenta con movimientos en este intervalo de tiempo.");
                                    dialogAlerta.mostrar(false);
                                }
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(api.descripcion);
                                dialogAlerta.mostrar(false);
                            }
                        }
                    }
                }
            }
            else
            {
                cambiarActividad(Login.class);
            }
        } catch (Exception e) {
            // Any exception while reading the body, such as a missing detalle, is logged, and then
            // the wait dialog is hidden and the user is sent to Login.
            Log.e("Exec onResponseExtracto ", e.toString());

            dialogEspera.ocultar();
            cambiarActividad(Login.class);
        }
    }
}
