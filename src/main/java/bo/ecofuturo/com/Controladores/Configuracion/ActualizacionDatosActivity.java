/*
 * Fetches the signed-in client's record from a remote service, checks that the client may update
 * their data, fills an update form from it, and validates the edits before opening a confirmation
 * screen. loadClientData runs once from onCreate; its callback calls validateClientEligibility and
 * then the static fill methods. Those methods write into the view fields and into the shared
 * InformacionGeneral payload. Spinner listeners set up by populateSpinner store the chosen codes
 * and labels in instance fields. EnviarDatos reads those fields and copies them into the payload
 * before passing it and the labels to ConfirmacionActualizacionDatos.
 */
package bo.ecofuturo.com.Controladores.Configuracion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import token.TokenListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.DatosConyuge;
import bo.ecofuturo.com.Contratos.Comunes.DireccionDomicilio;
import bo.ecofuturo.com.Contratos.Comunes.InformacionGeneral;
import bo.ecofuturo.com.Contratos.Comunes.ListItem;
import bo.ecofuturo.com.Contratos.Comunes.ReferenciasBancarias;
import bo.ecofuturo.com.Contratos.Comunes.ReferenciasPersonales;
import bo.ecofuturo.com.Contratos.Comunes.Resultado;
import bo.ecofuturo.com.Contratos.Respuesta.ObtieneClienteRespuesta;
import bo.ecofuturo.com.Controladores.ConfirmacionActualizacionDatos;
import bo.ecofuturo.com.Controladores.CrashReporter;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.ResponseService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The wait and alert dialogs, ecoApp, encriptaRequest, actualizarContador, requestFocus and
 * cambiarActividad are used here but declared outside this class. The static fill methods take the
 * activity as a parameter and write its private fields directly.
 */
