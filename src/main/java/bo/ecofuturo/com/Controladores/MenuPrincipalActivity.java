/*
 * Hosts a home screen with floating transfer and credit menus and gathers helpers used around it:
 * push-message popups, session timing, request signing, number and date formatting, and
 * navigation. Push messages arrive three ways: through a broadcast receiver that is live between
 * onResume and onPause, through launch-intent extras parked in EcoApp and shown on a later
 * onCreate, and through onNewIntent. encriptaRequest signs each request as an HS256 JWT keyed with
 * ecoApp.codigoPostal, which InicializarEncrip fills from a string resource when it is empty. Each
 * successful response routed to onResponse restarts the countdown built by IniciarContador; when
 * the countdown ends, or a call fails or returns an error, the user is sent to Login with the task
 * cleared. Notification counts flow from the server into SharedPreferences and back onto the badge
 * on every timer tick.
 */
package bo.ecofuturo.com.Controladores;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.security.keystore.KeyGenParameterSpec;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Comunes.Transaccion;
import bo.ecofuturo.com.Contratos.Respuesta.CantidadNotifRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.DatosNotificacionLista;
import bo.ecofuturo.com.Controladores.Configuracion.AjustesActivity;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.PagoCreditos.InformacionPago;
import bo.ecofuturo.com.Controladores.Servicios.SeleccionarPagosCarrito;
import bo.ecofuturo.com.Controladores.Servicios.SeleccionarServicios;
import bo.ecofuturo.com.Controladores.SimpleQR.SimpleMenu;
import bo.ecofuturo.com.Controladores.TarjetaDeCredito.InformeTarjetaCredito;
import bo.ecofuturo.com.Controladores.Transferencias.P2P.P2PActivity;
import bo.ecofuturo.com.Controladores.Transferencias.P2P.P2PMenu;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciaPropias;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciaTerceros;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasProgramadas.TransferenciaProgramadaInicio;
import bo.ecofuturo.com.Controladores.Transferencias.Transferencias_Interbancarias_layout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dialogs.BackDialog;
import dialogs.DataUpdateDialog;
import dialogs.DecisionDialog;
import dialogs.ProgressDialog;
import dialogs.SizedHomeDialog;

import token.GeneradorCodigoTask;

import security.CipherHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKeys;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements the raw Retrofit Callback so that calls enqueued with this, such as the one in
 * consultaComision, land in onResponse and onFailure. Implements View.OnClickListener so that
 * every menu view registered in initMenu is routed through the single onClick switch.
 */
public class MenuPrincipalActivity extends AppCompatActivity implements Callback, View.OnClickListener {

    /**
     * Read only in the timer's onFinish, where a non-null task has its activo flag cleared when
     * the session countdown ends.
     */
    GeneradorCodigoTask generatorTask;
    /**
     * Channel id shared by createNotificacionchanel and the builder in createnotificacion. On
     * Android 8 and later, a notification posted to a channel that was never created is not shown,
     * so the channel must be created first.
     */
    private static final String CHANNEL_ID = "NOTIFICACION";
    /**
     * Fixed id for every notification posted here, so each call to createnotificacion replaces the
     * previous notification instead of adding another.
     */
    private static final int NOTIFICACION_ID = 0;
    TextView txtHeader;
    /**
     * Application object cast to EcoApp in onCreate. The signing key, the current Transaccion, the
     * session timer and pending push-message text are kept in it, so they outlive this activity
     * instance.
     */
    public EcoApp ecoApp;
    public ProgressDialog dialogEspera;
    /**
     * A single alert reused for every push message, so a newer message overwrites the title and
     * text of one still on screen.
     */
    public SizedHomeDialog dialogAlerta;
    FloatingActionButton btnServicios, btntarjetas, btnSuperDpf, btnproductos,trans_inicio;
    FloatingActionButton trans_main,trans_propias,trans_tercero, trans_interbancario, trans_p2p,trans_qr, trans_progr,menu_credito,menu_tarjeta_credito;
    LinearLayout linear_menu_trans_main,linear_menu_creditos_main,lintrans_propias,lintrans_tercero,lintrans_interbancario,lintrans_p2p,lintrans_qr,lintrans_progr, linear_menu_credito, linear_menu_tarjetas;


    /**
     * Dimmed to 0.1 alpha while a floating menu is open and raised to 0.9 when the menu closes.
     */
    View mainLayout;
    TextView textView1,textView2,textView3,textView4,textView5,textView_Programadas,textView_credito,textView_tarjetCredito;

    /**
     * Vertical offset in pixels that marks the hidden position of submenu items. Closing animates
     * items back to this value and opening animates them to 0.
     */
    Float translationY = 100f;

    /**
     * Open state of each floating menu. onClick reads menuTransAbierto to choose between opening
     * and closing, and each open or close method toggles its own flag and clears the other one.
     */
    boolean menuTransAbierto = false;
    boolean menuCreditoAbierto = false;
    /**
     * One interpolator instance shared by every open and close animation.
     */
    OvershootInterpolator interpolator = new OvershootInterpolator();
    protected DecisionDialog dialogDecision;
    protected DataUpdateDialog dialogActualizacionDatos;
    protected BackDialog dialogActualizacionDatosAlert;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds the last PendingIntent built by createnotificacion.
     */
    private PendingIntent pendingIntent;

