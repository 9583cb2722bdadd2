/*
 * Activity that checks the e-mail verification code during online registration. onCreate binds the
 * views, copies the expected code from the shared ecoAppCL state into CodigoVerifica, and writes
 * the prompt text. contRegistro passes control to verificarRegistro, which compares the typed text
 * with that stored code. A match opens CuentaDatosAdicionales; a mismatch shows an error dialog
 * and the user stays here.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.AppMain_CL;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ConfirmaRegistroEnLinea extends AppMain_CL  {
    private EditText EditTextCodgio;
    private TextView Textoconfirma;
    /**
     * Expected code, read once in onCreate; later changes to ecoAppCL.codigoVerificacion are not
     * seen by this screen.
     */
    private String CodigoVerifica;


    public void SiguienteActividad() {
        try{
            AlertDialog alertDialog = new AlertDialog.Builder(ConfirmaRegistroEnLinea.this, R.style.AlertDialogTheme).setTitle("Información").setMessage("Complete el siguiente formulario").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The screen changes only after the user taps Aceptar, not when the dialog
                    // appears.
                    cambiarActividad(CuentaDatosGenerales.class);
                }
            }).create();
            alertDialog.show();
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void mensajecorreo() {
        try{
            // An empty address gets the generic message instead. If getCorreoCliente returns null,
            // equals throws, and the catch only logs it, so the prompt keeps the layout's text.
            if(!ecoAppCL.clienteRegistro.getCorreoCliente().equals("")){
                Textoconfirma.setText("Enviamos un código a "+ecoAppCL.clienteRegistro.getCorreoCliente() +" Escríbalo a continuación para comprobar la dirección de correo electrónico ");
            }else{
                Textoconfirma.setText("Enviamos un código al correo registrado escríbalo a continuación para comprobar la dirección de correo electrónico");
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException( e);

        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirma_registro_en_linea);
        Button btnConfirmaReg = findViewById(R.id.btnConfirmaReg);
        EditTextCodgio = (EditText)(EditText)findViewById(R.id.txtCodgio);
        Textoconfirma = findViewById(R.id.textoCorreo);
        // If this is null, String.equals never matches, so every attempt shows the error dialog.
        CodigoVerifica = ecoAppCL.codigoVerificacion;
        mensajecorreo();
    }
    public void verificarRegistro(){
        try{
            // Exact, case-sensitive comparison with no trimming, so "1234 " fails against "1234".
            if(EditTextCodgio.getText().toString().equals(CodigoVerifica)){
                cambiarActividad(CuentaDatosAdicionales.class);
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(ConfirmaRegistroEnLinea.this, R.style.AlertDialogTheme).setTitle("Información").setMessage("Error el código no es correcto").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog so the user can retype the code; the field is not
                        // cleared.
                        dialog.dismiss();
                    }
                }).create();
                alertDialog.show();
            }
        }catch (Exception e){
         FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void contRegistro(View view) {
        verificarRegistro();
    }
}