public class ActualizacionDatosActivity extends MenuPrincipalActivity implements TokenListener {
    private EditText fullNameText;
    private EditText carnetText;
    private EditText carnetExpiryText;
    private EditText phoneText;
    private EditText emailText;
    private EditText spouseNameText;
    private EditText zoneText;
    private EditText streetText;
    private EditText doorNumberText;
    private EditText buildingText;
    private EditText addressReferenceText;
    private EditText refNameText;
    private EditText refRelationText;
    private EditText refPhoneText;
    private EditText bankRefPhoneText;
    /**
     * Codes of the current spinner choices, kept as strings. onCreate sets them to "0" and the
     * populateSpinner listener overwrites them. An empty string means the placeholder row is
     * chosen, which EnviarDatos treats as a missing choice.
     */
    private String educationValue;
    private String professionValue;
    private String activityValue;
    private String bankValue;
    /**
     * Display text of the chosen rows, forwarded as extras to the confirmation screen. Each stays
     * null until its spinner's listener fires.
     */
    private String educationLabel;
    private String professionLabel;
    private String maritalStatusLabel;
    private String activityLabel;
    private String bankLabel;
    private Spinner educationSpinner;
    private Spinner professionSpinner;
    private Spinner maritalStatusSpinner;
    private Spinner activitySpinner;
    private Spinner bankSpinner;
    private CheckBox pepYesCheck;
    private CheckBox pepNoCheck;
    private CheckBox noAplicaCheck;
    /**
     * Payload built up across the screen. fillPersonalData seeds it from the server record, the
     * PEP checkboxes change its flag, and EnviarDatos overwrites edited fields before sending it
     * on.
     */
    private InformacionGeneral generalInfo;
    private LinearLayout spouseLayout;
    /**
     * Code that populateSpinner tries to match when the server gives no selected value.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actualizacion_datos);
        TextView title = findViewById(R.id.title);
        title.setText("Actualización de Datos");
        fullNameText = findViewById(R.id.et_nombre_completo);
        carnetText = findViewById(R.id.et_carnet);
        carnetExpiryText = findViewById(R.id.et_fecha_vencimiento_carnet);
        educationSpinner = findViewById(R.id.spn_nivel_educacion);
        professionSpinner = findViewById(R.id.spn_profesion_oficio);
        maritalStatusSpinner = findViewById(R.id.spn_estado_civil);
        phoneText = findViewById(R.id.et_telefono);
        emailText = findViewById(R.id.et_correo);
        pepYesCheck = findViewById(R.id.cb_pep_si);
        pepNoCheck = findViewById(R.id.cb_pep_no);
        spouseNameText = findViewById(R.id.et_conyuge_nombre);
        // setFilters replaces any filter array from the layout. Each cap limits typed or pasted
        // text, for example 150 characters for the spouse name and 12 for phone numbers.
        spouseNameText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        activitySpinner = findViewById(R.id.spn_actividad_conyuge);
        zoneText = findViewById(R.id.et_direccion_zona);
        zoneText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
        streetText = findViewById(R.id.et_direccion_calle);
        streetText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
        noAplicaCheck = findViewById(R.id.cb_no_aplica);
        doorNumberText = findViewById(R.id.et_direccion_nro_puerta);
        doorNumberText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        buildingText = findViewById(R.id.et_direccion_edificio);
        buildingText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        addressReferenceText = findViewById(R.id.et_direccion_referencia);
        addressReferenceText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        refNameText = findViewById(R.id.et_referencia_nombre);
        refNameText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        refRelationText = findViewById(R.id.et_referencia_relacion);
        refRelationText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        refPhoneText = findViewById(R.id.et_referencia_telefono);
        refPhoneText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        bankSpinner = findViewById(R.id.spn_referencia_entidad_financiera);
        bankRefPhoneText = findViewById(R.id.et_referencia_telefono_financiera);
        bankRefPhoneText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // Marital status, name, carnet, expiry, phone and email are read-only. Their values come
        // only from the server record.
        maritalStatusSpinner.setEnabled(false);
        fullNameText.setEnabled(false);
        carnetText.setEnabled(false);
        carnetExpiryText.setEnabled(false);
        phoneText.setEnabled(false);
        emailText.setEnabled(false);
        // Starts empty; fillPersonalData fills it through GenerarObjetoEnvio once the response
        // arrives.
        generalInfo = new InformacionGeneral();
        spouseLayout = findViewById(R.id.ly_spouse);
        educationValue = "0";
        professionValue = "0";
        activityValue = "0";
        bankValue = "0";
        loadClientData();
    }

    /**
     * Shows the wait dialog and sends the client lookup asynchronously with an encrypted empty
     * request. Both callbacks hide the dialog. The form is filled only when the HTTP call
     * succeeds, the body reports valid, and the eligibility check passes. Otherwise the fields
     * keep their layout defaults.
     */
    public final void loadClientData() {
        try {
            dialogEspera.mostrar();

            Call<ObtieneClienteRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtieneClienteEconet(encriptaRequest(""));
            new Gson().toJson("");

            call.enqueue(new Callback<ObtieneClienteRespuesta>() {
                @Override
                public void onResponse(Call<ObtieneClienteRespuesta> call, Response<ObtieneClienteRespuesta> response) {
                    dialogEspera.ocultar();
                    try {
                        // A non-2xx response does nothing beyond hiding the dialog.
                        // actualizarContador runs only on a successful response.
                        if (response.isSuccessful()) {
                            actualizarContador();
                            ObtieneClienteRespuesta respuesta = response.body();
                            if (respuesta.isEsValido()) {
                                Resultado resultado = respuesta.getResultado();
                                // When eligibility fails, validateClientEligibility has already
                                // shown its alert, and none of the fill methods run.
                                if (validateClientEligibility(ActualizacionDatosActivity.this, resultado)) {
                                    // fillPersonalData must run first, because it seeds
                                    // generalInfo, which the later steps and EnviarDatos build on.
                                    fillPersonalData(ActualizacionDatosActivity.this, resultado);
                                    fillSpouseData(ActualizacionDatosActivity.this, resultado);
                                    fillAddressData(ActualizacionDatosActivity.this, resultado);
                                    fillReferenceData(ActualizacionDatosActivity.this, resultado);
                                    fillBankReferenceData(ActualizacionDatosActivity.this, resultado);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception while reading the body, such as a null body or null
                        // sub-objects in the fill methods, ends here. The user sees a generic
                        // toast and the exception is recorded in Crashlytics.
                        Toast.makeText(getApplicationContext(), "¡Error", Toast.LENGTH_SHORT).show();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }

                @Override
                public void onFailure(Call<ObtieneClienteRespuesta> call, Throwable t) {
                    dialogEspera.ocultar();
                    // Network or conversion failure: only a toast is shown; nothing is reported.
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            // Catches errors raised while building or enqueuing the call, for example from
            // getInstance or encriptaRequest.
            CrashReporter.reportError(ex, "Exec ObtieneClienteEconet ", ex, "Excep ObtieneClienteEconet");
        }
    }

    /**
     * Checks three conditions in order and stops at the first failure. Each failure sets the alert
     * title and shows dialogActualizacionDatosAlert. The conditions are: no carnet expiry date, an
     * expiry earlier than now, or a PEP flag that is true. A null PEP flag counts as false.
     * Example: an expiry dated yesterday returns false with the expiry title. An expiry next year
     * with a null flag returns true.
     */
    static boolean validateClientEligibility(ActualizacionDatosActivity activity, Resultado resultado) {
        boolean eligible = true;
        String carnetExpiryDateText = resultado.getInformacionGeneral().getFechaVencimientoCarnet();
        if (carnetExpiryDateText == null) {
            activity.dialogActualizacionDatosAlert.titulo.setText("Fecha de vencimiento de carnet");
            activity.dialogActualizacionDatosAlert.mostrar(false);
            eligible = false;
        } else {
            String carnetExpiryDateString = resultado.getInformacionGeneral().getFechaVencimientoCarnet();
            if (carnetExpiryDateString == null) {
                carnetExpiryDateString = "";
            }
            Date carnetExpiryDate = ParseFecha(carnetExpiryDateString);
            // The comparison is in milliseconds against the current time, so an expiry instant
            // even slightly before now fails.
            if (carnetExpiryDate.getTime() < new Date().getTime()) {
                activity.dialogActualizacionDatosAlert.titulo.setText("Fecha de vencimiento de carnet");
                activity.dialogActualizacionDatosAlert.mostrar(false);
                eligible = false;
            } else {
                Boolean mantainsRelationPEP = resultado.getInformacionGeneral().isMantieneRelacionPEP();
                if (mantainsRelationPEP == null) {
                    mantainsRelationPEP = false;
                }
                if (mantainsRelationPEP) {
                    activity.dialogActualizacionDatosAlert.titulo.setText("Relación comercial con personas políticamente expuestas nacionales");
                    activity.dialogActualizacionDatosAlert.mostrar(false);
                    eligible = false;
                }
            }
        }
        return eligible;
    }

    /**
     * Seeds the payload, then fills the read-only fields, the three general spinners and the two
     * PEP boxes. Null strings and a null carnet number are shown as empty text.
     */
    static void fillPersonalData(ActualizacionDatosActivity activity, Resultado resultado) {
        InformacionGeneral generalInfo = resultado.getInformacionGeneral();
        // Copying the server record here means fields the user never edits still carry the
        // server's values when EnviarDatos passes the payload on.
        activity.generalInfo.GenerarObjetoEnvio(generalInfo);

        String fullNameText = generalInfo.getNombreCompleto();
        if (fullNameText == null) {
            fullNameText = "";
        }
        activity.fullNameText.setText(fullNameText);

        Integer carnetNumber = generalInfo.getCarnet();
        String carnetText = "";
        if (carnetNumber != null) {
            carnetText = carnetNumber.toString();
        }
        activity.carnetText.setText(carnetText);

        if (generalInfo.getFechaVencimientoCarnet() == null) {
            activity.dialogActualizacionDatosAlert.titulo.setText("Fecha de vencimiento de carnet");
            activity.dialogActualizacionDatosAlert.mostrar(false);
        } else {
            String carnetExpiryDateString = generalInfo.getFechaVencimientoCarnet();
            if (carnetExpiryDateString == null) {
                carnetExpiryDateString = "";
            }
            // ParseFecha turns the server text into a Date, and FechaString formats it for the
            // read-only expiry field. The alert below applies the same expiry test as
            // validateClientEligibility.
            Date carnetExpiryDate = ParseFecha(carnetExpiryDateString);
            String carnetExpiryDateFormatted = FechaString(carnetExpiryDate);
            activity.carnetExpiryText.setText(carnetExpiryDateFormatted);

            Date today = new Date();
            Log.e("Fecha Ahora Nico ", today.toString());
            Log.e("Fecha Carnet Nico ", carnetExpiryDate.toString());

            if (carnetExpiryDate.getTime() < today.getTime()) {
                Log.e("Fecha Ahora Nico ", "fecha mala");
                activity.dialogActualizacionDatosAlert.titulo.setText("Fecha de vencimiento de carnet");
                activity.dialogActualizacionDatosAlert.mostrar(false);
            }
        }
        // Each call prepends a placeholder row and preselects the server's code. The title string
        // also decides which field the selection listener updates.
        activity.populateSpinner(generalInfo.lstNivelEdicación, "Nivel de Educación", activity.educationSpinner, generalInfo.getNivelEdicación());
        activity.populateSpinner(generalInfo.lstprofesionOficioDescripcion, "Profesión u oficio", activity.professionSpinner, generalInfo.getProfesionOficio());
        activity.populateSpinner(generalInfo.lstEstadoCivil, "Estado Civil", activity.maritalStatusSpinner, generalInfo.getEstadoCivil());

        String phoneText = generalInfo.getTeléfono();
        if (phoneText == null) {
            phoneText = "";
        }
        activity.phoneText.setText(phoneText);
        // An empty phone is displayed as "0"; any other value is kept as received.
        phoneText = activity.phoneText.getText().toString();
        activity.phoneText.setText(phoneText.equals("") ? "0" : activity.phoneText.getText().toString());

        String emailText = generalInfo.getCorreo();
        if (emailText == null) {
            emailText = "";
        }
        activity.emailText.setText(emailText);

        // The yes box mirrors the flag and the no box its negation. A null flag therefore leaves
        // only the no box checked, and exactly one box is checked after filling.
        Boolean mantainsRelationPEP = generalInfo.isMantieneRelacionPEP();
        if (mantainsRelationPEP == null) {
            mantainsRelationPEP = false;
        }
        activity.pepYesCheck.setChecked(mantainsRelationPEP);

        mantainsRelationPEP = generalInfo.isMantieneRelacionPEP();
        if (mantainsRelationPEP == null) {
            mantainsRelationPEP = false;
        }
        activity.pepNoCheck.setChecked(!mantainsRelationPEP);
    }

    /**
     * The spouse section is shown and filled only when the server's marital status code is 2 or 5;
     * any other code hides it. EnviarDatos uses the same two codes to decide whether spouse data
     * is required.
     */
    static void fillSpouseData(ActualizacionDatosActivity activity, Resultado resultado) {
        if (resultado.getInformacionGeneral().getEstadoCivil() == 2 || resultado.getInformacionGeneral().getEstadoCivil() == 5) {
            DatosConyuge spouseData = resultado.getDatosConyuge();
            String spouseNameText = spouseData.getNombreCompleto();
            if (spouseNameText == null) {
                spouseNameText = "";
            }
            activity.spouseNameText.setText(spouseNameText);

            activity.populateSpinner(spouseData.lstActividad, "Actividad", activity.activitySpinner, spouseData.getActividad());
            activity.spouseLayout.setVisibility(View.VISIBLE);
        } else {
            activity.spouseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the home address into the form with nulls as empty text. A door number equal to "No
     * Aplica" after trimming is shown empty, disables the door field and checks the No Aplica box.
     * Any other value is shown as received and leaves the field enabled.
     */
    static void fillAddressData(ActualizacionDatosActivity activity, Resultado resultado) {
        DireccionDomicilio addressData = resultado.getDireccionDomicilio();
        String zoneText = addressData.getZona();
        if (zoneText == null) {
            zoneText = "";
        }
        activity.zoneText.setText(zoneText);

        String streetText = addressData.getCalle();
        if (streetText == null) {
            streetText = "";
        }
        activity.streetText.setText(streetText);

        String doorNumberText = addressData.getNroPuerta();
        if (doorNumberText == null) {
            doorNumberText = "";
        }
        // Example: " No Aplica " trims to a match and gives "". "12B" does not match, so the
        // untrimmed server value "12B" is shown.
        doorNumberText = doorNumberText.trim().equals("No Aplica") ? "" : addressData.getNroPuerta();
        activity.doorNumberText.setText(doorNumberText);

        doorNumberText = addressData.getNroPuerta();
        if (doorNumberText == null) {
            doorNumberText = "";
        }
        activity.doorNumberText.setEnabled(!doorNumberText.trim().equals("No Aplica"));

        doorNumberText = addressData.getNroPuerta();
        if (doorNumberText == null) {
            doorNumberText = "";
        }
        activity.noAplicaCheck.setChecked(doorNumberText.trim().equals("No Aplica"));

        String buildingText = addressData.getEdificio();
        if (buildingText == null) {
            buildingText = "";
        }
        activity.buildingText.setText(buildingText);

        String addressReferenceText = addressData.getReferenciaDireccion();
        if (addressReferenceText == null) {
            addressReferenceText = "";
        }
        activity.addressReferenceText.setText(addressReferenceText);
    }

    /**
     * Null reference fields become empty text, which EnviarDatos then rejects as missing when the
     * user submits without typing.
     */
    static void fillReferenceData(ActualizacionDatosActivity activity, Resultado resultado) {
        ReferenciasPersonales referenceData = resultado.getReferenciasPersonales();
        String refNameText = referenceData.getNombreCompleto();
        if (refNameText == null) {
            refNameText = "";
        }
        activity.refNameText.setText(refNameText);

        String refRelationText = referenceData.getRelacion();
        if (refRelationText == null) {
            refRelationText = "";
        }
        activity.refRelationText.setText(refRelationText);

        String refPhoneText = referenceData.getTelefono();
        if (refPhoneText == null) {
            refPhoneText = "";
        }
        activity.refPhoneText.setText(refPhoneText);
    }

    /**
     * Preselects the server's bank entity code in the bank spinner and shows its phone, with null
     * as empty text.
     */
    static void fillBankReferenceData(ActualizacionDatosActivity activity, Resultado resultado) {
        ReferenciasBancarias bankReferenceData = resultado.getReferenciasBancarias();
        activity.populateSpinner(bankReferenceData.lstEntidadFinanciera, "Entidad Financiera", activity.bankSpinner, bankReferenceData.getEntidadFinanciera());

        String bankRefPhoneText = bankReferenceData.getTelefono();
        if (bankRefPhoneText == null) {
            bankRefPhoneText = "";
        }
        activity.bankRefPhoneText.setText(bankRefPhoneText);
    }

    /**
     * Builds the adapter list with the title as row 0 (empty value), followed by one row per
     * source item. The selected index is the first item whose trimmed value equals the selected
     * code as a string. setSelection adds one to skip the placeholder, so no match (-1) lands on
     * the placeholder. Example: values "1", "3", "7" with code 3 give index 1 and selection 2.
     */
    private void populateSpinner(List<ListItem> source, String title, Spinner spinner, Integer selectedValue) {

        int selectedIndex = -1;
        List<ResponseService> temporal = new ArrayList<>();
        temporal.add(new ResponseService("", title));
        // A null code falls back to DEFAULT_VALUE, so the match is attempted against an item with
        // value "0".
        Integer selectedInt = selectedValue != null ? selectedValue : DEFAULT_VALUE;

        // source and every item value must be non-null, since size() and trim() are called on
        // them.
        for (int i = 0; i < source.size(); i++) {
            temporal.add(new ResponseService(source.get(i).getValue(), source.get(i).getText()));
            if (selectedIndex == -1 && source.get(i).getValue().trim().equals(String.valueOf(selectedInt))) {
                selectedIndex = i;
            }
        }

        // The marital status spinner uses its own item layout; every other spinner uses
        // spinner_item.
        ArrayAdapter<ResponseService> adapter = new ArrayAdapter<>(getApplicationContext(),
                title.equals("Estado Civil") ? R.layout.spinner_activity
                        : R.layout.spinner_item, temporal);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        spinner.setAdapter(adapter);
        spinner.setSelection(selectedIndex+1);

        // The listener switches on the title passed in, so a title must match one of these case
        // labels exactly for the choice to reach EnviarDatos. Picking the placeholder stores an
        // empty value.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ResponseService selection = (ResponseService) parent.getSelectedItem();
                switch (title) {
                    case "Nivel de Educación":
                        educationValue = selection.getValue();
                        educationLabel=selection.getLabel();
                        break;
                    case "Profesión u oficio":
                        professionValue = selection.getValue();
                        professionLabel=selection.getLabel();
                        break;
                    // Only the label is kept. Marital status cannot be edited here, so its code
                    // stays as copied from the server record.
                    case "Estado Civil":
                        selection.getValue();
                        maritalStatusLabel=selection.getLabel();
                        break;
                    case "Actividad":
                        activityValue = selection.getValue();
                        activityLabel=selection.getLabel();
                        break;
                    case "Entidad Financiera":
                        bankValue = selection.getValue();
                        bankLabel=selection.getLabel();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Checking the box clears and locks the door number. Unchecking re-enables the field but
     * leaves it empty rather than restoring the server value.
     */
    public void CheckNoAplica(View v) {
        if (noAplicaCheck.isChecked()) {
            doorNumberText.setText("");
            doorNumberText.setEnabled(false);
        } else {
            doorNumberText.setEnabled(true);
        }
    }

    /**
     * Keeps the two PEP boxes opposite. The flag follows the resulting checked state of the
     * "yes" box.
     */
    public void Checkpep_si(View v) {
        pepNoCheck.setChecked(!pepYesCheck.isChecked());
        generalInfo.setMantieneRelacionPEP(pepYesCheck.isChecked());
    }

    /**
     * Counterpart of Checkpep_si driven by the no box. The stored flag is read from the yes box
     * after it is flipped, so unchecking no sets the flag to true.
     */
    public void Checkpep_no(View v) {
        pepYesCheck.setChecked(!pepNoCheck.isChecked());
        generalInfo.setMantieneRelacionPEP(pepYesCheck.isChecked());
    }

    /**
     * Validates in a fixed order and stops at the first problem. The order is education,
     * profession, spouse name and activity (only for marital status 2 or 5), zone, street, address
     * reference, reference name, relation and phone. The bank phone is checked last, only when a
     * bank is chosen. Accepted fields are written into generalInfo as they pass, with free text
     * upper-cased. cancel starts true and becomes false on any failure. Only when it stays true is
     * the confirmation screen opened.
     */
    public void EnviarDatos(View v) {
        boolean cancel = true;

        // Clears earlier error marks so that only the field failing this time shows one.
        spouseNameText.setError(null);
        zoneText.setError(null);
        streetText.setError(null);
        addressReferenceText.setError(null);
        refNameText.setError(null);
        refRelationText.setError(null);
        refPhoneText.setError(null);

        if (educationValue.trim().equals("")) {
            cancel = false;
            dialogAlerta.titulo.setText("Completar campos");
            dialogAlerta.mensaje.setText("No se puede continuar con la actualización, el campo \"Nivel de Educación\" no puede quedar sin seleccionar");
            dialogAlerta.mostrar(false);
        } else {
            try {
                // A non-numeric code is logged and skipped, which leaves the server's code in the
                // payload.
                generalInfo.setNivelEdicación(Integer.valueOf(educationValue.trim()));
            } catch (Exception ex) {
                Log.e("valorEducacion ", educationValue);
            }

            if (professionValue.trim().equals("")) {
                cancel = false;
                dialogAlerta.titulo.setText("Completar campos");
                dialogAlerta.mensaje.setText("No se puede continuar con la actualización, el campo \"Profesión/Oficio\" no puede quedar sin seleccionar");
                dialogAlerta.mostrar(false);
            } else {
                try {
                    generalInfo.setProfesionOficio(Integer.valueOf(professionValue.trim()));
                } catch (Exception ex) {
                    Log.e("valorProfesion ", professionValue);
                }

                // The payload's marital status comes from the server record, since the spinner is
                // disabled.
                if (generalInfo.getEstadoCivil() == 2 || generalInfo.getEstadoCivil() == 5) {
                    if (spouseNameText.getText().toString().trim().equals("")) {
                        cancel = false;
                        spouseNameText.setError(getString(R.string.msg_valor_obligatorio));
                        requestFocus(spouseNameText);
                    } else {
                        generalInfo.setConyugueNombre(spouseNameText.getText().toString().toUpperCase());
                        if (activityValue.trim().equals("")) {
                            cancel = false;
                            dialogAlerta.titulo.setText("Completar campos");
                            dialogAlerta.mensaje.setText("No se puede continuar con la actualización, \"Actividad\" no puede quedar un campo sin seleccionar");
                            dialogAlerta.mostrar(false);
                        } else {
                            try {
                                generalInfo.setConyugueActividad(Integer.valueOf(activityValue.trim()));
                            } catch (Exception ex) {
                                Log.e("valorActividad ", activityValue);
                            }
                        }
                    }
                }
            }

            // The address and reference checks run only when the earlier checks passed, so one
            // error is reported per attempt.
            if (cancel) {
                if (zoneText.getText().toString().trim().equals("")) {
                    cancel = false;
                    zoneText.setError(getString(R.string.msg_valor_obligatorio));
                    requestFocus(zoneText);
                } else {
                    generalInfo.setDireccionZona(zoneText.getText().toString().toUpperCase());
                    if (streetText.getText().toString().trim().equals("")) {
                        cancel = false;
                        streetText.setError(getString(R.string.msg_valor_obligatorio));
                        requestFocus(streetText);
                    } else {
                        generalInfo.setDireccionCalle(streetText.getText().toString().toUpperCase());
                        if (doorNumberText.getText().toString().trim().equals("")) {
                            generalInfo.setDireccionNropuerta("0");
                        }
                        generalInfo.setDireccionNropuerta(doorNumberText.getText().toString());
                        generalInfo.setDireccionEdificio(buildingText.getText().toString().toUpperCase());
                        if (addressReferenceText.getText().toString().trim().equals("")) {
                            cancel = false;
                            addressReferenceText.setError(getString(R.string.msg_valor_obligatorio));
                            requestFocus(addressReferenceText);
                        } else {
                            generalInfo.setDireccionReferencia(addressReferenceText.getText().toString().toUpperCase());
                            if (refNameText.getText().toString().trim().equals("")) {
                                cancel = false;
                                refNameText.setError(getString(R.string.msg_valor_obligatorio));
                                requestFocus(refNameText);
                            } else {
                                generalInfo.setReferenciaNombre(refNameText.getText().toString().toUpperCase());
                                if (refRelationText.getText().toString().trim().equals("")) {
                                    cancel = false;
                                    refRelationText.setError(getString(R.string.msg_valor_obligatorio));
                                    requestFocus(refRelationText);
                                } else {
                                    generalInfo.setReferenciaRelacion(refRelationText.getText().toString().toUpperCase());
                                    if (refPhoneText.getText().toString().trim().equals("")) {
                                        cancel = false;
                                        refPhoneText.setError(getString(R.string.msg_valor_obligatorio));
                                        requestFocus(refPhoneText);
                                    } else {
                                        generalInfo.setReferenciaTelefono(refPhoneText.getText().toString());
                                        try {
                                            // An empty bank code stores null, meaning no bank
                                            // reference. In that case the bank phone is optional
                                            // and copied as typed.
                                            generalInfo.setReferenciaBancaBanco(!bankValue.trim().equals("") ? Integer.valueOf(bankValue.trim()) : null);
                                        } catch (Exception ex) {
                                            Log.e("valorEEFF err", bankValue);
                                        }
                                        Log.e("valorEEFF dato", generalInfo.getReferenciaBancaBanco() + "");
                                        if (!bankValue.trim().equals("")) {
                                            if (bankRefPhoneText.getText().toString().trim().equals("")) {
                                                cancel = false;
                                                bankRefPhoneText.setError(getString(R.string.msg_valor_obligatorio));
                                                requestFocus(bankRefPhoneText);
                                            } else {
                                                generalInfo.setReferenciaBancaTelefono(bankRefPhoneText.getText().toString());
                                            }
                                        } else {
                                            generalInfo.setReferenciaBancaTelefono(bankRefPhoneText.getText().toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Passes the payload and the five display labels to the confirmation screen. A label is
        // null if its spinner never reported a selection.
        if (cancel) {
            Intent intent = new Intent(getApplicationContext(), ConfirmacionActualizacionDatos.class);
            intent.putExtra("actualizarInformacionGeneral", generalInfo);

            intent.putExtra("LiteralEducacion", educationLabel);
            intent.putExtra("LiteralProfesion", professionLabel);
            intent.putExtra("LiteralEstadoCivil", maritalStatusLabel);
            intent.putExtra("LiteralActividad", activityLabel);
            intent.putExtra("LiteralEEFF", bankLabel);

            startActivity(intent);
        }
    }

    /**
     * Handles request code 100 as a picked image. It loads the bitmap and scales it so the longer
     * side becomes 200 pixels with the aspect ratio kept. It then compresses the result as JPEG at
     * quality 85 and Base64-encodes it. Example: 1000x500 gives a scale of 5 and a 200x100 result.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    Uri imageUri = data.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int maximum = 200;
                    // Divisor that maps the longer side to 200. The percent factors truncate each
                    // target size to whole pixels before turning it back into a ratio. Example:
                    // 1000x333 gives scale 5, height 66.6 truncated to 66, and factor 0.198.
                    float initialScale = (width > height ? width : height) / (float) maximum;
                    float newWidth = width / initialScale;
                    float percentWidth = (int) newWidth / (float) width;
                    float newHeight = height / initialScale;
                    float percentHeight = (int) newHeight / (float) height;
                    Bitmap scaledBitmap = bitmap;
                    try {
                        Matrix matrix = new Matrix();
                        matrix.postScale(percentWidth, percentHeight);

                        scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                        // The source is recycled only when createBitmap returned a different
                        // object. Recycling the bitmap that compress uses below would leave it
                        // unusable.
                        if (scaledBitmap != bitmap) bitmap.recycle();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
                        // Runs of newline and carriage return characters that Base64.DEFAULT
                        // inserts are removed from the encoded text.
                        Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT).replaceAll("([\n\r])+", "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Declared final so subclasses cannot change back handling; it only defers to the base class,
     * as does onDestroy below.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnhomeHeader(View V) {
        // The header's home action switches to InicioActivity through the base class helper.
        cambiarActividad(InicioActivity.class);
    }

    @Override
    public final void onGetToken(String tokenCapture, int laCaptura) {
        // substring(0,6) throws StringIndexOutOfBoundsException when the captured token has fewer
        // than six characters.
        String token=tokenCapture.substring(0,6);
    }

    @Override
    public final void onGetDeviceID(String deviceID) {

    }
}
