/*
 * Base activity that screens extend for shared plumbing. onCreate caches the application object
 * and builds a wait dialog and an alert dialog. onFailure reuses the wait dialog when a Retrofit
 * call fails, and the focus helpers point the user at an input that needs attention. Subclasses
 * must call super.onCreate before using the dialogs.
 */
package bo.ecofuturo.com.RegistroEnLinea.Modelos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.ResponseService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dialogs.ProgressDialog;
import dialogs.SizedHomeDialog;

public class AppMain_CL extends AppCompatActivity implements Callback, View.OnClickListener {


    protected SizedHomeDialog dialogAlertan;
    protected ProgressDialog dialogEspera;
    protected EcoApp ecoAppCL;

    OvershootInterpolator interpolator = new OvershootInterpolator();

    protected void cambiarActividad(Class actividad) {
        startActivity(new Intent(this.getApplicationContext(), actividad));
    }

    @Override
    public void onClick(View v) {

    }

    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate; this works because the activity is attached to its
        // application before onCreate runs.
        ecoAppCL = (EcoApp) this.getApplication();

        super.onCreate(savedInstanceState);

        // Both dialogs exist only after this point, and onFailure depends on dialogEspera being
        // set.
        dialogEspera = new ProgressDialog(this);
        dialogAlertan = new SizedHomeDialog(this);

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Every failure hides the wait dialog and gets the same short toast; nothing is retried.
        dialogEspera.ocultar();
        Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Forces the soft keyboard visible only when the view accepted focus; otherwise the window
     * mode is left unchanged.
     */
    protected void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    protected void requestFocusSpinner(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        String message, auxDesc = "";
        try {
            // If the view is not a Spinner, holds another item type, or has no selection, the
            // exception is logged and auxDesc stays empty.
            auxDesc = "para " + ((ResponseService) ((Spinner) view).getSelectedItem()).getLabel();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Example: a selected label "Ciudad" gives "Debe elegir una opción para ciudad"; the whole
        // suffix is lower-cased.
        message = "Debe elegir una opción " + auxDesc.toLowerCase();

        new AlertDialog.Builder(AppMain_CL.this, R.style.MyAlertDialogStyle)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Does nothing here, so a subclass must override it to use results or to hide the wait dialog
     * after success.
     */
    @Override
    public void onResponse(Call call, Response response) {

    }
}
