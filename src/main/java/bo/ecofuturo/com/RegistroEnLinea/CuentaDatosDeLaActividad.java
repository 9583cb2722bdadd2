/*
 * Runs one step of an online customer registration: it collects the applicant's economic activity,
 * economic sector, secondary activities, profession, NIT, monthly income, and work address and job
 * details, then posts them to a service. Three list requests started in onCreate fill the spinners
 * and the secondary-activity arrays. Choosing an activity stores its code and triggers a sector
 * request. All typed values and chosen codes live in the shared ecoAppCL object rather than in
 * this screen. onPause, btnatras and onMapatrabajo copy the fields into ecoAppCL and onResume
 * copies them back, so input survives trips to the map screen and back. ContinuarRegistro
 * validates the fields, maps ecoAppCL into clienteRegistro, and sends it as an encoded JSON
 * string.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.API.RegJWT;
import bo.ecofuturo.com.RegistroEnLinea.API.RetrofitClassCL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.AppMain_CL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Clientes_CL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.ResponseService;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.Respuesta;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ecoAppCL, dialogEspera, requestFocus and requestFocusSpinner are used here without being
 * declared in this class, so they come from AppMain_CL.
 */
public class CuentaDatosDeLaActividad extends AppMain_CL {

    /**
     * Request code passed to ActivityCompat.requestPermissions in onCreate when neither location
     * permission is granted.
     */
    public static final int REQUEST_CODE = 101;
    public static final int REQUEST_CHECK_SETTINGS = 2;


    /**
     * Searchable spinner for the main economic activity; it is filled by obtactecon and its
     * selection drives estadoPago.
     */
    SearchableSpinner SpinnerActEconomica;

    SearchableSpinner SpinnerProfesion;
    /**
     * Declared but never assigned in this class; secondary activities are chosen through the
     * multi-choice dialog in Btn_act_sec instead.
     */
    Spinner SpinnerActEconomicaSec;
    Spinner SpinnerSecEcon;

    private EditText  EditTextActPrincipal,EditTextNit,EditTextDirecciontrab,EditTextIngresomes ,EditTextAnoIngreso,EditTextCargo,EditTextPisoTrabajo,EditTextPuertaTrabajo,EditTextZonaTrabajo,EditTextCalleTrabajo;
    private GoogleMap map;
    private TextInputLayout TextInputLayoutAnoIngreso,TextInputLayoutCargo,TextInputLayoutDirecciontrab,TextInputLayoutPisoTrabajo,TextInputLayoutPuertaTrabajo,TextInputLayoutZonaTrabajo,TextInputLayoutCalleTrabajo;

    RadioGroup RadiogroupPersona;

    RadioButton radioButton1p,radioButton2p;
    CheckBox chkMapa;

    private LinearLayout linemapa;
    private TextView txtTituloActEconomica2Linea;

    /**
     * Parallel arrays set by obtacteconsec: listItem holds the labels shown in the dialog and
     * listValue holds the codes at the same indices. Btn_act_sec reads both by position.
     */
    String[] listItem;
    String[] listValue;

    TextView mItemSelected;
    /**
     * One tick flag per entry of listItem, same length and order. The multi-choice dialog uses it
     * as its initial state.
     */
    boolean[] checkitems;

    /**
     * Used as a set of chosen dialog positions: each key maps to itself. obtacteconsec refills it
     * from ecoAppCL.indicesSeleccionados, and the dialog's check listener adds or removes
     * positions.
     */
    HashMap<Integer ,Integer>  mListitems = new HashMap<>();

    private static final String TAG = "ECONET";



    private Button btn_act_sec;
    Button mOrder;
    private Geocoder geocoder;
    private List<Address> address;

