/*
 * Drives an online account registration form: it fills an identity card extension spinner from a
 * web service, reads the device location, validates the typed personal data, and sends it as a
 * token built by RegJWT. onCreate resets the shared ecoAppCL state, binds the views, starts the
 * extension request and asks for location permission. onResume refills the fields from
 * ecoAppCL.clienteRegistro and refreshes userLatitude and userLongitude. The submit handler
 * depends on that shared state: it needs valor from the spinner listener, reads the coordinates,
 * writes the form values and the random code back to ecoAppCL, and on an accepted reply opens
 * ConfirmaRegistroEnLinea.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.API.RegJWT;
import bo.ecofuturo.com.RegistroEnLinea.API.RetrofitClassCL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.AppMain_CL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Clientes_CL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.ResponseService;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.SibilRespuesta;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Solicitud.SolicitudToken;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The members ecoAppCL, dialogEspera, dialogAlertan, requestFocus and requestFocusSpinner used
 * throughout are reached through AppMain_CL.
 */
public class CuentaEnLinea extends AppMain_CL {

    /**
     * Bound in onCreate; their trimmed or raw text is read by the validators and again by
     * oclEnviarCorreo when the request is built.
     */
    private EditText EditTextNombre, EditTextApellidoP, EditTextApellidoM, EditTextApellidoCasada, EditTextNumerodeCI, EditTextComplemento, EditTextCorreo, EditTextCelular;
    private CheckBox checkApellidoCasada;
    private TextInputLayout TextInputLayoutApellidoCasada;
    private TextInputLayout TextInputLayoutCorreo;


    private LocationManager locationManager;
    private Localizacion mylistener;
    private View vista;
    private Context context;

    public static final int REQUEST_CODE = 101;
    private Criteria criteria;
    private String provider;

    // spinners
    private Spinner SpinnerExtension;
    String mensaje = "";
    /**
     * Code of the chosen extension, set only by the spinner listener; it is "" while the
     * placeholder is selected and null before any selection, and validarCampos rejects both.
     */
    private String valor;      // variable glogal para obtener el dato seleccionado del spinner
    /**
     * Label of the same spinner item, copied into clienteRegistro.extensionLiteral on submit.
     */
    private String valorLiteral;      // variable glogal para obtener el dato seleccionado del spinner

    /**
     * Coordinates are kept as strings and stay "" until a location fix arrives; whatever they hold
     * at submit time goes into the token and into clienteRegistro.
     */
    private String userLatitude ="";
    private String userLongitude="";

    public static final int REQUEST_CHECK_SETTINGS = 2;

    private static final String TAG = "ECONET";



