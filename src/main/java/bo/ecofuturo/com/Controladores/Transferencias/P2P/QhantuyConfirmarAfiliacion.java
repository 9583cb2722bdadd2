/*
 * Last step of the affiliation: shows the data held in ecoApp.afiliacionQhantuy, lets the user
 * generate a verification code with GeneradorCodigoTask, and sends that code with the stored
 * afiliacionId to complete the affiliation. The task calls onGetToken, which updates the three
 * two-digit boxes, the progress bar and verificationCode on the UI thread. generatorTask.activo is
 * set false before a new task starts and when the user leaves through cancel, home or destruction.
 * A "00" reply shows the server message, and accepting it opens QhantuyPagar.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.Qhantuy.CompletarAfiliacionQhantuySolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

import token.GeneradorCodigoTask;
import token.TokenListener;

public class QhantuyConfirmarAfiliacion extends MenuPrincipalActivity implements TokenListener {

    TextView nameText, birthDateText, phoneText, ciText, accountText, emailText;
    ProgressBar progressBar;
    LinearLayout emailLayout;
    Button generateButton;
    GeneradorCodigoTask generatorTask;
    TextView digit1Text, digit2Text, digit3Text;
    /**
     * Stays empty until the first token arrives; onConfirmar refuses to send while it is empty.
     */
    String verificationCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_confirma_afiliacion);
        final TextView labelRegistro = findViewById(R.id.txt_registro);
        final TextView labelRegistroEmail = findViewById(R.id.txt_registroEmail);
        final TextView labelAlertaRegistro = findViewById(R.id.txt_alerta_registro);
        final TextView labelNombre = findViewById(R.id.txt_nombre);
        final TextView labelFechaNacimiento = findViewById(R.id.txt_fecha_nacimiento);
        final TextView labelNumeroCelular = findViewById(R.id.txt_celular);
        nameText = findViewById(R.id.regLblNombreQhantuy);
        birthDateText = findViewById(R.id.regLblFechaNacimientoQhantuy);
        phoneText = findViewById(R.id.regLblCelularQhantuy);
        ciText = findViewById(R.id.regLblCiQhantuy);
        accountText = findViewById(R.id.regLblCuentaQhantuy);
        emailText = findViewById(R.id.regLblEmailQhantuy);
        emailLayout = findViewById(R.id.linearRegLblEmail);
        final ImageView imageQhantuy = findViewById(R.id.img_confirma_logo_Qhantuy);
        final TextView titherHeader = findViewById(R.id.header_title);
        digit1Text = findViewById(R.id.tdigito01);
        digit2Text = findViewById(R.id.tdigito02);
        digit3Text = findViewById(R.id.tdigito03);
        progressBar = findViewById(R.id.barraProgresoQhantuy);
        generateButton = findViewById(R.id.btnGenerarQhantuy);
        final Button retrocederButton = findViewById(R.id.btnRetrocederQhantuy);
        final Button confirmarButton = findViewById(R.id.btnConfirmarQhantuy);

        titherHeader.setText("Confirmar afiliación");
        if (generatorTask != null)
            generatorTask.activo = false;

        generateButton.setEnabled(true);

        // For "1990-05-14T00:00:00", removing "T" gives "1990-05-1400:00:00" and removing
        // "00:00:00" gives "1990-05-14"; a time other than midnight stays joined to the date.
        String fechaNacimiento = ecoApp.afiliacionQhantuy.fechaNacimiento.replace("T", "");
        fechaNacimiento = fechaNacimiento.replaceAll("00:00:00", "");

        nameText.setText(ecoApp.afiliacionQhantuy.nombres + " " + ecoApp.afiliacionQhantuy.apellidos);
        birthDateText.setText(fechaNacimiento);
        phoneText.setText(ecoApp.afiliacionQhantuy.celular);
        ciText.setText(ecoApp.afiliacionQhantuy.ci + " " + ecoApp.afiliacionQhantuy.extensionCI);
        accountText.setText(ecoApp.afiliacionQhantuy.cuenta);

        // The email row is shown only for a non-null, non-empty email and hidden otherwise.
        if (ecoApp.afiliacionQhantuy.email != null && !ecoApp.afiliacionQhantuy.email.isEmpty()){
            emailLayout.setVisibility(View.VISIBLE);
            emailText.setText(ecoApp.afiliacionQhantuy.email);
        }else
            emailLayout.setVisibility(View.GONE);
    }

    /**
     * Clears generatorTask.activo before leaving. onDestroy and OnhomeHeader do the same.
     */
    public void onCancelar(View v){
        if (generatorTask != null)
            generatorTask.activo = false;
        onBackPressed();
    }

    public void onConfirmar(View v){
        if ((verificationCode).isEmpty()) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe generar el código de verificación.");
            dialogAlerta.mostrar(false);
        } else {
            dialogEspera.mostrar();
            CompletarAfiliacionQhantuySolicitud completarAfiliacionQhantuySolicitud = new CompletarAfiliacionQhantuySolicitud();
            completarAfiliacionQhantuySolicitud.afiliacionId = ecoApp.tiempoInicio;
            // Only the first six characters are sent, the same six that onGetToken splits across
            // the three boxes.
            completarAfiliacionQhantuySolicitud.codigoVerificacion = verificationCode.substring(0,6);
            Call afiliaQhantuy = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().CompletarAfiliacionQhantuy(
                    encriptaRequest(completarAfiliacionQhantuySolicitud)
            );
            Gson gson = new Gson();
            gson.toJson(ecoApp.afiliacionQhantuy);
            afiliaQhantuy.enqueue(QhantuyConfirmarAfiliacion.this);
        }
    }

    @Override
    public void OnhomeHeader(View v) {
        if (generatorTask != null)
            generatorTask.activo = false;
        super.OnhomeHeader(v);
    }

    @Override
    public void OnAtrasHeader(View v) {
        // Leaves without touching generatorTask; if the activity is then destroyed, onDestroy
        // clears the flag.
        onBackPressed();
    }

    public void onGenerar(View v) {

        try {
            // The button stays disabled until onResume runs again, and any earlier task is told to
            // stop through activo before the new one replaces it.
            generateButton.setEnabled(false);
            if (generatorTask != null)
                generatorTask.activo = false;
            generatorTask = new GeneradorCodigoTask(this,ecoApp);
            generatorTask.execute();
        } catch (Exception ex) {
            Log.e("Exec onGenerar_qhantuy " , ex.toString());
        }
    }

    @Override
    public void onResponse(Call call, Response response){
        System.out.println("termino " + response.body());
        dialogEspera.ocultar();
        if(response.code() == 200){
            String clase = null;
            if (response.body()!=null)
                clase = response.body().getClass().getName();

            // Bodies of any other class, and a null body, are ignored with no message.
            if(clase != null && clase.equals(Respuesta.class.getName())){
                Respuesta respuesta = (Respuesta) response.body();
                if(respuesta.codigo.equals("00")){
                    String message = respuesta.descripcion;
                    AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialog)
                            .setTitle("Información")
                            .setMessage(message)
                            .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    cambiarActividad(QhantuyPagar.class);
                                }
                            }).create();
                    // Tapping outside does not close the dialog, so the user moves on to
                    // QhantuyPagar by pressing Aceptar.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();

                }else
                {
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                    dialogAlerta.mostrar(false);
                }

            }
        }else{
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("No se pudo completar la afiliación.");
            dialogAlerta.mostrar(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (generatorTask != null)
            generatorTask.activo = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate and on every return to the foreground, so the
        // button is enabled again even while a task is still running.
        generateButton.setEnabled(true);
        super.onResume();
    }

    @Override
    public void onGetToken(String token, final int elapsedSeg) {
        runOnUiThread(new Runnable() {
            public void run() {
                Log.i("tokenQhantuy", "token recibido");
                // el código vence a los 60 segundos
                progressBar.setProgress(elapsedSeg * 100 / 60);
                // The token needs at least six characters; "123456" is shown as "12", "34" and
                // "56".
                digit1Text.setText(token.substring(0,2));
                digit2Text.setText(token.substring(2,4));
                digit3Text.setText(token.substring(4,6));
                verificationCode=token;
            }
        });
    }

    @Override
    public void onGetDeviceID(String id) {

    }
}