    /**
     * Loads the economic-activity list into SpinnerActEconomica behind a placeholder entry. It
     * preselects the entry whose value equals ecoAppCL.numeroFactura. It then installs the
     * listener that stores the chosen code and starts the sector request.
     */
    private void obtactecon() {
        dialogEspera.mostrar();
        Call<List<ResponseService>>call = RetrofitClassCL.getInstance(ecoAppCL.mensajeValidacion).getuser().GetActEcon();
        call.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(Call<List<ResponseService>> call, Response<List<ResponseService>> response) {
                dialogEspera.ocultar();

                String json = new Gson().toJson(response.body());
                Log.i("response", json);
                List<ResponseService> res = response.body();

                ArrayList<ResponseService> lista = new ArrayList<>();
                ResponseService tsrext;

                // The placeholder sits at index 0 with an empty value; leaving it selected stores
                // "" in estadoPago, which validarCampos reports as "Seleccione una actividad".
                tsrext = new ResponseService("","Actividad económica");
                lista.add(tsrext);

                int pos=0;
                // When isSuccessful() is false only the placeholder is shown.
                if(response.isSuccessful()){

                    for(int x=0;x<res.size();x++) {

                        tsrext = new ResponseService(res.get(x).getValue(),(res.get(x).getLabel()));
                        lista.add(tsrext);

                        // Offset by one because of the placeholder: if numeroFactura equals the
                        // value of res.get(2), pos becomes 3. With no match, pos stays 0 and the
                        // placeholder shows.
                        if (ecoAppCL.numeroFactura.equals(res.get(x).getValue())) {
                            pos = x + 1;
                        }
                    }
                }

                ArrayAdapter<ResponseService> adapter = new ArrayAdapter(getApplicationContext(),R.layout.spinner_item, lista);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                SpinnerActEconomica.setAdapter(adapter);
                SpinnerActEconomica.setSelection(pos);




                SpinnerActEconomica.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The cast holds because the adapter was built from ResponseService items
                        // only.
                        ResponseService dynamicGenericType = (ResponseService) parent.getSelectedItem();

                        // The same code goes to two fields: numeroFactura is used to preselect
                        // this spinner when the list is loaded again, and estadoPago drives the
                        // branches below, the sector request and validarCampos.
                        ecoAppCL.numeroFactura =  dynamicGenericType.getValue();
                        ecoAppCL.estadoPago = dynamicGenericType.getValue();
                        // clienteNuevo receives the readable label, while ContinuarRegistro later
                        // puts the code from numeroFactura into clienteRegistro.
                        ecoAppCL.clienteNuevo.setActividad_economica(dynamicGenericType.getLabel());

                        // The codes 99001, 99003 and 99002 get identical handling: the map row and
                        // the year, address-reference and job-title inputs are hidden and their
                        // text is cleared, which matches the shorter validation branch for these
                        // codes.
                        if(ecoAppCL.estadoPago.equals("99001")) {
                            linemapa.setVisibility(View.GONE);
                            TextInputLayoutAnoIngreso.setVisibility(View.GONE);
                            TextInputLayoutDirecciontrab.setVisibility(View.GONE);
                            TextInputLayoutCargo.setVisibility(View.GONE);
                            EditTextAnoIngreso.setText("");
                            EditTextDirecciontrab.setText("");
                            EditTextCargo.setText("");
                        }
                        else if(ecoAppCL.estadoPago.equals("99003")) {

                            linemapa.setVisibility(View.GONE);
                            TextInputLayoutAnoIngreso.setVisibility(View.GONE);
                            TextInputLayoutDirecciontrab.setVisibility(View.GONE);
                            TextInputLayoutCargo.setVisibility(View.GONE);
                            EditTextAnoIngreso.setText("");
                            EditTextDirecciontrab.setText("");
                            EditTextCargo.setText("");


                        }
                        else if(ecoAppCL.estadoPago.equals("99002")) {

                            linemapa.setVisibility(View.GONE);
                            TextInputLayoutAnoIngreso.setVisibility(View.GONE);
                            TextInputLayoutDirecciontrab.setVisibility(View.GONE);
                            TextInputLayoutCargo.setVisibility(View.GONE);
                            EditTextAnoIngreso.setText("");
                            EditTextDirecciontrab.setText("");
                            EditTextCargo.setText("");

                        }
                        else{
                            // Any other code only shows the four views again; the text cleared
                            // earlier is not restored here. onResume refills it from whatever
                            // ecoAppCL last saved.
                            linemapa.setVisibility(View.VISIBLE);
                            TextInputLayoutAnoIngreso.setVisibility(View.VISIBLE);
                            TextInputLayoutDirecciontrab.setVisibility(View.VISIBLE);
                            TextInputLayoutCargo.setVisibility(View.VISIBLE);

                        }

                        // Runs on every selection, including the placeholder, so the sector list
                        // always matches the activity code now in estadoPago.
                        obtsectoreconomico();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

            @Override
            public void onFailure(Call<List<ResponseService>> call, Throwable e) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Loads the secondary-activity list into listItem and listValue, then rebuilds checkitems and
     * mListitems from the positions kept in ecoAppCL.indicesSeleccionados. Btn_act_sec needs this
     * reply to have arrived, because the arrays are set and indicesSeleccionados is made non-null
     * only here.
     */
    private void obtacteconsec() {
        dialogEspera.mostrar();
        Call<List<ResponseService>>call = RetrofitClassCL.getInstance(ecoAppCL.mensajeValidacion).getuser().GetActEconSec();
        call.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(Call<List<ResponseService>> call, Response<List<ResponseService>> response) {
                dialogEspera.ocultar();

                String json = new Gson().toJson(response.body());
                Log.i("response", json);
                List<ResponseService> res = response.body();

                ArrayList<ResponseService> lista = new ArrayList<>();
                ArrayList<String> listalab = new ArrayList<>();
                ArrayList<String> listaval = new ArrayList<>();
                ResponseService tsrext;

                if(response.isSuccessful()){


                    for(int x=0;x<res.size();x++) {
                        tsrext = new ResponseService(res.get(x).getValue(), (res.get(x).getLabel()));
                        lista.add(tsrext);
                        listalab.add(res.get(x).getLabel());
                        listaval.add(res.get(x).getValue());

                    }

                }


                // When the reply is not successful, both arrays are empty, so the dialog shows no
                // choices.
                listItem = listalab.toArray(new String[listalab.size()])   ;
                listValue = listaval.toArray(new String[listaval.size()])   ;

                // A fresh array starts with every flag false; the loop below ticks only the stored
                // positions.
                checkitems = new boolean[listItem.length];

                // A null list means nothing was chosen before; an empty list is created so
                // Btn_act_sec can clear and refill it.
                if(ecoAppCL.indicesSeleccionados == null)
                {
                    ecoAppCL.indicesSeleccionados = new ArrayList<Integer>();
                }
                else{
                    for(int indexitem=0;indexitem<ecoAppCL.indicesSeleccionados.size();indexitem++) {
                        // Stored positions index straight into the new array, so they assume the
                        // server returns the list in the same order as when they were saved.
                        checkitems[ecoAppCL.indicesSeleccionados.get(indexitem)] = true;
                        mListitems.put(ecoAppCL.indicesSeleccionados.get(indexitem), ecoAppCL.indicesSeleccionados.get(indexitem));
                    }

                }
            }

            @Override
            public void onFailure(Call<List<ResponseService>> call, Throwable e) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Loads the profession list into SpinnerProfesion behind a placeholder. It preselects by
     * ecoAppCL.montoMaximo and stores the choice back there, following the same pattern as
     * obtactecon.
     */
    private void obtprof() {
        dialogEspera.mostrar();
        Call<List<ResponseService>>call = RetrofitClassCL.getInstance(ecoAppCL.mensajeValidacion).getuser().GetProfesion();
        call.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(Call<List<ResponseService>> call, Response<List<ResponseService>> response) {
                dialogEspera.ocultar();

                String json = new Gson().toJson(response.body());
                Log.i("response", json);
                List<ResponseService> res = response.body();

                ArrayList<ResponseService> lista = new ArrayList<>();
                ResponseService tsrext;

                tsrext = new ResponseService("","Profesión u ocupación");
                lista.add(tsrext);

                int pos=0;
                if(response.isSuccessful()){

                    for(int x=0;x<res.size();x++) {

                        tsrext = new ResponseService(res.get(x).getValue(),(res.get(x).getLabel()));
                        lista.add(tsrext);

                        // ecoAppCL.montoMaximo holds the chosen profession code here; a match at
                        // res index x selects spinner row x + 1.
                        if (ecoAppCL.montoMaximo.equals(res.get(x).getValue())) {
                            pos = x + 1;
                        }
                    }
                }

                ArrayAdapter<ResponseService> adapter = new ArrayAdapter(getApplicationContext(),R.layout.spinner_item, lista);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                SpinnerProfesion.setAdapter(adapter);
                SpinnerProfesion.setSelection(pos);


                SpinnerProfesion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        ResponseService dynamicGenericType = (ResponseService) parent.getSelectedItem();

                        // An empty value from the placeholder makes validarCampos show "Seleccione
                        // una Profesion".
                        ecoAppCL.montoMaximo = dynamicGenericType.getValue();
                        ecoAppCL.clienteNuevo.setProfesion(dynamicGenericType.getLabel());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            }

            @Override
            public void onFailure(Call<List<ResponseService>> call, Throwable e) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Loads the economic sectors for the activity code in estadoPago into SpinnerSecEcon,
     * preselecting by ecoAppCL.comentarioPago. Each call replaces the adapter and the listener.
     */
    private void obtsectoreconomico() {
        dialogEspera.mostrar();
        // The request is parameterised by estadoPago, so it must run after the activity listener
        // has stored the new code; that listener is where it is called.
        Call<List<ResponseService>>call = RetrofitClassCL.getInstance(ecoAppCL.mensajeValidacion).getuser().GetSecEcon(ecoAppCL.estadoPago);
        call.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(Call<List<ResponseService>> call, Response<List<ResponseService>> response) {
                dialogEspera.ocultar();

                String json = new Gson().toJson(response.body());
                Log.i("response", json);
                List<ResponseService> res = response.body();

                ArrayList<ResponseService> lista = new ArrayList<>();
                ResponseService tsrext;

                tsrext = new ResponseService("","Sector económico");
                lista.add(tsrext);

                int pos=0;
                if(response.isSuccessful()){

                    for(int x=0;x<res.size();x++) {

                        tsrext = new ResponseService(res.get(x).getValue(),(res.get(x).getLabel()));
                        lista.add(tsrext);

                        // If the stored sector code is absent from the new list, for example after
                        // changing activity, pos stays 0 and the placeholder shows. The listener
                        // then stores "" in comentarioPago.
                        if (ecoAppCL.comentarioPago.equals(res.get(x).getValue())) {
                            pos = x + 1;
                        }
                    }
                }

                ArrayAdapter<ResponseService> adapter = new ArrayAdapter(getApplicationContext(),R.layout.spinner_item, lista);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                SpinnerSecEcon.setAdapter(adapter);
                SpinnerSecEcon.setSelection(pos);


                SpinnerSecEcon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        ResponseService dynamicGenericType = (ResponseService) parent.getSelectedItem();

                       // Stores the code that validarCampos checks for emptiness and that
                       // ContinuarRegistro sends as the sector.
                       ecoAppCL.comentarioPago = dynamicGenericType.getValue();
                        ecoAppCL.clienteNuevo.setSector_economico(dynamicGenericType.getLabel());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            }

            @Override
            public void onFailure(Call<List<ResponseService>> call, Throwable e) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Checks the form in a fixed order and stops at the first failure. It marks that field with an
     * error and focuses it, then returns false. Any exception inside, such as a number parse on
     * non-numeric text, is logged and recorded with Crashlytics, and false is returned.
     */
    private boolean validarCampos() {
        // Reset errors
        EditTextDirecciontrab.setError(null);
        EditTextIngresomes.setError(null);

        EditTextNit.setError(null);
        EditTextAnoIngreso.setError(null);
        EditTextCargo.setError(null);
        EditTextActPrincipal.setError(null);
        EditTextZonaTrabajo.setError(null);
        EditTextCalleTrabajo.setError(null);
        EditTextPuertaTrabajo.setError(null);
        EditTextPisoTrabajo.setError(null);

        try {
            // The activity and sector spinners are checked first, in that order, for both
            // branches; their values come from the spinner listeners, not from the views.
            if (ecoAppCL.estadoPago.equals("")) {
                // The spinner's current row view is assumed to be a TextView. Its text is replaced
                // by the prompt in red; only the displayed row changes, not the adapter data.
                TextView errorText = (TextView) SpinnerActEconomica.getSelectedView();
                errorText.setError("Error");
                errorText.setTextColor(Color.RED);
                errorText.setText("Seleccione una actividad");
                requestFocusSpinner(SpinnerActEconomica);
                return false;
            }

            else  if (ecoAppCL.comentarioPago.equals("")) {
                TextView errorText = (TextView) SpinnerSecEcon.getSelectedView();
                errorText.setError("Error");
                errorText.setTextColor(Color.RED);
                errorText.setText("Seleccione sector economico");
                requestFocusSpinner(SpinnerSecEcon);
                return false;

            }
            else if (ecoAppCL.estadoPago.equals("99001") || ecoAppCL.estadoPago.equals("99003") || ecoAppCL.estadoPago.equals("99002") ) {

                if (EditTextActPrincipal.getText().toString().trim().length() < 3 ) {
                    EditTextActPrincipal.setError("Descripción de la actividad principal no válido");
                    requestFocus(EditTextActPrincipal);
                    return false;
                }

                // NIT is optional. Lengths 2 to 7 are rejected here, while an empty value passes
                // both NIT checks.
                if (EditTextNit.getText().toString().trim().length()<8 && EditTextNit.getText().toString().trim().length()>1){
                    EditTextNit.setError("Nit no valido");
                    requestFocus(EditTextNit);
                    return false;
                }

                // A non-empty NIT must parse as a number of at least 10000000: "5" or "00000123"
                // fails here. A non-numeric NIT makes parseLong throw, and the catch returns false
                // without an error on the field.
                if(EditTextNit.getText().toString().trim().length()>0) if (Long.parseLong(EditTextNit.getText().toString().trim())<10000000){
                    EditTextNit.setError("Nit no valido");
                    requestFocus(EditTextNit);
                    return false;
                }




                if (ecoAppCL.montoMaximo.equals("")) {
                    TextView errorText = (TextView) SpinnerProfesion.getSelectedView();
                    errorText.setError("Error");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Seleccione una Profesion");
                    requestFocusSpinner(SpinnerProfesion);
                    return false;
                }

                if (EditTextIngresomes.getText().toString().trim().isEmpty()) {
                    EditTextIngresomes.setError(getString(R.string.err_msg));
                    requestFocus(EditTextIngresomes);
                    return false;
                }

                // Income must be a number of at least 1, so "0.5" is rejected; non-numeric text
                // throws and ends in the catch.
                if (Float.parseFloat(EditTextIngresomes.getText().toString().trim())<1) {
                    EditTextIngresomes.setError("El valor del ingreso mensual no es válido");
                    requestFocus(EditTextIngresomes);
                    return false;
                }

            } else {

                // All other activity codes: the same first four checks, then the work location and
                // the full address, income, year and job-title checks.
                if (EditTextActPrincipal.getText().toString().trim().length() < 3) {
                    EditTextActPrincipal.setError("Descripción de la actividad principal no válido");
                    requestFocus(EditTextActPrincipal);
                    return false;
                }

                if (EditTextNit.getText().toString().trim().length()<8 && EditTextNit.getText().toString().trim().length()>1){
                    EditTextNit.setError("Nit no valido");
                    requestFocus(EditTextNit);
                    return false;
                }

                if(EditTextNit.getText().toString().trim().length()>0)  if (Long.parseLong(EditTextNit.getText().toString().trim())<10000000){
                    EditTextNit.setError("Nit no valido");
                    requestFocus(EditTextNit);
                    return false;
                }


                if (ecoAppCL.montoMaximo.equals("")) {
                    TextView errorText = (TextView) SpinnerProfesion.getSelectedView();
                    errorText.setError("Error");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Seleccione una Profesion");
                    requestFocusSpinner(SpinnerProfesion);
                    return false;
                }

                // Outside the three codes a work location is required. The dialog saves the ten
                // typed fields to ecoAppCL before opening the map screen, because onResume refills
                // the views from ecoAppCL. Validation returns false either way.
                if (ecoAppCL.clienteRegistro.getLatitud_trabajo() == null || ecoAppCL.clienteRegistro.getLatitud_trabajo().equals(""))
                {

                    final AlertDialog AlertIniciar = new AlertDialog.Builder(CuentaDatosDeLaActividad.this, R.style.AlertDialogTheme)
                            .setTitle("Información")
                            .setMessage("Debe elegir la dirección de su trabajo en el mapa")
                            .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    ecoAppCL.montoMinimo = EditTextNit.getText().toString();
                                    ecoAppCL.canalOrigen = EditTextDirecciontrab.getText().toString();
                                    ecoAppCL.tipoPago = EditTextIngresomes.getText().toString();
                                    ecoAppCL.identificadorPago = EditTextAnoIngreso.getText().toString();
                                    ecoAppCL.nombreEmpresa = EditTextCargo.getText().toString();
                                    ecoAppCL.rubroEmpresa = EditTextActPrincipal.getText().toString();
                                    ecoAppCL.pais = EditTextZonaTrabajo.getText().toString();
                                    ecoAppCL.tituloPantalla = EditTextCalleTrabajo.getText().toString();
                                    ecoAppCL.subtitulo = EditTextPuertaTrabajo.getText().toString();
                                    ecoAppCL.observacion = EditTextPisoTrabajo.getText().toString();

                                    Intent intent = new Intent(getApplicationContext(), Cuenta_mapatrabajo_popup.class);
                                    startActivity(intent);
                                }
                            })
                            .create();
                    // Touching outside cannot close the dialog, so the only exit is the button
                    // that saves the fields and opens the map screen.
                    AlertIniciar.setCanceledOnTouchOutside(false);
                    AlertIniciar.show();
                    return false;
                }



                // Read once so the upper bound of the start-year check below is the current
                // calendar year.
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);

                if (EditTextZonaTrabajo.getText().toString().trim().isEmpty()) {
                    EditTextZonaTrabajo.setError(getString(R.string.err_msg));
                    requestFocus(EditTextZonaTrabajo);
                    return false;
                }

                // Zone needs at least 5 characters after trimming, and the same length rule
                // applies to the street below.
                if (EditTextZonaTrabajo.getText().toString().trim().length()<5) {
                    EditTextZonaTrabajo.setError("Debe escribir una Zona/Barrio/UV válida");
                    requestFocus(EditTextZonaTrabajo);
                    return false;
                }

                // The class rejects any of ! @ $ % ^ & * + = ? and hyphen anywhere in the text, so
                // "AV. 6 DE AGOSTO" passes but "UV-12" fails. The same pattern is used for the
                // street, address reference and job title.
                if (EditTextZonaTrabajo.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextZonaTrabajo.setError("La Zona/Barrio/UV no puede tener caracteres especiales");
                    requestFocus(EditTextZonaTrabajo);
                    return false;
                }

                if (EditTextCalleTrabajo.getText().toString().trim().isEmpty()) {
                    EditTextCalleTrabajo.setError(getString(R.string.err_msg));
                    requestFocus(EditTextCalleTrabajo);
                    return false;
                }

                if (EditTextCalleTrabajo.getText().toString().trim().length()<5) {
                    EditTextCalleTrabajo.setError("Debe escribir una Zona/Barrio/UV válida");
                    requestFocus(EditTextCalleTrabajo);
                    return false;
                }

                if (EditTextCalleTrabajo.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextCalleTrabajo.setError("La Direccion no puede tener caracteres especiales");
                    requestFocus(EditTextCalleTrabajo);
                    return false;
                }

                // The address reference needs at least 10 characters after trimming.
                if (EditTextDirecciontrab.getText().toString().trim().length() < 10) {
                    EditTextDirecciontrab.setError("La referencia de la dirección no es válida");
                    requestFocus(EditTextDirecciontrab);
                    return false;
                }

                if (EditTextDirecciontrab.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextDirecciontrab.setError("La Direccion no puede tener caracteres especiales");
                    requestFocus(EditTextDirecciontrab);
                    return false;
                }

                if (EditTextIngresomes.getText().toString().trim().isEmpty()) {
                    EditTextIngresomes.setError(getString(R.string.err_msg));
                    requestFocus(EditTextIngresomes);
                    return false;
                }

                if (Float.parseFloat(EditTextIngresomes.getText().toString().trim())<1) {
                    EditTextIngresomes.setError("El valor del ingreso mensual no es válido");
                    requestFocus(EditTextIngresomes);
                    return false;
                };

                if (EditTextAnoIngreso.getText().toString().trim().isEmpty()) {
                    EditTextAnoIngreso.setError(getString(R.string.err_msg));
                    requestFocus(EditTextAnoIngreso);
                    return false;
                }

                // The year must have exactly 4 characters. The next two checks then require it to
                // be above 1900 and not later than currentYear, so "1900" fails and "1901" passes.
                if (EditTextAnoIngreso.getText().toString().trim().length()!=4) {
                    EditTextAnoIngreso.setError("Año no valido");
                    requestFocus(EditTextAnoIngreso);
                    return false;
                }

                // This parse uses the untrimmed text, while the length check above uses the
                // trimmed text.
                if (Integer.parseInt(EditTextAnoIngreso.getText().toString()) <= 1900) {
                    EditTextAnoIngreso.setError("Año no valido");
                    requestFocus(EditTextAnoIngreso);
                    return false;
                }

                if (currentYear < Integer.parseInt(EditTextAnoIngreso.getText().toString().trim())) {
                    EditTextAnoIngreso.setError("Año no valido");
                    requestFocus(EditTextAnoIngreso);
                    return false;
                }

                // Job title needs at least 3 characters after trimming.
                if (EditTextCargo.getText().toString().trim().length() < 3) {
                    EditTextCargo.setError(getString(R.string.err_msg));
                    requestFocus(EditTextCargo);
                    return false;
                }

                if (EditTextCargo.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextCargo.setError("El cargo no puede tener caracteres especiales");
                    requestFocus(EditTextCargo);
                    return false;
                }
            }

            // Reached only when every check in the chosen branch has passed.
            return true;
        } catch (Exception ex) {
            // ex.getMessage() may be null for some exceptions. Either way, the exception is also
            // sent to Crashlytics and validation fails.
            Log.e(getClass().getSimpleName(), ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }
    }


    /**
     * Opens a non-cancelable multi-choice dialog over listItem, starting from checkitems. On OK it
     * rebuilds the selected labels, codes and positions from mListitems, then shows the labels
     * joined by ", " in mItemSelected and saves the joined text in ecoAppCL.fechaCorte.
     */
    public void Btn_act_sec(View view) {

        // Both lists are replaced before the dialog opens and are refilled only in the OK handler;
        // the dialog has no other button and cannot be cancelled.
        ecoAppCL.listaSeleccion = new ArrayList<String>();
        ecoAppCL.clienteNuevo.actividad_secundaria = new ArrayList<String>();

        ArrayList<String>item_sel = new ArrayList<>();

        final AlertDialog AlertParaElegir = new AlertDialog.Builder(this).setTitle("Actividades Secundarias").setMultiChoiceItems(listItem, checkitems, (dialog, position, isChecked) -> {

            // Ticking adds the position once and unticking removes it, so mListitems holds exactly
            // the ticked positions.
            if (isChecked) {
                if (mListitems.get(position) == null) {
                    mListitems.put(position, position);
                }
            }
            else if (mListitems.get(position) != null) {
                mListitems.remove(position);
            }
        }).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // item accumulates the joined labels; j counts separators written so the last
                // label gets none.
                String item = "";
                int j = 0;
                // Positions are rebuilt from scratch so obtacteconsec can restore the same ticks
                // on a later load.
                ecoAppCL.indicesSeleccionados.clear();
                for (Map.Entry<Integer , Integer>map : mListitems.entrySet())
                {
                    int posicion = map.getValue();

                    // The order of labels follows the HashMap's iteration over mListitems, and the
                    // three lists below are filled in that same order.
                    item = item + listItem[posicion];


                    ecoAppCL.clienteNuevo.actividad_secundaria.add(listItem[posicion]);
                    ecoAppCL.listaSeleccion.add(listValue[posicion]);
                    ecoAppCL.indicesSeleccionados.add(posicion);


                    // With two chosen positions, size - 1 is 1: the first entry has j = 0, so ", "
                    // is added and j becomes 1; the second has j = 1, so nothing is added, giving
                    // "A, C".
                    if(j!=mListitems.size()-1)
                    {
                        item = item + ", ";
                        j++;
                    }
                    // Evaluated inside the loop, so with nothing ticked the loop never runs and
                    // mItemSelected keeps its previous visibility while its text becomes "".
                    if(item.isEmpty())
                    {
                        mItemSelected.setVisibility(View.GONE);
                    }
                    else
                    {
                        mItemSelected.setVisibility(View.VISIBLE);
                    }


                }

                mItemSelected.setText(item);
                // fechaCorte holds the joined label text that onResume shows again.
                ecoAppCL.fechaCorte = item;

            }

        }).create();

