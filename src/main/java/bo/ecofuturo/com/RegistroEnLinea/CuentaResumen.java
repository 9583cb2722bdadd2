/*
 * Shows a read-only summary of the registration data and sends it to create the account. onCreate
 * must find the resumen view before mostrarResumen writes to it, and both ecoAppCL.clienteRegistro
 * and ecoAppCL.clienteNuevo must already be filled by the earlier steps. On Siguiente the activity
 * shows the wait spinner and enqueues CreacionCuenta with itself as the Retrofit callback.
 * onResponse then hides the spinner and shows the outcome in a dialog, whose Aceptar opens Login
 * only when the account was created.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.API.RetrofitClassCL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.AppMain_CL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Clientes_CL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.Respuesta;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Closing step of the online registration. It shows the data gathered in the earlier steps (the
 * typed values from clienteRegistro, the chosen catalog labels from clienteNuevo) and, on
 * Siguiente, asks the server to open the account with CreacionCuenta.
 */
public class CuentaResumen extends AppMain_CL {

    TextView resumen;

    /**
     * Adds one "label: value" line only when the value's trimmed text is non-empty, so blank or
     * missing fields leave no row; for example ("Celular", " 70012345 ") appends "Celular:
     * 70012345".
     */
    private void agregar(StringBuilder texto, String etiqueta, Object valor) {
        if (valor != null && !valor.toString().trim().isEmpty()) {
            texto.append(etiqueta).append(": ").append(valor.toString().trim()).append("\n");
        }
    }

    /**
     * Joins the non-blank parts, trimmed, with single spaces; ("Ana", null, " Rojas ") gives "Ana
     * Rojas". If every part is blank it returns "", which agregar then drops.
     */
    private String unir(String... partes) {
        StringBuilder texto = new StringBuilder();
        for (String parte : partes) {
            if (parte != null && !parte.trim().isEmpty()) {
                if (texto.length() > 0) texto.append(" ");
                texto.append(parte.trim());
            }
        }
        return texto.toString();
    }

    private void mostrarResumen() {
        Clientes_CL datos = ecoAppCL.clienteRegistro;
        Clientes_CL etiquetas = ecoAppCL.clienteNuevo;
        StringBuilder texto = new StringBuilder();
        agregar(texto, "Nombre", unir(datos.getNombre(), datos.getPaterno(), datos.getMaterno(), datos.getApCasada()));
        // For example, parts "1234567", "1A" and "XX" give "1234567 1A XX".
        agregar(texto, "Carnet de identidad", unir(datos.getDocumento(), datos.getComplemento(), datos.extensionLiteral));
        agregar(texto, "Correo electrónico", datos.getCorreoCliente());
        agregar(texto, "Celular", datos.getNro_celular());
        agregar(texto, "Fecha de nacimiento", datos.getFecha_nacimiento());
        agregar(texto, "Lugar de nacimiento", etiquetas.getLugar_nacimiento());
        agregar(texto, "Nacionalidad", etiquetas.getNacionalidad());
        agregar(texto, "Género", etiquetas.getSexo());
        agregar(texto, "Estado civil", etiquetas.getEstadoCivil());
        agregar(texto, "Cónyuge", unir(datos.getNombre_conyuge(), datos.getPaterno_conyuge(), datos.getMaterno_conyuge()));
        agregar(texto, "País de residencia", etiquetas.getPais_residencia());
        agregar(texto, "Ciudad de residencia", etiquetas.getCiudad());
        agregar(texto, "Domicilio", unir(datos.getZona(), datos.getCalle(), datos.getPuerta(), datos.getPiso()));
        agregar(texto, "Referencia del domicilio", datos.getDireccion_domicilio());
        agregar(texto, "Actividad económica", etiquetas.getActividad_economica());
        agregar(texto, "Sector económico", etiquetas.getSector_economico());
        // A null list passes null and an empty list passes "", so in both cases agregar skips the
        // row.
        agregar(texto, "Actividades secundarias", etiquetas.actividad_secundaria == null ? null : TextUtils.join(", ", etiquetas.actividad_secundaria));
        agregar(texto, "Profesión u ocupación", etiquetas.getProfesion());
        agregar(texto, "Tipo de actividad", datos.getActividad_dep_ind());
        agregar(texto, "Ingreso mensual", datos.getIngreso_mensual());
        agregar(texto, "Cargo", datos.getCargo());
        agregar(texto, "Referencia personal", unir(datos.getRef_nombre(), datos.getRef_paterno(), datos.getRef_materno()));
        agregar(texto, "Celular de la referencia", datos.getRef_celular());
        // Replaces the whole text at once.
        resumen.setText(texto.toString());
    }

    /**
     * Click para ir a Actividad Anterior
     * @param view vista pulsada; retorna a CuentaReferenciasPersonales
     */
    public void Anterior(View view) {
        cambiarActividad(CuentaReferenciasPersonales.class);
    }

    /**
     * Click para crear la cuenta
     * @param view vista pulsada
     */
    public void Siguiente(View view) {
        guardarServidor();
    }

    /**
     * Se envían los datos del registro para crear la cuenta
     */
    public void guardarServidor() {
        // Shown before the call is enqueued; onResponse hides it.
        dialogEspera.mostrar();
        Call<Respuesta> call = RetrofitClassCL.getInstance(ecoAppCL.urlBase).getuser().CreacionCuenta(ecoAppCL.clienteRegistro);
        // enqueue is asynchronous and returns at once; the reply arrives in onResponse.
        call.enqueue(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuenta_resumen);
        resumen = findViewById(R.id.txtResumen);
        mostrarResumen();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The base handling runs first, then the spinner is hidden.
        super.onResponse(call, response);
        dialogEspera.ocultar();
        Log.i("response", new Gson().toJson(response.body()));
        try {
            String mens;
            boolean creada = false;
            // Only an HTTP 200 whose body is a Respuesta is read. Any other code or body type
            // shows the error text followed by the response's toString.
            if (response.code() == 200 && response.body() instanceof Respuesta) {
                Respuesta res = (Respuesta) response.body();
                creada = res.isEsValido();
                mens = creada ? "Su cuenta fue creada correctamente" : "No se pudo crear la cuenta";
                if (res.getObservaciones() != null) {
                    for (String observacion : res.getObservaciones()) {
                        // Each observation goes on its own line under the headline; a rejected
                        // reply with two observations gives three lines.
                        mens = mens + "\n" + observacion;
                    }
                }
            } else {
                mens = "Error al enviar los datos. " + response;
            }
            // The lambda below can only capture an effectively final copy of creada.
            final boolean irALogin = creada;
            Dialog a = new AlertDialog.Builder(this, R.style.AlertDialogThemeAjustado)
                    .setTitle("Información")
                    .setMessage(mens)
                    .setPositiveButton("Aceptar", (dialog, which) -> {
                        dialog.dismiss();
                        // Only a created account moves on to Login; otherwise Aceptar just closes
                        // the dialog and the user stays on the summary.
                        if (irALogin) {
                            Intent intent = new Intent().setClass(CuentaResumen.this, Login.class);
                            startActivity(intent);
                        }
                    })
                    .create();
            // A touch outside the dialog does not close it.
            a.setCanceledOnTouchOutside(false);
            a.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
