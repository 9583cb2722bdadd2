/*
 * Schedules a transfer on this screen. It can run on one date picked in a calendar dialog, or on a
 * chosen day number in several of the next twelve months, at an hour from 8 to 20. Every choice is
 * written into the shared ecoApp state: solicitudProgramada.detalle, fechasJsonProg, intervalo and
 * etiqueta. The day and hour spinners, the month checkboxes and the date dialog all read or update
 * that state. SolicitarProgramada sends the request through Retrofit with this activity as the
 * callback. On code "00", onResponse fills ecoApp.transaccionActual and ecoApp.comprobante and
 * opens Confirmacion; other outcomes show an alert, a toast or the login screen.
 */
package bo.ecofuturo.com.Controladores.Transferencias.TransferenciasProgramadas;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Transaccion;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import options.OpcionItem;

/**
 * Relies on members inherited from MenuPrincipalActivity (ecoApp, dialogEspera, dialogAlerta,
 * encriptaRequest, cambiarActividad) and overrides its Retrofit callbacks.
 */
public class TransferenciasProgramadas extends MenuPrincipalActivity{
    private Spinner diaSpinner;
    private Spinner horaSpinner;
    private LinearLayout contenedorMeses;
    private LinearLayout layoutPeriodo;
    /**
     * After a month checkbox is clicked or a date is picked, ecoApp.solicitudProgramada.detalle
     * points at this same list, so clearing either one empties both.
     */
    public ArrayList<String> fechasSeleccionadas;
    private EditText campoFecha;
    /**
     * Theme argument for the DatePickerDialog, chosen in onCreate from the SDK level.
     */
    private int temaDialogo;
    private LinearLayout layoutFecha;
    private Button btnPorFecha;
    private Button btnPorPeriodo;
    //Array de checkboxes
    final ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * Rebuilds the twelve month checkboxes from scratch. It clears both the container and
     * checkBoxes, so each box's view id equals its list position (0 to 11). It runs at creation
     * and on every day spinner change, and each run discards any ticks.
     */
    private void cargarMeses(){
        CheckBox checkBox;
        int anho;
        String mes ;
        LinearLayout contenedorMeses = findViewById(R.id.contenedorMeses);
        contenedorMeses.removeAllViews();
        checkBoxes.clear();
        //Array para almacenar etiquetas
        List<OpcionItem> meses = new ArrayList<>();

        // Gives the full month name in the device's default locale; only the label uses it.
        SimpleDateFormat etiqueta = new SimpleDateFormat("MMMM");
        //Obtenemos los próximos 12 meses a partir del mes actual
        for(int i = 0; i<12; i++){
            // A fresh calendar is used for each step, offset i months from now, so i = 0 is the
            // current month and i = 11 is eleven months ahead; Calendar.add rolls the year over.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, i);
            anho = c.get(Calendar.YEAR);
            mes = etiqueta.format(c.getTime());
            // The tag holds "yyyy-MM"; the click listener appends "-" and the day code, which is
            // not zero-padded, so day 7 gives "yyyy-MM-7", unlike the padded dates from the
            // dialog.
            SimpleDateFormat vl = new SimpleDateFormat("yyyy-MM");
            String valor = vl.format(c.getTime());
            // The label is the chosen day, the month name and the year, e.g. "15 <month name>
            // <year>".
            meses.add(new OpcionItem(valor, ecoApp.etiqueta + " " + mes + " " + anho));
        }

        for (int i = 0; i < meses.size(); i++) {
            checkBox = new CheckBox(this);
            // Ids 0 to 11 match each box's position in checkBoxes.
            checkBox.setId(i);
            checkBox.setText(meses.get(i).getDescripcion());
            checkBox.setTag(meses.get(i).getCodigo());
            checkBox.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_8)));

            // Captured copy of i, so the listener can look its box up by position.
            final int posicion = i;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking adds the full date string and unchecking removes the first equal
                    // string. They match because the day cannot change without cargarMeses
                    // rebuilding and unchecking every box.
                    if (checkBoxes.get(posicion).isChecked())
                    {
                        //Agregamos a la cadena el mes seguido del dia que eligio el cliente
                        //Si esta marcado se agrega la fecha.
                        fechasSeleccionadas.add(checkBoxes.get(posicion).getTag() + "-" + ecoApp.etiqueta);
                        // Reassigning detalle to this list ties the request to the ticked months.
                        ecoApp.solicitudProgramada.detalle = fechasSeleccionadas;

                    }else {
                        //Si se desmarca se elimina la fecha del array
                        fechasSeleccionadas.remove(checkBoxes.get(posicion).getTag() + "-" + ecoApp.etiqueta);
                        ecoApp.solicitudProgramada.detalle = fechasSeleccionadas;
                    }
                }
            });
            checkBoxes.add(checkBox);
            contenedorMeses.addView(checkBox);
        }
    }

    /*Envío de la solicitud de transferencia programada*/
    public void SolicitarProgramada(View view)
    {
        // The wait dialog stays up until onResponse or onFailure hides it.
        dialogEspera.mostrar();
        // The hour comes from the hour spinner, which starts on the server's execution hour.
        ecoApp.solicitudProgramada.horaEjecucion = ecoApp.intervalo;
        // The request is encrypted only after horaEjecucion is set, so the hour must be assigned
        // first. enqueue(this) delivers the result asynchronously to this activity's onResponse or
        // onFailure.
        Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().SolicitarProgramada(encriptaRequest(ecoApp.solicitudProgramada));
        new Gson().toJson(ecoApp.solicitudProgramada);
        call.enqueue(this);
    }

    /**
     * Switches to single-date mode: shows the date field, hides the month list and period
     * controls, and swaps the two buttons' styles. Dates already collected in detalle are dropped,
     * so the two modes never mix.
     */
    public void btn_PorFecha(View v)
    {
        if (ecoApp.solicitudProgramada.detalle.size() > 0) {
            ecoApp.solicitudProgramada.detalle.clear();
        }
        layoutFecha.setVisibility(View.VISIBLE);
        contenedorMeses.setVisibility(View.GONE);
        btnPorFecha.setBackground(getResources().getDrawable(R.drawable.botones_p));
        btnPorPeriodo.setBackground(getResources().getDrawable(R.drawable.botones_s));
        btnPorFecha.setTextColor(getResources().getColor(R.color.white));
        btnPorPeriodo.setTextColor(getResources().getColor(R.color.color_8));
        layoutPeriodo.setVisibility(View.GONE);
    }

    /**
     * Does the same for period mode as btn_PorFecha does for date mode. Clearing detalle also
     * empties fechasSeleccionadas when the two are the same list.
     */
    public void btn_PorPeriodo(View v)
    {
        if (ecoApp.solicitudProgramada.detalle.size() > 0) {
            ecoApp.solicitudProgramada.detalle.clear();
        }
        layoutFecha.setVisibility(View.GONE);
        contenedorMeses.setVisibility(View.VISIBLE);
        btnPorFecha.setBackground(getResources().getDrawable(R.drawable.botones_s));
        btnPorPeriodo.setBackground(getResources().getDrawable(R.drawable.botones_p));
        btnPorFecha.setTextColor(getResources().getColor(R.color.color_8));
        btnPorPeriodo.setTextColor(getResources().getColor(R.color.white));
        layoutPeriodo.setVisibility(View.VISIBLE);
    }

    //Obtiene fecha del componente EditText seleccionado por el usuario
    public void obtenerFechaProgramada(View view)
    {
        // Removes any earlier validation error shown on the date field.
        campoFecha.setError(null);
        // A new list is made on each call, so a picked date replaces the previous one instead of
        // adding to it.
        fechasSeleccionadas = new ArrayList<>();
        final Calendar calendar = Calendar.getInstance();
        final int d = calendar.get(Calendar.DAY_OF_MONTH);
        final int m = calendar.get(Calendar.MONTH);
        final int y = calendar.get(Calendar.YEAR);
        // The dialog opens on today's date; the listener fires only when the user confirms a date.
        DatePickerDialog datePickerDialog =  new DatePickerDialog(this, temaDialogo, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so month index 2 becomes 3 before formatting.
                month = month+1;
                String diaFormat,
                        mesFormat;
                // Zero-pads day and month to two digits, e.g. day 5 with month index 2 gives "05"
                // and "03".
                if(dayOfMonth < 10) {
                    diaFormat = "0"+dayOfMonth; }else{
                    diaFormat = String.valueOf(dayOfMonth);
                }
                //Formateando el mes que comienza en 0 para enero
                if(month < 10){
                    mesFormat = "0"+month;
                }else{
                    mesFormat = String.valueOf(month);
                }
                // The field shows dd-MM-yyyy, e.g. "05-03-<year>".
                campoFecha.setText(diaFormat + "-" + mesFormat + "-" + year);
                //Se da formato a la fecha de la forma yyyy-MM-dd
                DateFormat formatoFecha = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    //El formato que entrega el objeto DatePickerDialog es dd-MM-yyyy el cual estas lineas lo parsea
                    Calendar c = new GregorianCalendar();
                    //Se parsea la fecha seleccionada
                    @SuppressLint("SimpleDateFormat") Calendar c2 = new GregorianCalendar();
                    c2.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(diaFormat + "-" + mesFormat + "-" + year));

                    @SuppressLint("SimpleDateFormat") Date f2 = new SimpleDateFormat("dd-MM-yyyy").parse(diaFormat + "-" + mesFormat + "-" + year);
                    //Se codifica la fecha para obtener el parametro necesario para el Json
                    String clave = null;
                    if (f2 != null) {
                        // The parsed date is reformatted as yyyy-MM-dd, so "05-03-<year>" becomes
                        // "<year>-03-05".
                        clave = formatoFecha.format(f2);
                    }
                    // Holds a single date in brackets, e.g. "[<year>-03-05]".
                    ecoApp.solicitudProgramada.fechasJsonProg = "["+clave+"]";

                    fechasSeleccionadas.add(clave);
                    ecoApp.solicitudProgramada.detalle = fechasSeleccionadas;
                } catch (ParseException e) {
                    // A ParseException skips all of the writes above and is only logged, so
                    // detalle keeps whatever it held before.
                    Log.e("Exec ParseFecha ", e.toString());
                    e.printStackTrace();
                }
            }
        }, y,m,d);

        // Upper bound: today's date one year ahead, keeping the current time of day from
        // getInstance.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, d);
        c.set(Calendar.MONTH,m);
        c.set(Calendar.YEAR,y+1);

        // Dates can be picked only from today (from its start, the picker's own date) up to the same day one year ahead.
        datePickerDialog.getDatePicker().setMinDate(new GregorianCalendar(y, m, d).getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

        datePickerDialog.show();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transferencias_programadas);
        campoFecha = findViewById(R.id.campoFecha);
        layoutFecha = findViewById(R.id.layoutFecha);
        LinearLayout botonesPeriodo = findViewById(R.id.botonesPeriodo);
        btnPorFecha = findViewById(R.id.btn_PorFecha);
        btnPorPeriodo = findViewById(R.id.btn_PorPeriodo);
        diaSpinner = findViewById(R.id.diaSpinner);
        horaSpinner = findViewById(R.id.horaSpinner);
        // Both lists start empty and as separate objects.
        fechasSeleccionadas = new ArrayList<>();
        ecoApp.solicitudProgramada.detalle = new ArrayList<>();
        //Cambiando la cabecera de la Actividad
        TextView txtRegresar = findViewById(R.id.txtCabeceraTitulo);
        txtRegresar.setText("Programar transferencia");
        TextView txtMisProductos = findViewById(R.id.menuClienteActivo);
        layoutPeriodo = findViewById(R.id.layoutPeriodo);
        //Tema del DatePickerDialog segun la version de Android
        if(Build.VERSION.SDK_INT<=26){

            temaDialogo = 5;

        }else{


            temaDialogo = 3;

        }

        //Spinner de dias
        List<OpcionItem> items = new ArrayList<>();
        // Days 1 to 31, with code and label equal; the day listener hides months shorter than the
        // chosen day.
        for(int i = 1; i<32; i++)
            items.add(new OpcionItem(String.valueOf(i), String.valueOf(i)));

        ArrayAdapter adapter = new ArrayAdapter<>(ecoApp, R.layout.spinner_item, items);
        adapter.setDropDownViewResource(R.layout.spinner_white);
        diaSpinner.setAdapter(adapter);

        // Hours 8 to 20; the code is the hour number that is stored in ecoApp.intervalo.
        List<OpcionItem> horas = new ArrayList<>();
        horas.add(new OpcionItem("8", "08:00"));
        horas.add(new OpcionItem("9", "09:00"));
        horas.add(new OpcionItem("10", "10:00"));
        horas.add(new OpcionItem("11", "11:00"));
        horas.add(new OpcionItem("12", "12:00"));
        horas.add(new OpcionItem("13", "13:00"));
        horas.add(new OpcionItem("14", "14:00"));
        horas.add(new OpcionItem("15", "15:00"));
        horas.add(new OpcionItem("16", "16:00"));
        horas.add(new OpcionItem("17", "17:00"));
        horas.add(new OpcionItem("18", "18:00"));
        horas.add(new OpcionItem("19", "19:00"));
        horas.add(new OpcionItem("20", "20:00"));
        ArrayAdapter adaptador = new ArrayAdapter<>(ecoApp, R.layout.spinner_item, horas);
        adaptador.setDropDownViewResource(R.layout.spinner_white);
        horaSpinner.setAdapter(adaptador);
        // Starts on the server's execution hour (ecoApp.intervalo, options 8 to 20 from index 0).
        horaSpinner.setSelection(ecoApp.intervalo - 8);

        // cargarMeses looks the container up itself, so it can run before the field below is set;
        // the mode buttons need that field.
        cargarMeses();
        contenedorMeses = findViewById(R.id.contenedorMeses);
        //Listener para el componente Spinner horas
        horaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen hour, e.g. "14:00" gives 14. SolicitarProgramada later sends
                // it as horaEjecucion, and the day listener uses it for its same-day check.
                OpcionItem hora = (OpcionItem) parent.getSelectedItem();
                //Asignar la hora que eligio el cliente
                ecoApp.intervalo = Integer.parseInt(hora.getCodigo());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Listener para el componente Spinner dias
        diaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each new day rebuilds the month list and then sets which months can be ticked
                // for that day.
                OpcionItem dia = (OpcionItem) parent.getSelectedItem();
                //Asignar el numero del dia que eligio el cliente
                ecoApp.etiqueta = dia.getCodigo();
                Calendar c = Calendar.getInstance();
                int anho_actual = c.get(Calendar.YEAR);
                int mes_actual = Integer.parseInt(ecoApp.etiqueta);
                int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                // The rebuild gives the tags the new day and resets every tick, so detalle is
                // cleared to match.
                cargarMeses();
                ecoApp.solicitudProgramada.detalle.clear();
                //Recorremos los checkboxes
                for (int j = 0; j < checkBoxes.size(); j++) {
                    if(checkBoxes.get(j).isChecked()){
                        checkBoxes.get(j).setChecked(false);
                    }
                    //Fecha del mes del checkbox
                    Date fecha = ParseFecha_r(checkBoxes.get(j).getTag().toString());
                    Date fechaActual = new Date();
                    Calendar c1 = Calendar.getInstance();
                    Calendar c2 = Calendar.getInstance();
                    c2.setTime(fechaActual);
                    // Read before c1 is moved below, so this is today's day of month; dia_actual
                    // is the current hour.
                    int mes_diaActual =c1.get(Calendar.DAY_OF_MONTH);
                    int mes_actualDia = c2.get(Calendar.MONTH);
                    int dia_actual = c2.get(Calendar.HOUR_OF_DAY);
                    c1.setTime(fecha);
                    int mes_ult = c1.getActualMaximum(Calendar.DAY_OF_MONTH); //OBTENEMOS EL ULTIMO DIA DEL MES
                    // Hides months too short for the chosen day, e.g. day 31 hides every 30-day
                    // month.
                    if(Integer.parseInt(ecoApp.etiqueta) > mes_ult){
                        checkBoxes.get(j).setVisibility(View.GONE);
                    }else {
                        // Hides the current month when the chosen day has already passed. Only
                        // index 0 can match the current month, because the twelve months are all
                        // different.
                        if (Integer.parseInt(ecoApp.etiqueta) < mes_diaActual && mes_actualDia == c1.get(Calendar.MONTH)) {
                            checkBoxes.get(j).setVisibility(View.GONE);
                        } else {
                            checkBoxes.get(j).setVisibility(View.VISIBLE);
                        }
                    }
                    //Se verifica que la fecha ingresada no sea para el dia actual, si pasa la hora del intervalo se oculta el checkbox
                    if(Integer.parseInt(ecoApp.etiqueta) == mes_diaActual && mes_actualDia == c1.get(Calendar.MONTH) && dia_actual > ecoApp.intervalo){
                        checkBoxes.get(j).setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se pudo realizar la operación.");
        dialogAlerta.mostrar(false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try {
            dialogEspera.ocultar();
            // An unsuccessful HTTP status sends the user to Login.
            if (response.isSuccessful()) {
                actualizarContador();
                String responseName = null;
                // The body's class name decides the handling. Anything other than
                // TransferenciaRespuesta, including a null body, shows a connection toast.
                if (response.body() != null)
                    responseName = response.body().getClass().getName();

                if (responseName != null && responseName.equals(TransferenciaRespuesta.class.getName())) {
                    TransferenciaRespuesta transferencia = (TransferenciaRespuesta) response.body();

                    //Confirmación
                    if (transferencia.codigo.equals("00")) {
                        ecoApp.solicitudConfirmarTransferencia.limpiar();
                        ecoApp.solicitudConfirmarTransferencia.transferenceID = transferencia.transferenceID;

                        // tmpObj is ecoApp.transaccionActual itself, so these writes update the
                        // shared transaction.
                        Transaccion tmpObj = ecoApp.transaccionActual;
                        tmpObj.cuentaOrigen = transferencia.cuentaOrigen;
                        tmpObj.cuentaDestino = transferencia.cuentaDestino;
                        tmpObj.glosa = ecoApp.solicitudProgramada.glosa;
                        tmpObj.fondosDestino = ecoApp.solicitudProgramada.fondosDestino;
                        tmpObj.monto = String.valueOf(transferencia.monto);
                        // Long.parseLong throws on a non-numeric id; the final catch only logs it,
                        // and the screen stays as it is.
                        tmpObj.transaccionID = Long.parseLong(transferencia.transferenceID);
                        ecoApp.transaccionActual.moneda = transferencia.tipoCambioNombre;
                        ecoApp.tipoOperacion = "La transferencia programada, será ejecutada de manera automática en la(s) fecha(s): " + transferencia.descripcion;


                        //Generar Objeto Comprobante
                        ecoApp.tipoOperacion= transferencia.descripcion;  // NOMBRE DE LA TRANSACCION PARA COMPROBANTE
                        ecoApp.confirmado=false;
                        // tipoCambio 1 labels the receipt in Bolivianos; any other value labels it
                        // in Dolares.
                        if(transferencia.tipoCambio==1){

                            ecoApp.comprobante.moneda="Bolivianos";

                        }else{

                            ecoApp.comprobante.moneda="Dolares";

                        }


                        SimpleDateFormat formatofecha = new SimpleDateFormat("MM/dd/yyyy");
                        DateFormat hourFormat = new SimpleDateFormat("HH:mm:ss");
                        // The receipt timestamp is device time in MM/dd/yyyy HH:mm:ss, e.g.
                        // "03/05/<year> 14:30:00".
                        ecoApp.comprobante.setFechaHora(formatofecha.format(new Date().getTime()) + " " + hourFormat.format(new Date().getTime()));

                        ecoApp.comprobante.cuentaOrigen = transferencia.cuentaOrigen;
                        ecoApp.comprobante.cuentaDestino = transferencia.cuentaDestino;
                        ecoApp.comprobante.monto = String.valueOf(transferencia.monto);
                        ecoApp.comprobante.descargable = true;
                        ecoApp.comprobante.glosa = transferencia.glosa;
                        ecoApp.comprobante.cuentaDestinoUsuario = transferencia.cuentaDestinoUsuario;
                        ecoApp.comprobante.cuentaOrigenUsuario = transferencia.cuentaOrigenUsuario;

                        // Opens the confirmation screen once the receipt and transaction above are
                        // filled.
                        cambiarActividadsig(Confirmacion.class);
                        ecoApp.transaccionActual.tipoTransaccion = 13;

                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(transferencia.descripcion);
                        dialogAlerta.mostrar(false);
                    }


                } else {
                    Toast.makeText(this.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }
            }else{
                cambiarActividad(Login.class);
            }
        } catch (Exception e) {
            // Any exception during handling is only logged; the wait dialog was already hidden at
            // the start of the try.
            Log.e("Exec onResponseProgramadas ", e.toString());
        }
    }
}
