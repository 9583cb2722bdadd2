/*
 * Collects a personal reference's first name, both surnames and mobile number, copies them into
 * the shared registration record, validates them, and posts the encrypted record, moving to
 * CuentaResumen on a valid reply. onCreate finds the fields and sets uppercase and length filters,
 * and onResume refills them from the record so values survive navigation. Anterior saves without
 * validating and goes back. Siguiente runs validarCampos, then guardarServidor, whose asynchronous
 * result arrives in onResponse.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.API.RegJWT;
import bo.ecofuturo.com.RegistroEnLinea.API.RetrofitClassCL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.AppMain_CL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.Respuesta;

import com.google.gson.Gson;

public class CuentaReferenciasPersonales extends AppMain_CL {

    EditText celular;
    EditText paterno;
    EditText materno;
    EditText nombre;

    /**
     * Clears old errors and copies all four fields into the record before checking, so even
     * invalid input is kept. Checks run in order and stop at the first failure, which focuses that
     * field: names need at least 3 characters and the mobile at least 8. "71234567" passes, "7123"
     * fails on length and "51234567" fails on format.
     */
    private boolean validarCampos(){
        nombre.setError(null);
        paterno.setError(null);
        materno.setError(null);
        celular.setError(null);
        ecoAppCL.clienteRegistro.setRef_nombre(nombre.getText().toString());
        ecoAppCL.clienteRegistro.setRef_paterno(paterno.getText().toString());
        ecoAppCL.clienteRegistro.setRef_materno(materno.getText().toString());
        ecoAppCL.clienteRegistro.setRef_celular(celular.getText().toString());
        if (ecoAppCL.clienteRegistro.getRef_nombre().length()<3) {
            nombre.setError("El nombre es requerido, debe ser por lo menos una palabra");
            requestFocus(nombre);
            return false;
        } else if (ecoAppCL.clienteRegistro.getRef_paterno().length()<3) {
            paterno.setError("El apellido paterno es requerido, debe ser por lo menos una palabra");
            requestFocus(paterno);
            return false;
        } else if (ecoAppCL.clienteRegistro.getRef_materno().length()<3) {
            materno.setError("El apellido materno es requerido, debe ser por lo menos una palabra");
            requestFocus(materno);
            return false;
        } else if (ecoAppCL.clienteRegistro.getRef_celular().length()<8) {
            celular.setError("El número celular es requerido");
            requestFocus(celular);
            return false;
        } else {
            // el celular debe empezar con 6 o 7
            final String C="67";
            // substring(0,1) is safe because the length is already at least 8; contains on "67"
            // accepts only a first character of '6' or '7'.
            boolean valor1=C.contains(ecoAppCL.clienteRegistro.getRef_celular().substring(0,1));
            if (!valor1) {
                celular.setError("El número celular no tiene el formato correcto");
                requestFocus(celular);
                return false;
            }
        }
        return true;
    }

    /**
     * Click para ir a Actividad Anterior
     * @param view vista pulsada; retorna a CuentaDatosDeLaActividad
     */
    public void Anterior(View view) {
        // Saves the fields without validation so partial input reappears in onResume when the user
        // comes back.
        ecoAppCL.clienteRegistro.setRef_nombre(nombre.getText().toString());
        ecoAppCL.clienteRegistro.setRef_paterno(paterno.getText().toString());
        ecoAppCL.clienteRegistro.setRef_materno(materno.getText().toString());
        ecoAppCL.clienteRegistro.setRef_celular(celular.getText().toString());
        cambiarActividad(CuentaDatosDeLaActividad.class);
    }

    /**
     * Click para ir a siguiente Actividad
     * @param view vista pulsada
     */
    public void Siguiente(View view) {
        if (validarCampos()){
            guardarServidor();
        }
    }

    /**
     * Se guardan los datos al servidor
     */
    public void guardarServidor() {
        // Hidden again in onResponse; the record is encrypted with codigoPostal and posted to
        // PostCliente4, and enqueue delivers the result to this activity.
        dialogEspera.mostrar();
        String enc = new RegJWT(ecoAppCL.codigoPostal).encriptaRequestjson(new Gson().toJson(ecoAppCL.clienteRegistro));
        Call<Respuesta> call = RetrofitClassCL.getInstance(ecoAppCL.urlBase).getuser().PostCliente4(enc);
        String f = new Gson().toJson(ecoAppCL.clienteRegistro);
        call.enqueue(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuenta_referencias);
        //Basic Assigns
        nombre = findViewById(R.id.txtreferenciaL);
        paterno = findViewById(R.id.txtApaternoL);
        materno = findViewById(R.id.txtApernoL);
        celular = findViewById(R.id.txtCelularL);
        //Others
        nombre.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(getResources().getInteger(R.integer.MAX_LENGTH))});
        paterno.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(getResources().getInteger(R.integer.MAX_LENGTH))});
        materno.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(getResources().getInteger(R.integer.MAX_LENGTH))});
        celular.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(getResources().getInteger(R.integer.CELLPHONE_MAX_LENGTH))});
        // Clears the image fields of the shared record, so a default Gson, which skips null
        // fields, leaves them out of the JSON guardarServidor posts.
        ecoAppCL.clienteRegistro.setImg_frontal(null);
        ecoAppCL.clienteRegistro.setImg_carnet_traser(null);
        ecoAppCL.clienteRegistro.setImg_selfie(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        dialogEspera.ocultar();
        Log.i("response", new Gson().toJson(response.body()));
        try {
            // A 200 body is cast straight to Respuesta; a null body throws and falls to the catch
            // below.
            if (response.code()==200) {
                Respuesta res = (Respuesta) response.body();
                if (res.isEsValido()) {
                    cambiarActividad(CuentaResumen.class);
                } else {
                    String mens = "Error al enviar los datos";
                    // The first observation is appended directly after the base message, with no
                    // separator between them.
                    if (res.getObservaciones()!=null && !res.getObservaciones().isEmpty()){
                        mens = mens + res.getObservaciones().get(0);
                    }
                    new AlertDialog.Builder(this,R.style.AlertDialogThemeAjustado)
                            .setTitle("Información")
                            .setMessage(mens)
                            .setPositiveButton("Aceptar", (dialog, which) -> dialog.dismiss())
                            .create().show();
                }
            } else {
                new AlertDialog.Builder(this,R.style.AlertDialogThemeAjustado)
                        .setTitle("Información")
                        .setMessage("Error al enviar los datos")
                        .setPositiveButton("Aceptar", (dialog, which) -> dialog.dismiss())
                        .create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the fields from the shared record each time the screen returns to the
        // foreground.
        nombre.setText(ecoAppCL.clienteRegistro.getRef_nombre());
        paterno.setText(ecoAppCL.clienteRegistro.getRef_paterno());
        materno.setText(ecoAppCL.clienteRegistro.getRef_materno());
        celular.setText(ecoAppCL.clienteRegistro.getRef_celular());
    }
}