        AlertParaElegir.show();


    }

    /**
     * Validates the form, then shows the waiting dialog. It copies the view text into ecoAppCL and
     * maps ecoAppCL into clienteRegistro, then posts it as an encoded JSON string. A valid reply
     * opens CuentaReferenciasPersonales; other replies show a message and keep the user here.
     */
    public void ContinuarRegistro() {

        // Nothing is saved or sent when validation fails; validarCampos has already shown the
        // error or the map dialog.
        if(!validarCampos()) return;

        dialogEspera.mostrar();
        // Built from ecoAppCL.codigoPostal and used below to turn the request JSON into the string
        // that PostCliente3 receives.
        RegJWT regJWT = new RegJWT(ecoAppCL.codigoPostal);

        // Copied into ecoAppCL first because the setters below read from ecoAppCL, not from the
        // views.
        ecoAppCL.montoMinimo = EditTextNit.getText().toString();
        ecoAppCL.canalOrigen = EditTextDirecciontrab.getText().toString();
        ecoAppCL.tipoPago = EditTextIngresomes.getText().toString();
        ecoAppCL.identificadorPago = EditTextAnoIngreso.getText().toString();
        ecoAppCL.nombreEmpresa = EditTextCargo.getText().toString();
        ecoAppCL.rubroEmpresa = EditTextActPrincipal.getText().toString();

        ecoAppCL.pais = EditTextZonaTrabajo.getText().toString();
        ecoAppCL.tituloPantalla = EditTextCalleTrabajo.getText().toString();
        ecoAppCL.subtitulo = EditTextPuertaTrabajo.getText().toString();
        ecoAppCL.observacion = EditTextPisoTrabajo.getText().toString();

        // clienteRegistro receives codes rather than labels: dependency type, activity, sector,
        // secondary-activity codes from listaSeleccion, and profession. The text fields and
        // ecoAppCL.numeroCuentaDestino go in as the token.
        ecoAppCL.clienteRegistro.setActividad_dep_ind(ecoAppCL.codigoServicioPago);
        ecoAppCL.clienteRegistro.setActividad_economica(ecoAppCL.numeroFactura);
        ecoAppCL.clienteRegistro.setSector_economico(ecoAppCL.comentarioPago);
        ecoAppCL.clienteRegistro.setActividad_secundaria(ecoAppCL.listaSeleccion);
        ecoAppCL.clienteRegistro.setProfesion(ecoAppCL.montoMaximo);
        ecoAppCL.clienteRegistro.setDireccion(ecoAppCL.canalOrigen);
        ecoAppCL.clienteRegistro.setIngreso_mensual(ecoAppCL.tipoPago);
        ecoAppCL.clienteRegistro.setAnio_ingreso(ecoAppCL.identificadorPago);
        ecoAppCL.clienteRegistro.setToken(ecoAppCL.numeroCuentaDestino);
        ecoAppCL.clienteRegistro.setNit(ecoAppCL.montoMinimo);
        ecoAppCL.clienteRegistro.setCargo(ecoAppCL.nombreEmpresa);
        ecoAppCL.clienteRegistro.setDescripcion_actividad(ecoAppCL.rubroEmpresa);
        ecoAppCL.clienteRegistro.setZona_trabajo(ecoAppCL.pais);
        ecoAppCL.clienteRegistro.setCalle_trabajo(ecoAppCL.tituloPantalla);
        ecoAppCL.clienteRegistro.setPuerta_trabajo(ecoAppCL.subtitulo);
        ecoAppCL.clienteRegistro.setPiso_trabajo(ecoAppCL.observacion);

        // The whole clienteRegistro object is serialised with Gson, including any fields set on
        // earlier screens.
        String key = new Gson().toJson(ecoAppCL.clienteRegistro);
        String key2 = regJWT.encriptaRequestjson(key);

        // The payload is the output of encriptaRequestjson, sent through the client obtained with
        // ecoAppCL.mensajeValidacion.
        Call<Respuesta> call = RetrofitClassCL.getInstance(ecoAppCL.mensajeValidacion).getuser().PostCliente3(key2);

        String json = new Gson().toJson(ecoAppCL.clienteRegistro);

        call.enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                dialogEspera.ocultar();

                String json = new Gson().toJson(response.body());
                Log.i("response", json);

                // The next screen opens only when isSuccessful() is true and the server marks the data valid.
                // Otherwise the user stays here with a message.
                if(response.isSuccessful()){
                    Respuesta res = response.body();
                    if(res.isEsValido()){
                        Intent intent = new Intent().setClass(CuentaDatosDeLaActividad.this, CuentaReferenciasPersonales.class);
                        startActivity(intent);
                    } else {
                        // When the server rejects the data, each entry of getObservaciones is
                        // added on its own line under the first line of the message.
                        String valor = "Error al enviar los datos";
                        for(String data : res.getObservaciones()){
                            valor += "\n" + data;
                        }

                        final AlertDialog AlertIniciar = new AlertDialog.Builder(CuentaDatosDeLaActividad.this, R.style.AlertDialogTheme)
                                .setTitle("Información")
                                .setMessage(valor)
                                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        AlertIniciar.setCanceledOnTouchOutside(false);
                        AlertIniciar.show();
                    }

                }
                else{
                    // A non-successful HTTP reply shows only the generic message, because no
                    // Respuesta body is read in this branch.
                    final AlertDialog AlertIniciar = new AlertDialog.Builder(CuentaDatosDeLaActividad.this, R.style.AlertDialogTheme)
                            .setTitle("Información")
                            .setMessage("Error al enviar los datos")
                            .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    AlertIniciar.setCanceledOnTouchOutside(false);
                    AlertIniciar.show();
                }
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable e) {
                // Network or conversion failures hide the waiting dialog and show a short toast;
                // the user can press continue again.
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Saves the ten text fields into ecoAppCL before going to CuentaDatosGenerales, so onResume
     * can refill them when this screen opens again.
     */
    public void btnatras(View view) {
        ecoAppCL.montoMinimo = EditTextNit.getText().toString();
        ecoAppCL.canalOrigen = EditTextDirecciontrab.getText().toString();
        ecoAppCL.tipoPago = EditTextIngresomes.getText().toString();
        ecoAppCL.identificadorPago = EditTextAnoIngreso.getText().toString();
        ecoAppCL.nombreEmpresa = EditTextCargo.getText().toString();
        ecoAppCL.rubroEmpresa = EditTextActPrincipal.getText().toString();

        ecoAppCL.pais = EditTextZonaTrabajo.getText().toString();
        ecoAppCL.tituloPantalla = EditTextCalleTrabajo.getText().toString();
        ecoAppCL.subtitulo = EditTextPuertaTrabajo.getText().toString();
        ecoAppCL.observacion = EditTextPisoTrabajo.getText().toString();


        Intent intent = new Intent().setClass(this, CuentaDatosGenerales.class);
        startActivity(intent);
    }


    /**
     * Maps the ticked radio button to ecoAppCL.codigoServicioPago, which ContinuarRegistro sends
     * as setActividad_dep_ind and onResume uses to restore the tick.
     */
    public void cambiacheckper(View view) {



        if (radioButton1p.isChecked())
        {
            ecoAppCL.codigoServicioPago = "DEPENDIENTE";
        }
        if (radioButton2p.isChecked())
        {
            ecoAppCL.codigoServicioPago = "INDEPENDIENTE";
        }

    }



    /**
     * Binds views, applies input filters, sets defaults in ecoAppCL, starts the three list
     * requests, and asks for location permission when neither location permission is granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reg_cal_2);

        // A null or empty mensajeValidacion is replaced by the publicShared string resource before
        // any Retrofit client is requested with it.
        if (ecoAppCL.mensajeValidacion == null || ecoAppCL.mensajeValidacion.equals("")) ecoAppCL.mensajeValidacion = getString(R.string.publicShared);

        // Both client objects are created together when clienteRegistro is missing, so the spinner
        // listeners can call clienteNuevo setters.
        if (ecoAppCL.clienteRegistro==null){
            ecoAppCL.clienteRegistro = new Clientes_CL();
            ecoAppCL.clienteNuevo = new Clientes_CL();
        }



        EditTextNit = findViewById(R.id.EditTextNit);
        EditTextDirecciontrab = findViewById(R.id.EditTextDirecciontrab);
        EditTextIngresomes = findViewById(R.id.EditTextIngresomes);
        EditTextAnoIngreso = findViewById(R.id.EditTextAnoIngreso);
        EditTextCargo = findViewById(R.id.EditTextCargo);
        EditTextActPrincipal = findViewById(R.id.EditTextActPrincipal);
        EditTextZonaTrabajo = findViewById(R.id.EditTextZonaTrabajo);
        EditTextCalleTrabajo = findViewById(R.id.EditTextCalleTrabajo);
        EditTextPuertaTrabajo = findViewById(R.id.EditTextPuertaTrabajo);
        EditTextPisoTrabajo = findViewById(R.id.EditTextPisoTrabajo);


        // AllCaps upper-cases text as typed; the LengthFilter values cap each field, for example
        // 150 characters for the address reference and 7 for door and floor.
        EditTextDirecciontrab.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(150)});
        EditTextCargo.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(30)});
        EditTextActPrincipal.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(150)});
        EditTextNit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        EditTextIngresomes.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        EditTextZonaTrabajo.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(50)});
        EditTextCalleTrabajo.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(50)});
        EditTextPuertaTrabajo.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(7)});
        EditTextPisoTrabajo.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(7)});


        mItemSelected = findViewById(R.id.selection);


        chkMapa = findViewById(R.id.chkMapaDir);


        SpinnerActEconomica =  findViewById(R.id.SpinnerActEconomica);
        SpinnerProfesion =  findViewById(R.id.SpinnerProfesion);

        SpinnerActEconomica.setTitle("Actividad económica");
        SpinnerProfesion.setTitle("Profesión");

        SpinnerActEconomica.setPositiveButton("Cerrar");
        SpinnerProfesion.setPositiveButton("Cerrar");

        // Lets requestFocusSpinner move focus to the profession spinner when validation fails on
        // it.
        SpinnerProfesion.setFocusable(true);
        SpinnerProfesion.setFocusableInTouchMode(true);

        SpinnerSecEcon =  findViewById(R.id.SpinnerSecEcon);


        TextInputLayoutDirecciontrab = findViewById(R.id.TextInputLayoutDirecciontrab);

        TextInputLayout TextInputLayoutIngresomes
                = findViewById(R.id.TextInputLayoutIngresomes);

        TextInputLayoutAnoIngreso = findViewById(R.id.TextInputLayoutAnoIngreso);
        TextInputLayoutCargo = findViewById(R.id.TextInputLayoutCargo);


        TextInputLayout TextInputLayoutNit = findViewById(R.id.TextInputLayoutNit);
        TextInputLayout TextInputLayoutActPrincipal = findViewById(R.id.TextInputLayoutActPrincipal);

        linemapa = findViewById(R.id.linemapa);


        // An empty dependency type defaults to INDEPENDIENTE, which onResume then shows as
        // radioButton2p ticked.
        if (ecoAppCL.codigoServicioPago.equals(""))
        {
            ecoAppCL.codigoServicioPago = "INDEPENDIENTE";
        }

        RadiogroupPersona = findViewById(R.id.RadiogroupPersona);
        radioButton1p =  findViewById(R.id.radioButton1p);
        radioButton2p =  findViewById(R.id.radioButton2p);

        Button btncontinuar
                = findViewById(R.id.btncontinuar);
        Button btnatras
                = findViewById(R.id.btnatras);


        // A non-empty starting code that is none of the three special codes, so the empty-activity
        // check and the three-code branch do not apply until the activity listener stores a real
        // value.
        ecoAppCL.estadoPago = "1111";

        // The three requests are started together and run independently; each one shows and hides
        // the same waiting dialog when it completes.
        obtactecon();
        obtacteconsec();
        obtprof();



        // Asked only when both fine and coarse location are denied, and only fine location is
        // requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {



            ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_CODE);

        }


    }

    /**
     * Saves the ten text fields into ecoAppCL and opens the work-location map screen; onResume
     * fills the fields back in on return.
     */
    public void onMapatrabajo(View view) {

        ecoAppCL.montoMinimo = EditTextNit.getText().toString();
        ecoAppCL.canalOrigen = EditTextDirecciontrab.getText().toString();
        ecoAppCL.tipoPago = EditTextIngresomes.getText().toString();
        ecoAppCL.identificadorPago = EditTextAnoIngreso.getText().toString();
        ecoAppCL.nombreEmpresa = EditTextCargo.getText().toString();
        ecoAppCL.rubroEmpresa = EditTextActPrincipal.getText().toString();
        ecoAppCL.pais = EditTextZonaTrabajo.getText().toString();
        ecoAppCL.tituloPantalla = EditTextCalleTrabajo.getText().toString();
        ecoAppCL.subtitulo = EditTextPuertaTrabajo.getText().toString();
        ecoAppCL.observacion = EditTextPisoTrabajo.getText().toString();

        Intent intent = new Intent(getApplicationContext(), Cuenta_mapatrabajo_popup.class);
        startActivity(intent);

    }

    /**
     * Copies the ten text fields into ecoAppCL whenever the screen leaves the foreground, so
     * onResume never overwrites them with stale values.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ecoAppCL.montoMinimo = EditTextNit.getText().toString();
        ecoAppCL.canalOrigen = EditTextDirecciontrab.getText().toString();
        ecoAppCL.tipoPago = EditTextIngresomes.getText().toString();
        ecoAppCL.identificadorPago = EditTextAnoIngreso.getText().toString();
        ecoAppCL.nombreEmpresa = EditTextCargo.getText().toString();
        ecoAppCL.rubroEmpresa = EditTextActPrincipal.getText().toString();
        ecoAppCL.pais = EditTextZonaTrabajo.getText().toString();
        ecoAppCL.tituloPantalla = EditTextCalleTrabajo.getText().toString();
        ecoAppCL.subtitulo = EditTextPuertaTrabajo.getText().toString();
        ecoAppCL.observacion = EditTextPisoTrabajo.getText().toString();
    }

    /**
     * Refills every view from ecoAppCL each time the screen comes back, for example after the map
     * or after going back; onPause copies the typed input there first.
     */
    @Override
    protected void onResume() {
        super.onResume();

        EditTextNit.setText(ecoAppCL.montoMinimo);
        EditTextDirecciontrab.setText(ecoAppCL.canalOrigen);
        EditTextIngresomes.setText(ecoAppCL.tipoPago);
        EditTextAnoIngreso.setText(ecoAppCL.identificadorPago);
        EditTextCargo.setText(ecoAppCL.nombreEmpresa);
        EditTextActPrincipal.setText(ecoAppCL.rubroEmpresa);

        EditTextZonaTrabajo.setText(ecoAppCL.pais);
        EditTextCalleTrabajo.setText(ecoAppCL.tituloPantalla);
        EditTextPuertaTrabajo.setText(ecoAppCL.subtitulo);
        EditTextPisoTrabajo.setText(ecoAppCL.observacion);

        // Any value other than INDEPENDIENTE, including DEPENDIENTE, ticks radioButton1p.
        if (ecoAppCL.codigoServicioPago.equals("INDEPENDIENTE"))
        {
            radioButton2p.setChecked(true);
        }
        else{
            radioButton1p.setChecked(true);
        }


        // The map checkbox is ticked only when a work latitude has been stored in clienteRegistro,
        // which is the same condition validarCampos uses before demanding the map.
        chkMapa.setChecked(ecoAppCL.clienteRegistro.getLatitud_trabajo() == null || ecoAppCL.clienteRegistro.getLatitud_trabajo().equals("") ? false : true);


        // fechaCorte holds the joined secondary-activity labels saved by Btn_act_sec; the label is
        // hidden when that text is null or empty.
        mItemSelected.setText(ecoAppCL.fechaCorte);

        if(ecoAppCL.fechaCorte!=null && !ecoAppCL.fechaCorte.isEmpty())
        {
            mItemSelected.setVisibility(View.VISIBLE);

        }
        else
        {
            mItemSelected.setVisibility(View.GONE);
        }

    }



    /**
     * Click handler for the continue button; all the work is done in ContinuarRegistro.
     */
    public void btncontinuar(View view) {

        ContinuarRegistro();


    }
}