    /**
     * Reads a location through LocationManager, pushes it to a Localizacion listener and registers
     * that listener for further updates; onCreate and onResume use obtenerlocalizacion2 instead.
     */
    private void obtenerLocalizacion() {
        try{

            locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            criteria = new Criteria();
            // Coarse accuracy with no cost lets getBestProvider choose a network based provider
            // rather than requiring GPS.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);

            // Passing false lets getBestProvider return a provider even if it is currently
            // disabled.
            provider = locationManager.getBestProvider(criteria, false);

            // With neither location permission granted this branch is empty, so nothing is read
            // and the coordinates keep their previous values.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){

            }else{
                Location location = locationManager.getLastKnownLocation(provider);
                mylistener = new Localizacion(this.getApplicationContext());
                if(location != null){
                    // The cached fix is handed to the listener straight away, so it gets a value
                    // before the first periodic update.
                    mylistener.onLocationChanged(location);
                }else{
                    // Without a cached fix the user is sent to the system location settings screen
                    // to turn location on.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
                // Asks for updates at least 200 ms apart and after at least 1 metre of movement,
                // delivered to mylistener.
                locationManager.requestLocationUpdates(provider, 200, 1, mylistener);
                userLatitude = String.valueOf(location.getLatitude());
                userLongitude = String.valueOf(location.getLongitude());
                Log.i("userLatitude", userLatitude);
                Log.i("userLongitude", userLongitude);
            }

        }catch (Exception e){
            // Any failure in the steps above is logged and sent to Crashlytics; the coordinate
            // fields then keep whatever they held before.
            Log.i("Latitude",e.toString());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    /**
     * Loads the extension list asynchronously and installs both the spinner adapter and its
     * selection listener inside the response callback, so valor stays unset until the reply
     * arrives.
     */
    private void obtenerextension(){

        try{
            // The wait dialog shown here is hidden on every exit path: the response, the failure
            // callback and the catch below.
            dialogEspera.mostrar();
            Call<List<ResponseService>> apiCall = RetrofitClassCL.getInstance(ecoAppCL.mensajeValidacion).getuser().GetExtencionCI();
            apiCall.enqueue(new Callback<List<ResponseService>>() {
                @Override
                public void onResponse(Call<List<ResponseService>> call, Response<List<ResponseService>> response) {
                    dialogEspera.ocultar();
                    Gson gson = new Gson();
                    // On an unsuccessful reply the body is null, which Gson serializes as the text
                    // "null" for this log line.
                    String jsonResponseString = gson.toJson(response.body());
                    Log.i("response", jsonResponseString);
                    List<ResponseService> cuentaExtensionCls = (List<ResponseService>) response.body();
                    List<ResponseService> lables = new ArrayList<>();
                    // Placeholder first item with an empty value, so validarCampos keeps failing
                    // on the extension until a real item is picked.
                    lables.add(new ResponseService("", "Extensión"));
                    // Real items are appended only for a successful HTTP status; otherwise the
                    // spinner shows just the placeholder.
                    if(response.isSuccessful()){
                        for (int i = 0; i < cuentaExtensionCls.size(); i++) {
                            lables.add( new ResponseService( cuentaExtensionCls.get(i).getValue(), cuentaExtensionCls.get(i).getLabel()));
                        }
                    }

                    // Creando adaptador para el spinner
                    ArrayAdapter<ResponseService> dataAdapter = new ArrayAdapter<ResponseService>(getApplicationContext(), R.layout.spinner_item_, lables);
                    // Drop down layout style - list view with radio button
                    dataAdapter.setDropDownViewResource(R.layout.myspinner_color);
                    // attaching data adapter to spinner
                    SpinnerExtension.setAdapter(dataAdapter);

                    // Each selection, including going back to the placeholder, overwrites valor
                    // and valorLiteral with the chosen item's value and label.
                    SpinnerExtension.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            ResponseService labelextense = (ResponseService) parent.getSelectedItem();
                            valor = labelextense.getValue();
                            valorLiteral = labelextense.getLabel();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }

                @Override
                public void onFailure(Call<List<ResponseService>> call, Throwable t) {
                    // On a network failure the spinner keeps no adapter from this call and a
                    // connection error toast is shown.
                    dialogEspera.ocultar();
                    Toast.makeText(getApplicationContext(),"¡Error de conexión!",Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            dialogEspera.ocultar();
            Log.e("Exec",e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Returns true only when the whole email text matches the pattern; it marks the field and
     * moves focus to it otherwise.
     */
    private boolean validaCorreo() {

        // The error is cleared on the layout, while a new error is set on the EditText itself.
        TextInputLayoutCorreo.setError(null);
        try {
            Pattern pattern;
            Matcher matcher;
            String EMAIL_PATTERN = "^[_A-Za-z\\d-+]+(\\.[_A-Za-z\\d-]+)*@[A-Za-z\\d-]+(\\.[A-Za-z\\d]+)*(\\.[A-Za-z]{2,})$";
            pattern = Pattern.compile(EMAIL_PATTERN);
            matcher = pattern.matcher(EditTextCorreo.getText().toString());
            // The pattern is anchored with ^ and $, so find succeeds only for a full match of the
            // text.
            if (!matcher.find()){
                EditTextCorreo.setError(getString(R.string.err_msg_correo));
                requestFocus(EditTextCorreo);
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Reached only when an exception was thrown, so an error while checking counts as invalid.
        return false;
    }


    // validar campos
    private boolean validarCampos() {

        // Old errors are cleared first; the checks then run in order name, surnames, married
        // surname, CI number, extension, and stop at the first failure so only one field is
        // flagged.
        EditTextNombre.setError(null);
        EditTextApellidoP.setError(null);
        EditTextApellidoM.setError(null);
        EditTextNumerodeCI.setError(null);
        EditTextComplemento.setError(null);
        EditTextApellidoCasada.setError(null);
        try {
            // The name must have at least three characters after trimming: "LI" is rejected, "LUZ"
            // passes this step.
            if (EditTextNombre.getText().toString().trim().length() < 3) {
                EditTextNombre.setError(getString(R.string.err_msg_especialidad) + ", debe ser por lo menos de una palabra.");
                requestFocus(EditTextNombre);
                return false;
            } else {
                // Any one of the listed symbols anywhere rejects the name, so "JUAN-PABLO" fails
                // on the hyphen.
                if (EditTextNombre.getText().toString().trim().matches(".*[!/@#$%^&*+=,()}{_?-].*")) {
                    EditTextNombre.setError("El Nombre no puede tener caracteres especiales");
                    EditTextNombre.requestFocus();
                    return false;
                }
            }

            // Only both surnames empty is rejected; "PEREZ" with an empty maternal surname passes.
            if (EditTextApellidoP.getText().toString().trim().isEmpty() && EditTextApellidoM.getText().toString().trim().isEmpty()) {
                EditTextApellidoP.setError(getString(R.string.err_msg_especialidad) + ", debe ser por lo menos de una palabra.");
                requestFocus(EditTextApellidoP);
                EditTextApellidoM.setError(getString(R.string.err_msg_especialidad) + ", debe ser por lo menos de una palabra.");
                // Both fields get the error, and focus ends on the maternal surname because its
                // request comes last.
                requestFocus(EditTextApellidoM);
                return false;
            }
            // When the box is unchecked, the married surname is checked here. The CI number and
            // the extension are checked in either case.
            if (!checkApellidoCasada.isChecked()) {
                if (EditTextApellidoCasada.getText().toString().trim().length() < 3) {
                    EditTextApellidoCasada.setError(getString(R.string.err_msg_especialidad) + ", debe ser por lo menos de una palabra.");
                    requestFocus(EditTextApellidoCasada);
                    return false;
                } else {
                    if (EditTextApellidoCasada.getText().toString().trim().matches(".*[!/@#$%^&*+=,()}{_?-].*")) {
                        EditTextApellidoCasada.setError("El Apeliido no puede tener caracteres especiales");
                        EditTextApellidoCasada.requestFocus();
                        return false;
                    }
                }
            }
                // The CI number is required; with the field empty the numeric and extension checks
                // below are not reached.
                if (EditTextNumerodeCI.getText().toString().trim().isEmpty()) {
                    EditTextNumerodeCI.setError(getString(R.string.err_msg_num_ci));
                    requestFocus(EditTextNumerodeCI);
                    return false;
                } else {
                    // Numbers below 40000 are rejected, so "39999" fails and "4000000" passes;
                    // text that is not digits or exceeds the int range throws, is caught below and
                    // makes the method return false.
                    if(Integer.parseInt(EditTextNumerodeCI.getText().toString().trim()) < 40000){
                        EditTextNumerodeCI.setError("Debe ingresar un número de identificación válido");
                        requestFocus(EditTextNumerodeCI);
                        return false;
                    }
                    // The extension error is drawn on the spinner's selected TextView when one
                    // exists, then focus moves to the spinner.
                    if(valor == null || valor.equals("")){
                        TextView errorTextview = (TextView)SpinnerExtension.getSelectedView();
                        if(errorTextview != null){
                            errorTextview.setError("Error");
                        }
                        requestFocusSpinner(SpinnerExtension);
                        return false;
                    }

                }
            return true;
        } catch (Exception e) {
            // Errors while checking are logged and reported, and the form counts as invalid.
            Log.e(getClass().getSimpleName(), e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Requires at least eight characters with a first character of 6 or 7; the length check runs
     * first, so substring always has a character to take.
     */
    private boolean validarCelular() {
        try {
            if( EditTextCelular.getText().toString().length() < 8){
                EditTextCelular.setError(getString(R.string.err_verificar_numero_celular));
                requestFocus(EditTextCelular);
                return false;
            } else {
                String numeroCelular = EditTextCelular.getText().toString().substring(0, 1);
                // el celular debe empezar con 6 o 7
                String numberValidate = "67";
                // "71234567" passes because "67" contains "7", while "81234567" is rejected.
                if (!numberValidate.contains(numeroCelular)){
                    EditTextCelular.setError(getString(R.string.err_verificar_numero_celular));
                    requestFocus(EditTextCelular);
                    return false;
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
        return true;
    }

    /**
     * When the box is checked the married surname is cleared and disabled, so validarCampos skips
     * it and an empty value is submitted; unchecking re-enables the field with its text still
     * empty.
     */
    public void CheckApellidoCasada(View v) {
        if (checkApellidoCasada.isChecked()) {
            EditTextApellidoCasada.setError(null);
            EditTextApellidoCasada.setText("");
            EditTextApellidoCasada.setEnabled(false);
            TextInputLayoutApellidoCasada.setEnabled(false);
            requestFocus(EditTextNumerodeCI);
        } else {
            EditTextApellidoCasada.setError(null);
            EditTextApellidoCasada.setEnabled(true);
            TextInputLayoutApellidoCasada.setEnabled(true);
        }
    }

    /**
     * Opens the confirmation screen directly, without validating or sending anything.
     */
    public void SiguienteActividad() {
        try {
            Intent intent = new Intent().setClass(this, ConfirmaRegistroEnLinea.class);
            startActivity(intent);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Stores the fix as decimal strings in the fields read by oclEnviarCorreo.
     */
    public void getAddress(Location location){
        userLatitude = String.valueOf(location.getLatitude());
        userLongitude = String.valueOf(location.getLongitude());
        Log.i("userLatitude", userLatitude);
        Log.i("userLongitude", userLongitude);
    }


    /**
     * Asks the fused provider for its last known location; with neither permission granted it
     * returns at once and the coordinates stay as they were.
     */
    public void obtenerlocalizacion2(){

        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(CuentaEnLinea.this);
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ){
            return;
        }

        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null result means no recent fix exists, so the user is sent to
                        // location settings instead.
                        if(location !=null){
                            getAddress(location);
                        }else{
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed lookup is only logged; the coordinates are left unchanged.
                        Log.d("MapLocation", "Error al obtener la localizacion: " + e);
                        e.printStackTrace();
                    }
                });


    }



    /**
     * Validates the form, builds the registration token, mirrors the data onto ecoAppCL and posts
     * the token; the next screen opens only after the service accepts it.
     */
    public void oclEnviarCorreo(View view) {
        // The RegJWT instance is created before validation, from ecoAppCL.codigoPostal.
        RegJWT objJWT = new RegJWT(this.ecoAppCL.codigoPostal );
        try {

            // Field, email and mobile checks run in this order, and each returns early after
            // flagging its own field.
            if (!validarCampos()){
                return;
            }
            if (!validaCorreo()) {
                return;
            }

            if (!validarCelular()) {
                return;
            }

            String token = null;

            dialogEspera.mostrar();

            //  guardar en la variable clienteRegistro, para enviar solicitud de alta
            String extensionLiteral = valorLiteral;
            String nombres = EditTextNombre.getText().toString();
            String apellidoMaterno = EditTextApellidoM.getText().toString();
            String apellidoEsposo = EditTextApellidoCasada.getText().toString();
            String apellidoPaterno = EditTextApellidoP.getText().toString();
            String complemento = EditTextComplemento.getText().toString();
            String extension = valor;
            String correo = EditTextCorreo.getText().toString();
            // Gives a value from 0 to 99999 with no zero padding, so 42 becomes "42", not "00042".
            // The same string goes into the token and into ecoAppCL.codigoVerificacion.
            String numeroAleatorio = String.valueOf( new SecureRandom().nextInt(100000) );
            String numeroDocumento = EditTextNumerodeCI.getText().toString();
            String numeroCelular =  EditTextCelular.getText().toString();
            // Fixed channel value, sent inside the token and stored on clienteRegistro.
            String canal = "AND";

            // Generar el JSON al hacer match a un JWT
            token = objJWT.encriptaRequest(numeroDocumento, apellidoPaterno, apellidoMaterno, apellidoEsposo, nombres, correo, numeroCelular, complemento, extension, numeroAleatorio, canal, userLatitude, userLongitude );

            // The values written here are the same ones passed to encriptaRequest, so the shared
            // clienteRegistro matches the request that was sent.
            ecoAppCL.codigoVerificacion = numeroAleatorio;
            ecoAppCL.clienteRegistro.setNombre(nombres);
            ecoAppCL.clienteRegistro.setPaterno(apellidoPaterno);
            ecoAppCL.clienteRegistro.setMaterno(apellidoMaterno);
            ecoAppCL.clienteRegistro.setDocumento(numeroDocumento);
            ecoAppCL.clienteRegistro.setComplemento(complemento);
            ecoAppCL.clienteRegistro.setExtension(extension);
            ecoAppCL.clienteRegistro.extensionLiteral =  extensionLiteral;
            ecoAppCL.clienteRegistro.setCorreoCliente(correo);
            ecoAppCL.clienteRegistro.setNro_celular(numeroCelular);
            ecoAppCL.fechaProgramada = numeroCelular;
            ecoAppCL.clienteRegistro.setCanal(canal);
            ecoAppCL.clienteRegistro.setLatitudInicial(userLatitude);
            ecoAppCL.clienteRegistro.setLongitudInicial(userLongitude);

            // The wrapper is used only for the JSON passed to encriptaRequestjson below; the
            // service call sends the raw token string.
            SolicitudToken solicitud = new SolicitudToken(token);

            dialogEspera.mostrar();


            // Testear el JWT
            new RegJWT(ecoAppCL.codigoPostal).encriptaRequestjson( new Gson().toJson(solicitud) );


            // The client is fetched with ecoAppCL.mensajeValidacion, the value onCreate loads from
            // resources, as in obtenerextension.
            Call<SibilRespuesta> apiCall= RetrofitClassCL.getInstance(ecoAppCL.mensajeValidacion).getuser().EnviarToken(token);

            apiCall.enqueue(new Callback<SibilRespuesta>() {
                @Override
                public void onResponse(Call<SibilRespuesta> call, Response<SibilRespuesta> response) {
                    dialogEspera.ocultar();
                    // A successful status leads into the body checks; any other status shows the
                    // generic connection error dialog below.
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        String jsonResponseString = gson.toJson(response.body());
                        Log.i("response", jsonResponseString);
                        SibilRespuesta respuesta = (SibilRespuesta) response.body();

                        // Only the exact text "true", case-sensitive, counts as acceptance; any
                        // other text is shown as the dialog message in the else branch.
                        if (respuesta.getRespuesta().equals("true")) {

                            Boolean estadoMigracion = response.body().getRespuesta().equalsIgnoreCase("false");

                            if(estadoMigracion){
                                final Dialog build = new AlertDialog.Builder(CuentaEnLinea.this, R.style.ThemeOverlay_AppCompat_Dialog_Alert)
                                        .setTitle("Información")
                                        .setMessage( "Se procesaron los datos y usted no puede acceder a este servicio")
                                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                // Touching outside does not close this dialog; only the Aceptar
                                // button dismisses it.
                                build.setCanceledOnTouchOutside(false);
                                build.show();
                            }else{

                                mensaje = response.body().toString();

                                // The returned id is kept on ecoAppCL, as the id and as the token
                                // of the later steps, before the next screen is opened.
                                ecoAppCL.clienteRegistro.setId(respuesta.id);
                                ecoAppCL.clienteRegistro.setId_token(respuesta.id);
                                // The same id is also kept as numeroCuentaDestino.
                                ecoAppCL.numeroCuentaDestino = respuesta.id;

                                Intent intent = new Intent(getApplicationContext(), ConfirmaRegistroEnLinea.class);
                                startActivity(intent);

                            }
                        } else {
                            // The service's own reply text becomes the message shown to the user.
                            String v =  response.body().getRespuesta();
                            final Dialog build = new AlertDialog.Builder(CuentaEnLinea.this, R.style.ThemeOverlay_AppCompat_Dialog_Alert)
                                    .setTitle("Información")
                                    .setMessage( v )
                                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            build.setCanceledOnTouchOutside(false);
                            build.show();
                        }


                    }else{
                        // An HTTP error status shows the shared alert dialog with a generic
                        // connection message.
                        dialogAlertan.titulo.setText("Información");
                        dialogAlertan.mensaje.setText("¡Error de conexión!");
                        dialogAlertan.mostrar(Boolean.FALSE);
                    }
                }
                @Override
                public void onFailure(Call<SibilRespuesta> call, Throwable t) {
                    //mostrar mensaje de error cuando no hay conexion
                    dialogEspera.ocultar();
                    // Network failure: the wait dialog is hidden and a short toast is shown.
                    Toast.makeText(getApplicationContext(),"¡Error de conexión!",Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // An exception thrown while building or sending hides the wait dialog and is reported
            // to Crashlytics with no message to the user.
            dialogEspera.ocultar();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    /**
     * Order matters here: the shared state is reset before any view is bound, so the extension
     * request and onResume both see the fresh objects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billetera);

        // limpiar las variables que fueron llenadas anteriormente
        ecoAppCL.limpiarVariables();
        // This resource string is what both Retrofit calls later pass to
        // RetrofitClassCL.getInstance.
        ecoAppCL.mensajeValidacion = getString( R.string.webservice_emisor_ec );
        ecoAppCL.clienteRegistro = new Clientes_CL();
        ecoAppCL.clienteNuevo =  new Clientes_CL();

        // llamar variables
        EditTextNombre = findViewById(R.id.input_reg_NombreC);
        EditTextApellidoP = findViewById(R.id.input_reg_apPatC);
        EditTextApellidoM = findViewById(R.id.input_reg_apMatC);
        EditTextApellidoCasada = findViewById(R.id.input_reg_nombreC);
        EditTextNumerodeCI = findViewById(R.id.input_reg_numCI);
        EditTextComplemento = findViewById(R.id.input_reg_complemento);
        EditTextCorreo = findViewById(R.id.input_reg_correo);
        EditTextCelular = findViewById(R.id.input_reg_telefono);

        //validar longitud
        EditTextNombre.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(getResources().getInteger(R.integer.limite_texto_normal))});
        // AllCaps upper-cases typed letters in the name fields, and each LengthFilter cap comes
        // from an integer resource; the CI, email and mobile fields get only a length cap.
        EditTextApellidoP.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(getResources().getInteger(R.integer.limite_texto_normal))});
        EditTextApellidoM.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(getResources().getInteger(R.integer.limite_texto_normal))});
        EditTextApellidoCasada.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(getResources().getInteger(R.integer.limite_texto_normal))});
        EditTextComplemento.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(getResources().getInteger(R.integer.limite_complemento))});
        EditTextNumerodeCI.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.limite_ci))});
        EditTextCorreo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.limite_tamañocorreo))});
        EditTextCelular.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.limite_numcelular))});


        TextInputLayout TextInputLayoutNombreC = findViewById(R.id.input_reg_layout_NombreC);
        TextInputLayout TextInputLayoutApellidoP = findViewById(R.id.input_reg_layout_apPat);
        TextInputLayout TextInputLayoutApellidoM = findViewById(R.id.input_reg_layout_apMat);
        TextInputLayoutApellidoCasada = findViewById(R.id.input_reg_layout_nombreC);
        TextInputLayout TextInputLayoutNumerodeCI = findViewById(R.id.input_reg_layout_numCI);
        TextInputLayout TextInputLayoutComplemento = findViewById(R.id.input_reg_layout_complemento);
        TextInputLayoutCorreo = findViewById(R.id.input_reg_layout_correo);

        // spinner de extension y checkbox de apellido casada
        SpinnerExtension = findViewById(R.id.registrarCuenta_SpinnerExtension2);
        checkApellidoCasada = findViewById(R.id.regestrarCuenta_checkApellidoCasada);

        Button ENVIAR = findViewById(R.id.regestrarCuenta_Boton_formCuenta_Enviar);

        // obtener extension
        obtenerextension();


        // Location permission is requested only when neither fine nor coarse is held, and only
        // fine location is asked for, under REQUEST_CODE.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
        }
    }

    /**
     * Runs on every return to the screen: after a submit, clienteRegistro holds the sent values,
     * so coming back from the confirmation screen shows them again, and the location is read anew
     * each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EditTextNombre.setText(ecoAppCL.clienteRegistro.getNombre());
        EditTextApellidoP.setText(ecoAppCL.clienteRegistro.getPaterno());
        EditTextApellidoM.setText(ecoAppCL.clienteRegistro.getMaterno());
        EditTextNumerodeCI.setText(ecoAppCL.clienteRegistro.getDocumento());

        EditTextComplemento.setText(ecoAppCL.clienteRegistro.getComplemento());
        EditTextCorreo.setText(ecoAppCL.clienteRegistro.getCorreoCliente());
        EditTextCelular.setText(ecoAppCL.clienteRegistro.getNro_celular());
        obtenerlocalizacion2();
    }

}
