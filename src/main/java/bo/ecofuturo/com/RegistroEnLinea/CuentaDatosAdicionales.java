/*
 * Collects the extra data for this step of an online registration: three ID and selfie photos, the
 * relation-with-bank choice and, when the server asks for them, spouse details and a married
 * surname. On creation it fills three spinners from asynchronous Retrofit calls, and each spinner
 * saves its selection into a shared ecoAppCL field that the validators later test for an empty
 * value. Photos come from the camera through openGallery and onActivityResult; they are shrunk,
 * JPEG-compressed and Base64-encoded into ecoAppCL.clienteRegistro and into ecoAppCL fields that
 * onResume reads back. Siguiente validates the form, copies the field text into clienteRegistro
 * and posts it encrypted through guardarServidor. The activity's own onResponse then either moves
 * on to CuentaPruebaVida or reveals the spouse and married-surname fields and turns on their
 * validation for the next attempt.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.API.RegJWT;
import bo.ecofuturo.com.RegistroEnLinea.API.RetrofitClassCL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.AppMain_CL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Clientes_CL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.ResponseService;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.Respuesta;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.RespuestaCliente;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for this registration step. Because guardarServidor passes this to enqueue, the class,
 * through AppMain_CL, also acts as the Retrofit Callback for the post. It reaches shared
 * registration state through ecoAppCL and the wait dialog through dialogEspera.
 */
public class CuentaDatosAdicionales extends AppMain_CL {


    Spinner SpinnerEstCivil;
    /**
     * Searchable spinner for the spouse activity; obtActCony fills it, and onCreate sets its
     * dialog title and close button.
     */
    SearchableSpinner  SpinnerActConypaso5;


    /**
     * Content URI from MediaStore that the camera writes the full-size photo to. It is kept across
     * recreation through onSaveInstanceState, so onActivityResult can still read it.
     */
    private Uri photoURI;
    /**
     * Request code that onActivityResult matches to accept camera results; results under any other
     * code are ignored.
     */
    public final static int REQUEST_CODE_TAKE_PHOTO = 0;
    private static final int PICK_IMAGE = 100;

    /**
     * When true, Siguiente copies and validates the spouse fields. onCreate resets it to false,
     * and only a server reply matching 02 or 03 turns it on.
     */
    private boolean ValidacionConyu=false;
    /**
     * Same gating for the married-surname field, turned on by a reply matching 01 or 03.
     */
    private boolean ValidacionApellidoCasada=false;
    String tempBase64First;
    String tempBase64Second;
    /**
     * Reused holder for the selected view of whichever spinner failed validation, cast to TextView
     * so it can show the error.
     */
    private android.widget.TextView Errorspiner;
    /**
     * Set once a front ID photo is present, either from a capture or restored in onResume;
     * validarCampos requires all three of these flags.
     */
    private boolean hayCarnet= false;
    private boolean hayCarnetReverso= false;
    private boolean hayFotografia= false;
    private EditText EditTextNombreConypaso5,EditTextApellidoCasadapaso5;
    private EditText EditTextApellidoPConypaso5,EditTextApellidoMConyupaso5,EditTextActPrincConyupaso5;
    private LinearLayout linDocumentopaso5;
    private EditText editTextCIConyugepaso5,editTextCompConyugepaso5;
    private Spinner spnExtConyugepaso5,SpinerRelacionBanco;
    private TextInputLayout TextInputLayoutNombreconyuguepaso5,TextInputLayoutApellidpPconyuguepaso5,
            TextInputLayoutApellidpMconyuguepaso5,TextInputLayoutActPrincipalConypaso5,TextInputLayoutApellidoCasadapaso5;
    /**
     * The three photo targets; their view ids are compared against prefijo to decide where a
     * capture goes.
     */
    private ImageView imgCarnet;
    private ImageView imgCarnetReverso;
    private ImageView imgFotografia;
    /**
     * Id of the view that started the last capture, set in openGallery; it is also mixed into the
     * temporary file name.
     */
    private int prefijo;
    private TextView tvRelacionBanco;


