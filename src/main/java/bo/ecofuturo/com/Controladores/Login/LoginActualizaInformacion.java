/*
 * Lets the user complete their profile with a username, email, password and an optional photo. The
 * photo is picked from the gallery, scaled so its longer side is about 200 pixels, compressed to
 * JPEG and kept as a single-line Base64 string in fotoBase64. onClick checks the fields in a fixed
 * order and stops at the first failure, marking that field. When every check passes, it builds an
 * ActualizarDatosSolicitud, sends it encrypted through Retrofit, and passes the email to
 * ActualizaInformacionCallback, which handles the reply.
 */
package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;

public class LoginActualizaInformacion extends MenuPrincipalActivity {
    private CircleImageView fotoImageView;
    private EditText confirmPasswordField;
    private EditText emailField;
    private EditText usernameField;
    private EditText passwordField;
    /**
     * Null until a photo is picked, so a request sent without picking one carries a null foto; it
     * is empty if encoding failed.
     */
    private String fotoBase64;

    public void CargarImagenActualiza(View view) {
        try {
            Intent i = new Intent(Intent.ACTION_PICK
                    , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // Request code 100 is what onActivityResult matches to recognise the gallery result.
            startActivityForResult(i, 100);

        } catch (Exception e) {
            Log.e("Exec CargarImagenActualiza ", e.toString());
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            try {
                // A cancelled pick or a missing intent leaves fotoBase64 and the displayed image
                // unchanged.
                if (resultCode == RESULT_OK && data != null) {

                    Uri selectedImage = data.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);

                    int width = bitmap.getWidth(), height = bitmap.getHeight();
                    int newSize = 200;
                    // si el escalado falla se usa la imagen original
                    Bitmap bitmap1 = bitmap;
                    // factor que deja el lado mayor en newSize pixeles
                    float factor = (width > height ? (float) width : height) / newSize;

                    // Truncating each target side to whole pixels before dividing keeps the scaled
                    // sizes integral: 1000x750 gives factor 5.0, so both scales are 200/1000 =
                    // 150/750 = 0.2. Images smaller than 200 pixels get a factor below 1 and are
                    // enlarged.
                    float scaleWidth = ((int) (width / factor)) / (float) width;
                    float scaleHeight = ((int) (height / factor)) / (float) height;
                    try {
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                                false);

                        // createBitmap can return the source itself when nothing changes, so the
                        // original is recycled only when a new bitmap was made.
                        if (bitmap1 != bitmap) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        Log.e("Exec getResizedBitmap ", e.toString());
                    }
                    String strBase64 = "";
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                        byte[] bytes = baos.toByteArray();
                        String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
                        // Base64.DEFAULT breaks its output into lines, so the line breaks are
                        // removed to send the photo as one string.
                        strBase64 = encoded.replaceAll("([\n\r])+", "");

                    } catch (Exception e) {
                        Log.e("Exec encodeTobase64 ", e.toString());
                    }
                    fotoBase64 = strBase64;
                    fotoImageView.setImageBitmap(bitmap1);
                }
            } catch (Exception e) {
                Log.e("Exec onActivityResult ", e.toString());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the update button is handled; any other view id falls through to the default
            // and nothing happens.
            case R.id.mButtonActualiza:
                String contrasenia = passwordField.getText().toString().trim();
                String confirmContrasenia = confirmPasswordField.getText().toString().trim();
                String nombreUsuario = usernameField.getText().toString().trim();
                String correo = emailField.getText().toString().trim();
                String codigoAgenda = ecoApp.referencia;
                ActualizarDatosSolicitud request;

                // Checks run in this order on trimmed text, and only the first failure is shown;
                // for example "abc" passes the lowercase rule and stops at the uppercase one.
                if (nombreUsuario.isEmpty()) {
                    usernameField.setError("El nombre de usuario es requerido.");
                    usernameField.requestFocus();
                }
                else if (correo.isEmpty()) {
                    emailField.setError("El correo es requerido.");
                    emailField.requestFocus();
                }
                else if (contrasenia.isEmpty()) {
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
                    confirmPasswordField.setError("Las contraseñas deben ser iguales.");
                    confirmPasswordField.requestFocus();
                }
                else {
                    request = new ActualizarDatosSolicitud();
                    // The device id comes from the base class helper, while dispositivo carries
                    // ecoApp.operadorLogico.
                    request.dispositivoID = getGsfAndroidId(getApplicationContext());
                    request.dispositivo = ecoApp.operadorLogico;
                    request.codigoAgenda = codigoAgenda;
                    request.foto = fotoBase64;
                    request.usuario = nombreUsuario;
                    request.email = correo;
                    request.password = contrasenia;
                    dialogEspera.mostrar();
                    Call<Respuesta> call = RetrofitClass.getInstance(ecoApp.nombre).getuser().ActualizacionInicial(encriptaRequest(request));
                    encriptaRequest(request);

                    // The callback is given the entered email, not ecoApp.correo, so it sees what
                    // the user typed.
                    call.enqueue(new ActualizaInformacionCallback(this, correo));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        // The fullscreen flags are set before setContentView, so the layout is inflated into a
        // window without the status bar.
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_actualiza_informacion);

        EcoApp applicationContext = (EcoApp) getApplicationContext();
        usernameField = findViewById(R.id.mUsernameField);
        fotoImageView = findViewById(R.id.fotoImageView);
        findViewById(R.id.mButtonActualiza).setOnClickListener(this);
        // Permission is requested only when both storage and camera are denied; if either one is
        // granted, nothing is requested, and the result is not handled here.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this
                    , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1000);
        }
        passwordField = findViewById(R.id.mPasswordField);
        emailField = findViewById(R.id.mEmailField);
        confirmPasswordField = findViewById(R.id.mConfirmPasswordField);
        // Both password fields are capped at 20 characters as the user types, so validation never
        // sees longer input.
        passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        confirmPasswordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        findViewById(R.id.mButtonActualiza).setOnClickListener(this);

        // Prefills the username and email from the application object so the user only edits what
        // differs.
        usernameField.setText(applicationContext.usuario);
        emailField.setText(applicationContext.correo);

    }
}
