/*
 * Password-change screen: the new password and its confirmation are validated in a fixed order,
 * and the first failure is marked on its field. Once both pass, an ActualizarDatosSolicitud
 * carrying the Android ID, operadorLogico, the password and codigoAgenda is encrypted and sent
 * through the Actualiza call. A wait dialog is shown first, and LoginPasswordCallback receives the
 * reply.
 */
package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;


import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ActualizarDatosSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

public class LoginPassword extends MenuPrincipalActivity{
    private EditText confirmPasswordField;
    private EditText passwordField;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cambio_password);
        confirmPasswordField = findViewById(R.id.mConfirmPasswordField);
        passwordField = findViewById(R.id.mPasswordField);
        // This activity is the button's click listener, so taps arrive in onClick.
        findViewById(R.id.mButtonActualiza).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ActualizarDatosSolicitud request;
        switch (view.getId()) {
            case R.id.mButtonActualiza:
                // The local variable is named EcoApp, so the reads below such as EcoApp.referencia
                // are fields of this instance, not static members of the class.
                EcoApp EcoApp = (EcoApp) getApplicationContext();
                String contrasenia = passwordField.getText().toString().trim();
                String confirmContrasenia = confirmPasswordField.getText().toString().trim();
                String codigoAgenda = EcoApp.referencia;

                // Same rules as the profile update: a password is required and must contain an
                // ASCII lowercase and an ASCII uppercase letter, then the trimmed confirmation
                // must equal it exactly.
                if (contrasenia.isEmpty()) {
                    passwordField.setError("La contraseña es requerida.");
                    passwordField.requestFocus();
                }
                else if (!contrasenia.matches(".*[a-z].*")) {
                    passwordField.setError("La contraseña debe tener letra minúscula.");
                    passwordField.requestFocus();
                }
                else if (!contrasenia.matches(".*[A-Z].*")) {
                    passwordField.setError("La contraseña debe tener letra mayúscula.");
                    passwordField.requestFocus();
                }
                else if (confirmContrasenia.isEmpty()) {
                    confirmPasswordField.setError("Ingrese la contraseña de confirmación.");
                    confirmPasswordField.requestFocus();
                }
                else if (!confirmContrasenia.equals(contrasenia)) {
                    confirmPasswordField.setError("Las contraseñas deben ser iguales");
                    confirmPasswordField.requestFocus();
                }
                else {
                    request = new ActualizarDatosSolicitud();
                    // Settings.Secure.ANDROID_ID is read directly here, where the profile screen
                    // uses the base class helper for the same field.
                    request.dispositivoID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    request.dispositivo = EcoApp.operadorLogico;
                    request.password = contrasenia;
                    request.codigoAgenda = codigoAgenda;
                    dialogEspera.mostrar();
                    // Only the password and identifiers are filled in; the username, email and
                    // photo fields of the request stay unset.
                    final Call<Respuesta> call = RetrofitClass.getInstance(EcoApp.nombre).getuser().Actualiza(encriptaRequest(request));
                    call.enqueue(new LoginPasswordCallback(this));

                }
                break;
        }
    }

}
