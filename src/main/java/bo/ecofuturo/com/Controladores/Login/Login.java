package bo.ecofuturo.com.Controladores.Login;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Respuesta.LoginRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.LoginSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.VerficaVersionSolicitud;
import bo.ecofuturo.com.Controladores.CrashReporter;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.CuentaEnLinea;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.FirebaseMessaging;

import login.listeners.FacebookClickListener;
import login.listeners.InstagramClickListener;
import login.listeners.LinkedInClickListener;
import login.listeners.LoginFirstListener;
import login.listeners.LoginSecondListener;
import login.listeners.MapLocationClickListener;
import login.listeners.ReclamoClickListener;
import login.listeners.SecurityMeasuresClickListener;
import login.listeners.YoutubeClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import token.GeneradorCodigoTask;
import token.TokenListener;

/**
 * The app's login screen, reached from the splash and from every session end.
 *
 * Ingresar checks the app's version (VerificarVersion), then sends the typed user to Solicita; on
 * "00" (LoginSuccessCallback) continuarLogin shows the password sheet with the server's
 * description, and its Ingresar sends Ingreso. An Ingreso reply "00" opens the session and the
 * home screen, "02" leads to the first activation (LoginActualizaInformacion) and "03" to the
 * password change (LoginPassword); any other code shows the server's description.
 *
 * ¿Olvidó su contraseña? (onSecondButtonClick) sends PreOlvidoPassword, whose reply
 * (LoginAlertCallback) tells what to type in the recovery sheet that opens with it; that sheet
 * sends OlvidoPassword (RecoverPasswordClickListener) and on "01" continuarRecuperacion asks for
 * the e-mail that leads to the verification questions (VerificationQuestionsClickListener).
 *
 * The screen also shows this device's rotating verification code (control).
 */
public class Login extends MenuPrincipalActivity implements TokenListener {