    /**
     * Creates an empty, uniquely named JPEG file in the app's external pictures directory.
     * createTempFile appends random digits to the prefix, so two captures in the same second with
     * the same prefijo still get different files. openGallery goes on only if this returns a file,
     * though the camera output itself goes to the MediaStore URI.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + prefijo + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }
    /**
     * Turns a Base64 string made by encodeTobase64 back into a Bitmap; flag 0 is Base64.DEFAULT,
     * which also accepts the single-line form. BitmapFactory returns null when the bytes do not
     * form an image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }
    /**
     * Compresses the bitmap to JPEG at quality 45 and Base64-encodes it. On any exception the
     * result stays empty, which onActivityResult treats as no photo.
     */
    public static String encodeTobase64(Bitmap image) {
        Bitmap immagex = image;
        String imageEncoded =  "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            immagex.compress(Bitmap.CompressFormat.JPEG, 45, baos);
            byte[] b = baos.toByteArray();
            imageEncoded = Base64.encodeToString(b,Base64.DEFAULT);
            // Base64.DEFAULT wraps its output with line breaks, so this pattern strips every run
            // of CR and LF to leave one line fit for a data URI; for example, AAA\nBBB becomes
            // AAABBB.
            String misvalera="([\n\r])+";
            imageEncoded = imageEncoded.replaceAll(misvalera, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageEncoded;
    }
    /**
     * Loads the spouse activity list asynchronously and binds it to SpinnerActConypaso5. It
     * preselects the entry whose value equals ecoAppCL.codigoOtp, so a value chosen earlier
     * reappears when the activity is rebuilt.
     */
    private void obtActCony()
    {

        //obtenerActividad
        RetrofitClassCL clientservice = RetrofitClassCL.getInstance(ecoAppCL.mensajeValidacion);
        // RetrofitClassCL is built from ecoAppCL.mensajeValidacion, which onCreate sets from
        // R.string.url_wsland when it is empty, so that must happen before this call.
        Call<List<ResponseService>> call = clientservice.getuser().GetActCony();

        call.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(Call<List<ResponseService>> call, Response<List<ResponseService>> response) {

                int position = 0;
                List<ResponseService> locations = response.body();
                Gson gson = new Gson();
                Log.i("response",gson.toJson(response.body()));

                ArrayList<ResponseService> arrLocations = new ArrayList<ResponseService>();


                // Index 0 is always a placeholder with an empty value; choosing it sets codigoOtp
                // to empty, which validarCamposConyuge rejects.
                ResponseService ob=new ResponseService("","Actividad del cónyuge");
                arrLocations.add(ob);

                // On an unsuccessful reply only the placeholder is listed and position stays 0.
                if (response.isSuccessful()) {

                    int i = 0;
                    while (i < locations.size()) {
                        arrLocations.add(new ResponseService(locations.get(i).getValue(), locations.get(i).getLabel()));

                        // The list is shifted by the placeholder, so position is i + 1: if
                        // codigoOtp matches the item at i = 2, the spinner shows index 3.
                        if (ecoAppCL.codigoOtp.equals(locations.get(i).getValue())) {
                            position = i + 1;
                        }
                        i++;
                    }
                }

                ArrayAdapter<ResponseService> adapter = new ArrayAdapter(getApplicationContext(), R.layout.item_spin_formularios, arrLocations);
                adapter.setDropDownViewResource(R.layout.item_select_autoserv_list);
                SpinnerActConypaso5.setAdapter(adapter);
                // The listener is attached after setSelection; the spinner reports its current
                // selection to it on its next layout, so codigoOtp is rewritten with the
                // preselected value or with the placeholder's empty value.
                SpinnerActConypaso5.setSelection(position);

                SpinnerActConypaso5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override

                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        ResponseService ob = (ResponseService) parent.getSelectedItem();
                        // The value goes to codigoOtp, which Siguiente later copies into
                        // clienteRegistro as actividad_conyuge, while clienteNuevo receives the
                        // visible label.
                        ecoAppCL.codigoOtp=ob.getValue();
                        ecoAppCL.clienteNuevo.setActividad_conyuge(ob.getLabel());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

            // On a network failure no adapter is set, dialogEspera is hidden and a connection
            // error toast is shown.
            @Override
            public void onFailure(Call<List<ResponseService>> call, Throwable t) {
                // error case
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
            }
        });
    }


/**
 * Same load-and-bind pattern as obtActCony, here for the relation-with-bank spinner, with
 * ecoAppCL.fechaVencimiento holding the chosen value; validarCampos checks that field before
 * anything else.
 */
private void obtRelacionBanco(){

        //obtRelacionBanco
        RetrofitClassCL clientservice = RetrofitClassCL.getInstance(ecoAppCL.mensajeValidacion);
        Call<List<ResponseService>> call = clientservice.getuser().GetTipoRel();

        call.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(Call<List<ResponseService>> call, Response<List<ResponseService>> response) {

                int position = 0;
                List<ResponseService> locations = response.body();
                Gson gson = new Gson();
                Log.i("response",gson.toJson(response.body()));

                ArrayList<ResponseService> arrLocations = new ArrayList<ResponseService>();


                // Placeholder at index 0 with an empty value, so an untouched spinner leaves
                // fechaVencimiento empty.
                ResponseService ob=new ResponseService("","Relación con el banco");
                arrLocations.add(ob);

                if (response.isSuccessful()) {

                    int i = 0;
                    while (i < locations.size()) {
                        arrLocations.add(new ResponseService(locations.get(i).getValue(), locations.get(i).getLabel()));

                        // Preselects the saved relation, using the same +1 offset for the
                        // placeholder.
                        if (ecoAppCL.fechaVencimiento.equals(locations.get(i).getValue())) {
                            position = i + 1;
                        }
                        i++;
                    }
                }

                ArrayAdapter<ResponseService> adapter = new ArrayAdapter(getApplicationContext(), R.layout.item_spin_formularios, arrLocations);
                adapter.setDropDownViewResource(R.layout.item_select_autoserv_list);
                SpinerRelacionBanco.setAdapter(adapter);
                SpinerRelacionBanco.setSelection(position);

                SpinerRelacionBanco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override

                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        ResponseService ob = (ResponseService) parent.getSelectedItem();
                        // Each selection is stored both in fechaVencimiento and directly in
                        // clienteRegistro as tipo_relacion, so unlike the spouse values it needs
                        // no copy in Siguiente.
                        ecoAppCL.fechaVencimiento=ob.getValue();
                        ecoAppCL.clienteRegistro.setTipo_relacion(ecoAppCL.fechaVencimiento);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

            // Failure path as in obtActCony: the spinner gets no list, the wait dialog is hidden
            // and a toast is shown.
            @Override
            public void onFailure(Call<List<ResponseService>> call, Throwable t) {
                // error case
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Loads the ID extension list for the spouse document into spnExtConyugepaso5, with the same
     * placeholder and preselection logic, and keeps the choice in ecoAppCL.limiteCredito;
     * Siguiente later writes that value as extension_conyuge.
     */
    private  void obtenerextensionCony(){



        //, Extensión
        RetrofitClassCL clientservice= RetrofitClassCL.getInstance(ecoAppCL.mensajeValidacion);
        Call<List<ResponseService>> call = clientservice.getuser().GetExtencionCI();

        call.enqueue(new Callback<List<ResponseService>>() {
            @Override
            public void onResponse(Call<List<ResponseService>> call, Response<List<ResponseService>> response) {

                int position =0;
                List<ResponseService> locations = response.body();
                Gson gson = new Gson();
                Log.i("response",gson.toJson(response.body()));



                Log.i("response",gson.toJson(response.body()));

                final ArrayList<ResponseService> arrLocations = new ArrayList<ResponseService>();


                ResponseService  ob=new ResponseService("","Extensión");
                arrLocations.add(ob);

                if (response.isSuccessful())
                {

                    int i=0;
                    while (i<locations.size() )
                    {
                        arrLocations.add(new ResponseService(locations.get(i).getValue() , locations.get(i).getLabel()));

                        // Preselection compares against limiteCredito; for example, if it equals
                        // the first returned value (i = 0), the spinner starts at index 1.
                        if(ecoAppCL.limiteCredito.equals(locations.get(i).getValue())){
                            position=i+1;
                        }
                        i++;
                    }
                }

                ArrayAdapter<ResponseService> adapter = new ArrayAdapter(getApplicationContext(), R.layout.item_spin_formularios, arrLocations) ;
                adapter.setDropDownViewResource(R.layout.item_select_autoserv_list);
                spnExtConyugepaso5.setAdapter(adapter);
                spnExtConyugepaso5.setSelection(position);

                spnExtConyugepaso5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        ResponseService  ob=   (ResponseService) parent.getSelectedItem();
                        // Only the value is kept; an untouched or placeholder selection leaves it
                        // empty, which validarCamposConyuge reports.
                        ecoAppCL.limiteCredito=ob.getValue();
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            // Network failure leaves this spinner without a list, so the extension check in
            // validarCamposConyuge cannot pass until the screen is reloaded.
            @Override
            public void onFailure(Call<List<ResponseService>> call, Throwable t) {
                // error case
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Checks the married surname: it needs at least three characters after trimming and none of !
     * / @ # $ % ^ & * + = , ( ) { } _ ? -. It returns on the first failure with the error set on
     * the field. For example, LI fails the length test, DE-SOUZA fails the character test and DE
     * SOUZA passes.
     */
    private boolean validarApellidoCasada(){
        // Clears any earlier error, so a passing value shows none.
        EditTextApellidoCasadapaso5.setError(null);
        if(EditTextApellidoCasadapaso5.getText().toString().trim().length()<3){
            EditTextApellidoCasadapaso5.setError(getString(R.string.text_field_is_required) + ", debe ser por lo menos de una palabra.");
            requestFocus(EditTextApellidoCasadapaso5);
            return false;
        }else
        { if(EditTextApellidoCasadapaso5.getText().toString().trim().matches(".*[!/@#$%^&*+=,()}{_?-].*")){
            EditTextApellidoCasadapaso5.setError("El Apeliido no puede tener caracteres especiales");
            EditTextApellidoCasadapaso5.requestFocus();
            return false;
        }

        }
        return true;
    }

    /**
     * Checks the relation spinner first and returns at once if it is empty, so photo errors appear
     * only after a relation is chosen. It then collects one message per absent photo into a single
     * dialog; for example, with only the selfie taken, the dialog lists both ID messages.
     */
    private boolean validarCampos(){

        if(ecoAppCL.fechaVencimiento.equals("")){
            // The selected row is cast to TextView, which relies on the spinner row layout being a
            // TextView; only the shown row's text changes, not the adapter data.
            Errorspiner=(TextView)SpinerRelacionBanco.getSelectedView();
            Errorspiner.setError("Error");
            Errorspiner.setTextColor(Color.RED);//just to highlight that this is an error
            Errorspiner.setText("Seleccione una opción");//changes the selected item text to this
            requestFocusSpinner(SpinerRelacionBanco);
            return false;
        }
        // The photo messages accumulate instead of returning early, so the user sees every absent
        // photo at once.
        String mensaje = "";
        boolean correcto = true;
        if (!hayCarnet) {
            mensaje += "Debe tomar una foto de la parte frontal de su CI. ";
            correcto = false;
        }
        if (!hayCarnetReverso) {
            mensaje += "Debe tomar una foto de la parte posterior de su CI. ";
            correcto = false;
        }
        if (!hayFotografia) {
            mensaje += "Debe tomarse una selfie donde se distinga claramente su rostro. ";
            correcto = false;
        }
        if (!correcto) {
            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle("Información")
                    .setMessage(mensaje)
                    .setPositiveButton(
                            "Aceptar",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {

                                    dialog.dismiss();
                                }
                            })
                    .create()
                    .show();
        }
        return correcto;
    }

    /**
     * Validates the spouse section in a fixed order: given names, paternal surname, maternal
     * surname, document number, extension, activity spinner, then main activity text. It stops at
     * the first failure and puts focus on that field. flag becomes true only after every check
     * passes; any exception is logged and leaves it false.
     */
    private boolean validarCamposConyuge() {
        boolean flag=false;
        EditTextNombreConypaso5.setError(null);
        EditTextApellidoPConypaso5.setError(null);
        EditTextApellidoMConyupaso5.setError(null);
        EditTextActPrincConyupaso5.setError(null);
        editTextCIConyugepaso5.setError(null);
        try{
                    /* NOMBRES CONYUGE*/
            if (EditTextNombreConypaso5.getText().toString().trim().length() < 3) {
                EditTextNombreConypaso5.setError(getString(R.string.text_field_is_required) + ", debe ser por lo menos de una palabra.");
                requestFocus(EditTextNombreConypaso5);
                return flag;
            } else {
                // Spouse names reject only ! @ $ % ^ & * + = ? and -; for example, MARIA-JOSE
                // fails and MARIA JOSE passes.
                if (EditTextNombreConypaso5.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextNombreConypaso5.setError("El Nombre no puede tener caracteres especiales");
                    requestFocus(EditTextNombreConypaso5);
                    return flag;
                }
            }
        /* APELLIDO PATERNO CONYUGE*/
            if (EditTextApellidoPConypaso5.getText().toString().trim().length() < 3) {
                EditTextApellidoPConypaso5.setError(getString(R.string.text_field_is_required) + ", debe ser por lo menos de una palabra.");
                requestFocus(EditTextApellidoPConypaso5);
                return flag;
            } else {
                if (EditTextApellidoPConypaso5.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextApellidoPConypaso5.setError("El Apellido Paterno no puede tener caracteres especiales");
                    requestFocus(EditTextApellidoPConypaso5);
                    return flag;
                }
            }
        /* APELLIDO MATERNO CONYUGE*/
            if (EditTextApellidoMConyupaso5.getText().toString().trim().length() < 3) {
                EditTextApellidoMConyupaso5.setError(getString(R.string.text_field_is_required) + ", debe ser por lo menos de una palabra.");
                requestFocus(EditTextApellidoMConyupaso5);
                return flag;
            } else {
                if (EditTextApellidoMConyupaso5.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextApellidoMConyupaso5.setError("El Apellido Materno no puede tener caracteres especiales");
                    requestFocus(EditTextApellidoMConyupaso5);
                    return flag;
                }
            }

        /* DOCUMENTO CONYUGE*/
            if (editTextCIConyugepaso5.getText().toString().trim().isEmpty()) {
                editTextCIConyugepaso5.setError(getString(R.string.error_ci_conyuge));
                requestFocus(editTextCIConyugepaso5);
                return flag;
            }else {
                // The number must be at least 40000: 39999 fails and 40000 passes. Text that is
                // not an integer makes parseInt throw, and the catch below turns that into a false
                // result with no field error shown.
                if(Integer.parseInt( editTextCIConyugepaso5.getText().toString().trim() )< 40000) {
                    editTextCIConyugepaso5.setError("Debe ingresar un número de identificación válido");
                    requestFocus(editTextCIConyugepaso5);
                    return flag;
                }
            }

        /* limiteCredito para spinner  EXTENSION CONYUGE*/
            if (ecoAppCL.limiteCredito.equals("")) {
                Errorspiner = (TextView) spnExtConyugepaso5.getSelectedView();
                Errorspiner.setError("Error");
                Errorspiner.setTextColor(Color.RED);//just to highlight that this is an error
                Errorspiner.setText("Seleccione una actividad");//changes the selected item text to this
                requestFocusSpinner(spnExtConyugepaso5);
                return flag;
            }

        /*  codigo ACTIVIDAD , SPINER CONYUGE*/
            if (ecoAppCL.codigoOtp.equals("")  ) {

                Errorspiner = (TextView) SpinnerActConypaso5.getSelectedView();
                Errorspiner.setError("Error");
                Errorspiner.setTextColor(Color.RED);//just to highlight that this is an error
                Errorspiner.setText("Seleccione una actividad");//changes the selected item text to this
                requestFocusSpinner(SpinnerActConypaso5);
                return flag;
            }
        /* ACTIVIDAD PRINCIPAL DE CONYUGE*/
            if (EditTextActPrincConyupaso5.getText().toString().trim().length() < 3) {
                EditTextActPrincConyupaso5.setError(getString(R.string.text_field_is_required) + ", debe ser por lo menos de una palabra.");
                requestFocus(EditTextActPrincConyupaso5);
                return flag;
            } else {
                if (EditTextActPrincConyupaso5.getText().toString().trim().matches(".*[!@$%^&*+=?-].*")) {
                    EditTextActPrincConyupaso5.setError("La actividad principal del conyuge no puede tener caracteres especiales");
                    requestFocus(EditTextActPrincConyupaso5);
                    return flag;
                }
            }
            // Reached only when every check above passed.
            flag=true;
        }catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), e.getMessage());
        }
        return flag;
    }

    /**
     * View handler for moving to the next step. The spouse and married-surname values are copied
     * into clienteRegistro before their validators run, so after a failed check clienteRegistro
     * already holds the rejected text. Nothing is sent in that case, because the method returns
     * before guardarServidor. Each section is checked only when the server has switched its flag
     * on.
     */
    public void Siguiente(View view) {
       if (validarCampos()) {
            if(ValidacionConyu){
                ecoAppCL.clienteRegistro.setNombre_conyuge(EditTextNombreConypaso5.getText().toString());
                ecoAppCL.clienteRegistro.setPaterno_conyuge(EditTextApellidoPConypaso5.getText().toString());
                ecoAppCL.clienteRegistro.setMaterno_conyuge(EditTextApellidoMConyupaso5.getText().toString());
                ecoAppCL.clienteRegistro.setActividad_conyuge(ecoAppCL.codigoOtp);
                ecoAppCL.clienteRegistro.setDocumento_conyuge(editTextCIConyugepaso5.getText().toString());
                ecoAppCL.clienteRegistro.setComplemento_conyuge(editTextCompConyugepaso5.getText().toString());
                ecoAppCL.clienteRegistro.setExtension_conyuge(ecoAppCL.limiteCredito);
                ecoAppCL.clienteRegistro.setDescripcion_actividad_conyuge(EditTextActPrincConyupaso5.getText().toString());
                if(!validarCamposConyuge()){
                    return;
                }
            }
            if(ValidacionApellidoCasada) {
               ecoAppCL.clienteRegistro.setApCasada(EditTextApellidoCasadapaso5.getText().toString());
               if(!validarApellidoCasada()){
                   return;
               }
           }
            //Subir los datos al servidor
            guardarServidor();

       }


    }



    /**
     * Scales the bitmap so its longer side becomes maxSize, keeping the aspect ratio. For a 3000 x
     * 4000 photo and maxSize 900, the ratio is 4000 / 900 ≈ 4.44, giving 675 x 900. Smaller images
     * are scaled up the same way, so 600 x 400 becomes 900 x 600. If createBitmap fails, the
     * original is returned unchanged.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float maximo = width > height ? (float)width :(float)height;
        float ratio =  maximo / maxSize;
        // The integer casts truncate the target sizes, and the scale factors are recomputed from
        // those truncated sizes, so the matrix aims at exactly widthN by heightN.
        int widthN = (int)((float)width/ratio);
        float widthRatio = (float)widthN/(float)width;
        int heightN = (int)((float)height/ratio);
        float heightRatio = (float)heightN/(float)height;
        Matrix matrix = new Matrix();
        Bitmap nuevo=null;
        try{
            matrix.postScale(widthRatio, heightRatio);
            nuevo = Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);

        }catch (Exception e)
        {
            e.printStackTrace();
            return image;
        }
        try {
            // The source is recycled only when a new bitmap was made. createBitmap can return the
            // same object when no scaling is needed, as with a photo whose longer side is already
            // 900, and recycling it would break the returned bitmap.
            if (nuevo != image) image.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }
        return nuevo;
    }

    /**
     * Shows the wait dialog and serializes the whole clienteRegistro, including the three data-URI
     * images, to JSON with Gson. It passes that JSON through encriptaRequestjson of a RegJWT built
     * from ecoAppCL.codigoPostal and posts the result with PostCliente5. The activity itself is
     * the callback, so the reply lands in onResponse, which hides the dialog.
     */
    public void guardarServidor() {


        dialogEspera.mostrar();
        RegJWT jwt=new RegJWT( ecoAppCL.codigoPostal );
        Gson gsonB = new Gson();
        String json =gsonB.toJson( ecoAppCL.clienteRegistro);
        String jsonEncriptado = jwt.encriptaRequestjson( json );

        //post
        RetrofitClassCL repoVwVentasService = RetrofitClassCL.getInstance(ecoAppCL.mensajeValidacion);
        Call call = repoVwVentasService.getuser().PostCliente5(jsonEncriptado);

        call.enqueue( this );




    }



    /**
     * Handles a finished camera capture: it reads the full-size image from photoURI, shrinks it,
     * encodes it and stores it under the target chosen by prefijo. A cancelled capture, another
     * request code, a null photoURI or an empty encoding changes nothing. Android delivers this
     * before onResume, which then decodes the stored Base64 again and shows that version.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    if (photoURI != null) {



                        Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), photoURI);
                        // 900 caps the longer side; getResizedBitmap shows the arithmetic.
                        image = getResizedBitmap(image, 900);
                        String encodedBase64 = encodeTobase64(image);

                        if (!encodedBase64.equals("")) {


                            // adjustViewBounds is switched off while a bitmap is swapped in and
                            // back on afterwards, ending in the same true state that onResume
                            // sets.
                            imgCarnet.setAdjustViewBounds(false);
                            imgCarnetReverso.setAdjustViewBounds(false);
                            imgFotografia.setAdjustViewBounds(false);

                            // prefijo holds the id of the view tapped in openGallery, so it picks
                            // which of the three slots receives the photo.
                            if (imgCarnet.getId() == prefijo) {
                                // The server copy carries a data URI prefix; the bare Base64 in
                                // ecoAppCL.nombreBanco is what onResume uses to restore the front
                                // photo.
                                ecoAppCL.clienteRegistro.setImg_frontal("data:image/jpeg;base64," + encodedBase64);
                                ecoAppCL.nombreBanco = encodedBase64;

                                imgCarnet.setImageBitmap(image);
                                hayCarnet = true;

                            } else if (imgCarnetReverso.getId() == prefijo) {
                                ecoAppCL.clienteRegistro.setImg_carnet_traser("data:image/jpeg;base64," + encodedBase64);
                                // Back of the ID, kept as bare Base64 in ecoAppCL.tipoTarjeta for
                                // onResume.
                                ecoAppCL.tipoTarjeta = encodedBase64;

                                imgCarnetReverso.setImageBitmap(image);
                                hayCarnetReverso = true;

                            } else if (imgFotografia.getId() == prefijo) {
                                ecoAppCL.clienteRegistro.setImg_selfie("data:image/jpeg;base64," + encodedBase64);
                                // Selfie, kept as bare Base64 in ecoAppCL.fechaVencimientoTarjeta
                                // for onResume.
                                ecoAppCL.fechaVencimientoTarjeta = encodedBase64;

                                imgFotografia.setImageBitmap(image);
                                hayFotografia = true;
                            }


                            imgCarnet.setAdjustViewBounds(true);
                            imgCarnetReverso.setAdjustViewBounds(true);
                            imgFotografia.setAdjustViewBounds(true);
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Keeps prefijo and photoURI across recreation, which can happen while the camera app is in
     * front. Without them, onActivityResult would find photoURI null and drop the photo, or would
     * not match the slot.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("prefijo", prefijo);
        outState.putParcelable("photoURI", photoURI);
    }

    /**
     * Restores the capture state, binds the views and makes sure the service address and the
     * shared clienteRegistro exist. It then applies input filters, starts the three spinner loads
     * and asks for storage and camera permissions when either is not granted. The spouse and
     * married-surname sections start with validation off, and their visibility comes from the
     * layout until a server reply changes it.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate( icicle );

        setContentView( R.layout.activity_cuenta_datos_adicionales );
        if (icicle != null) {
            prefijo = icicle.getInt("prefijo");
            photoURI = icicle.getParcelable("photoURI");
        }
        imgCarnet = findViewById(R.id.imgCarnet2);
        imgCarnetReverso = findViewById(R.id.imgCarnetReverso2);
        imgFotografia = findViewById(R.id.imgFotografia2);
        //Inicalizar datos de cliente
        if (ecoAppCL.mensajeValidacion == null || ecoAppCL.mensajeValidacion.equals("")) {
            ecoAppCL.mensajeValidacion = getString( R.string.url_wsland);
        }

        // Both client objects are created together, and only when clienteRegistro is null; an
        // existing one is reused as is, together with its data.
        if(ecoAppCL.clienteRegistro==null){
            ecoAppCL.clienteRegistro=new Clientes_CL();
            ecoAppCL.clienteNuevo=new Clientes_CL();

        }

        EditTextNombreConypaso5 = findViewById(R.id.EditText_Nombre_Cony_paso5);
        EditTextApellidoPConypaso5 = findViewById(R.id.EditText_ApellidoP_Cony_paso5);
        EditTextApellidoMConyupaso5 = findViewById(R.id.EditText_ApellidoM_Cony_paso5);
        EditTextActPrincConyupaso5 = findViewById(R.id.EditText_ActPrinc_Cony_paso5);

        editTextCIConyugepaso5 = findViewById(R.id.numDoccony);
        editTextCompConyugepaso5=findViewById(R.id.EditTextDocOtro5);
        spnExtConyugepaso5 = findViewById(R.id.spnExtConyugepaso5);
        linDocumentopaso5 = findViewById(R.id.linDocumentopaso5);


        //Spinner Actividad Cony
        SpinnerActConypaso5 = findViewById(R.id.SpinnerActConypaso5);
        EditTextApellidoCasadapaso5 = findViewById(R.id.editTextApCasada5);
        // setFilters replaces any filters from the layout: AllCaps uppercases typed text and
        // LengthFilter caps it at 30 characters.
        EditTextApellidoCasadapaso5.setFilters(
                new InputFilter[] {
                        new InputFilter.AllCaps(), // Create a new Filter
                        new InputFilter.LengthFilter(30)
                }
        );


        EditTextNombreConypaso5.setFilters(
                new InputFilter[] {
                        new InputFilter.AllCaps(), // Create a new Filter
                        new InputFilter.LengthFilter( 40)
                }
        );

        EditTextApellidoPConypaso5.setFilters( new InputFilter[] {
                        new InputFilter.AllCaps(), // Create a new Filter
                        new InputFilter.LengthFilter( 30)
                }
        );

        EditTextApellidoMConyupaso5.setFilters( new InputFilter[] {
                        new InputFilter.AllCaps(), // Create a new Filter
                        new InputFilter.LengthFilter( 30)
                }
        );

        EditTextActPrincConyupaso5.setFilters( new InputFilter[] {
                        new InputFilter.AllCaps(), // Create a new Filter
                        new InputFilter.LengthFilter( 150)
                }
        );
        // Document complement: at most two uppercase characters.
        editTextCompConyugepaso5.setFilters( new InputFilter[] {
                new InputFilter.AllCaps(), // Create a new Filter
                new InputFilter.LengthFilter( 2)
        }
        );

        // At most nine characters, which also keeps an all-digit value within int range for the
        // parseInt in validarCamposConyuge.
        editTextCIConyugepaso5.setFilters( new InputFilter[] {
                new InputFilter.LengthFilter( 9)//maximo que queremos para el numero de identificacion
        }
        );

        TextInputLayoutNombreconyuguepaso5=findViewById(R.id.TextInputLayoutNombreconyuguepaso5);

        TextInputLayoutApellidpPconyuguepaso5=findViewById(R.id.TextInputLayoutApellidpPconyuguepaso5);
        TextInputLayoutApellidpMconyuguepaso5=findViewById(R.id.TextInputLayoutApellidpMconyuguepaso5);
        TextInputLayoutActPrincipalConypaso5=findViewById(R.id.TextInputLayoutActPrincipalConypaso5);
        TextInputLayoutApellidoCasadapaso5=findViewById(R.id.TextInputLayoutApellidoCasadapaso5);

        SpinnerActConypaso5.setTitle("Actividad del cónyuge");//para asignar un titulo

        SpinnerActConypaso5.setPositiveButton("Cerrar");




        SpinerRelacionBanco=findViewById(R.id.SpinerRelacionBanco);
        // The three loads run asynchronously and can finish in any order; each one touches only
        // its own spinner and ecoAppCL field.
        obtRelacionBanco();

        obtActCony();
        obtenerextensionCony();
         // Both sections start unvalidated; only onResponse turns them on after the server asks
         // for them.
         ValidacionConyu=false;
         ValidacionApellidoCasada=false;

        // Storage and camera permissions are requested together with code 1000 if either is not
        // granted; the request does not block the rest of onCreate.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED || permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 1000);
        }


    }


    /**
     * Receives the reply to guardarServidor's post and hides the wait dialog first. For HTTP 200,
     * the body's runtime class decides the path: RespuestaCliente shows a generic error, and
     * Respuesta is checked for esValido. Other status codes show the response text in a dialog.
     * Any exception hides the dialog again and is printed.
     */
    @Override
    public void onResponse(Call call,Response response) {
        super.onResponse(call,response);
        dialogEspera.ocultar();

        try {
            if (response.code() == 200) {
                Gson gson = new Gson();
                Log.i("response", gson.toJson(response.body()));
                // json is the whole body serialized again and is used below for substring tests.
                String json = gson.toJson(response.body());

                // The class names choose the path; a body of any other type falls through with no
                // message.
                String resType = response.body().getClass().getName();

                if (resType.equals(RespuestaCliente.class.getName())) {
                    new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                            .setTitle("Información")
                            .setMessage("Error procesar los datos enviados")
                            .setPositiveButton(
                                    "Aceptar",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {


                                            dialog.dismiss();
                                        }
                                    })
                            .create()
                            .show();
                } else if (resType.equals(Respuesta.class.getName())) {
                    Respuesta resBody = (Respuesta) response.body();

                    // On acceptance the value from getVerificacion_vida is kept in
                    // ecoAppCL.textoAlterna before moving on to CuentaPruebaVida.
                    if (resBody.isEsValido()) {
                        ecoAppCL.textoAlterna = resBody.getVerificacion_vida();
                        cambiarActividad(CuentaPruebaVida.class);
                    } else {

                        try {
                            // These are plain substring tests on the whole serialized body,
                            // checked in the order 01, 02, 03. A body whose text contains both 01
                            // and 03 takes the 01 path, and any field text containing those
                            // digits, such as 101, also matches.
                            String condicion = "01";
                            String condicion2 = "02";
                            String condicion3 = "03";
                            if (json.contains( condicion )) {

                                // 01 path: the spouse fields and their spinner are hidden, the
                                // married-surname field is shown, and the next Siguiente validates
                                // only that field.
                                TextInputLayoutNombreconyuguepaso5.setVisibility(View.GONE);
                                TextInputLayoutApellidpPconyuguepaso5.setVisibility(View.GONE);
                                TextInputLayoutApellidpMconyuguepaso5.setVisibility(View.GONE);
                                TextInputLayoutActPrincipalConypaso5.setVisibility(View.GONE);
                                linDocumentopaso5.setVisibility(View.GONE);
                                SpinnerActConypaso5.setVisibility(View.GONE);
                                TextInputLayoutApellidoCasadapaso5.setVisibility(View.VISIBLE);
                                ValidacionConyu=false;
                                ValidacionApellidoCasada=true;


                                String mensajesError="";
                                mensajesError="Ingrese el apellido de casada";

                                // A non-empty observaciones from the server replaces the default
                                // message.
                                if(resBody.getObservaciones()!=null) {
                                    if (!resBody.getObservaciones().toString().equals("")) {
                                        mensajesError = resBody.getObservaciones().toString();
                                    }
                                }

                                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                                        .setTitle("Información")
                                        .setMessage(mensajesError)
                                        .setPositiveButton(
                                                "Aceptar",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .create()
                                        .show();

                            }

                            else if (json.contains( condicion2 )){

                                // 02 path: the spouse section is shown and validated, and the
                                // married surname is hidden and skipped.
                                TextInputLayoutApellidoCasadapaso5.setVisibility(View.GONE);
                                TextInputLayoutNombreconyuguepaso5.setVisibility(View.VISIBLE);
                                TextInputLayoutApellidpPconyuguepaso5.setVisibility(View.VISIBLE);
                                TextInputLayoutApellidpMconyuguepaso5.setVisibility(View.VISIBLE);
                                TextInputLayoutActPrincipalConypaso5.setVisibility(View.VISIBLE);
                                SpinnerActConypaso5.setVisibility(View.VISIBLE);
                                linDocumentopaso5.setVisibility(View.VISIBLE);
                                ValidacionConyu=true;
                                ValidacionApellidoCasada=false;

                                String mensajesError="";
                                mensajesError="Ingrese información de cónyuge";

                                if(resBody.getObservaciones()!=null) {
                                    if (!resBody.getObservaciones().toString().equals("")) {
                                        mensajesError = resBody.getObservaciones().toString();
                                    }
                                }
                                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                                        .setTitle("Información")
                                        .setMessage(mensajesError)
                                        .setPositiveButton(
                                                "Aceptar",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .create()
                                        .show();

                            } else if (json.contains( condicion3 )){

                                // 03 path: both sections are shown, and both are validated on the
                                // next attempt.
                                TextInputLayoutApellidoCasadapaso5.setVisibility(View.VISIBLE);
                                TextInputLayoutNombreconyuguepaso5.setVisibility(View.VISIBLE);
                                TextInputLayoutApellidpPconyuguepaso5.setVisibility(View.VISIBLE);
                                TextInputLayoutApellidpMconyuguepaso5.setVisibility(View.VISIBLE);
                                TextInputLayoutActPrincipalConypaso5.setVisibility(View.VISIBLE);
                                SpinnerActConypaso5.setVisibility(View.VISIBLE);
                                linDocumentopaso5.setVisibility(View.VISIBLE);
                                ValidacionConyu=true;
                                ValidacionApellidoCasada=true;
                                String mensajesError="";
                                mensajesError="Ingrese información de cónyuge y el apellido de casada";

                                if(resBody.getObservaciones()!=null) {
                                    if (!resBody.getObservaciones().toString().equals("")) {
                                        mensajesError = resBody.getObservaciones().toString();
                                    }
                                }
                                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                                        .setTitle("Información")
                                        .setMessage(mensajesError)
                                        .setPositiveButton(
                                                "Aceptar",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .create()
                                        .show();

                            }else {

                                // No code matched: the default message is used unless
                                // observaciones is non-null. Here even an empty observaciones
                                // replaces it, unlike in the three branches above.
                                String mensajesError="";
                                mensajesError="No se pudo procesar la informacion";

                                if(resBody.getObservaciones()!=null) {
                                    mensajesError = resBody.getObservaciones().toString();
                                }
                                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                                        .setTitle("Información")
                                        .setMessage(mensajesError)
                                        .setPositiveButton(
                                                "Aceptar",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {

                                                        dialog.dismiss();
                                                    }
                                                })
                                        .create()
                                        .show();

                            }
                        } catch (Exception e) {
                            Log.e(this.getClass().getSimpleName(), e.getMessage());
                        }



                    }
                }

            } else {
                // Replies other than 200 show the Response object's text after the fixed prefix.
                String mensajesError="";
                mensajesError="Error al enviar los datos. "+response ;
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setTitle("Información")
                        .setMessage(mensajesError)
                        .setPositiveButton(
                                "Aceptar",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {


                                        dialog.dismiss();
                                    }
                                })
                        .create()
                        .show();

            }

        }catch (Exception ex){   dialogEspera.ocultar();
            ex.printStackTrace();}



    }



    /**
     * Rebuilds the three photo slots from the bare Base64 kept in ecoAppCL, so photos survive
     * recreation of this activity and coming back to it. Each non-empty value is decoded into its
     * ImageView, written back into clienteRegistro with the data URI prefix, and marks its photo
     * as present for validarCampos. Because this runs after onActivityResult, a fresh capture is
     * shown in its compressed form.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ecoAppCL.nombreBanco != null && !ecoAppCL.nombreBanco.equals("")){
            imgCarnet.setImageBitmap(decodeBase64(ecoAppCL.nombreBanco));
            ecoAppCL.clienteRegistro.setImg_frontal("data:image/jpeg;base64," + ecoAppCL.nombreBanco);
            hayCarnet = true;
        }
        if (ecoAppCL.tipoTarjeta != null && !ecoAppCL.tipoTarjeta.equals("")){
            imgCarnetReverso.setImageBitmap(decodeBase64(ecoAppCL.tipoTarjeta));
            ecoAppCL.clienteRegistro.setImg_carnet_traser("data:image/jpeg;base64," + ecoAppCL.tipoTarjeta);
            hayCarnetReverso = true;
        }

        if (ecoAppCL.fechaVencimientoTarjeta != null && !ecoAppCL.fechaVencimientoTarjeta.equals("")){
            imgFotografia.setImageBitmap(decodeBase64(ecoAppCL.fechaVencimientoTarjeta));
            ecoAppCL.clienteRegistro.setImg_selfie("data:image/jpeg;base64," + ecoAppCL.fechaVencimientoTarjeta);
            hayFotografia = true;
        }

        imgCarnet.setAdjustViewBounds(true);
        imgCarnetReverso.setAdjustViewBounds(true);
        imgFotografia.setAdjustViewBounds(true);

    }


    /**
     * Starts a camera capture for the tapped view and stores that view's id in prefijo. Only when
     * a camera app resolves the intent and createImageFile succeeds does it insert a new
     * MediaStore entry and ask the camera to write there through EXTRA_OUTPUT. onActivityResult
     * then reads that URI instead of the returned intent.
     */
    public void openGallery(View v){
        try{
            prefijo=v.getId();

            Intent tintencionCamara=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = null;
            if(tintencionCamara.resolveActivity(getPackageManager())!=null){

                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {


                }
                // Continue only if the File was successfully created
                if (photoFile != null)
                {
                    // TITLE and DESCRIPTION are metadata for the new MediaStore row; the
                    // description embeds the current time in epoch milliseconds.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "MyPicture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
                    photoURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    tintencionCamara.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                    // For the selfie slot, extra keys ask for the front camera; camera apps may
                    // ignore them, so the back camera can still open.
                    if (prefijo==imgFotografia.getId()){
                        tintencionCamara.putExtra("android.intent.extras.CAMERA_FACING", 1);
                        tintencionCamara.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                        tintencionCamara.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    }

                    // The result arrives in onActivityResult under REQUEST_CODE_TAKE_PHOTO.
                    startActivityForResult(tintencionCamara, REQUEST_CODE_TAKE_PHOTO);
                }

            }

        }catch(Exception err){
            err.printStackTrace();}

    }

}
