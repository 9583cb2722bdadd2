/*
 * Drives the general-data step of an online account sign-up: birth date, birthplace, nationality,
 * residence city, gender, marital status, optional spouse details and home address. onCreate binds
 * the views, fills in today's date and sends one catalog request per spinner. Each spinner's
 * selection listener writes the chosen code into the shared ecoAppCL object and its label into
 * clienteNuevo. Typed text is copied into ecoAppCL fields in onPause and onMapa and read back in
 * onResume, so it survives the trip to the map popup. The continue button runs four validators in
 * a fixed order. Unless the radio value in horaProgramada contains "1", it then copies everything
 * into clienteRegistro, encrypts its JSON and posts it, and opens CuentaDatosDeLaActividad when
 * the server marks the record valid.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.Controladores.Login.Login;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CuentaDatosGenerales extends AppMain_CL {
    /**
     * Request code passed with the location permission request at the end of onCreate.
     */
    public static final int REQUEST_CODE = 101;
    public static final int REQUEST_CHECK_SETTINGS = 2;
    private TextInputLayout TextInputLayoutZona;
    private TextInputLayout TextInputLayoutCalle;
    private TextInputLayout TextInputLayoutPuerta;
    private TextInputLayout TextInputLayoutPiso;
    private TextInputLayout TextInputLayoutCelular;
    private Spinner spnExtConyuge;
    private EditText editTextCompConyuge;
    private EditText editTextCIConyuge;
    private EditText EditTextFecha;
    private EditText EditTextDireccion;
    private EditText EditTextNombreCony;
    private EditText EditTextApellidoPCony;
    private EditText EditTextApellidoMConyu;
    private EditText EditTextActPrincConyu;
    private EditText EditTextZona;
    private EditText EditTextCalle;
    private EditText EditTextPuerta;
    private EditText EditTextPiso;
    private Geocoder geocoder;
    private List<Address> address;
    private GoogleMap map;
    private LinearLayout linDocumento;
    Spinner SpinnerPais;
    Spinner SpinnerCiudad;
    Spinner SpinnerGenero;
    Spinner SpinnerEstCivil;
    Spinner SpinnerNacionalidad;
    private static final String TAG = "ECONET";
    RadioGroup RadioGroup;
    RadioButton radioButton1;
    RadioButton radioButton2;
    /**
     * Searchable spinners; onCreate gives each a dialog title and a "Cerrar" button.
     */
    SearchableSpinner SpinnerLugarNac;
    SearchableSpinner SpinnerActCony;
    /**
     * Scratch reference to the selected-item TextView of whichever spinner last failed validation;
     * it is reassigned on every spinner error, so it holds no state between checks.
     */
    private TextView Errorspiner;
    private TextInputLayout TextInputLayoutNombreconyugue;
    private TextInputLayout TextInputLayoutApellidpPconyugue;
    private TextInputLayout TextInputLayoutApellidpMconyugue;
    private TextInputLayout TextInputLayoutActPrincipalCony;
    private TextView TextActEconomicaConyu;
    /**
     * Reflects whether a map location is set; in this class only onResume writes it.
     */
    private CheckBox chkMapa;
    /**
     * Separator and zero pad used to build dd-MM-yyyy text, the pattern that every parser in this
     * class reads back.
     */
    private static final String BARRA = "-";
    private static final String CERO = "0";
    /**
     * Date picker theme id chosen in onCreate from the SDK level; despite the name it holds no
     * dialog.
     */
    private int alertDialog;


    /**
     * Parses dd-MM-yyyy text. On failure it records the exception and returns the current moment
     * instead of null. validarFecha then sees a date less than 18 years back and rejects it with
     * its age message rather than crashing. The parser is lenient by default, so a day such as 32
     * rolls into the next month instead of failing.
     */
    private Date StringToDate(String fecha) {
        SimpleDateFormat formatoDelTexto = new SimpleDateFormat("dd-MM-yyyy");
        Date fechaparseada = null;
        try {
            fechaparseada = formatoDelTexto.parse(fecha);
        } catch (ParseException e) {
            fechaparseada=new Date();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return fechaparseada;
    }

    /**
     * Writes today as zero-padded dd-MM-yyyy into the field and into ecoAppCL.alias; for example,
     * day 7 of month 3 gives "07-03-" followed by the year. Calendar months are zero-based, hence
     * the +1. onResume runs after onCreate and replaces this field text with
     * ecoAppCL.codigoSeguridadTarjeta.
     */
    private void iniciarFechas() {
        final Calendar c = Calendar.getInstance();
        int dia = c.get(Calendar.DAY_OF_MONTH);
        int mes = c.get(Calendar.MONTH) + 1;
        int anio = c.get(Calendar.YEAR);
        String dia2 = dia < 10 ? CERO.concat(String.valueOf(dia)) : String.valueOf(dia);
        String meshoy = mes < 10 ? CERO.concat(String.valueOf(mes)) : String.valueOf(mes);
        EditTextFecha.setText(dia2 + BARRA + meshoy + BARRA + anio);
        ecoAppCL.alias = dia2 + BARRA + meshoy + BARRA + anio;

    }

    /**
     * Continue handler. The validators stop at the first failure, and each puts focus and an error
     * on its own widget. validardireccion may instead open the prompt that leads to the map popup.
     */
    private final View.OnClickListener oclContinuarform = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (!validarFecha()) return;
                if (!validarSpinner()) return;
                if (!validardireccion()) return;
                if (!validarCampos()) return;

                // horaProgramada holds "1" after radioButton1 is picked in cambiacheck. That path
                // never submits anything: it explains that more information is needed at an agency
                // and sends the user to Login. Cancel and outside touch are disabled, so the
                // button is the only way out.
                if (ecoAppCL.horaProgramada.contains("1")) {
                    Dialog alertDialog = new AlertDialog.Builder(CuentaDatosGenerales.this, R.style.NoBorderDialog).setTitle("Información").setMessage("Estimad@ cliente al respecto le informamos que requerimos información complementaria para continuar con la apertura de la cuenta, por ello l@ invitamos cordialmente a que se apersone por cualquiera de nuestras agencias a nivel nacional").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Login is started without finishing this activity.
                            Intent intent = new Intent().setClass(CuentaDatosGenerales.this, Login.class);
                            startActivity(intent);
                        }
                    }).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                } else {
                    // The wait dialog is hidden again in every callback and in the outer catch.
                    // Every EditText is copied into ecoAppCL first; the spinner-backed values are
                    // already there from their listeners, so the block below can fill
                    // clienteRegistro entirely from ecoAppCL.
                    dialogEspera.mostrar();
                    // The RegJWT built from ecoAppCL.codigoPostal is used below to turn the JSON
                    // into the request body.
                    RegJWT regjwt = new RegJWT(ecoAppCL.codigoPostal);
                    ecoAppCL.nombreDestino = EditTextDireccion.getText().toString();
                    ecoAppCL.emailDestino = EditTextNombreCony.getText().toString();
                    ecoAppCL.glosa = EditTextApellidoPCony.getText().toString();
                    ecoAppCL.motivo = EditTextApellidoMConyu.getText().toString();
                    ecoAppCL.alias = EditTextFecha.getText().toString();
                    ecoAppCL.codigoEmpresa = EditTextActPrincConyu.getText().toString();
                    ecoAppCL.pagoMinimo = editTextCompConyuge.getText().toString();
                    ecoAppCL.saldoActual = editTextCIConyuge.getText().toString();
                    ecoAppCL.celular = EditTextZona.getText().toString();
                    ecoAppCL.codigoSeguridad = EditTextCalle.getText().toString();
                    ecoAppCL.tipoDocumento = EditTextPuerta.getText().toString();
                    ecoAppCL.numeroDocumento = EditTextPiso.getText().toString();

                    // Converts the dd-MM-yyyy text to yyyy-MM-dd for the server, keeping the same
                    // digits in the opposite order. validarFecha has already rewritten the field
                    // in exactly this pattern, so the parse normally succeeds. On failure
                    // fechanacimiento stays empty and an empty birth date is sent.
                    String fechanacimiento = "";
                    try {
                        fechanacimiento = "";
                        SimpleDateFormat fechaInicio = new SimpleDateFormat("dd-MM-yyyy");

                        SimpleDateFormat convertir = new SimpleDateFormat("yyyy-MM-dd");
                        fechanacimiento = convertir.format(fechaInicio.parse(ecoAppCL.alias));

                    } catch (ParseException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    // clienteRegistro receives the codes, meaning the spinner values, while
                    // clienteNuevo, filled by the listeners, keeps the display labels. Only
                    // clienteRegistro is serialized here.
                    ecoAppCL.clienteRegistro.setFecha_nacimiento(fechanacimiento);
                    ecoAppCL.clienteRegistro.setLugar_nacimiento(ecoAppCL.sucursal);
                    ecoAppCL.clienteRegistro.setNacionalidad(ecoAppCL.agencia);
                    ecoAppCL.clienteRegistro.setDireccion_domicilio(ecoAppCL.nombreDestino);
                    // numeroCuentaDestino is sent as it stands; this class never assigns it.
                    // fechaProgramada holds the phone typed in step 1 (CuentaEnLinea).
                    ecoAppCL.clienteRegistro.setNro_celular(ecoAppCL.fechaProgramada);
                    ecoAppCL.clienteRegistro.setEstadoCivil(ecoAppCL.tipoCuentaDestino);
                    ecoAppCL.clienteRegistro.setNombre_conyuge(ecoAppCL.emailDestino);
                    ecoAppCL.clienteRegistro.setPaterno_conyuge(ecoAppCL.glosa);
                    ecoAppCL.clienteRegistro.setMaterno_conyuge(ecoAppCL.motivo);
                    // Values containing "1" were diverted above, so the radio value sent here is
                    // "0", set by radioButton2 or by the default in onCreate.
                    ecoAppCL.clienteRegistro.setFatca(ecoAppCL.horaProgramada);
                    ecoAppCL.clienteRegistro.setPais_residencia(ecoAppCL.tipoDocumentoDestino);//PAIS_RESIDENCIA
                    ecoAppCL.clienteRegistro.setActividad_conyuge(ecoAppCL.codigoOtp);
                    ecoAppCL.clienteRegistro.setCiudad(ecoAppCL.numeroDocumentoDestino);
                    ecoAppCL.clienteRegistro.setSexo(ecoAppCL.bancoDestino);
                    ecoAppCL.clienteRegistro.setToken(ecoAppCL.numeroCuentaDestino);

                    // Spouse document and complement are read straight from their fields.
                    // mostrarconyugue blanks those fields when spouse data does not apply, so they
                    // go out empty in that case.
                    ecoAppCL.clienteRegistro.setDocumento_conyuge(editTextCIConyuge.getText().toString());
                    ecoAppCL.clienteRegistro.setComplemento_conyuge(editTextCompConyuge.getText().toString());
                    ecoAppCL.clienteRegistro.setExtension_conyuge(ecoAppCL.limiteCredito);
                    ecoAppCL.clienteRegistro.setDescripcion_actividad_conyuge(ecoAppCL.codigoEmpresa);
                    ecoAppCL.clienteRegistro.setZona(ecoAppCL.celular);
                    ecoAppCL.clienteRegistro.setCalle(ecoAppCL.codigoSeguridad);
                    ecoAppCL.clienteRegistro.setPuerta(ecoAppCL.tipoDocumento);
                    ecoAppCL.clienteRegistro.setPiso(ecoAppCL.numeroDocumento);

                    // The whole record becomes JSON, and RegJWT's result string, not the plain
                    // JSON, is the body of the post.
                    String request = regjwt.encriptaRequestjson(new Gson().toJson(ecoAppCL.clienteRegistro));

                    // Asynchronous post; the activity stays on screen until a callback runs.
                    Call<Respuesta> llamada = RetrofitClassCL.getInstance(ecoAppCL.urlBase).getuser().PostCliente(request);
                    llamada.enqueue(new Callback<Respuesta>() {
                        @Override
                        public void onResponse(@NonNull Call<Respuesta> call,
                                               @NonNull Response<Respuesta> response) {
                            // The body is logged as JSON before the status is checked.
                            dialogEspera.ocultar();
                            Log.i("response", new Gson().toJson(response.body()));
                            // There are three outcomes. HTTP success with esValido opens the
                            // activity step. HTTP success without it lists each server observation
                            // on its own line under a generic heading. Any non-success status
                            // shows only the generic heading.
                            if (response.isSuccessful()) {
                                Respuesta repuestaCl = response.body();
                                boolean esValido = repuestaCl.isEsValido();
                                if (esValido) {
                                    Intent saltar = new Intent().setClass(CuentaDatosGenerales.this, CuentaDatosDeLaActividad.class);
                                    startActivity(saltar);
                                } else {

                                    String mensaje = "Error al enviar los datos";
                                    // Example: observations "A" and "B" produce the heading, a
                                    // newline, A, a newline, then B.
                                    for (String valor : repuestaCl.getObservaciones()) {
                                        mensaje = mensaje + "\n" + valor;
                                    }
                                    Dialog alertDialog = new AlertDialog.Builder(CuentaDatosGenerales.this, R.style.NoBorderDialog).setTitle("Información").setMessage(mensaje).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.show();
                                }
                            } else {
                                Dialog alertDialog = new AlertDialog.Builder(CuentaDatosGenerales.this, R.style.NoBorderDialog).setTitle("Información").setMessage("Error al enviar los datos").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<Respuesta> call, @NonNull Throwable t) {
                            // Reached on network or conversion failures, not on HTTP error
                            // statuses; only a short toast is shown and the form is left as it is.
                            dialogEspera.ocultar();
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (Exception e) {
                // Any exception thrown while preparing or sending the request hides the wait
                // dialog and is recorded; the user sees no message.
                dialogEspera.ocultar();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    };

    /**
     * Shows the spouse block when the marital-status code in tipoCuentaDestino is "2" or "5", the
     * same test validarCampos uses. Otherwise it hides the block and blanks the spouse document,
     * complement, extension and activity code. Those then go out empty and the spouse checks are
     * skipped. It is called from onCreate and from both the marital-status and spouse-activity
     * listeners.
     */
    private void mostrarconyugue() {
        if (ecoAppCL.tipoCuentaDestino.equals("2") || ecoAppCL.tipoCuentaDestino.equals("5")) {
            TextInputLayoutNombreconyugue.setVisibility(View.VISIBLE);
            TextInputLayoutApellidpPconyugue.setVisibility(View.VISIBLE);
            TextInputLayoutApellidpMconyugue.setVisibility(View.VISIBLE);
            TextInputLayoutActPrincipalCony.setVisibility(View.VISIBLE);
            SpinnerActCony.setVisibility(View.VISIBLE);
            linDocumento.setVisibility(View.VISIBLE);
        } else {
            TextInputLayoutNombreconyugue.setVisibility(View.GONE);
            TextInputLayoutApellidpPconyugue.setVisibility(View.GONE);
            TextInputLayoutApellidpMconyugue.setVisibility(View.GONE);
            TextInputLayoutActPrincipalCony.setVisibility(View.GONE);
            linDocumento.setVisibility(View.GONE);
            ecoAppCL.clienteRegistro.setDocumento_conyuge("");
            ecoAppCL.clienteRegistro.setComplemento_conyuge("");
            ecoAppCL.clienteRegistro.setExtension_conyuge("");
            ecoAppCL.limiteCredito = "";
            ecoAppCL.emailDestino = "";
            ecoAppCL.glosa = "";
            ecoAppCL.motivo = "";
            // The spouse-activity listener sets codigoOtp and then calls this method, so an
            // activity picked while the block is hidden is cleared again at once.
            ecoAppCL.codigoOtp = "";
            editTextCIConyuge.setText("");
            editTextCompConyuge.setText("");
            ecoAppCL.limiteCredito = "";
            ecoAppCL.codigoEmpresa = "";

            SpinnerActCony.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the spouse-activity catalog into SpinnerActCony. Like every loader here, it puts a
     * placeholder with an empty value at index 0, so an empty stored value means nothing was
     * chosen. It preselects the entry whose value equals the code already in ecoAppCL, here
     * codigoOtp.
     */
    private void obtActCony() {

        dialogEspera.mostrar();
        Call<List<ResponseService>> llamada = RetrofitClassCL.getInstance(ecoAppCL.urlBase).getuser().GetActCony();

        llamada.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(@NonNull Call<List<ResponseService>> call,
                                   @NonNull Response<List<ResponseService>> response) {
                dialogEspera.ocultar();
                Log.i("response", new Gson().toJson(response.body()));
                // The body is read before isSuccessful is checked but is only iterated on success;
                // otherwise the spinner holds just the placeholder.
                List<ResponseService> lista = response.body();
                ArrayList<ResponseService> nuevaLista = new ArrayList<>();
                nuevaLista.add(new ResponseService("", "Actividad del cónyuge"));
                // Catalog entry i sits at adapter position i + 1 because of the placeholder.
                // Example: catalog values X then Y with stored code Y give pos 2. With no match
                // pos stays 0, and with duplicate values the last match wins.
                int pos = 0;
                if (response.isSuccessful()) {
                    for (int i = 0; i < lista.size(); i++) {
                        nuevaLista.add(new ResponseService(lista.get(i).getValue(), lista.get(i).getLabel())); //OBTENGO LOS DATOS DEL SPINNER
                        if (ecoAppCL.codigoOtp.equals(lista.get(i).getValue())) {
                            pos = i + 1;
                        }
                    }
                }
                // An ArrayAdapter given only a layout resource needs that layout to be a TextView.
                // The validators rely on this when they cast getSelectedView() to TextView.
                ArrayAdapter<ResponseService> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.located_helper, nuevaLista);
                dataAdapter.setDropDownViewResource(R.layout.located);
                SpinnerActCony.setAdapter(dataAdapter);
                SpinnerActCony.setSelection(pos);

                // The listener is attached after setSelection. It writes the code into
                // ecoAppCL.codigoOtp, which validarCampos tests and the submit sends as the spouse
                // activity, and the label into clienteNuevo.
                SpinnerActCony.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        ResponseService listado = (ResponseService) arg0.getSelectedItem();
                        ecoAppCL.codigoOtp = listado.getValue();
                        mostrarconyugue();
                        ecoAppCL.clienteNuevo.setActividad_conyuge(listado.getLabel());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<List<ResponseService>> call, @NonNull Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same pattern for residence city. The stored and preselected code is
     * ecoAppCL.numeroDocumentoDestino, which is sent as ciudad; the label goes to
     * clienteNuevo.setCiudad.
     */
    private void obtCiudad() {
        dialogEspera.mostrar();
        Call<List<ResponseService>> llamada = RetrofitClassCL.getInstance(ecoAppCL.urlBase).getuser().GetCiuad();

        llamada.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(@NonNull Call<List<ResponseService>> call,
                                   @NonNull Response<List<ResponseService>> response) {
                dialogEspera.ocultar();
                Log.i("response", new Gson().toJson(response.body()));
                List<ResponseService> lista = response.body();
                ArrayList<ResponseService> nuevaLista = new ArrayList<>();
                nuevaLista.add(new ResponseService("", "Ciudad de residencia"));
                int pos = 0;
                if (response.isSuccessful()) {
                    for (int i = 0; i < lista.size(); i++) {
                        nuevaLista.add(new ResponseService(lista.get(i).getValue(), lista.get(i).getLabel())); //OBTENGO LOS DATOS DEL SPINNER
                        if (ecoAppCL.numeroDocumentoDestino.equals(lista.get(i).getValue())) {
                            pos = i + 1;
                        }
                    }
                }
                ArrayAdapter<ResponseService> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.located_helper, nuevaLista);
                dataAdapter.setDropDownViewResource(R.layout.located);
                SpinnerCiudad.setAdapter(dataAdapter);
                SpinnerCiudad.setSelection(pos);

                SpinnerCiudad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        ResponseService listado = (ResponseService) arg0.getSelectedItem();
                        ecoAppCL.numeroDocumentoDestino = listado.getValue();
                        ecoAppCL.clienteNuevo.setCiudad(listado.getLabel());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<List<ResponseService>> call, @NonNull Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Marital-status catalog, requested with the argument "3". Its listener stores the code in
     * tipoCuentaDestino and calls mostrarconyugue, so changing the status shows, or hides and
     * clears, the spouse block immediately.
     */
    private void obtEstcivil() {
        dialogEspera.mostrar();
        Call<List<ResponseService>> llamada = RetrofitClassCL.getInstance(ecoAppCL.urlBase).getuser().GetEstCivil("3");

        llamada.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(@NonNull Call<List<ResponseService>> call,
                                   @NonNull Response<List<ResponseService>> response) {
                dialogEspera.ocultar();
                Log.i("response", new Gson().toJson(response.body()));
                List<ResponseService> lista = response.body();
                ArrayList<ResponseService> nuevaLista = new ArrayList<>();
                nuevaLista.add(new ResponseService("", "Estado civil"));
                int pos = 0;
                if (response.isSuccessful()) {
                    for (int i = 0; i < lista.size(); i++) {
                        nuevaLista.add(new ResponseService(lista.get(i).getValue(), lista.get(i).getLabel())); //OBTENGO LOS DATOS DEL SPINNER
                        if (ecoAppCL.tipoCuentaDestino.equals(lista.get(i).getValue())) {
                            pos = i + 1;
                        }
                    }
                }
                ArrayAdapter<ResponseService> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.located_helper, nuevaLista);
                dataAdapter.setDropDownViewResource(R.layout.located);
                SpinnerEstCivil.setAdapter(dataAdapter);
                SpinnerEstCivil.setSelection(pos);

                SpinnerEstCivil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        ResponseService listado = (ResponseService) arg0.getSelectedItem();
                        ecoAppCL.tipoCuentaDestino = listado.getValue();
                        mostrarconyugue();
                        ecoAppCL.clienteNuevo.setEstadoCivil(listado.getLabel());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<List<ResponseService>> call, @NonNull Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Gender catalog, requested with "2". The code goes to ecoAppCL.bancoDestino, is sent as sexo,
     * and is the last value validarSpinner checks.
     */
    private void obtGenero() {

        dialogEspera.mostrar();
        Call<List<ResponseService>> llamada = RetrofitClassCL.getInstance(ecoAppCL.urlBase).getuser().GetGenero("2");

        llamada.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(@NonNull Call<List<ResponseService>> call,
                                   @NonNull Response<List<ResponseService>> response) {
                dialogEspera.ocultar();
                Log.i("response", new Gson().toJson(response.body()));
                List<ResponseService> lista = response.body();
                ArrayList<ResponseService> nuevaLista = new ArrayList<>();
                int pos = 0;
                nuevaLista.add(new ResponseService("", "Género"));

                if (response.isSuccessful()) {
                    for (int i = 0; i < lista.size(); i++) {
                        nuevaLista.add(new ResponseService(lista.get(i).getValue(), lista.get(i).getLabel()));  //OBTENGO LOS DATOS DEL SPINNER
                        if (ecoAppCL.bancoDestino.equals(lista.get(i).getValue())) {
                            pos = i + 1;
                        }
                    }
                }

                ArrayAdapter<ResponseService> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.located_helper, nuevaLista);
                dataAdapter.setDropDownViewResource(R.layout.located);
                SpinnerGenero.setAdapter(dataAdapter);
                SpinnerGenero.setSelection(pos);

                SpinnerGenero.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        ResponseService listado = (ResponseService) arg0.getSelectedItem();
                        ecoAppCL.bancoDestino = listado.getValue();
                        ecoAppCL.clienteNuevo.setSexo(listado.getLabel());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<List<ResponseService>> call, @NonNull Throwable t) {

                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Options for spnExtConyuge. The code lands in ecoAppCL.limiteCredito, which validarCampos
     * requires only when spouse data applies and which is sent as the spouse extension. This
     * listener writes no label to clienteNuevo.
     */
    private void obtenerextension() {
        dialogEspera.mostrar();
        Call<List<ResponseService>> llamada = RetrofitClassCL.getInstance(ecoAppCL.urlBase).getuser().GetExtencionCI();
        llamada.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(@NonNull Call<List<ResponseService>> call,
                                   @NonNull Response<List<ResponseService>> response) {
                dialogEspera.ocultar();
                Log.i("response", new Gson().toJson(response.body()));
                List<ResponseService> lista = response.body();
                ArrayList<ResponseService> nuevaLista = new ArrayList<>();
                nuevaLista.add(new ResponseService("", "Extensión"));
                int pos = 0;
                if (response.isSuccessful()) {

                    for (int i = 0; i < lista.size(); i++) {
                        nuevaLista.add(new ResponseService(lista.get(i).getValue(), lista.get(i).getLabel())); //OBTENGO LOS DATOS DEL SPINNER
                        if (ecoAppCL.limiteCredito.equals(lista.get(i).getValue())) {
                            pos = i + 1;
                        }
                    }
                }

                ArrayAdapter<ResponseService> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.located_helper, nuevaLista);
                dataAdapter.setDropDownViewResource(R.layout.located);
                spnExtConyuge.setAdapter(dataAdapter);
                spnExtConyuge.setSelection(pos);
                spnExtConyuge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        ResponseService listado = (ResponseService) arg0.getSelectedItem();
                        ecoAppCL.limiteCredito = listado.getValue();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<List<ResponseService>> call, @NonNull Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Birthplace catalog for the searchable SpinnerLugarNac, requested with "54". The code is
     * stored in ecoAppCL.sucursal, is sent as lugar_nacimiento, and is the first value
     * validarSpinner checks. Unlike most loaders here, it neither shows nor hides the wait dialog.
     */
    private void obtnacimiento() {

        Call<List<ResponseService>> llamada = RetrofitClassCL.getInstance(ecoAppCL.urlBase).getuser().GetSucursales("54");

        llamada.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(@NonNull Call<List<ResponseService>> call,
                                   @NonNull Response<List<ResponseService>> response) {
                List<ResponseService> lista = response.body();
                Log.i("response", new Gson().toJson(response.body()));
                ArrayList<ResponseService> nuevaLista = new ArrayList<>();
                nuevaLista.add(new ResponseService("", "Lugar de nacimiento"));
                int pos = 0;
                if (response.isSuccessful()) {

                    for (int i = 0; i < lista.size(); i++) {
                        nuevaLista.add(new ResponseService(lista.get(i).getValue(), lista.get(i).getLabel())); //OBTENGO LOS DATOS DEL SPINNER
                        if (ecoAppCL.sucursal.equals(lista.get(i).getValue())) {
                            pos = i + 1;
                        }
                    }
                }

                ArrayAdapter<ResponseService> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.located_helper, nuevaLista);
                dataAdapter.setDropDownViewResource(R.layout.located);
                SpinnerLugarNac.setAdapter(dataAdapter);
                SpinnerLugarNac.setSelection(pos);

                SpinnerLugarNac.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        ResponseService listado = (ResponseService) arg0.getSelectedItem();
                        ecoAppCL.sucursal = listado.getValue();
                        ecoAppCL.clienteNuevo.setLugar_nacimiento(listado.getLabel());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<List<ResponseService>> call, @NonNull Throwable t) {

                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Nationality catalog, requested with "95". The code is stored in ecoAppCL.agencia and sent as
     * nacionalidad. Like the birthplace loader, it runs without the wait dialog.
     */
    private void obtnacionalidad() {
        Call<List<ResponseService>> llamada = RetrofitClassCL.getInstance(ecoAppCL.urlBase).getuser().GetNacionalidad("95");

        llamada.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(@NonNull Call<List<ResponseService>> call,
                                   @NonNull Response<List<ResponseService>> response) {
                List<ResponseService> lista = response.body();
                Log.i("response", new Gson().toJson(response.body()));
                ArrayList<ResponseService> nuevaLista = new ArrayList<>();
                nuevaLista.add(new ResponseService("", "Nacionalidad"));
                int pos = 0;
                if (response.isSuccessful()) {

                    for (int i = 0; i < lista.size(); i++) {
                        nuevaLista.add(new ResponseService(lista.get(i).getValue(), lista.get(i).getLabel())); //OBTENGO LOS DATOS DEL SPINNER
                        if (ecoAppCL.agencia.equals(lista.get(i).getValue())) {
                            pos = i + 1;
                        }
                    }
                }


                ArrayAdapter<ResponseService> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.located_helper, nuevaLista);
                dataAdapter.setDropDownViewResource(R.layout.located);
                SpinnerNacionalidad.setAdapter(dataAdapter);
                SpinnerNacionalidad.setSelection(pos);

                SpinnerNacionalidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        ResponseService listado = (ResponseService) arg0.getSelectedItem();
                        ecoAppCL.agencia = listado.getValue();
                        ecoAppCL.clienteNuevo.setNacionalidad(listado.getLabel());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<List<ResponseService>> call, @NonNull Throwable t) {

                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Spouse checks, applied only when tipoCuentaDestino is "2" or "5"; for any other status the
     * method returns true straight away. Earlier errors are cleared first, so only the first
     * failing field in the order below shows a message. Any exception is logged and leads to
     * false.
     */
    private boolean validarCampos() {
        EditTextNombreCony.setError(null);
        EditTextApellidoPCony.setError(null);
        EditTextApellidoMConyu.setError(null);
        EditTextActPrincConyu.setError(null);
        editTextCIConyuge.setError(null);

        boolean campovalido = false;

        try {
            if (ecoAppCL.tipoCuentaDestino.equals("2") || ecoAppCL.tipoCuentaDestino.equals("5")) {
                // Names need at least 3 characters after trimming: "AB" fails and "ANA" passes.
                // The pattern rejects any of ! @ $ % ^ & * + = ? and the hyphen, which is literal
                // at the end of the class. Other symbols such as # or . pass.
                if (EditTextNombreCony.getText().toString().trim().length() < 3) {
                    EditTextNombreCony.setError(getString(R.string.error_minimo) + ", debe ser por lo menos de una palabra.");
                    requestFocus(EditTextNombreCony);
                    return campovalido;
                }

                if (EditTextNombreCony.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextNombreCony.setError("El Nombre no puede tener caracteres especiales");
                    requestFocus(EditTextNombreCony);
                    return false;
                }

                if (EditTextApellidoPCony.getText().toString().trim().length() < 3) {
                    EditTextApellidoPCony.setError(getString(R.string.error_minimo) + ", debe ser por lo menos de una palabra.");
                    requestFocus(EditTextApellidoPCony);
                    return false;
                }

                if (EditTextApellidoPCony.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextApellidoPCony.setError("El Apellido Paterno no puede tener caracteres especiales");
                    requestFocus(EditTextApellidoPCony);
                    return false;
                }

                if (EditTextApellidoMConyu.getText().toString().trim().length() < 3) {
                    EditTextApellidoMConyu.setError(getString(R.string.error_minimo) + ", debe ser por lo menos de una palabra.");
                    requestFocus(EditTextApellidoMConyu);
                    return false;
                }

                if (EditTextApellidoMConyu.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextApellidoMConyu.setError("El Apellido Materno no puede tener caracteres especiales");
                    requestFocus(EditTextApellidoMConyu);
                    return false;
                }

                if (editTextCIConyuge.getText().toString().trim().isEmpty()) {
                    editTextCIConyuge.setError(getString(R.string.error_campo_requerido));
                    requestFocus(editTextCIConyuge);
                    return false;
                }

                // parseInt throws on non-digit text or on values outside the int range. The catch
                // below then makes the method return false with no message on the field. Numbers
                // under 40000 are rejected: 39999 fails and 40000 passes.
                if (Integer.parseInt(editTextCIConyuge.getText().toString().trim()) < 40_000) {

                    editTextCIConyuge.setError("Debe ingresar un número de identificación válido");
                    requestFocus(editTextCIConyuge);
                    return false;

                }

                // Spinner checks read ecoAppCL rather than the widget, because the placeholder's
                // empty value is what the listeners store when nothing is picked. The red error
                // text is written over the spinner's own selected view.
                if (ecoAppCL.limiteCredito.equals("")) {
                    Errorspiner = (TextView) spnExtConyuge.getSelectedView();
                    Errorspiner.setError("Error");
                    Errorspiner.setTextColor(Color.RED);
                    Errorspiner.setText("Seleccione una extensión");
                    requestFocusSpinner(spnExtConyuge);
                    return false;
                }

                if (ecoAppCL.codigoOtp.equals("")) {
                    Errorspiner = (TextView) SpinnerActCony.getSelectedView();
                    Errorspiner.setError("Error");
                    Errorspiner.setTextColor(Color.RED);
                    Errorspiner.setText("Seleccione una actividad");
                    requestFocusSpinner(SpinnerActCony);
                    return false;
                }

                // The free-text principal activity is checked after the activity spinner, with the
                // same length and character rules as the names.
                if (EditTextActPrincConyu.getText().toString().trim().length() < 3) {
                    EditTextActPrincConyu.setError(getString(R.string.error_minimo) + ", debe ser por lo menos de una palabra.");
                    requestFocus(EditTextActPrincConyu);
                    return false;
                }

                if (EditTextActPrincConyu.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextActPrincConyu.setError("La actividad principal del conyuge no puede tener caracteres especiales");
                    requestFocus(EditTextActPrincConyu);
                    return false;
                }
            }
            campovalido = true;

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return campovalido;
    }


    /**
     * Parses the birth-date field and writes the normalized text back, so a lenient roll-over such
     * as day 32 shows up as a real date in the field. It then rejects anyone younger than 18.
     */
    private boolean validarFecha() {
        boolean validar = false;
        try {
            EditTextFecha.setError(null);
            Date d = StringToDate(EditTextFecha.getText().toString());
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            EditTextFecha.setText(sdf.format(d));
            Date fechahoy = new Date();


            final Calendar c2 = Calendar.getInstance();
            c2.setTime(fechahoy);
            c2.add(Calendar.YEAR, -18);  // fecha límite: hoy menos 18 años


            // The cutoff is the current moment minus 18 years, and a birth instant after it means
            // under 18. A date exactly 18 years ago parses to midnight, which is before the
            // cutoff's time of day, so it passes; the next day fails.
            long fecha2 = c2.getTime().getTime();
            long fecha = d.getTime();


            if (fecha2 < fecha) {
                // onCreate makes the field non-focusable, so focus is re-enabled here for
                // requestFocus to land on it and show the error.
                EditTextFecha.setFocusable(true);
                EditTextFecha.setFocusableInTouchMode(true);
                EditTextFecha.setError("La fecha de nacimiento no es válida, sólo disponible para mayores de 18 años");
                requestFocus(EditTextFecha);
                return false;
            }

            validar = true;
        } catch (Exception e) {
            // Any exception gives a generic date error and false, because validar is still false.
            EditTextFecha.setError("Hubo un problema procesando la fecha ingresada");
            requestFocus(EditTextFecha);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return validar;
    }

    /**
     * Returns false if an exception occurs during the checks. Otherwise it stops at the first
     * spinner still holding the placeholder, in order: birthplace, nationality, city, gender.
     */
    private boolean validarSpinner() {
        try {
            if (ecoAppCL.sucursal.equals("")) {
                Errorspiner = (TextView) SpinnerLugarNac.getSelectedView();
                Errorspiner.setError("Error");
                Errorspiner.setTextColor(Color.RED);
                Errorspiner.setText("Seleccione lugar nacimiento");
                requestFocusSpinner(SpinnerLugarNac);
                return false;
            }

            if (ecoAppCL.agencia.equals("")) {
                Errorspiner = (TextView) SpinnerNacionalidad.getSelectedView();
                Errorspiner.setError("Error");
                Errorspiner.setTextColor(Color.RED);
                Errorspiner.setText("Seleccione nacionalidad");
                requestFocusSpinner(SpinnerNacionalidad);
                return false;
            }

            if (ecoAppCL.numeroDocumentoDestino.equals("")) {
                Errorspiner = (TextView) SpinnerCiudad.getSelectedView();
                Errorspiner.setError("Error");
                Errorspiner.setTextColor(Color.RED);
                Errorspiner.setText("Seleccione ciudad residencia");
                requestFocusSpinner(SpinnerCiudad);
                return false;
            }

            if (ecoAppCL.bancoDestino.equals("")) {
                Errorspiner = (TextView) SpinnerGenero.getSelectedView();
                Errorspiner.setError("Error");
                Errorspiner.setTextColor(Color.RED);
                Errorspiner.setText("Seleccione género");
                requestFocusSpinner(SpinnerGenero);
                return false;
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Address checks, stopping at the first failure: a map location must exist, then zone, street
     * and reference text, in that order. Door and floor are never checked.
     */
    private boolean validardireccion() {
        EditTextDireccion.setError(null);
        EditTextZona.setError(null);
        EditTextCalle.setError(null);
        EditTextPuerta.setError(null);
        EditTextPiso.setError(null);

        boolean campovalido = false;
        try {

            // A non-empty latitude on clienteRegistro is the only sign used that a map point was
            // chosen. The dialog is asynchronous, so false is returned before the user answers.
            // Its button saves the typed text into ecoAppCL and opens Cuenta_mapa_popup, and
            // onPause saves the remaining address fields as the activity leaves.
            if (ecoAppCL.clienteRegistro.getLatitud() == null || ecoAppCL.clienteRegistro.getLatitud().equals("")) {
                Dialog alertDialog = new AlertDialog.Builder(this, R.style.NoBorderDialog).setTitle("Información").setMessage("Debe elegir la dirección de su domicilio en el mapa").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        ecoAppCL.nombreDestino = EditTextDireccion.getText().toString();
                        ecoAppCL.emailDestino = EditTextNombreCony.getText().toString();
                        ecoAppCL.glosa = EditTextApellidoPCony.getText().toString();
                        ecoAppCL.motivo = EditTextApellidoMConyu.getText().toString();
                        ecoAppCL.codigoEmpresa = EditTextActPrincConyu.getText().toString();
                        ecoAppCL.pagoMinimo = editTextCompConyuge.getText().toString();
                        ecoAppCL.saldoActual = editTextCIConyuge.getText().toString();
                        Intent intent = new Intent(getApplicationContext(), Cuenta_mapa_popup.class);
                        startActivity(intent);
                    }
                }).create();
                alertDialog.show();
                return false;
            }

            if (EditTextZona.getText().toString().trim().isEmpty()) {
                EditTextZona.setError(getString(R.string.error_campo_requerido));
                requestFocus(EditTextZona);
                return false;
            }

            // Zone and street need at least 5 characters after trimming, and the reference at
            // least 10; for example, a 9-character reference fails.
            if (EditTextZona.getText().toString().trim().length() < 5) {
                EditTextZona.setError("Debe escribir una Zona/Barrio/UV válida");
                requestFocus(EditTextZona);
                return false;
            }

            if (EditTextZona.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                EditTextZona.setError("La Zona/Barrio/UV no puede tener caracteres especiales");
                requestFocus(EditTextZona);
                return false;
            }

            if (EditTextCalle.getText().toString().trim().isEmpty()) {
                EditTextCalle.setError(getString(R.string.error_campo_requerido));
                requestFocus(EditTextCalle);
                return false;
            }

            if (EditTextCalle.getText().toString().trim().length() < 5) {
                EditTextCalle.setError("Debe escribir una Calle válida");
                requestFocus(EditTextCalle);
                return false;
            }

            if (EditTextCalle.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                EditTextCalle.setError("La Direccion no puede tener caracteres especiales");
                requestFocus(EditTextCalle);
                return false;
            }

            if (EditTextDireccion.getText().toString().trim().isEmpty()) {
                EditTextDireccion.setError(getString(R.string.error_campo_requerido));
                requestFocus(EditTextDireccion);
                return false;
            }

            if (EditTextDireccion.getText().toString().trim().length() < 10) {
                EditTextDireccion.setError("Debe escribir referencia válida");
                requestFocus(EditTextDireccion);
                return false;
            }

            if (EditTextDireccion.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                EditTextDireccion.setError("La Direccion no puede tener caracteres especiales");
                requestFocus(EditTextDireccion);
                return false;
            }

            campovalido = true;

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return campovalido;
    }


    /**
     * Click handler for the two radio buttons. radioButton1 stores "1", which makes the continue
     * handler show the agency dialog instead of submitting; radioButton2 stores "0". Whichever
     * value is stored is also sent as fatca.
     */
    public void cambiacheck(View view) {

        if (radioButton1.isChecked()) {
            ecoAppCL.horaProgramada = "1";
        }

        if (radioButton2.isChecked()) {
            ecoAppCL.horaProgramada = "0";
        }
    }

    /**
     * Opens a date picker themed by the alertDialog field. It starts on today's day and month 18
     * years back, the most recent date validarFecha accepts.
     */
    public void obtenerFecha(View view) {
        EditTextFecha.setError(null);

        final Calendar c = Calendar.getInstance();
        final int dia = c.get(Calendar.DAY_OF_MONTH);
        final int mes = c.get(Calendar.MONTH);
        final int anio = c.get(Calendar.YEAR);


        DatePickerDialog recogerFecha = new DatePickerDialog(this, alertDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based. The zero-padded dd-MM-yyyy result is written
                // both to the field and to ecoAppCL.codigoSeguridadTarjeta, the value onResume
                // restores. The picker sets no maximum, so a too-recent date is only caught by
                // validarFecha at submit.
                final int mesActual = month + 1;
                String diaFormateado = (dayOfMonth < 10) ? CERO.concat(String.valueOf(dayOfMonth)) : String.valueOf(dayOfMonth);
                String mesFormateado = (mesActual < 10) ? CERO.concat(String.valueOf(mesActual)) : String.valueOf(mesActual);

                EditTextFecha.setText(diaFormateado + BARRA + mesFormateado + BARRA + year);
                ecoAppCL.codigoSeguridadTarjeta = diaFormateado + BARRA + mesFormateado + BARRA + year;

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                try {
                    Calendar cal = new GregorianCalendar();
                    Calendar cal1 = new GregorianCalendar();
                    cal.setTime(sdf.parse(diaFormateado + BARRA + mesFormateado + BARRA + year));
                } catch (ParseException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }, anio - 18, mes, dia);
        recogerFecha.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // urlBase falls back to the resource value when it is null or empty, since every Retrofit
        // call in this class is built from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuenta_datos_generales);

        String url = ecoAppCL.urlBase;
        if (url == null || url.equals(""))
            ecoAppCL.urlBase = this.getString(R.string.url_base);

        // Both client records are created together only when clienteRegistro is missing, so
        // returning to this screen keeps what was already collected.
        if (ecoAppCL.clienteRegistro == null) {
            ecoAppCL.clienteRegistro = new Clientes_CL();
            ecoAppCL.clienteNuevo = new Clientes_CL();
        }

        // The date picker theme depends on the SDK level: device-default light up to O, holo light
        // above it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O)
            alertDialog = AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        else
            alertDialog = AlertDialog.THEME_HOLO_LIGHT;

        EditTextFecha = findViewById(R.id.EditTextFecha);
        EditTextDireccion = findViewById(R.id.EditTextDireccion);
        EditTextNombreCony = findViewById(R.id.EditTextNombreCony);
        EditTextApellidoPCony = findViewById(R.id.EditTextApellidoPCony);
        EditTextApellidoMConyu = findViewById(R.id.EditTextApellidoMConyu);
        EditTextActPrincConyu = findViewById(R.id.EditTextActPrincConyu);
        editTextCIConyuge = findViewById(R.id.editTextCIConyuge);
        editTextCompConyuge = findViewById(R.id.editTextCompConyuge);
        spnExtConyuge = findViewById(R.id.spnExtConyuge);
        linDocumento = findViewById(R.id.linDocumento);
        EditTextZona = findViewById(R.id.EditTextZona);
        EditTextCalle = findViewById(R.id.EditTextCalle);
        EditTextPuerta = findViewById(R.id.EditTextPuerta);
        EditTextPiso = findViewById(R.id.EditTextPiso);
        chkMapa = findViewById(R.id.chkMapa);

        // Length caps come from integer resources. AllCaps uppercases text as it is typed; the
        // date and spouse CI fields get only a length cap.
        EditTextFecha.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxfecha))});
        EditTextDireccion.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxdomicilio))});

        EditTextNombreCony.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxnombre))});
        EditTextApellidoPCony.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxnombre))});
        EditTextApellidoMConyu.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxnombre))});
        EditTextActPrincConyu.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxdomicilio))});
        editTextCompConyuge.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxcomplemento))});
        editTextCIConyuge.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxci))});
        EditTextZona.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxdomicilio2))});
        EditTextCalle.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxdomicilio2))});
        EditTextPuerta.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxlugar))});
        EditTextPiso.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(this.getResources().getInteger(R.integer.maxlugar))});


        SpinnerLugarNac = findViewById(R.id.SpinnerLugarNac);
        SpinnerNacionalidad = findViewById(R.id.SpinnerNacionalidad);
        SpinnerCiudad = findViewById(R.id.SpinnerCiudad);
        SpinnerGenero = findViewById(R.id.SpinnerGenero);
        SpinnerEstCivil = findViewById(R.id.SpinnerEstCivil);

        SpinnerActCony = findViewById(R.id.SpinnerActCony);

        TextInputLayout textInputLayout = findViewById(R.id.TextInputLayoutFecha);
        TextInputLayoutNombreconyugue = findViewById(R.id.TextInputLayoutNombreconyugue);
        TextInputLayoutApellidpPconyugue = findViewById(R.id.TextInputLayoutApellidpPconyugue);
        TextInputLayoutApellidpMconyugue = findViewById(R.id.TextInputLayoutApellidpMconyugue);
        TextInputLayoutActPrincipalCony = findViewById(R.id.TextInputLayoutActPrincipalCony);

        textInputLayout.setFocusable(true);
        textInputLayout.setFocusableInTouchMode(true);
        Button btnRegistro = findViewById(R.id.btnRegistro);
        btnRegistro.setOnClickListener(oclContinuarform);

        Button btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        RadioGroup = findViewById(R.id.RadioGroup);
        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2 = findViewById(R.id.radioButton2);
        SpinnerLugarNac.setTitle("Lugar de nacimiento");
        SpinnerActCony.setTitle("Actividad del cónyuge");
        SpinnerLugarNac.setPositiveButton("Cerrar");
        SpinnerActCony.setPositiveButton("Cerrar");

        // The date field is not focusable, so no keyboard opens on it and dates come from the
        // picker; validarFecha re-enables focus only to show an error.
        EditTextFecha.clearFocus();
        EditTextFecha.setFocusable(false);

        // Defaults set on every creation: radio value "0" lets submission proceed,
        // tipoDocumentoDestino "1" is sent as pais_residencia, and clienteNuevo's country label is
        // BOLIVIA.
        ecoAppCL.horaProgramada = "0";
        ecoAppCL.tipoDocumentoDestino = "1";
        ecoAppCL.clienteNuevo.setPais_residencia("BOLIVIA");

        // The catalog requests are asynchronous and can finish in any order; each preselects from
        // the code already in ecoAppCL. mostrarconyugue runs at once with whatever
        // tipoCuentaDestino holds, before the marital-status list has loaded.
        iniciarFechas();
        obtnacimiento();
        obtnacionalidad();
        obtCiudad();
        obtGenero();
        obtEstcivil();
        mostrarconyugue();
        obtActCony();
        obtenerextension();
        // pedir permiso de ubicación
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Permission is asked only when neither fine nor coarse location is granted, and only
            // fine location is requested. onCreate does not wait for the answer.
            ActivityCompat.requestPermissions( CuentaDatosGenerales.this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, REQUEST_CODE);
        }

    }

    /**
     * Saves the typed text into ecoAppCL with the same mapping onPause uses, then opens the map
     * popup; onResume refills the fields on return.
     */
    public void onMapa(View view) {
        ecoAppCL.nombreDestino = EditTextDireccion.getText().toString();
        ecoAppCL.emailDestino = EditTextNombreCony.getText().toString();
        ecoAppCL.glosa = EditTextApellidoPCony.getText().toString();
        ecoAppCL.motivo = EditTextApellidoMConyu.getText().toString();
        ecoAppCL.codigoEmpresa = EditTextActPrincConyu.getText().toString();
        ecoAppCL.pagoMinimo = editTextCompConyuge.getText().toString();
        ecoAppCL.saldoActual = editTextCIConyuge.getText().toString();
        ecoAppCL.celular = EditTextZona.getText().toString();
        ecoAppCL.codigoSeguridad = EditTextCalle.getText().toString();
        ecoAppCL.tipoDocumento = EditTextPuerta.getText().toString();
        ecoAppCL.numeroDocumento = EditTextPiso.getText().toString();

        Intent intent = new Intent(getApplicationContext(), Cuenta_mapa_popup.class);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores every EditText from ecoAppCL, including the date from codigoSeguridadTarjeta,
        // which replaces the date iniciarFechas wrote in onCreate.
        EditTextFecha.setText(ecoAppCL.codigoSeguridadTarjeta);
        EditTextDireccion.setText(ecoAppCL.nombreDestino);
        EditTextNombreCony.setText(ecoAppCL.emailDestino);
        EditTextApellidoPCony.setText(ecoAppCL.glosa);
        EditTextApellidoMConyu.setText(ecoAppCL.motivo);
        EditTextActPrincConyu.setText(ecoAppCL.codigoEmpresa);
        editTextCIConyuge.setText(ecoAppCL.saldoActual);
        editTextCompConyuge.setText(ecoAppCL.pagoMinimo);
        EditTextZona.setText(ecoAppCL.celular);
        EditTextCalle.setText(ecoAppCL.codigoSeguridad);
        EditTextPuerta.setText(ecoAppCL.tipoDocumento);
        EditTextPiso.setText(ecoAppCL.numeroDocumento);
        // Ticked when clienteRegistro holds a non-empty latitude, the same test validardireccion
        // uses to demand a map point.
        chkMapa.setChecked(ecoAppCL.clienteRegistro.getLatitud() != null && !ecoAppCL.clienteRegistro.getLatitud().equals(""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume field by field, so leaving for the map popup, the next step or Login
        // keeps the typed values. A new field needs its pair in onResume and, to be submitted, a
        // matching copy in the continue handler.
        ecoAppCL.codigoSeguridadTarjeta = EditTextFecha.getText().toString();
        ecoAppCL.nombreDestino = EditTextDireccion.getText().toString();
        ecoAppCL.emailDestino = EditTextNombreCony.getText().toString();
        ecoAppCL.glosa = EditTextApellidoPCony.getText().toString();
        ecoAppCL.motivo = EditTextApellidoMConyu.getText().toString();
        ecoAppCL.codigoEmpresa = EditTextActPrincConyu.getText().toString();
        ecoAppCL.saldoActual = editTextCIConyuge.getText().toString();
        ecoAppCL.pagoMinimo = editTextCompConyuge.getText().toString();
        ecoAppCL.celular = EditTextZona.getText().toString();
        ecoAppCL.codigoSeguridad = EditTextCalle.getText().toString();
        ecoAppCL.tipoDocumento = EditTextPuerta.getText().toString();
        ecoAppCL.numeroDocumento = EditTextPiso.getText().toString();
    }
}