    public EditText txtUsuario;
    /** The text field of the bottom sheet that is open: password, recovery code or e-mail. */
    public EditText txtDialogo;
    public String usuarioNick = "";
    public String descripcionLogin = "";
    public GeneradorCodigoTask control;
    public ProgressBar progressBar;
    public TextView tokenPart1;
    public TextView tokenPart2;
    public TextView tokenPart3;
    public EcoApp appData;
    private BottomSheetDialog hojaActual;
    private final String[] tokenFirebase = new String[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        appData = ecoApp;
        // A session that ended here must not be closed again by its timer.
        cancelarContador();
        // This device as the requests name it (the base address is set in onResume).
        ecoApp.nombreTitular = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ecoApp.operadorLogico = Build.MANUFACTURER + " " + Build.MODEL;

        txtUsuario = findViewById(R.id.txtUsuario);
        progressBar = findViewById(R.id.progressBar);
        tokenPart1 = findViewById(R.id.tokenPart1);
        tokenPart2 = findViewById(R.id.tokenPart2);
        tokenPart3 = findViewById(R.id.tokenPart3);
        findViewById(R.id.btnIngresar).setOnClickListener(new LoginFirstListener(this));

        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FirebaseTokenListener(this, tokenFirebase));
        } catch (Exception e) {
            CrashReporter.reportError(e, "Exec token firebase ", e, "Excep token firebase login");
        }

        // Coming back from the verification questions: the server's message says how the
        // password was recovered.
        if (ecoApp.esValido) {
            ecoApp.esValido = false;
            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle("Información")
                    .setMessage(ecoApp.direccion)
                    .setPositiveButton("Aceptar", new LoginNoOpDialogListener())
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Base address of the login-phase requests; a screen opened from here may have cleared it.
        ecoApp.nombre = getString(R.string.servidor);
        if (control == null || !control.activo) {
            control = new GeneradorCodigoTask(this, ecoApp);
            control.execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (control != null) {
            control.activo = false;
        }
    }

    @Override
    public void onGetToken(String token, int seconds) {
        runOnUiThread(new LoginTokenUpdater(this, token, seconds));
    }

    @Override
    public void onGetDeviceID(String deviceID) {
    }

    /**
     * Ingresar of the screen: checks this app's version (VerificarVersion), then asks the server for
     * the typed user (Solicita). A version the bank no longer serves shows the server's description.
     */
    public static void onFirstButtonClick(final Login login) {
        final String usuario = login.txtUsuario.getText().toString().trim();
        if (usuario.isEmpty()) {
            login.txtUsuario.setError("Ingrese su usuario.");
            return;
        }
        login.dialogEspera.mostrar();
        VerficaVersionSolicitud version = new VerficaVersionSolicitud();
        version.setVersion(login.getString(R.string.app_version_code));
        try {
            Call<Respuesta> call = RetrofitClass.getInstance(login.ecoApp.nombre).getuser().VerficarVersion(login.encriptaRequest(version));
            call.enqueue(new Callback<Respuesta>() {
                @Override
                public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                    Respuesta respuesta = response.body();
                    if (response.isSuccessful() && respuesta != null && "00".equals(respuesta.getCodigo())) {
                        solicitar(login, usuario);
                        return;
                    }
                    login.dialogEspera.ocultar();
                    login.dialogAlerta.titulo.setText("Información");
                    login.dialogAlerta.mensaje.setText(respuesta != null ? respuesta.getDescripcion() : "¡Error de conexión!.");
                    login.dialogAlerta.mostrar(false);
                }

                @Override
                public void onFailure(Call<Respuesta> call, Throwable t) {
                    login.dialogEspera.ocultar();
                    Toast.makeText(login.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            login.dialogEspera.ocultar();
            CrashReporter.reportError(e, "Exec VerificarVersion ", e, "Excep VerificarVersion login");
        }
    }

    /** Solicita for the typed user; its reply (LoginSuccessCallback) opens the password sheet. */
    private static void solicitar(Login login, String usuario) {
        LoginSolicitud solicitud = new LoginSolicitud();
        solicitud.usuario = usuario;
        solicitud.dispositivo = login.ecoApp.operadorLogico;
        try {
            Call<LoginRespuesta> call = RetrofitClass.getInstance(login.ecoApp.nombre).getuser().Solicita(login.encriptaRequest(solicitud));
            call.enqueue(new LoginSuccessCallback(login));
        } catch (Exception e) {
            login.dialogEspera.ocultar();
            CrashReporter.reportError(e, "Exec Solicita ", e, "Excep Solicita login");
        }
    }

    /**
     * ¿Olvidó su contraseña?: sends PreOlvidoPassword for the user and opens the sheet where the
     * user types what the reply asks for.
     */
    public static void onSecondButtonClick(Login login) {
        if (login.hojaActual != null) {
            login.hojaActual.dismiss();
        }
        login.dialogEspera.mostrar();
        LoginSolicitud solicitud = new LoginSolicitud();
        solicitud.usuario = login.usuarioNick;
        solicitud.dispositivo = login.ecoApp.operadorLogico;
        try {
            Call<LoginRespuesta> call = RetrofitClass.getInstance(login.ecoApp.nombre).getuser().PreOlvidoPassword(login.encriptaRequest(solicitud));
            call.enqueue(new LoginAlertCallback(login));
        } catch (Exception e) {
            login.dialogEspera.ocultar();
            CrashReporter.reportError(e, "Exec PreOlvidoPassword ", e, "Excep PreOlvidoPassword login");
        }
        BottomSheetDialog hoja = login.abrirHoja(R.layout.bottom_sheet_recuperar);
        hoja.findViewById(R.id.btnEnviarDialogo).setOnClickListener(new RecoverPasswordClickListener(login, hoja));
        hoja.show();
    }

    /**
     * The user is known (Solicita "00"): the password sheet shows the server's description.
     */
    public static void continuarLogin(final Login login) {
        final BottomSheetDialog hoja = login.abrirHoja(R.layout.bottom_sheet_login);
        ((TextView) hoja.findViewById(R.id.tvDescripcionLogin)).setText(login.descripcionLogin);
        hoja.findViewById(R.id.btnEnviarDialogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = login.txtDialogo.getText().toString();
                if (password.isEmpty()) {
                    login.txtDialogo.setError("Ingrese su contraseña.");
                    return;
                }
                hoja.dismiss();
                login.ingresar(password);
            }
        });
        hoja.findViewById(R.id.tvOlvidoPassword).setOnClickListener(new LoginSecondListener(login));
        hoja.show();
    }

    /**
     * The recovery code was accepted (OlvidoPassword "01"): asks for the e-mail, with the one the
     * server gave as a hint.
     */
    public static void continuarRecuperacion(Login login) {
        BottomSheetDialog hoja = login.abrirHoja(R.layout.bottom_sheet_correo);
        login.txtDialogo.setHint(login.ecoApp.idDispositivo);
        hoja.findViewById(R.id.btnEnviarDialogo).setOnClickListener(new VerificationQuestionsClickListener(login, hoja));
        hoja.show();
    }

    public void btn_contact_info(View view) {
        BottomSheetDialog hoja = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View contenido = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet, (ViewGroup) findViewById(R.id.bottomSheetContainer2));
        contenido.findViewById(R.id.layout_atencion_cliente).setOnClickListener(new ReclamoClickListener(this));
        contenido.findViewById(R.id.layout_ubicacion).setOnClickListener(new MapLocationClickListener(this));
        contenido.findViewById(R.id.layout_aviso_seguridad).setOnClickListener(new SecurityMeasuresClickListener(this));
        contenido.findViewById(R.id.layout_facebook).setOnClickListener(new FacebookClickListener(this));
        contenido.findViewById(R.id.layout_instagram).setOnClickListener(new InstagramClickListener(this));
        contenido.findViewById(R.id.layout_linkedin).setOnClickListener(new LinkedInClickListener(this));
        contenido.findViewById(R.id.layout_youtube).setOnClickListener(new YoutubeClickListener(this));
        hoja.setContentView(contenido);
        hoja.show();
    }

    public void btn_abrir_cuenta(View view) {
        cambiarActividadsig(CuentaEnLinea.class);
    }

    /** Opens a bottom sheet whose text field becomes txtDialogo. */
    private BottomSheetDialog abrirHoja(int layout) {
        if (hojaActual != null) {
            hojaActual.dismiss();
        }
        BottomSheetDialog hoja = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        hoja.setContentView(layout);
        txtDialogo = hoja.findViewById(R.id.txtDialogo);
        hojaActual = hoja;
        return hoja;
    }

    /** Sends Ingreso for the user found by Solicita and the typed password. */
    private void ingresar(String password) {
        if (control != null) {
            control.activo = false;
        }
        dialogEspera.mostrar();
        LoginSolicitud solicitud = new LoginSolicitud();
        solicitud.usuario = usuarioNick;
        solicitud.password = password;
        solicitud.dispositivo = ecoApp.operadorLogico;
        try {
            Call<LoginRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre).getuser().Ingreso(encriptaRequest(solicitud));
            call.enqueue(new Callback<LoginRespuesta>() {
                @Override
                public void onResponse(Call<LoginRespuesta> call, Response<LoginRespuesta> response) {
                    dialogEspera.ocultar();
                    LoginRespuesta respuesta = response.body();
                    if (!response.isSuccessful() || respuesta == null) {
                        Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        reanudarCodigo();
                        return;
                    }
                    switch (respuesta.getCodigo()) {
                        case "00":
                            iniciarSesion(respuesta);
                            break;
                        case "02":
                            ecoApp.usuario = respuesta.getUsuarioNick();
                            ecoApp.correo = respuesta.getUsuarioCorreo();
                            ecoApp.referencia = respuesta.getCodigoAgenda();
                            cambiarActividadsig(LoginActualizaInformacion.class);
                            break;
                        case "03":
                            ecoApp.referencia = respuesta.getCodigoAgenda();
                            cambiarActividadsig(LoginPassword.class);
                            break;
                        default:
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                            dialogAlerta.mostrar(false);
                            reanudarCodigo();
                    }
                }

                @Override
                public void onFailure(Call<LoginRespuesta> call, Throwable t) {
                    dialogEspera.ocultar();
                    Log.e("Exec Ingreso ", t.toString());
                    reanudarCodigo();
                    Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            dialogEspera.ocultar();
            CrashReporter.reportError(e, "Exec Ingreso ", e, "Excep Ingreso login");
            reanudarCodigo();
        }
    }

    /** Starts the verification code generator again when the user stays on this screen. */
    private void reanudarCodigo() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                && (control == null || !control.activo)) {
            control = new GeneradorCodigoTask(this, ecoApp);
            control.execute();
        }
    }

    /** Keeps the session values the later screens read, then opens the home screen. */
    private void iniciarSesion(LoginRespuesta respuesta) {
        ecoApp.codigoOperacion = respuesta.getHash();
        ecoApp.referencia = respuesta.getCodigoAgenda();
        ecoApp.usuario = respuesta.getUsuarioNick();
        ecoApp.cedula = respuesta.getUsuarioNick();
        ecoApp.apellido = respuesta.getUsuarioNombres() + " " + respuesta.getUsuarioApellidos();
        ecoApp.nombreCompleto = ecoApp.apellido;
        ecoApp.correo = respuesta.getUsuarioCorreo();
        ecoApp.descripcion = respuesta.getFoto();
        ecoApp.esRegistrado = respuesta.isResponderPreguntas();
        ecoApp.cantidadOperaciones = respuesta.getDuracionSesion();
        ecoApp.habilitado = true;
        ecoApp.mostrarSaldo = true;
        setAlertaDatos(true);
        cambiarActividad(InicioActivity.class);
    }
}