    /**
     * Formats day first with a 24-hour clock, in the device's default time zone and locale. A new
     * SimpleDateFormat is built on each call because that class keeps mutable parsing state and is
     * not thread-safe.
     */
    public static String FechaHoraString(Date pFecha) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return sdf.format(pFecha);
    }

    /**
     * Date only, day first and slash-separated; the time of day is dropped.
     */
    public static String FechaString(Date pFecha) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(pFecha);
    }

    /**
     * Parses text with a literal T between date and time and no zone, read in the device's default
     * time zone. On a ParseException, callers get the current time instead of an exception, and
     * the error is logged and recorded in Crashlytics.
     */
    public static Date ParseFecha(String fecha) {
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = new Date();
        try {
            date = (Date) formato.parse(fecha);
        } catch (ParseException ex) {
            Log.e("Exec ParseFecha ", ex.toString());
            date = new Date();
            FirebaseCrashlytics.getInstance().recordException(ex);
            FirebaseCrashlytics.getInstance().log("ParseException ParseFecha");
        }
        return date;
    }
    /**
     * Reads only year and month, giving the first day of that month at midnight local time.
     * DateFormat.parse needs only a matching prefix, so any day or time text after the month is
     * ignored. Unparseable text yields the current time and a Crashlytics report.
     */
    public static Date ParseFecha_r(String fecha) {
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM");
        Date date =new Date();
        try {
            date = formato.parse(fecha);
        } catch (ParseException ex) {
            Log.e("Exec ParseFecha_r ", ex.toString());
            date = new Date();
            FirebaseCrashlytics.getInstance().recordException(ex);
            FirebaseCrashlytics.getInstance().log("ParseException ParseFecha_r");
        }
        return date;
    }

    /**
     * Active only while registered in onResume. It acts only on intents carrying a popup_message
     * extra, and fills the shared alert from their title and body extras.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null && intent.getExtras().containsKey("popup_message")) {
                String message = intent.getExtras().getString("popup_message");
                String titulo = intent.getExtras().getString("title");
                String body = intent.getExtras().getString("body");
                dialogAlerta.titulo.setText(titulo);
                dialogAlerta.mensaje.setText(body);

                // Muestra el mensaje en un Dialog
                showPopup(titulo, body);
            }
        }
    };//notificacionpush

    /**
     * Writes its first argument into the dialog's title view and its second into the message view,
     * then calls mostrar(false). The receiver passes title first and body second.
     */
    private void showPopup(String message, String titulo) {
        dialogAlerta.titulo.setText(message);
        dialogAlerta.mensaje.setText(titulo);
        dialogAlerta.mostrar(false);
    }

    /**
     * Registering here and unregistering in onPause keeps the receiver live only while this screen
     * is in front. unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so the two calls must stay paired. RECEIVER_NOT_EXPORTED keeps broadcasts from
     * other apps out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registra BroadcastReceiver
        registerReceiver(notificationReceiver, new IntentFilter("SHOW_POPUP_ACTION"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Desregistra BroadcastReceiver
        unregisterReceiver(notificationReceiver);
    }

    /**
     * The dialogs and ecoApp are set up before super.onCreate and before InicializarEncrip, which
     * reads ecoApp.codigoPostal. That order ensures the key is loaded before any request this
     * screen signs later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dialogAlerta = new SizedHomeDialog(this);
        dialogEspera = new ProgressDialog(this);
        dialogActualizacionDatos = new DataUpdateDialog(this, this);
        dialogActualizacionDatosAlert = new BackDialog(this,this);
        ecoApp = (EcoApp) this.getApplication();
        super.onCreate(savedInstanceState);

        InicializarEncrip();

        // A push message parked by an earlier launch is shown now, and the flag is cleared so the
        // message appears only once.
        if(ecoApp.mensajePendiente) {
            dialogAlerta.titulo.setText(ecoApp.claveTemporal);
            dialogAlerta.mensaje.setText(ecoApp.codigoAutorizacion );
            dialogAlerta.mostrar(false);
            Log.e("mensajeMostrado ", "si");
            Log.e("ecoApp.tituloNot ", ""+ecoApp.claveTemporal);
            ecoApp.mensajePendiente = false;
        }
        //pushNot
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("popup_message")) {

            Log.e("mensajeMostrado ", "no");

            // Launch extras carrying popup_message are not displayed here. Their title and body
            // are parked in ecoApp.claveTemporal and ecoApp.codigoAutorizacion with
            // mensajePendiente set, and the block above shows them the next time an instance is
            // created.
            String messag = getIntent().getExtras().getString("popup_message");
            ecoApp.claveTemporal = getIntent().getExtras().getString("title");
            ecoApp.codigoAutorizacion = getIntent().getExtras().getString("body");
            ecoApp.mensajePendiente = true;
            Log.e("ecoApp.tituloNot ", "" + ecoApp.claveTemporal);
        }
        Intent intent = getIntent();

        Log.e("intent ", ""+intent);
        // With the OPEN_ACTIVITY action, the title goes into ecoApp.mensajeError and the body into
        // ecoApp.moneda, and esPrimerIngreso is set. The else branch shows them only when a later
        // instance starts from an intent with no action, then clears the flag.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            Log.e("action ", ""+action);
            if (action.equals("OPEN_ACTIVITY")) {
                // Maneja la acción cuando se abre la actividad desde la notificación
                Log.e("MAIN  action: " , action);
                Bundle extras = intent.getExtras();
                if(extras != null){
                    String title = extras.getString("title");
                    String body = extras.getString("body");

                    Log.e("GUSMensaje ", title.toString());
                    Log.e("GUSMensaje ", body.toString());

                    ecoApp.mensajeError = title;
                    ecoApp.moneda= body;
                    ecoApp.esPrimerIngreso=true;
                }
            }
        }
        else {
            if(ecoApp.esPrimerIngreso) {
                dialogAlerta.titulo.setText(ecoApp.mensajeError);
                dialogAlerta.mensaje.setText(ecoApp.moneda);
                dialogAlerta.mostrar(false);
                ecoApp.esPrimerIngreso = false;
            }
        }
    }

    /**
     * Runs when an intent is delivered to an existing instance instead of creating a new one. It
     * checks only that the popup_message key is present, and shows the alert with fixed text
     * rather than the extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null && intent.getExtras().containsKey("popup_message")) {
            String message = intent.getExtras().getString("popup_message");
            dialogAlerta.titulo.setText("prueba onNewIntent");
            dialogAlerta.mensaje.setText("prueba onNewIntent");
            dialogAlerta.mostrar(false);
        }
    }

    /**
     * Hides the alert as the activity goes away. Any exception from ocultar is logged and recorded
     * in Crashlytics instead of escaping the lifecycle callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            dialogAlerta.ocultar();
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Exec onDestroy ", e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep onDestroy");
        }

        try {
            dialogAlerta.ocultar();
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Exec onDestroy ", e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep onDestroy");
        }
    }

    /**
     * Asks the server for the notification count for ecoApp.correo, sending the body as the signed
     * token from encriptaRequest. A transport failure only shows a toast. The badge is not touched
     * here; it is refreshed later by obtenerCantNotific on each timer tick.
     */
    public void ConsultarNroNotificaciones() {
        DatosNotificacionLista lista = new DatosNotificacionLista(ecoApp.correo);
        RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora)
                .getuser().ContadorNotificacion(encriptaRequest(lista))
                .enqueue(new Callback<CantidadNotifRespuesta>() {
                    @Override
                    public void onFailure(Call<CantidadNotifRespuesta> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                        Log.i("Notificacion", "No pudo consultar la cantidad de notificaciones");
                    }

                    @Override
                    public void onResponse(Call<CantidadNotifRespuesta> call, Response<CantidadNotifRespuesta> response) {
                        try {
                            // body() is null for non-2xx responses, hence the null check. Only a
                            // codigo of "00" stores a new count; any other reply leaves the
                            // previous count in place.
                            CantidadNotifRespuesta respuesta = response.body();
                            Log.i("response", new Gson().toJson(response.body()));
                            Log.i("Cantidad de Notificacion", response.raw().request().toString());
                            if (response.isSuccessful() && respuesta != null && respuesta.getCodigo().equals("00")) {
                                setCantNotific(respuesta.getCantidad());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                            FirebaseCrashlytics.getInstance().log("Excep onResponse get cantidad notificaciones");
                            Log.i("Notificacion", "No pudo consultar la cantidad de notificaciones");
                        }
                    }
                });
    }

    /**
     * Metodos para el menu - inicio
     */
    public void initMenu()
    {
        // Binds the floating-menu views and puts every submenu button and label into the closed
        // state: invisible, pushed down and disabled, so hidden buttons cannot be tapped. If a
        // view id is missing, the null from findViewById throws; the exception is logged and
        // reported, and the bindings after that point are skipped.
        try {
            mainLayout = findViewById(R.id.main_g);
            trans_inicio = findViewById(R.id.trans_inicio);
            trans_inicio.setOnClickListener(this);
            trans_main = findViewById(R.id.trans_main);
            trans_propias = findViewById(R.id.trans_propias);
            trans_tercero = findViewById(R.id.trans_tercero);
            trans_interbancario = findViewById(R.id.trans_interbancario);
            trans_p2p = findViewById(R.id.trans_p2p);
            trans_qr = findViewById(R.id.trans_qr);
            trans_progr = findViewById(R.id.trans_progr);

            lintrans_propias = findViewById(R.id.lintrans_propias);
            lintrans_tercero = findViewById(R.id.lintrans_tercero);
            lintrans_interbancario = findViewById(R.id.lintrans_interbancario);
            lintrans_p2p = findViewById(R.id.lintrans_p2p);
            lintrans_qr = findViewById(R.id.lintrans_qr);
            lintrans_progr = findViewById(R.id.lintrans_progr);

            linear_menu_trans_main = findViewById(R.id.linear_menu_trans_main);
            linear_menu_creditos_main = findViewById(R.id.linear_menu_creditos_main);
            linear_menu_credito = findViewById(R.id.linear_menu_credito);
            linear_menu_tarjetas = findViewById(R.id.linear_menu_tarjetas);

            menu_credito= findViewById(R.id.menu_credito);
            menu_tarjeta_credito = findViewById(R.id.menu_tarjeta_credito);
            btnServicios = findViewById(R.id.btnServicios);
            btntarjetas = findViewById(R.id.btntarjetas);
            btnSuperDpf = findViewById(R.id.btnSuperdpf);
            textView1 = findViewById(R.id.textView1);
            textView2 = findViewById(R.id.textView2);
            textView3 = findViewById(R.id.textView3);
            textView4 = findViewById(R.id.textView4);
            textView5 = findViewById(R.id.textView5);
            textView_Programadas = findViewById(R.id.textView_Programadas);
            textView_credito = findViewById(R.id.textView_credito);
            textView_tarjetCredito = findViewById(R.id.textView_tarjetCredito);

            // Alpha 0 matches the target of the close animations, so the first open starts from
            // the same state as any later open.
            trans_propias.setAlpha(0f);
            trans_tercero.setAlpha(0f);
            trans_interbancario.setAlpha(0f);
            trans_p2p.setAlpha(0f);
            trans_qr.setAlpha(0f);
            trans_progr.setAlpha(0f);
            menu_credito.setAlpha(0f);
            menu_tarjeta_credito.setAlpha(0f);
            textView1.setAlpha(0f);
            textView2.setAlpha(0f);
            textView3.setAlpha(0f);
            textView4.setAlpha(0f);
            textView5.setAlpha(0f);
            textView_Programadas.setAlpha(0f);
            textView_credito.setAlpha(0f);
            textView_tarjetCredito.setAlpha(0f);

            trans_propias.setTranslationY(translationY);
            trans_tercero.setTranslationY(translationY);
            trans_interbancario.setTranslationY(translationY);
            trans_p2p.setTranslationY(translationY);

            // These stay disabled until AbrirMenuTrans or AbrirMenuCredito enables them.
            trans_propias.setEnabled(false);
            trans_tercero.setEnabled(false);
            trans_interbancario.setEnabled(false);
            trans_p2p.setEnabled(false);
            trans_qr.setEnabled(false);
            trans_progr.setEnabled(false);
            menu_credito.setEnabled(false);
            menu_tarjeta_credito.setEnabled(false);

            textView1.setTranslationY(translationY);
            textView2.setTranslationY(translationY);
            textView3.setTranslationY(translationY);
            textView4.setTranslationY(translationY);
            textView5.setTranslationY(translationY);
            textView_Programadas.setTranslationY(translationY);
            textView_credito.setTranslationY(translationY);
            textView_tarjetCredito.setTranslationY(translationY);

            trans_main.setOnClickListener(this);
            trans_propias.setOnClickListener(this);
            trans_tercero.setOnClickListener(this);
            trans_interbancario.setOnClickListener(this);
            trans_p2p.setOnClickListener(this);
            trans_qr.setOnClickListener(this);
            trans_progr.setOnClickListener(this);
            btnServicios.setOnClickListener(this);
            btntarjetas.setOnClickListener(this);
            btnSuperDpf.setOnClickListener(this);
            menu_credito.setOnClickListener(this);
            menu_tarjeta_credito.setOnClickListener(this);

            lintrans_propias.setOnClickListener(this);
            lintrans_tercero.setOnClickListener(this);
            lintrans_interbancario.setOnClickListener(this);
            lintrans_p2p.setOnClickListener(this);
            lintrans_qr.setOnClickListener(this);
            lintrans_progr.setOnClickListener(this);

            linear_menu_credito.setOnClickListener(this);
            linear_menu_tarjetas.setOnClickListener(this);
            btnproductos = findViewById(R.id.btnproductos);
            btnproductos.setOnClickListener(this);

        }catch (Exception e){
            e.printStackTrace();
            Log.e("Exec initMenu ", e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep initMenu");
        }

    }

    /**
     * Reads the actdatos flag from the private ecoArchivo preferences, the same file that holds
     * the notification count. Returns false when the flag was never written or when reading
     * throws.
     */
    public boolean getAlertaDatos(){
        boolean alertaDatos = false;
        try{
            SharedPreferences prefs = getSharedPreferences("ecoArchivo", Context.MODE_PRIVATE);
            alertaDatos = prefs.getBoolean("actdatos", false);

            Log.i("obtener Alerta Actualizar Datos", ""+alertaDatos);
        }catch (Exception ex){
            Log.e("Exec obtener Cantidad Notificacion ", ex.toString());
        }

        return alertaDatos;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * getAlertaDatos call right after already sees the new value.
     */
    public void setAlertaDatos(boolean alertaD){
        try{
            SharedPreferences prefs = getSharedPreferences("ecoArchivo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("actdatos", alertaD);

            editor.apply();
            Log.i("set Alerta Actualizar Datos", ""+alertaD);
        }catch (Exception ex){
            Log.e("Exec asignar Cantidad Notificacion ", ex.toString());
        }

    }

    /**
     * Shows the transfer panel, hides the credit panel, dims mainLayout and animates the six
     * transfer buttons and their labels to offset 0 and full opacity. The flag is toggled rather
     * than set, so it ends true only because onClick calls this while menuTransAbierto is false.
     * The credit flag is cleared because its panel is now hidden.
     */
    public void AbrirMenuTrans(){
        linear_menu_creditos_main.setVisibility(View.GONE);
        linear_menu_trans_main.setVisibility(View.VISIBLE);
        trans_main.setImageResource(R.drawable.cancel_trans);
        btntarjetas.setImageResource(R.drawable.money);
        mainLayout.setAlpha(.1f);
        menuTransAbierto = !menuTransAbierto;
        menuCreditoAbierto = false;
        trans_propias.setEnabled(true);
        trans_tercero.setEnabled(true);
        trans_interbancario.setEnabled(true);
        trans_p2p.setEnabled(true);
        trans_qr.setEnabled(true);
        trans_progr.setEnabled(true);

        AnimationUtils.animateOvershoot(trans_propias.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(trans_tercero.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(trans_interbancario.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(trans_p2p.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(trans_qr.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(trans_progr.animate().translationY(0).alpha(1.0f), interpolator,300);

        AnimationUtils.animateOvershoot(textView1.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView2.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView3.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView4.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView5.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView_Programadas.animate().translationY(0).alpha(1.0f), interpolator,300);
    }

    /**
     * Credit-side counterpart of AbrirMenuTrans. It hides the transfer panel, restores the
     * transfer icon, dims the layout, toggles menuCreditoAbierto and clears menuTransAbierto, then
     * enables and animates in the two credit entries and their labels.
     */
    public void AbrirMenuCredito(){
        linear_menu_trans_main.setVisibility(View.GONE);
        linear_menu_creditos_main.setVisibility(View.VISIBLE);
        trans_main.setImageResource(R.drawable.transferencia);
        btntarjetas.setImageResource(R.drawable.tarjetas);
        mainLayout.setAlpha(.1f);
        menuCreditoAbierto = !menuCreditoAbierto;
        menuTransAbierto = false;
        menu_credito.setEnabled(true);
        menu_tarjeta_credito.setEnabled(true);

        AnimationUtils.animateOvershoot(menu_credito.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(menu_tarjeta_credito.animate().translationY(0).alpha(1.0f), interpolator,300);

        AnimationUtils.animateOvershoot(textView_credito.animate().translationY(0).alpha(1.0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView_tarjetCredito.animate().translationY(0).alpha(1.0f), interpolator,300);
    }

    /**
     * Reverses AbrirMenuTrans. The buttons are disabled before they fade, so a tap during the
     * animation does nothing, and each item slides back to translationY with alpha 0.
     */
    public void CerrarMenuTrans(){
        linear_menu_trans_main.setVisibility(View.GONE);
        trans_main.setImageResource(R.drawable.transferencia);
        mainLayout.setAlpha(.9f);
        menuTransAbierto = !menuTransAbierto;
        menuCreditoAbierto = false;

        trans_propias.setEnabled(false);
        trans_tercero.setEnabled(false);
        trans_interbancario.setEnabled(false);
        trans_p2p.setEnabled(false);
        trans_qr.setEnabled(false);
        trans_progr.setEnabled(false);

        AnimationUtils.animateOvershoot(trans_propias.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(trans_tercero.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(trans_interbancario.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(trans_p2p.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(trans_qr.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(trans_progr.animate().translationY(translationY).alpha(0f), interpolator,300);

        AnimationUtils.animateOvershoot(textView1.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView2.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView3.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView4.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView5.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView_Programadas.animate().translationY(translationY).alpha(0f), interpolator,300);
    }

    /**
     * Reverses AbrirMenuCredito: restores the cards icon on btntarjetas, disables both credit
     * entries and slides them and their labels back out of sight.
     */
    public void CerrarMenuCredito(){
        linear_menu_creditos_main.setVisibility(View.GONE);
        btntarjetas.setImageResource(R.drawable.cards);
        mainLayout.setAlpha(.9f);
        menuCreditoAbierto = !menuCreditoAbierto;
        menuTransAbierto = false;

        menu_credito.setEnabled(false);
        menu_tarjeta_credito.setEnabled(false);

        AnimationUtils.animateOvershoot(menu_credito.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(menu_tarjeta_credito.animate().translationY(translationY).alpha(0f), interpolator,300);

        AnimationUtils.animateOvershoot(textView_credito.animate().translationY(translationY).alpha(0f), interpolator,300);
        AnimationUtils.animateOvershoot(textView_tarjetCredito.animate().translationY(translationY).alpha(0f), interpolator,300);
    }

    /**
     * Metodos para el menu - final
     */

    @Override
    public void onClick(View v) {

        // Each transfer entry creates a fresh Transaccion and sets tipoTransaccion before opening
        // its screen: 1 for TransferenciaPropias, 2 for TransferenciaTerceros, 3 for the interbank
        // layout, 5 for P2PMenu and 13 for TransferenciaProgramadaInicio. A floating button and
        // its lintrans row lead to the same screen. A view that uses this listener without a case
        // here reaches the default and throws IllegalStateException.
        switch (v.getId()) {
            // The open flag decides the direction, so the same button both opens and closes the
            // menu.
            case R.id.trans_main:
                if (menuTransAbierto) {
                    CerrarMenuTrans();
                }else {
                    AbrirMenuTrans();
                }
                break;
            case R.id.trans_propias:
                ecoApp.transaccionActual = new Transaccion();
                ecoApp.transaccionActual.tipoTransaccion = 1;
                cambiarActividadsig(TransferenciaPropias.class);
                break;
            case R.id.trans_tercero:

                ecoApp.transaccionActual = new Transaccion();
                ecoApp.transaccionActual.tipoTransaccion = 2;
                cambiarActividadsig(TransferenciaTerceros.class);
                break;
            case R.id.trans_interbancario:
                ecoApp.transaccionActual = new Transaccion();
                ecoApp.transaccionActual.tipoTransaccion = 3;
                cambiarActividadsig(Transferencias_Interbancarias_layout.class);
                break;
            case R.id.trans_p2p:
                ecoApp.transaccionActual = new Transaccion();
                ecoApp.transaccionActual.tipoTransaccion = 5;
                cambiarActividadsig(P2PMenu.class);
                break;
            // The QR entry opens SimpleMenu without touching ecoApp.transaccionActual.
            case R.id.trans_qr:
                cambiarActividadsig(SimpleMenu.class);
                break;
            case R.id.trans_progr:
                ecoApp.transaccionActual= new Transaccion();
                ecoApp.transaccionActual.tipoTransaccion=13;
                cambiarActividadsig(TransferenciaProgramadaInicio.class);
                break;
            case R.id.menu_credito:
                cambiarActividadsig(InformacionPago.class);
                break;
            case R.id.menu_tarjeta_credito:
                cambiarActividadsig(InformeTarjetaCredito.class);
                break;
            // Sets code 4 on the existing ecoApp.transaccionActual rather than a new one, so an
            // earlier step must already have created it.
            case R.id.btnServicios:
                ecoApp.transaccionActual.tipoTransaccion = 4;
                cambiarActividadsig(SeleccionarServicios.class);
                break;
            case R.id.linear_menu_credito:
                cambiarActividadsig(InformacionPago.class);
                break;

            case R.id.btntarjetas:
                cambiarActividadsig(SeleccionarPagosCarrito.class);
                break;
            case R.id.linear_menu_tarjetas:
                cambiarActividadsig(InformeTarjetaCredito.class);
                break;
            case R.id.btnSuperdpf:
                cambiarActividadsig(AjustesActivity.class);
                break;
            case R.id.lintrans_propias:
                ecoApp.transaccionActual = new Transaccion();
                ecoApp.transaccionActual.tipoTransaccion = 1;
                cambiarActividadsig(TransferenciaPropias.class);
                break;
            case R.id.lintrans_tercero:
                ecoApp.transaccionActual = new Transaccion();
                ecoApp.transaccionActual.tipoTransaccion = 2;
                cambiarActividadsig(TransferenciaTerceros.class);
                break;
            case R.id.lintrans_interbancario:
                ecoApp.transaccionActual = new Transaccion();
                ecoApp.transaccionActual.tipoTransaccion = 3;
                cambiarActividadsig(Transferencias_Interbancarias_layout.class);
                break;
            case R.id.lintrans_p2p:
                ecoApp.transaccionActual = new Transaccion();
                ecoApp.transaccionActual.tipoTransaccion = 5;
                cambiarActividadsig(P2PMenu.class);
                break;
            case R.id.lintrans_qr:

                cambiarActividadsig(SimpleMenu.class);
                break;
            case R.id.lintrans_progr:
                ecoApp.transaccionActual= new Transaccion();
                ecoApp.transaccionActual.tipoTransaccion=13;
                cambiarActividadsig(TransferenciaProgramadaInicio.class);
                break;
            case R.id.btnproductos:
                cambiarActividadsig(ProductosEnLinea.class);
                break;
            case R.id.trans_inicio:
                cambiarActividadsig(InicioActivity.class);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Opens the destination on top of this screen, which stays on the back stack.
     * cambiarActividad, by contrast, clears the task.
     */
    public void cambiarActividadsig(Class destino){
        Intent intent = new Intent(getApplicationContext(), destino);
        startActivity(intent);
    }

    /**
     * Notification channels exist only from Android 8 (API 26). On older versions nothing is
     * created, and the priority set on the builder applies instead. Creating a channel with an id
     * that already exists does not fail.
     */
    public void createNotificacionchanel(){
        // se debe crear el canal
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            String nombre = "Notificacion";
            int importancia = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel nc = new NotificationChannel(CHANNEL_ID,nombre,importancia);

            NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(nc);
        }
    }

    /**
     * Builds a high-priority notification on CHANNEL_ID with the given title and text and posts it
     * under NOTIFICACION_ID. The PendingIntent carries FLAG_IMMUTABLE, because Android 12 and
     * later reject PendingIntents that do not declare their mutability.
     */
    public void createnotificacion(String titulo,String info){

        //creamos la notificacion
        NotificationCompat.Builder b = new NotificationCompat.Builder(this,CHANNEL_ID);

        b.setSmallIcon(R.drawable.eye_icon);
        b.setContentTitle(titulo);
        b.setContentText(info);
        b.setColor(Color.rgb(254,80,0));
        b.setPriority(NotificationCompat.PRIORITY_HIGH);
        b.setDefaults(NotificationCompat.DEFAULT_ALL);
        b.setVibrate(new long[0]);
        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, bo.ecofuturo.com.Controladores.TarjetaDeCredito.DialogActivity.class), PendingIntent.FLAG_IMMUTABLE);
        b.setContentIntent(pendingIntent);

        NotificationManager mn = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mn.notify(NOTIFICACION_ID,b.build());
    }

    /**
     * Shared result handler for calls enqueued with this. A 2xx response restarts the session
     * countdown. Any other status sends the user to Login with the task cleared: a 401 shows a
     * session-expired toast, and other codes show a connection-error toast only when a body came
     * back. The body and request URL are then logged in every case.
     */
    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                actualizarContador();
            }else {
                if(response.code() == 401){
                    dialogEspera.ocultar();
                    Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                }else{
                    if(response.body() == null) {
                        dialogEspera.ocultar();
                        cambiarActividad(Login.class);
                    }else{
                        dialogEspera.ocultar();
                        cambiarActividad(Login.class);
                        Toast.makeText(getApplicationContext(),"¡Error de conexión!.",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            Log.i("response", new Gson().toJson(response.body()));
            Log.i("url", response.raw().request().toString());

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exec onResponse ", e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep onResponse");
        }
    }

    /**
     * A transport failure, such as no network or a timeout, ends the same way as an error status:
     * a toast, then Login with the task cleared.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        Toast.makeText(ecoApp, "¡Error de conexión!", Toast.LENGTH_SHORT).show();
        cambiarActividad(Login.class);
    }

    /**
     * Builds the session countdown in ecoApp.temporizador without starting it; actualizarContador
     * starts it. The length is cantidadOperaciones minutes, with 0 replaced by 5. For example, the
     * default gives 5 × 60000 = 300000 ms, ticking every 1000 ms.
     */
    public void IniciarContador(){

        if(ecoApp.cantidadOperaciones == 0){
            ecoApp.cantidadOperaciones = 5;
        }

        ecoApp.temporizador = new CountDownTimer(ecoApp.cantidadOperaciones * 60000, 1000) {


            // Each tick re-reads the stored notification count, so the badge follows whatever
            // setCantNotific last wrote.
            public void onTick(long tiempo) {

                Log.i("Timer", "segundos:" + (tiempo / 1000) + " " + ecoApp.esVerificado);

                obtenerCantNotific();
            }

            // On expiry, the code generator is stopped, the user is sent to Login with the back
            // stack cleared, and ecoApp.mostrarSaldo is set to true.
            public void onFinish() {

                if(generatorTask!=null){
                    generatorTask.activo=false;
                }

                cambiarActividad(Login.class);
                Log.i("Timer", "stop");
                ecoApp.mostrarSaldo = true;
            }

        };
    }

    /**
     * Cancel followed by start resets the countdown to its full length, so every successful
     * response through onResponse extends the session.
     */
    public void actualizarContador(){
        if (ecoApp.temporizador == null) return; // no session timer before home starts it
        ecoApp.temporizador.cancel();
        ecoApp.temporizador.start();
    }

    /**
     * Stops the countdown but keeps the object, so a later actualizarContador starts it again from
     * full length.
     */
    public void cancelarContador(){
        if(ecoApp.temporizador != null){
            ecoApp.temporizador.cancel();
        }
    }

    /**
     * Keeps the count both in ecoApp.cantidadReintentos and under the notificacion key of
     * ecoArchivo, so obtenerCantNotific can restore it on the next tick. The badge view is not
     * updated here.
     */
    public void setCantNotific(int cant){


        try{
            ecoApp.cantidadReintentos = cant;
            SharedPreferences prefs = getSharedPreferences("ecoArchivo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putInt("notificacion", ecoApp.cantidadReintentos);

            editor.apply();
            Log.i("setCantNotific", "cant = " + cant);
        }catch (Exception ex){
            Log.e("Exec asignar Cantidad Notificacion ", ex.toString());
        }
    }

    /**
     * Copies the stored count back into ecoApp and onto ecoApp.vistaMensaje, and hides the badge
     * when the count is 0 or less. For example, a stored 3 shows "3", while a missing key reads as
     * 0 and hides the badge. If vistaMensaje is not set, the exception is caught and only logged.
     */
    public void obtenerCantNotific(){

        try{
            SharedPreferences prefs = getSharedPreferences("ecoArchivo", Context.MODE_PRIVATE);
            int cant = prefs.getInt("notificacion", 0);

            Log.i("obtenerCantNotific", "cant = " + cant);

            ecoApp.cantidadReintentos = cant;
            ecoApp.vistaMensaje.setText("" + ecoApp.cantidadReintentos);
            ecoApp.vistaMensaje.setVisibility(ecoApp.cantidadReintentos <= 0 ? View.GONE : View.VISIBLE);
        }catch (Exception ex){
            Log.e("Exec obtener Cantidad Notificacion ", ex.toString());
        }

    }

    /**
     * Forces the keyboard visible only when the view actually took focus; otherwise the window's
     * soft-input mode is left unchanged.
     */
    protected void requestFocus(final View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Public and taking a View, which is the signature android:onClick in a layout requires. It
     * hands off to the normal back handling.
     */
    public void OnAtrasHeader(View v){
        onBackPressed();
    }

    /**
     * Finishes this screen and opens InicioActivity as the root of a fresh task, leaving nothing
     * behind it on the back stack.
     */
    public void OnhomeHeader(View v){
        this.finish();
        cambiarActividad(InicioActivity.class);
    }

    /**
     * Looks up android_id in the gservices content provider and returns it as lowercase hex; for
     * example, a stored 1234567890 becomes 499602d2. Returns null when there is no cursor, no row,
     * fewer than two columns, or a value that is not a decimal long. The cursor is closed in every
     * path after it was obtained.
     */
    public static String getGsfAndroidId(Context context) {

        Uri URI = Uri.parse("content://com.google.android.gsf.gservices");

        String ID_KEY = "android_id";
        String params[] = {ID_KEY};

        Cursor c = context.getContentResolver().query(URI, null, null, params, null);
        if (c == null)
            return null;
        try {
            if (!c.moveToFirst() || c.getColumnCount() < 2)
                return null;
            return Long.toHexString(Long.parseLong(c.getString(1)));
        }
        catch (NumberFormatException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep NumberFormatException getGsfAndroidId");
            return null; // Gservices DB entry could not be coerced to long
        }
        finally {
            c.close();
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK makes the destination the only activity in a new task, so
     * Back cannot return to earlier screens. This is used for Login and InicioActivity.
     */
    public void cambiarActividad(Class destino){

        Intent intent = new Intent(getApplicationContext(), destino);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * Converts standard Base64 to the URL-safe, unpadded form used in JWT segments. Padding '=' is
     * stripped, '+' becomes '-', '/' becomes '_', and the newlines that Base64.DEFAULT adds are
     * removed. For example, "ab+/==" plus a newline ends as "ab-_".
     */
    private String base64url(byte[] input) {
        return android.util.Base64.encodeToString(input, android.util.Base64.DEFAULT)
                .replaceAll("=+$", "")
                .replaceAll("\\+", "-")
                .replaceAll("/", "_")
                .replaceAll("([\n\r])+", "");
    }

    /**
     * Signs rather than enciphers. The request is serialized to JSON, wrapped as the string value
     * of a token property, and returned as a compact HS256 JWT of the form
     * header.payload.signature. The key is the text of ecoApp.codigoPostal, loaded by
     * InicializarEncrip when it is empty.
     */
    public String encriptaRequest(Object request) {

        if(ecoApp.codigoPostal.equals("") || ecoApp.codigoPostal.isEmpty()){
            InicializarEncrip();
        }
        String secretKey = ecoApp.codigoPostal;

        // Also refreshes the encrypted copy of the key on disk. The returned bytes are not used
        // for signing.
        encryptSecretKey(secretKey);
        Gson serial = new Gson();

        Log.i("request", serial.toJson(request));

        String headerw64 = "";
        String payloadw64 = "";
        String firma = "";
        // The JSON becomes a string inside the payload object, so its quotes are escaped rather
        // than nested as an object, giving {"token":"{\"field\":...}"}.
        String jsonToEncrypt =serial.toJson(request);

        try {

                // Header
                JsonObject header = new JsonObject();
                header.addProperty("alg", "HS256");
                header.addProperty("typ", "JWT");
                headerw64 = base64url(header.toString().getBytes(StandardCharsets.UTF_8));

                //  Payload 64
                JsonObject payload = new JsonObject();
                payload.addProperty("token",jsonToEncrypt);
                payloadw64 = base64url(payload.toString().getBytes(StandardCharsets.UTF_8));

                //data to Sign
                firma = headerw64 + "." + payloadw64;

                Mac sha256Hmac = Mac.getInstance("HmacSHA256");
                // getBytes() uses the platform default charset, which is UTF-8 on Android, so
                // these key bytes match what encryptSecretKey writes.
                SecretKeySpec secretKey_1 = new SecretKeySpec(secretKey.getBytes(), "HmacSHA256");
                sha256Hmac.init(secretKey_1);

                byte[] hash = sha256Hmac.doFinal(firma.getBytes());

                firma = base64url(hash);

        } catch (Exception ex) {
            // On failure, the error is logged and reported, and the parts built so far are still
            // joined and returned.
            ex.printStackTrace();
            Log.e("Exec encriptaRequest ", ex.toString());
            FirebaseCrashlytics.getInstance().recordException(ex);
            FirebaseCrashlytics.getInstance().log("Excep encriptRequest");
        }
        return headerw64 + "." + payloadw64 + "." + firma;
    }

    /**
     * Writes the current ecoApp.codigoPostal as UTF-8 into secret_data.txt in the app's files
     * directory, encrypted through EncryptedFile with an AES-256-GCM master key from the Android
     * Keystore. Returns the plaintext bytes, or an empty array if an exception occurs before
     * codigoPostal is read. Errors go to CrashReporter.
     */
    public byte[] encryptSecretKey(String secretKey) {
        String reference = "";
        byte[] secret = new byte[0];
        if(ecoApp.codigoPostal.equals("") || ecoApp.codigoPostal.isEmpty()){
            InicializarEncrip();
        }
        try
        {
            KeyGenParameterSpec keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC;
            try {
                // getOrCreate returns the alias of the Keystore master key and generates the key
                // on first use. EncryptedFile.Builder needs that alias.
                reference = MasterKeys.getOrCreate(keyGenParameterSpec);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                Log.e("Exec", e.toString());
                Log.e("encryptException1", e.toString());
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().log("Excep GeneralSecurityException encryptSecretKey");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Exec", e.toString());
                Log.e("encryptException1", e.toString());
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().log("Excep IOException encryptSecretKey");
            }

            File file = new File(getApplicationContext().getFilesDir(),"secret_data.txt");
            // EncryptedFile refuses to open an output stream over an existing file, so any earlier
            // copy is deleted first, and the file is rewritten on every call.
            if (file.exists()) {
                file.delete();
            }

            EncryptedFile encryptedFile = null;
            Log.i("fileDir", "" + getApplicationContext().getFilesDir());
            File fileDir = getApplicationContext().getFilesDir();
            try {
                encryptedFile = new EncryptedFile.Builder(
                        new File(getApplicationContext().getFilesDir(), "secret_data.txt"),
                        getApplicationContext(),
                        reference,
                        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
                ).build();

            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                Log.e("Exec", e.toString());
                Log.e("encryptException2", e.toString());
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().log("Excep GeneralSecurityException encryptSecretKey");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Exec", e.toString());
                Log.e("encryptException2", e.toString());
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().log("Excep IOException encryptSecretKey");
            }

            // A second file, my_sensitive_data, is removed if present; this method does not write
            // it.
            File file1 = new File(getApplicationContext().getFilesDir() +
                    File.separator + "my_sensitive_data");
            if (file1.exists()) {
                file1.delete();
            }


            // Write to the encrypted file
            secret = ecoApp.codigoPostal.getBytes(StandardCharsets.UTF_8);
            OutputStream outputStream = encryptedFile.openFileOutput();
            outputStream.write(secret);
            outputStream.flush();
            outputStream.close();

        } catch (java.lang.Exception ex) {
            CrashReporter.reportError(ex, "Exec encryptMsg ", ex, "Excep Exception encryptSecretKey");
        }
        return secret;
    }

    /**
     * Fills ecoApp.codigoPostal, and also ecoApp.referenciaDireccion if that is empty, by
     * deciphering parts of the data3 string resource. When codigoPostal is already set it does
     * nothing, so the repeated calls from encriptaRequest, encryptSecretKey and consultaComision
     * cost only the check. A resource shorter than 78 characters makes substring throw; the error
     * goes to CrashReporter and both fields stay as they were.
     */
    public void InicializarEncrip(){
        try {

            if(ecoApp.codigoPostal.equals("") || ecoApp.codigoPostal.isEmpty()) {

                String clave = getString(R.string.data3);
                String clave1 = clave.substring(0, 14);
                String direccion = "";
                String codigo = "";
                int c = 64;
                // The resource is split by position. For a 100-character value, clave1 is
                // characters 0 to 13, clave2 is 14 to 99, clave2_a is its first 64 (14 to 77), and
                // clave4 is the remaining 22 (78 to 99). Each "(length - 1) + 1" simply equals the
                // length of the previous piece.
                String clave2 = clave.substring((clave1.length() - 1) + 1, clave.length());
                String clave2_a = clave2.substring(0, c);

                String clave4 = clave2.substring((clave2_a.length() - 1) + 1, clave2.length());

                // The AES key is derived with PBKDF2 and HMAC-SHA1 from the 14 characters of
                // clave1, using 10000 iterations and a salt made of the bytes of the text 10000,
                // giving 256 bits. The same resource therefore always yields the same key.
                int iterations = 10000;
                char[] chars = clave1.toCharArray();
                byte[] salt = String.valueOf(10000).getBytes();

                PBEKeySpec spec = new PBEKeySpec(chars, salt, iterations, 256);
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                byte[] hash = factory.generateSecret(spec).getEncoded();
                SecretKeySpec secret = new SecretKeySpec(hash, "AES");

                // clave4 deciphers to the HMAC key used by encriptaRequest, and clave2_a to the
                // value stored in referenciaDireccion, both through CipherHelper with the derived
                // key.
                codigo = CipherHelper.decrypt(clave4, secret);
                ecoApp.codigoPostal = codigo;
                if (ecoApp.referenciaDireccion.equals("") || ecoApp.referenciaDireccion.isEmpty()) {
                    direccion = CipherHelper.decrypt(clave2_a, secret);
                    ecoApp.referenciaDireccion = direccion;
                }

            }
        }catch (Exception e){
            CrashReporter.reportError(e, "Exec Inicializar obtener clave de String", e, "Exception obtener clave de String");
        }
    }

    /**
     * Sets txtHeader from the current transaction code. Codes outside 1 to 5, such as 13, leave
     * the header text unchanged. A layout without txtHeader, or a null ecoApp.transaccionActual,
     * ends in the logged catch.
     */
    public void cargarCabecera(){
        try{
            txtHeader = findViewById(R.id.txtHeader);
            switch (ecoApp.transaccionActual.tipoTransaccion){
                case 1:
                    txtHeader.setText("Transferencia a cuentas propias");
                    break;
                case 2:
                    txtHeader.setText("Transferencia a cuenta de terceros");
                    break;
                case 3:
                    txtHeader.setText("Transferencia a otros bancos");
                    break;
                case 4:
                    txtHeader.setText("Pago de servicios");
                    break;
                case 5:
                    txtHeader.setText("Transferencia P2P");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Exec cargarcabecera", e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("Excep cargarcabecera");
        }
    }

    /**
     * Rebuilds a row of dots in the given layout. All camtidadIndicadores dots are colored gray,
     * and the one at position gets R.color.inactive. For example, position 1 with 3 dots
     * highlights the second dot, and 0 dots just empties the layout. position must lie between 0
     * and camtidadIndicadores - 1, or the array access throws.
     */
    public void agregarindicadorpuntos(int position, int camtidadIndicadores, LinearLayout layoutindicadorpuntos){
        TextView[] indicadores = new TextView[camtidadIndicadores];
        layoutindicadorpuntos.removeAllViews();
        for(int i = 0; i < indicadores.length; i++){
            indicadores[i] = new TextView(this);
            // &#8226; is the HTML entity for a bullet character, which Html.fromHtml converts into
            // text.
            indicadores[i].setText(Html.fromHtml("&#8226;"));
            indicadores[i].setTextSize(25);
            indicadores[i].setTextColor(getResources().getColor(R.color.gray));
            layoutindicadorpuntos.addView(indicadores[i]);
        }
        if(indicadores.length > 0){
            indicadores[position].setTextColor(getResources().getColor(R.color.inactive));
        }
    }

    /**
     * Assigns ecoApp only while it is still null, for code that may run before onCreate sets it.
     * The cast requires the application class to be EcoApp.
     */
    public void instanceEcoapp(){
        if(ecoApp == null){
            ecoApp = (EcoApp) getApplication();
        }
    }

    /**
     * Parses the text as a double and formats it with US grouping and exactly two decimals, so
     * "1234.5" becomes "1,234.50". Non-numeric text throws NumberFormatException to the caller.
     */
    public String formatoNumero(String monto) {
        NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        String montof = formatter.format(Double.parseDouble(monto));

        return montof;
    }

    /**
     * Same format for a double value. Extra digits are rounded with NumberFormat's default
     * HALF_EVEN mode, so 1234.567 becomes "1,234.57" and 0.125 becomes "0.12".
     */
    public String formatonumero(double monto) {
        NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);

        String fdsmonto = formatter.format(monto);


        return fdsmonto;
    }

    /**
     * Signs ecoApp.solicitudInterbancaria through JwtRequestEncryptor keyed with
     * ecoApp.codigoPostal, enqueues the call with this activity as callback, and shows the wait
     * dialog. Retrofit delivers the result to onResponse or onFailure on the main thread.
     */
    public void consultaComision(){
        if(ecoApp.codigoPostal.equals("") || ecoApp.codigoPostal.isEmpty()){
            InicializarEncrip();
        }
        JwtRequestEncryptor encriptador = new JwtRequestEncryptor(ecoApp.codigoPostal);
        Call call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora)
                .getuser().ConsultaComision(encriptador.encriptaRequest(ecoApp.solicitudInterbancaria));
        Gson gson = new Gson();

        //Mostrando Progreso
        call.enqueue(this);
        dialogEspera.mostrar();
    }

    public void validarCompartir() {
        try {
            Method vacio = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            vacio.invoke(null);
        } catch (Exception ex) {
            CrashReporter.reportError(ex, "Exec validarCompartir ", ex, "Excep validarCompartir");
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is needed.
     */
    public void btnLlamada(){
        int telefono = 800000000;

        Intent llamada = new Intent(Intent.ACTION_DIAL);
        llamada.setData(Uri.parse("tel:" + telefono));
        startActivity(llamada);
    }

    /**
     * Opens the link in whichever app handles ACTION_VIEW. If no app can handle it, startActivity
     * throws ActivityNotFoundException.
     */
    public void btnFacebook(){
        Uri uri = Uri.parse("https://bit.ly/ejemplo-fb");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Same pattern as btnFacebook, with a different link.
     */
    public void btnInsta(){
        Uri uri = Uri.parse("https://bit.ly/ejemplo-ig");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void btnLinkdn(){
        Uri uri = Uri.parse("https://bit.ly/ejemplo-in");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void btnYoutube(){
        Uri uri = Uri.parse("https://youtube.com/@bancoejemplo");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Opens the complaints form link through ACTION_VIEW, like the social buttons.
     */
    public void btn_reclamo() {
        Uri uri = Uri.parse("https://www.banco.example/sitio/formulario-reclamos/2102");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Returns the url string resource as it is.
     */
    public String geturl() {
        String url = getString(R.string.url);
        return url;
    }

}
