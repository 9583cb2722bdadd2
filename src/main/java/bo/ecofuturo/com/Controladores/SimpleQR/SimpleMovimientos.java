/*
 * Runs an Android screen that loads the customer's accounts into a swipeable pager, lets the user
 * pick a start and end date, requests the chosen account's movements for that range, and exports
 * loaded transactions to a PDF. State is shared through the superclass's ecoApp object. The
 * account response and page swipes write codigoCliente, and the two date pickers write fechaInicio
 * and fechaFin. onConsulta then reads all three. Network calls go through RetrofitClass with
 * bodies passed through encriptaRequest and run asynchronously via enqueue, so results arrive
 * later in callbacks.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.adapters.CuentasPagerAdapter;
import app.adapters.MovementAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Comunes.SimpleCuenta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleCuentaConsultaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleCuentaConsultaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleGenerarSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleMovimientosSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.gson.Gson;

import models.CuentaItem;

import archivos.ExtractoPdfBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

/**
 * Activity that relies on the superclass for ecoApp, dialogEspera, dialogAlerta, encriptaRequest,
 * actualizarContador and the notification helpers.
 */
public class SimpleMovimientos extends MenuPrincipalActivity {
    //Elementos de interfaz
    EditText fechaInicioInput, fechaFinInput;
    MovementAdapter adaptador;
    ArrayList movimientos;
    ListView listView;
    ViewPager viewPager;
    //Variables de apoyo
    ArrayList<CuentaItem> cuentasItems;
    CuentasPagerAdapter pagerAdapter;
    /**
     * Theme argument passed to both DatePickerDialog constructors; chosen in onCreate from the SDK
     * level.
     */
    private int estiloFecha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simplemovimientos);
        // Each time the screen is created, ecoApp gets a fresh SimpleGenerarSolicitud, replacing
        // any earlier one.
        ecoApp.solicitudSimpleGenerar = new SimpleGenerarSolicitud();
        fechaInicioInput = findViewById(R.id.Inicio);
        fechaFinInput = findViewById(R.id.Final);
        Button button_consulta = findViewById(R.id.BotonConsultaQRExtracto);
        cuentasItems = new ArrayList<>();
        TextView textView = findViewById(R.id.header_title);
        textView.setText("Movimiento simple QR");
        // Starts the asynchronous account lookup; the pager is only built later, when the response
        // arrives.
        consultarCuentas();
        int buildVersion = Build.VERSION.SDK_INT;
        // SDK 26 or lower gets 5, newer devices get 3. It is assigned after the lookup starts, but
        // it is only read when a picker opens on user action.
        if (buildVersion <= Build.VERSION_CODES.O) {
            estiloFecha = 5;
        } else {
            estiloFecha = 3;
        }
    }

    /**
     * Shows the wait dialog and sends the cedula as nick to CuentaConsulta. On a code "00" reply
     * it fills cuentasItems, sets a default account and wires the pager so swipes change the
     * selected account.
     */
    private void consultarCuentas() {
        dialogEspera.mostrar();
        SimpleMovimientosSolicitud solicitud = new SimpleMovimientosSolicitud();
        solicitud.fechaInicio = ecoApp.fechaInicio;
        solicitud.fechaFin = ecoApp.fechaFin;
        solicitud.numeroCuenta = ecoApp.codigoCliente;
        solicitud.cantidad = 15;
        solicitud.dispositivoID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        SimpleCuentaConsultaSolicitud cliente = new SimpleCuentaConsultaSolicitud();
        cliente.nick = ecoApp.cedula;

        // enqueue returns at once; exactly one of onFailure or onResponse runs later on the main
        // thread.
        RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().CuentaConsulta(encriptaRequest(cliente)).enqueue(new Callback<SimpleCuentaConsultaRespuesta>() {
            @Override
            public void onFailure(Call<SimpleCuentaConsultaRespuesta> call, Throwable t) {
                // The wait dialog is hidden before the toast on both callback paths, so it never
                // stays up after the request ends.
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SimpleCuentaConsultaRespuesta> call, Response<SimpleCuentaConsultaRespuesta> response) {

                dialogEspera.ocultar();
                SimpleCuentaConsultaRespuesta respuesta = response.body();
                // Only a successful HTTP status continues; any other status just hides the wait
                // dialog and shows no message.
                if (response.isSuccessful()) {
                    // Runs for every successful status, before the body or its code is checked.
                    actualizarContador();
                    if (respuesta != null) {
                        // Any code other than "00" leaves the pager unset and shows nothing to the
                        // user.
                        if (respuesta.getCodigo().equals("00")) {
                            ArrayList<CuentaItem> items = new ArrayList();

                            // Cleared so a repeated response does not duplicate accounts. The first
                            // account, when the list has one, is read as the default.
                            cuentasItems.clear();
                            // Coloca las cuentas en la lista del adaptador
                            for (SimpleCuenta cuenta : respuesta.getCuentas()) {
                                cuentasItems.add(new CuentaItem(cuenta.getCuentaNumero(), cuenta.getProductoNombre(), cuenta.getCuentaSaldo(), cuenta.getCuentaSaldocentavos(), cuenta.getMoneda(), cuenta.getSaldoPignorado(), cuenta.getSaldoTotal()));
                            }

                            //Obtenemos el valor de la Cuenta Numero Definido como principal
                            if (!respuesta.cuentas.isEmpty()) {
                                // This gives onConsulta an account even if the user never swipes.
                                // With an empty list, codigoCliente keeps whatever value it had
                                // before.
                                ecoApp.codigoCliente = respuesta.cuentas.get(0).cuentaNumero;
                            }
                            // The adapter is built on the application context over cuentasItems,
                            // so it shows the list just filled above.
                            pagerAdapter = new CuentasPagerAdapter(getApplicationContext(), cuentasItems);
                            viewPager = findViewById(R.id.viewPagerCuenta);
                            viewPager.setAdapter(pagerAdapter);

                            // Turning off clipToPadding with 60 px side padding lets the
                            // neighbouring cards peek in. Pages sit 20 px apart, and up to 3 pages
                            // on each side stay built.
                            viewPager.setClipToPadding(false);
                            viewPager.setPageMargin(20);
                            viewPager.setPadding(60, 0, 60, 0);
                            viewPager.setOffscreenPageLimit(3);

                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override

                                public void onPageScrolled(int i, float v, int i1) {

                                }

                                @Override

                                public void onPageScrollStateChanged(int i) {

                                }

                                // Reads the respuesta captured from this response. Index i matches
                                // because pages were built in the same order as respuesta.cuentas.
                                @Override

                                public void onPageSelected(int i) {

                                    //Obtenemos el valor de cuenta seleccionado por el cliente
                                    ecoApp.codigoCliente = respuesta.cuentas.get(i).cuentaNumero;
                                }

                            });
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Clears any error on the end field and opens a picker preset to today. The picked day becomes
     * the field text and ecoApp.fechaFin, and the moment of picking is stored in
     * ecoApp.fechaConsulta.
     */
    public void obtenerFechafin(final View view) {
        fechaFinInput.setError(null);
        final Calendar calendar = Calendar.getInstance();
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int month = calendar.get(Calendar.MONTH);
        final int year = calendar.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, estiloFecha,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear arrives zero-based, hence the +1. Day and month are
                        // zero-padded, so day 5 with month index 2 becomes "05-03" followed by the
                        // year.
                        String mes = String.valueOf(monthOfYear + 1);
                        monthOfYear = monthOfYear + 1;
                        String dia = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10) {
                            dia = "0" + dayOfMonth;
                        } else {
                            dia = String.valueOf(dayOfMonth);
                        }
                        if (monthOfYear < 10) {
                            mes = "0" + monthOfYear;
                        } else {
                            mes = String.valueOf(monthOfYear);
                        }
                        // The text is set before parsing, so the field shows the date even if the
                        // parse below throws.
                        fechaFinInput.setText(dia + "-" + mes + "-" + year);
                        SimpleDateFormat formatfx = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            Date selected;
                            Calendar calden;
                            Calendar headerCalendar = new GregorianCalendar();
                            calden = new GregorianCalendar();
                            // Parsing "dd-MM-yyyy" yields midnight local time. Start and end are
                            // therefore compared by calendar day, and picking the same day for
                            // both passes onConsulta's check.
                            selected = new SimpleDateFormat("dd-MM-yyyy").parse(dia + "-" + mes + "-" + year);
                            calden.setTime(Objects.requireNonNull(selected));
                            selected = new SimpleDateFormat("dd-MM-yyyy").parse(dia + "-" + mes + "-" + year);
                            ecoApp.fechaFin = selected;
                            // fechaConsulta records when the end date was picked, formatted with
                            // hh, the 12-hour hour field.
                            Date date = Calendar.getInstance().getTime();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            String strDate = simpleDateFormat.format(date);
                            ecoApp.fechaConsulta = strDate;
                        } catch (ParseException e) {
                            Log.e("Exec obtenerFechafin ", e.toString());
                            e.printStackTrace();
                        }
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Same flow as obtenerFechafin for the start date. It also copies the padded "dd-MM-yyyy" text
     * into ecoApp.alias and does not touch fechaConsulta.
     */
    public void obtenerFechainicio(final View view) {
        fechaInicioInput.setError(null);
        final Calendar calendar = Calendar.getInstance();
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int month = calendar.get(Calendar.MONTH);
        final int year = calendar.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, estiloFecha,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String mes = String.valueOf(monthOfYear + 1);
                        monthOfYear = monthOfYear + 1;
                        String dia = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10) {
                            dia = "0" + dayOfMonth;
                        } else {
                            dia = String.valueOf(dayOfMonth);
                        }
                        if (monthOfYear < 10) {
                            mes = "0" + monthOfYear;
                        } else {
                            mes = String.valueOf(monthOfYear);
                        }
                        fechaInicioInput.setText(dia + "-" + mes + "-" + year);
                        ecoApp.alias = dia + "-" + mes + "-" + year;
                        SimpleDateFormat formatfx = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            Date selected = new Date();
                            Date seleccionado;
                            Calendar calen;

                            Calendar headerCalendar = new GregorianCalendar();
                            calen = new GregorianCalendar();
                            selected = new SimpleDateFormat("dd-MM-yyyy").parse(dia + "-" + mes + "-" + year);
                            calen.setTime(Objects.requireNonNull(selected));
                            seleccionado = new SimpleDateFormat("dd-MM-yyyy").parse(dia + "-" + mes + "-" + year);
                            // The start date is stored at midnight local time, matching how the
                            // end date is stored.
                            ecoApp.fechaInicio = seleccionado;
                        } catch (ParseException e) {
                            Log.e("Exec obtenerFechainicio ", e.toString());
                            e.printStackTrace();
                        }
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Validates the range and, if it is valid, requests movements for ecoApp.codigoCliente. The
     * checks run in order and only the first failure is shown.
     */
    public void onConsulta(final View view) {
        boolean cancel = false;
        // The wait dialog is shown before validation, so the cancel branch below must hide it.
        dialogEspera.mostrar();

        if (TextUtils.isEmpty(fechaInicioInput.getText().toString())) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe ingresar una fecha inicial.");
            dialogAlerta.mostrar(false);
            cancel = true;
        } else if (TextUtils.isEmpty(fechaFinInput.getText().toString())) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe ingresar una fecha final.");
            dialogAlerta.mostrar(false);
            cancel = true;
        } else if (ecoApp.fechaInicio.after(ecoApp.fechaFin)) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("La fecha de inicio no puede ser mayor a la fecha final.");
            dialogAlerta.mostrar(false);
            cancel = true;
        }

        if (cancel) {
            dialogEspera.ocultar();
        } else {
            SimpleMovimientosSolicitud cliente = new SimpleMovimientosSolicitud();
            // The account is the default from the account response, or the last page the user
            // swiped to.
            cliente.numeroCuenta = ecoApp.codigoCliente;
            cliente.fechaInicio = ecoApp.fechaInicio;
            cliente.fechaFin = ecoApp.fechaFin;
            cliente.dispositivoID = android.provider.Settings.Secure.getString(this.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

            Gson gson = new Gson();
            String jsonuser = gson.toJson(cliente);

            // The response is handled by MovimientosCallback, which is given this activity.
            RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SimpleMovimientos(encriptaRequest(cliente)).enqueue(new MovimientosCallback(SimpleMovimientos.this));
        }
    }

    /**
     * Builds a PDF statement from ecoApp.listaTransacciones and ecoApp.listaPagos, saves it, posts
     * a notification and opens the file. It only shows a toast when there are no transactions.
     */
    public void onGenerarQR(View view) {
        try {
            // Only listaTransacciones is checked here; listaPagos goes to the movement table
            // without a check at this level.
            if (ecoApp.listaTransacciones != null && !ecoApp.listaTransacciones.isEmpty()) {
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                // The timestamp loses its spaces and dashes and its colons become dots.
                // "dd-MM-yyyy HH:mm:ss" turns into ddMMyyyyHH.mm.ss, so 14:05:09 ends as
                // "14.05.09" and the file name is "Extracto" plus that string.
                String fecha = dateFormat.format(new Date()).replace(" ", "").replace("-", "").replace(":", ".");
                String nameFile = "Extracto" + fecha;
                // Six movement-table column titles and two column titles for the data table.
                String[] headers = {"FECHA", "HORA", "DESCRIPCION", "DEBITO", "CREDITO", "SALDO"};
                String[] headersDatos = {"TITULO", "DESCRIPCION"};

                Context context = getApplicationContext();
                ExtractoPdfBuilder pdf = new ExtractoPdfBuilder();

                pdf.setFecha(fecha);

                pdf.setNombreArchivo(nameFile);

                pdf.agregarImagen(getResources().getDrawable(R.drawable.logossinfondo));
                String cutString = dateFormat.format(new Date());

                // Content goes in first: header, data table, then movement table. Only after that
                // are cerrarDocumento, guardarDocumento and abrirArchivo called.
                pdf.agregarEncabezado();

                pdf.agregarTablaDatos(ecoApp.listaTransacciones, headersDatos);

                pdf.agregarTablaMovimientos(ecoApp.listaPagos, headers);

                pdf.cerrarDocumento();

                pdf.guardarDocumento();

                // The notification channel is created before the notification is posted, because
                // Android 8 and later require a channel.
                createNotificacionchanel();
                createnotificacion("Descarga PDF", "Documento guardado en descargas, carpeta JALSANIX.");
                pdf.abrirArchivo(this);
            } else {
                Toast.makeText(getApplicationContext(), "No se encontro movimientos", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("Exec onGenerarQR ", e.toString());
        }
    }

}
