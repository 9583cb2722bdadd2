/*
 * Account-settings screen: it loads the signed-in client's profile from the server, shows it
 * read-only, lets the user unlock fields or change the photo, and sends all pending changes in one
 * save request. Both the load and the save are enqueued through Retrofit with this activity as the
 * callback, so onResponse tells the two replies apart by the runtime class of the response body.
 * Edits collect in clientDataRequest: readFormFields copies unlocked inputs into it, and the
 * gallery result and the clear button put a Base64 JPEG photo into it. buildChangeList reads that
 * object to fill a confirmation sheet before guardarServidor posts it, and a successful save sends
 * the user back to the login screen. A background GeneradorCodigoTask delivers tokens through
 * onGetToken and is stopped through its activo flag on every exit path.
 */
package bo.ecofuturo.com.Controladores.Configuracion;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.DatosClienteRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.GuardarDatosClienteSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import app.adapters.ChangesAdapter;
import models.ChangeItem;
import token.GeneradorCodigoTask;
import token.TokenListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Uses inherited members (dialogEspera, dialogAlerta, ecoApp, encriptaRequest, cambiarActividad,
 * actualizarContador and onResponse) and implements TokenListener to receive the codes produced by
 * the refresh task.
 */
public class ConfiguracionActivity extends MenuPrincipalActivity implements TokenListener {
    // region atributos
    private GeneradorCodigoTask refreshTask;
    /**
     * The five inputs also act as edit-state flags. An enabled input means the user unlocked it,
     * and readFormFields and buildChangeList decide what to send or list from isEnabled alone.
     */
    private TextView nickInput;
    private TextView passwordInput;
    private TextView rePasswordInput;
    private TextView phoneInput;
    private TextView emailInput;
    /**
     * showClientData shows the nick and password edit buttons but sets phone and email to GONE. In
     * the code here, only nick and password can be unlocked by the user.
     */
    private ImageButton editNickButton;
    private ImageButton editPasswordButton;
    private ImageButton editPhoneButton;
    private ImageButton editEmailButton;
    private Button saveButton;
    private Button cancelButton;
    /**
     * Pending change set that guardarServidor sends. Text fields stay null until read from an
     * unlocked input. The photo is set only by the gallery result or the clear button, and the
     * token only by onGetToken.
     */
    private GuardarDatosClienteSolicitud clientDataRequest;
    /**
     * Rebound to the list inside a freshly inflated confirmation sheet each time save is pressed,
     * together with a new adapter.
     */
    private ListView changesListView;
    private ChangesAdapter changesAdapter;
    private CircleImageView photoView;
    /**
     * Last profile received from the server. showClientData fills the form from it, so cancelling
     * restores these values.
     */
    private DatosClienteRespuesta clientData;
    // endregion

    // region Metodos Override
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Views are bound before the profile request is enqueued because its reply calls
        // showClientData, which writes into them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configuracion);
        this.nickInput = findViewById(R.id.configuracion_nick_input);
        this.passwordInput = findViewById(R.id.configuracion_password_input);
        this.rePasswordInput = findViewById(R.id.configuracion_re_password_input);
        this.phoneInput = findViewById(R.id.configuracion_phone_input);
        this.emailInput = findViewById(R.id.configuracion_email_input);

        this.editNickButton = findViewById(R.id.configuracion_edit_nick);
        this.editPasswordButton = findViewById(R.id.configuracion_edit_password);
        this.editPhoneButton = findViewById(R.id.configuracion_edit_phone);
        this.editEmailButton = findViewById(R.id.configuracion_edit_email);
        this.clientData = new DatosClienteRespuesta();
        this.photoView = findViewById(R.id.configuracion_imagen_cliente);

        // título de la cabecera
        ((TextView) findViewById(R.id.tvTituloEncabezado)).setText("Configuración de la cuenta");

        // The waiting dialog stays up until onResponse hides it. The request carries an empty
        // first value and ecoApp.nombreTitular and is encrypted by encriptaRequest; a successful
        // reply arrives as DatosClienteRespuesta.
        this.dialogEspera.mostrar();
        Solicitud solShowClientData = new Solicitud("", this.ecoApp.nombreTitular);
        Call call = RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora)
                .getuser().ObtenerDatosCliente(encriptaRequest(solShowClientData));
        new Gson().toJson(solShowClientData);
        // With this activity as the callback, the same onResponse later also handles the save
        // reply.
        call.enqueue(this);

        // A new request object is created on each onCreate, so it starts with no pending changes.
        this.clientDataRequest = new GuardarDatosClienteSolicitud();
        this.saveButton = findViewById(R.id.configuracion_bt_guardar);
        this.cancelButton = findViewById(R.id.configuracion_bt_cancelar);

        this.clientData = new DatosClienteRespuesta();

        // The save flow reads the form and stops if the nick was rejected. Otherwise it opens a
        // bottom sheet that lists the pending changes, and its accept button performs the save.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readFormFields();
                // readFormFields sets this error when the nick has a forbidden character and
                // returns early. Checking it here keeps the sheet from opening on a partly read
                // form.
                if (nickInput.getError() != null) return;
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ConfiguracionActivity.this, R.style.BottomSheetDialogThemeConfig);
                View buttonsView = LayoutInflater.from(getApplicationContext()).
                        inflate(R.layout.confirmar_operacion_config, (ViewGroup) findViewById(R.id.containerAccion));
                // Accept sends the request, then dismisses the sheet. Closing the sheet any other
                // way leaves clientDataRequest as it is, so the same values are offered again on
                // the next press.
                buttonsView.findViewById(R.id.bt_aceptar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guardarServidor();
                        bottomSheetDialog.dismiss();
                    }
                });

                // If building the change list fails, the error is only logged. The sheet below is
                // still shown, possibly without its list.
                try {
                    changesAdapter = new ChangesAdapter(getApplicationContext(), buildChangeList(ConfiguracionActivity.this));
                    ListView listView = buttonsView.findViewById(R.id.listViewTransaccion);
                    ImageView imageView = buttonsView.findViewById(R.id.imagenAlerta);
                    imageView.setImageResource(R.drawable.alerta_ow);
                    TextView textView = buttonsView.findViewById(R.id.textomensaje);
                    textView.setText("Una vez realizado los cambios, tendrá que volver a iniciar sesión con los nuevos datos.");
                    changesListView = listView;
                    changesListView.setAdapter(changesAdapter);
                } catch (Exception e) {
                    Log.e("Exec bGuardar", e.toString());
                    Log.e("Error", e.getMessage());
                }
                bottomSheetDialog.setContentView(buttonsView);
                bottomSheetDialog.show();

            }
        });

        // Started last. The task keeps running until its activo flag is cleared, which onDestroy,
        // OnhomeHeader, onBackPressed and the post-save dialog each do.
        this.refreshTask = new GeneradorCodigoTask(this, getApplicationContext());
        this.refreshTask.execute();
    }

    @Override
    protected final void onDestroy() {
        // Guarded because onDestroy can run on an activity whose task was never created.
        if (this.refreshTask != null)
            this.refreshTask.activo = false;
        super.onDestroy();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The inherited handling runs first, then this screen's own dispatch.
        super.onResponse(call, response);
        try {
            // Hidden for every reply, whether it comes from the load or the save request, before
            // the status is checked.
            this.dialogEspera.ocultar();
            // Only HTTP 200 replies are inspected. Any other status shows a connection-error toast
            // and leaves the form unchanged.
            if (response.code() == 200) {
                // Runs on every 200 reply, for both the load and the save request.
                actualizarContador();
                String bodyType = null;
                if (response.body() != null) {
                    // Dispatch compares exact class names, not instanceof. A body of any other
                    // class, including a subclass of either type, matches neither branch and is
                    // ignored, and a null body does nothing.
                    bodyType = response.body().getClass().getName();
                }
                if (bodyType != null) {
                    if (bodyType.equals(DatosClienteRespuesta.class.getName())) {
                        this.clientData = (DatosClienteRespuesta) response.body();
                        // "00" is treated as success. Any other code shows the server's
                        // description in dialogAlerta. A null codigo throws, and the exception is
                        // caught and printed below.
                        if (this.clientData.codigo.equals("00")) {
                            // The profile is kept both here and on ecoApp.datosCliente before the
                            // form is refreshed.
                            this.ecoApp.datosCliente = this.clientData;
                            this.showClientData();
                        } else {
                            this.dialogAlerta.titulo.setText("Información");
                            this.dialogAlerta.mensaje.setText(this.clientData.getDescripcion());
                            this.dialogAlerta.mostrar(false);
                        }
                    } else if (bodyType.equals(Respuesta.class.getName())) {
                        // Only the save request produces a plain Respuesta in this screen.
                        Respuesta res = (Respuesta) response.body();
                        if (res.codigo.equals("00")) {

                            // The dialog cannot be cancelled or dismissed by touching outside it.
                            // Aceptar is the only way out: it stops the refresh task and opens
                            // Login, matching the notice that the user must sign in again.
                            AlertDialog alerta = new AlertDialog.Builder(ConfiguracionActivity.this, R.style.CustomDialog)
                                    .setTitle("Información")
                                    .setMessage(res.descripcion)
                                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // refreshTask is set in onCreate, and Retrofit
                                            // delivers Android callbacks on the main thread after
                                            // onCreate returns, so it is assigned by the time this
                                            // runs.
                                            refreshTask.activo = false;
                                            cambiarActividad(Login.class);
                                        }
                                    })
                                    .create();
                            alerta.setCancelable(false);
                            alerta.setCanceledOnTouchOutside(false);
                            alerta.show();
                        } else {
                            this.dialogAlerta.titulo.setText("Información");
                            this.dialogAlerta.mensaje.setText(res.getDescripcion());
                            this.dialogAlerta.mostrar(false);
                        }
                    }
                }

            } else {
                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onGetToken(String token, int code) {
        // Only the first six characters are kept, and the code argument is ignored. For example,
        // "12345678" becomes "123456". A token shorter than six characters throws
        // StringIndexOutOfBoundsException, and a null token throws NullPointerException.
        this.clientDataRequest.setToken(token.substring(0, 6));
    }

    /**
     * Device IDs from the task are ignored.
     */
    @Override
    public final void onGetDeviceID(String deviceID) {

    }

    //endregion

    // region Onclicks
    public void HabilitarEditarConfiguracion(View editButtonClicked) {
        try {
            // The clicked view's id selects which input to unlock. An id matching no case unlocks
            // nothing, but the lines after the switch still run.
            int idEditButton = editButtonClicked.getId();
            switch (idEditButton) {
                case R.id.configuracion_edit_email:
                    this.emailInput.setEnabled(true);
                    this.emailInput.requestFocus();
                    break;
                case R.id.configuracion_edit_nick:
                    this.nickInput.setEnabled(true);
                    this.nickInput.requestFocus();
                    break;
                // Both password fields are cleared so the masked placeholder written by
                // showClientData is never read as a new password. Unlike the other cases, focus is
                // not requested.
                case R.id.configuracion_edit_password:
                    this.passwordInput.setEnabled(true);
                    this.rePasswordInput.setEnabled(true);
                    this.passwordInput.setText("");
                    this.rePasswordInput.setText("");
                    break;
                case R.id.configuracion_edit_phone:
                    this.phoneInput.setEnabled(true);
                    this.phoneInput.requestFocus();
                    break;
            }
            // The pressed button is hidden so the field cannot be unlocked twice. showClientData
            // makes it visible again after a cancel.
            editButtonClicked.setVisibility(View.INVISIBLE);
            this.saveButton.setEnabled(true);
            this.cancelButton.setEnabled(true);
        } catch (Exception ex) {
            this.nickInput.setText(ex.getMessage());
        }
    }

    /**
     * Request code 100 is shared with the album button in onClickButtonDialog, and
     * onActivityResult handles only that code.
     */
    public void CargarImagenActualiza(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The form is reset and the text values already copied into clientDataRequest are cleared. A
     * chosen or cleared photo stays there for the next save.
     */
    public void CancelarEdicion(View cancelButtonClicked) {
        this.clientDataRequest.setNick(null);
        this.clientDataRequest.setPassword(null);
        this.clientDataRequest.setRePassword(null);
        this.clientDataRequest.setCelular(null);
        this.clientDataRequest.setEmail(null);
        // showClientData redraws the photo from ecoApp.descripcion. After a cancel, the image on
        // screen can therefore differ from the photo still pending in clientDataRequest.
        this.showClientData();
    }

    @Override
    public void OnhomeHeader(View homeButtonClicked) {
        // The refresh task is stopped before leaving, as on the other exit paths.
        if (this.refreshTask != null)
            this.refreshTask.activo = false;
        cambiarActividad(InicioActivity.class);
    }

    /**
     * Photo-options sheet: the album button opens the gallery picker, and the clear button
     * replaces the photo with a fixed built-in image.
     */
    public void onClickButtonDialog(View view) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ConfiguracionActivity.this);
        View buttonsView = LayoutInflater.from(getApplicationContext()).
                inflate(R.layout.bt_modal, (ViewGroup) findViewById(R.id.containerAEditar));
        buttonsView.findViewById(R.id.btnAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 100);
                    // The sheet is dismissed right after the picker starts. The chosen image
                    // arrives later in onActivityResult.
                    bottomSheetDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        buttonsView.findViewById(R.id.btnLimpiar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imgB64 = "/9j/4AAQSkZJRgABAQEAYABgAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCADHAMcDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD3+iiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKZJLHCheR1RR1LHAoBK+w+iuS1Xx/p1izR2qtcyDuvCiuZufiLqshPkRxQjtxu/nXBVzLDU3Zyv6HqUMmxlZXUbLz0PU6K8iHj7X85NxGR6eUv+FXrX4kahGR9ot4pR3I4NZRzfDN63XyN58P4yKurP5np9Fc3pHjXS9TIjdzbzH+GTv+NdGCGAKkEHoRXoUq1OquaDueVWw9WhLlqxsxaKKK0MQooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKbJIkUTSSMFRQSxPYUAtSpqmqW2k2T3N0+1R0Hdj6CvJdf8AFF7rcxBcx24+7EpwPx9aPFGvy63qTEMRbxnbGv8AWsKvlswzCVaThB+7+Z9vlOVQw8FVqK83+AUUUV5Z7oUUUUAFdX4a8ZXOlSJb3bNNaE45OSv0rlKK1o1p0Zc0HZmGIw1PEQcKiuj3+2uYbu3SeBw8bjIYVLXlngfxG1heLYXD/wCjzHCkn7jV6nX12DxUcTT5lv1PgMwwUsHW5Ht0YUUUV1HCFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFcl4/wBUay0UW8bYkuDt49O9dbXlvxGuTLrcUIPyxRYx75NcGZVXTw8muuh6mTUFWxkU9lr9xxtFFFfIn6AFFFFABRRRQAUUUUAKrFGDKcEHINe1+GNT/tXQbecnLhdj/UcV4nXo/wANLkm1vLcn7rBh7V6uUVXGvydGeFn9BTwvtOsWd7RRRX1B8QFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFeQ+PAR4mmz3UY/KvXq8y+JFoY9Ut7kD5ZI9pPvk15ebxbw9+zPbyCajjLPqmcRRRRXyx9yFFFFABRRRQAUUUUAFd78MwftV4e2wfzFcFXpnw2tSmnXNyw/wBY+FPsOtehlcXLFRPJzuajgpX62/M7iiiivrT4EKKKKACiiigAooooAKKKKACiiigAooooAK5zxppJ1TQnMYzLB+8X6d/0ro6QgEYPINZ1qaqwcJdTahWlQqxqR3R8+EEHB6iiut8Z+Gn0y7a9t0JtJTk4H3DXJV8XXoyozcJdD9Gw2IhiKSqQejCiiisjoCiiigAooooAkhheedIYxlnYKBXuGiaculaRb2gGCq5b/ePX9a43wJ4ZYMuq3keOP3KkfrXoVfSZThXTi6st3t6HxmfY5VZqhB6R39f+AFFFFeyfPBRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRSFlX7zAfU0AR3FvFdQPDOgeNxhlI615n4j8DXFk73OnKZrc8lAPmWvSnvbWM4e4jH/AqlSRJV3IwZT3BrkxOFpYlcstzvweNr4KXNDZ9Hsz5+ZWRirAgjqDSV7bqXhnStVJa4tl8w9ZE4b865u5+Gls5Jt754x2Vk3frmvCq5RXi/c1R9RQ4gws1+8vF/f8AkebUV3w+Gcueb8Y/3P8A69X7X4bWMZBubuSYeirt/rWUcrxUn8NvmbzzvBRV+a/yZ5tDBLcSLHEjO7HACiu+8M+BGV0u9VXGOVh/xrstO0TT9KXFpbIh7tjk/jWhXq4XKYU3zVXd9uh4WOz6dVOFBcq79f8AgCKoRQqgBRwAKjkuIYSBJIqE9Mmpa8z+JRI1SzwT/qj/ADrvxeI+r0nUSvY8vAYT63XVJu17npEdxDMSI5FfHXBqSvN/hoSb28yf+Wf9RXpFGEruvSVRq1xY/CrC13STvYKKKK6TjCiiigAooooAKKKKACiiigAqlqWrWWkwGW7mCDsO5+lZvibxLBoNrgYe6cfInp7mvJdQ1G61S6a4upS7n1PA+leZjsxjh/chrL8j2ssyeeK/eT0h+Z12q/EW6lZo9OiWJO0j8k/h2rlrvW9SviftF7M4P8JY4rPor52ri61V+/I+uoYDD0FanBfqLkk5NaGn65qWln/RLqRF/uZ+U/hWdRWMZyg7xdmdM6cJx5Zq6O3tPiRfR4F1axzepB2/0rXh+JOnkfvraZT/ALIBrzGiu2GZ4mP2r+p5tTJcFN35Leh6qfiNo2OI7rP/AFzH+NU7j4lWyg/Z7N3PbedtebUVcs2xLW6+4zjkOCTu038z1/wn4guvEAuppokijiKhVU5657/hWxqeqW2k2n2m6LCPdt4Gea5L4aODYXqdw6/1rW8bWdxfaD5NrE0snmA7V+hr2qFao8H7XeVmfN4nD0lmLo/DG6X4DP8AhPdD/wCekv8A3yP8a4nxrrVnrV9by2bMVRCrbhjnNZ3/AAjGtf8AQOm/SqV5p93p7ql3A0LMMgN3rxsTjMTVpuNSNl6M+jwWXYOhWU6M7y9UzofBWuWWi3Ny94zBZEwu0Z7iuz/4T3Q/+ekv/fI/xryyy0281FmW0t3mKjJC9quf8IxrX/QOm/SjDYzE0qajTjdejFjMuwVas51Z2l6pHsWm6lb6raLc2pJjJwMjFXK57wZaXFl4fjhuYmjkDHKt9a6GvpaE5TpRlLdo+NxMIU60oQd0noFFFFamAUUUUAFFFFABVTUr+PTdPmu5ThY1z9T2q3XAfEnUGVLawRsBv3j4/lXNi6/sKMpnZgMN9ZxEaXR7+hwup6jPql/JdTsSzngeg7CqlFFfGSk5O73P0aEYwioxVkgooopFBRRRQAUUUUAFFFFAHWeAdTFlrZt5GxHcLj/gXb+tesV8/RyNFKsiEhlOQRXr3hXxLFrVkqSuFvEGHU/xe4r6DKMUuX2MvkfJ8QYGXN9ZgtOv+Z0deZ/Ev/kKWf8A1yP869MrlPFfhS48QXcE0NxFGI0KkPnn9K78xpTq4dwgrvQ8rKK9OhilOo7LX8jC+Gf/AB+3n/XP+or0iuW8KeFp/D888k08cgkXaNmeOfpXU08vpTpYdRmrMWbVqdbFSnTd1oFICCMg5rmvFniaLR7NoYXDXcgwqg/d9zTfA2qvqOiFJWLSwuVJPU55z+tafWqbr+xW5j9RqrDfWWtL2/4J1FFFFdJxhRRRQAUUUUAFeSfECUv4nkQnhEXH4gV63XkHjz/kbbn/AHE/9BFeTnD/ANnXqv1Pd4eV8W/R/mjmqKKK+YPtwooooAKKKKACiiigAooooAKlt7ia0nWaCRo5FOQynFRUUJtO6E0mrM7/AEj4jMirFqcBYjjzY8fqK6iDxhoc6gi+VT3DKRj9K8Yor06WbYiCs9fU8WvkOFqvmjePoezz+MdDt1JN6rHsqqTn9K5bV/iK8iNFpkJjzx5j4z+FcDRRVzbEVFZaeg6GQ4Wk+aV5epJPPLczNLNIzyMclmOTXdfDOU/aL6LPGwN+tcDXc/DP/kI33/XJf51llzf1qL/rY2zeK+ozXp+aPS6KKK+vPz8KKKKACiiigAryDx5/yNtz/uJ/6CK9frivEXgi51rWZb6O8ijV1UBWUkjAxXnZnRqVqKjTV3f/ADPXyXE0sPiHOq7Kz/NHmFFd1/wrK8/6CMH/AHwaP+FZXn/QRg/74NeB/Z2K/k/I+q/tjBf8/Pz/AMjhaK7r/hWV5/0EYP8Avg0f8KyvP+gjB/3waP7OxX8n5B/bGC/5+fn/AJHC0V3X/Csrz/oIwf8AfBo/4Vlef9BGD/vg0f2div5PyD+2MF/z8/P/ACOForuv+FZXn/QRg/74NH/Csrz/AKCMH/fBo/s7FfyfkH9sYL/n5+f+RwtFd1/wrK8/6CMH/fBo/wCFZXn/AEEYP++DR/Z2K/k/IP7YwX/Pz8/8jhaK7r/hWV5/0EYP++DR/wAKyvP+gjB/3waP7OxX8n5B/bGC/wCfn5/5HC0V3X/Csrz/AKCMH/fBo/4Vlef9BGD/AL4NH9nYr+T8g/tjBf8APz8/8jhaK7r/AIVlef8AQRg/74NH/Csrz/oIwf8AfBo/s7FfyfkH9sYL/n5+f+Rwtdz8M/8AkI33/XJf50v/AArK8/6CMH/fBroPCnhSfw9dXEstzHMJUCgIpGMGuvA4HEU8RGc42SOHMszwlXCzp053b9e51VFFFfSnxgUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQB//2Q==";
                // The fixed Base64 literal is decoded to a bitmap and re-encoded with
                // encodeTobase64. It is sent in the same JPEG quality-85 form as a picked photo,
                // and showClientData uses the same literal as its fallback image.
                byte[] b = Base64.decode(imgB64, Base64.DEFAULT);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                // The re-encoded string is not empty, so buildChangeList lists the photo as
                // updated and the clear is saved like any other photo change.
                clientDataRequest.setFoto(encodeTobase64(decodedBitmap));
                photoView.setImageBitmap(decodedBitmap);
                // Enables save and cancel as an unlocked field would, even though no input was
                // unlocked.
                saveButton.setEnabled(true);
                cancelButton.setEnabled(true);
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setContentView(buttonsView);
        bottomSheetDialog.show();
    }


    //endregion

    // region Metodos de apoyo
    static ArrayList buildChangeList(ConfiguracionActivity activity) {
        // Returns a raw list of ChangeItem rows in this order: photo, nick, password, email,
        // phone. It reads values from clientDataRequest, so it must run after readFormFields, as
        // the save listener does.
        ArrayList list = new ArrayList();
        // An empty string counts as no photo, which is also what encodeTobase64 returns when
        // encoding fails.
        if (activity.clientDataRequest.getFoto() != null && !activity.clientDataRequest.getFoto().equals("")) {
            list.add(new ChangeItem("Fotografía:", "Actualizada"));
        }
        if (activity.nickInput.isEnabled()) {
            list.add(new ChangeItem("Nuevo nickname", activity.clientDataRequest.getNick()));
        }
        // The password is always shown masked and never as typed text; the confirmation field is
        // not listed.
        if (activity.passwordInput.isEnabled())
            list.add(new ChangeItem("Nueva contraseña", "••••••••"));
        if (activity.emailInput.isEnabled()) {
            list.add(new ChangeItem("Nuevo email", activity.clientDataRequest.getEmail()));
        }
        if (activity.phoneInput.isEnabled()) {
            list.add(new ChangeItem("Nuevo teléfono", activity.clientDataRequest.getCelular()));
        }
        return list;
    }

    public final void showClientData() {
        this.nickInput.setText(this.clientData.getNick());
        // The real password is never loaded. This placeholder is cleared when the password is
        // unlocked.
        this.passwordInput.setText("••••••••");
        this.rePasswordInput.setText("••••••••");
        this.phoneInput.setText(this.clientData.getCelular());
        this.emailInput.setText(this.clientData.getEmail());
        // ecoApp.descripcion is read as a Base64 image. If its bytes are not a decodable image,
        // decodeByteArray returns null and the view is left without a bitmap.
        if (this.ecoApp.descripcion != null && !this.ecoApp.descripcion.equals("")) {
            byte[] b = Base64.decode(this.ecoApp.descripcion, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            this.photoView.setImageBitmap(bitmap);
        } else {
            String imgB64 = "/9j/4AAQSkZJRgABAQEAYABgAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCADHAMcDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD3+iiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKZJLHCheR1RR1LHAoBK+w+iuS1Xx/p1izR2qtcyDuvCiuZufiLqshPkRxQjtxu/nXBVzLDU3Zyv6HqUMmxlZXUbLz0PU6K8iHj7X85NxGR6eUv+FXrX4kahGR9ot4pR3I4NZRzfDN63XyN58P4yKurP5np9Fc3pHjXS9TIjdzbzH+GTv+NdGCGAKkEHoRXoUq1OquaDueVWw9WhLlqxsxaKKK0MQooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKbJIkUTSSMFRQSxPYUAtSpqmqW2k2T3N0+1R0Hdj6CvJdf8AFF7rcxBcx24+7EpwPx9aPFGvy63qTEMRbxnbGv8AWsKvlswzCVaThB+7+Z9vlOVQw8FVqK83+AUUUV5Z7oUUUUAFdX4a8ZXOlSJb3bNNaE45OSv0rlKK1o1p0Zc0HZmGIw1PEQcKiuj3+2uYbu3SeBw8bjIYVLXlngfxG1heLYXD/wCjzHCkn7jV6nX12DxUcTT5lv1PgMwwUsHW5Ht0YUUUV1HCFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFcl4/wBUay0UW8bYkuDt49O9dbXlvxGuTLrcUIPyxRYx75NcGZVXTw8muuh6mTUFWxkU9lr9xxtFFFfIn6AFFFFABRRRQAUUUUAKrFGDKcEHINe1+GNT/tXQbecnLhdj/UcV4nXo/wANLkm1vLcn7rBh7V6uUVXGvydGeFn9BTwvtOsWd7RRRX1B8QFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFeQ+PAR4mmz3UY/KvXq8y+JFoY9Ut7kD5ZI9pPvk15ebxbw9+zPbyCajjLPqmcRRRRXyx9yFFFFABRRRQAUUUUAFd78MwftV4e2wfzFcFXpnw2tSmnXNyw/wBY+FPsOtehlcXLFRPJzuajgpX62/M7iiiivrT4EKKKKACiiigAooooAKKKKACiiigAooooAK5zxppJ1TQnMYzLB+8X6d/0ro6QgEYPINZ1qaqwcJdTahWlQqxqR3R8+EEHB6iiut8Z+Gn0y7a9t0JtJTk4H3DXJV8XXoyozcJdD9Gw2IhiKSqQejCiiisjoCiiigAooooAkhheedIYxlnYKBXuGiaculaRb2gGCq5b/ePX9a43wJ4ZYMuq3keOP3KkfrXoVfSZThXTi6st3t6HxmfY5VZqhB6R39f+AFFFFeyfPBRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRSFlX7zAfU0AR3FvFdQPDOgeNxhlI615n4j8DXFk73OnKZrc8lAPmWvSnvbWM4e4jH/AqlSRJV3IwZT3BrkxOFpYlcstzvweNr4KXNDZ9Hsz5+ZWRirAgjqDSV7bqXhnStVJa4tl8w9ZE4b865u5+Gls5Jt754x2Vk3frmvCq5RXi/c1R9RQ4gws1+8vF/f8AkebUV3w+Gcueb8Y/3P8A69X7X4bWMZBubuSYeirt/rWUcrxUn8NvmbzzvBRV+a/yZ5tDBLcSLHEjO7HACiu+8M+BGV0u9VXGOVh/xrstO0TT9KXFpbIh7tjk/jWhXq4XKYU3zVXd9uh4WOz6dVOFBcq79f8AgCKoRQqgBRwAKjkuIYSBJIqE9Mmpa8z+JRI1SzwT/qj/ADrvxeI+r0nUSvY8vAYT63XVJu17npEdxDMSI5FfHXBqSvN/hoSb28yf+Wf9RXpFGEruvSVRq1xY/CrC13STvYKKKK6TjCiiigAooooAKKKKACiiigAqlqWrWWkwGW7mCDsO5+lZvibxLBoNrgYe6cfInp7mvJdQ1G61S6a4upS7n1PA+leZjsxjh/chrL8j2ssyeeK/eT0h+Z12q/EW6lZo9OiWJO0j8k/h2rlrvW9SviftF7M4P8JY4rPor52ri61V+/I+uoYDD0FanBfqLkk5NaGn65qWln/RLqRF/uZ+U/hWdRWMZyg7xdmdM6cJx5Zq6O3tPiRfR4F1axzepB2/0rXh+JOnkfvraZT/ALIBrzGiu2GZ4mP2r+p5tTJcFN35Leh6qfiNo2OI7rP/AFzH+NU7j4lWyg/Z7N3PbedtebUVcs2xLW6+4zjkOCTu038z1/wn4guvEAuppokijiKhVU5657/hWxqeqW2k2n2m6LCPdt4Gea5L4aODYXqdw6/1rW8bWdxfaD5NrE0snmA7V+hr2qFao8H7XeVmfN4nD0lmLo/DG6X4DP8AhPdD/wCekv8A3yP8a4nxrrVnrV9by2bMVRCrbhjnNZ3/AAjGtf8AQOm/SqV5p93p7ql3A0LMMgN3rxsTjMTVpuNSNl6M+jwWXYOhWU6M7y9UzofBWuWWi3Ny94zBZEwu0Z7iuz/4T3Q/+ekv/fI/xryyy0281FmW0t3mKjJC9quf8IxrX/QOm/SjDYzE0qajTjdejFjMuwVas51Z2l6pHsWm6lb6raLc2pJjJwMjFXK57wZaXFl4fjhuYmjkDHKt9a6GvpaE5TpRlLdo+NxMIU60oQd0noFFFFamAUUUUAFFFFABVTUr+PTdPmu5ThY1z9T2q3XAfEnUGVLawRsBv3j4/lXNi6/sKMpnZgMN9ZxEaXR7+hwup6jPql/JdTsSzngeg7CqlFFfGSk5O73P0aEYwioxVkgooopFBRRRQAUUUUAFFFFAHWeAdTFlrZt5GxHcLj/gXb+tesV8/RyNFKsiEhlOQRXr3hXxLFrVkqSuFvEGHU/xe4r6DKMUuX2MvkfJ8QYGXN9ZgtOv+Z0deZ/Ev/kKWf8A1yP869MrlPFfhS48QXcE0NxFGI0KkPnn9K78xpTq4dwgrvQ8rKK9OhilOo7LX8jC+Gf/AB+3n/XP+or0iuW8KeFp/D888k08cgkXaNmeOfpXU08vpTpYdRmrMWbVqdbFSnTd1oFICCMg5rmvFniaLR7NoYXDXcgwqg/d9zTfA2qvqOiFJWLSwuVJPU55z+tafWqbr+xW5j9RqrDfWWtL2/4J1FFFFdJxhRRRQAUUUUAFeSfECUv4nkQnhEXH4gV63XkHjz/kbbn/AHE/9BFeTnD/ANnXqv1Pd4eV8W/R/mjmqKKK+YPtwooooAKKKKACiiigAooooAKlt7ia0nWaCRo5FOQynFRUUJtO6E0mrM7/AEj4jMirFqcBYjjzY8fqK6iDxhoc6gi+VT3DKRj9K8Yor06WbYiCs9fU8WvkOFqvmjePoezz+MdDt1JN6rHsqqTn9K5bV/iK8iNFpkJjzx5j4z+FcDRRVzbEVFZaeg6GQ4Wk+aV5epJPPLczNLNIzyMclmOTXdfDOU/aL6LPGwN+tcDXc/DP/kI33/XJf51llzf1qL/rY2zeK+ozXp+aPS6KKK+vPz8KKKKACiiigAryDx5/yNtz/uJ/6CK9frivEXgi51rWZb6O8ijV1UBWUkjAxXnZnRqVqKjTV3f/ADPXyXE0sPiHOq7Kz/NHmFFd1/wrK8/6CMH/AHwaP+FZXn/QRg/74NeB/Z2K/k/I+q/tjBf8/Pz/AMjhaK7r/hWV5/0EYP8Avg0f8KyvP+gjB/3waP7OxX8n5B/bGC/5+fn/AJHC0V3X/Csrz/oIwf8AfBo/4Vlef9BGD/vg0f2div5PyD+2MF/z8/P/ACOForuv+FZXn/QRg/74NH/Csrz/AKCMH/fBo/s7FfyfkH9sYL/n5+f+RwtFd1/wrK8/6CMH/fBo/wCFZXn/AEEYP++DR/Z2K/k/IP7YwX/Pz8/8jhaK7r/hWV5/0EYP++DR/wAKyvP+gjB/3waP7OxX8n5B/bGC/wCfn5/5HC0V3X/Csrz/AKCMH/fBo/4Vlef9BGD/AL4NH9nYr+T8g/tjBf8APz8/8jhaK7r/AIVlef8AQRg/74NH/Csrz/oIwf8AfBo/s7FfyfkH9sYL/n5+f+Rwtdz8M/8AkI33/XJf50v/AArK8/6CMH/fBroPCnhSfw9dXEstzHMJUCgIpGMGuvA4HEU8RGc42SOHMszwlXCzp053b9e51VFFFfSnxgUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQB//2Q==";
            byte[] b = Base64.decode(imgB64, Base64.DEFAULT);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            photoView.setImageBitmap(decodedBitmap);
        }
        // Locking every input resets the edit-state flags that readFormFields and buildChangeList
        // rely on. Clearing the nick error lets the save listener proceed again.
        this.nickInput.setEnabled(false);
        this.nickInput.setError(null);
        this.passwordInput.setEnabled(false);
        this.rePasswordInput.setEnabled(false);
        this.phoneInput.setEnabled(false);
        this.emailInput.setEnabled(false);

        this.editNickButton.setVisibility(View.VISIBLE);
        this.editPasswordButton.setVisibility(View.VISIBLE);
        this.editPhoneButton.setVisibility(View.GONE);
        this.editEmailButton.setVisibility(View.GONE);

        // Save and cancel stay disabled until an edit button, a picked photo or the clear button
        // enables them.
        this.saveButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
    }

    public final void readFormFields() {
        String nickName;
        // Only unlocked inputs are copied, each trimmed. Fields that are still locked keep their
        // earlier value in clientDataRequest, which is null after a cancel.
        if (this.nickInput.isEnabled()) {
            nickName = this.nickInput.getText().toString().trim();
            // Any one of ! @ # $ % ^ & * + = ? - anywhere rejects the nick. For example,
            // "juan-perez" fails and "juan_perez" passes. Returning here leaves password, phone
            // and email unread, and the caller stops at the error.
            if (nickName.matches(".*[!@#$%^&*+=?-].*")) {
                this.nickInput.setError("El usuario no puede tener caracteres especiales.");
                this.nickInput.requestFocus();
                return;
            }
            this.clientDataRequest.setNick(nickName);
        }

        String password;
        // The password and its confirmation are copied separately and not compared here; both go
        // to the server as typed, minus surrounding spaces.
        if (this.passwordInput.isEnabled()) {
            password = this.passwordInput.getText().toString().trim();
            this.clientDataRequest.setPassword(password);
        }

        String rePassword;
        if (this.rePasswordInput.isEnabled()) {
            rePassword = this.rePasswordInput.getText().toString().trim();
            this.clientDataRequest.setRePassword(rePassword);

        }

        String phone;
        if (this.phoneInput.isEnabled()) {
            phone = this.phoneInput.getText().toString().trim();
            this.clientDataRequest.setCelular(phone);
        }

        String email;
        if (this.emailInput.isEnabled()) {
            email = this.emailInput.getText().toString().trim();
            this.clientDataRequest.setEmail(email);
        }
    }

    public final void guardarServidor() {
        // The waiting dialog is hidden in onResponse when the Respuesta reply arrives.
        // dispositivoID takes the same ecoApp.nombreTitular value that the profile request sends,
        // and the whole object is encrypted before the call is enqueued.
        this.dialogEspera.mostrar();
        this.clientDataRequest.dispositivoID = this.ecoApp.nombreTitular;
        Call call = RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora)
                .getuser().GuardarDatosCliente(encriptaRequest(clientDataRequest));
        Gson gson = new Gson();
        gson.toJson(this.clientDataRequest);
        call.enqueue(this);
    }

    @Override
    public final void onBackPressed() {
        if (this.refreshTask != null)
            this.refreshTask.activo = false;
        super.onBackPressed();
    }

    /**
     * The bitmap is compressed to JPEG at quality 85 and then Base64-encoded. On any failure, such
     * as a null image, the method returns the initial empty string.
     */
    public static String encodeTobase64(Bitmap image) {
        String base64 = "";
        try {
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOS);
            byte[] b = byteArrayOS.toByteArray();
            base64 = Base64.encodeToString(b, Base64.DEFAULT);
            // Base64.DEFAULT breaks its output into lines, and this strips every CR and LF so the
            // result is a single line. For example, "ab\ncd\r\n" becomes "abcd".
            base64 = base64.replaceAll("([\n\r])+", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return base64;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 is handled, and the super call sits inside this branch. A
        // cancelled pick (any result other than OK) changes nothing.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                try {
                    if (data != null) {
                        Uri imageUri = data.getData();
                        // The full-size image is loaded first. Any error while loading or encoding
                        // is caught at the outer catch and the pick is dropped.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // el lado mayor se reduce a 200 px manteniendo la proporción
                        float factor = (width > height ? (float) width : height) / 200;
                        // Worked examples: 800x600 gives a factor of 4.0 and a result of 200x150.
                        // 100x50 gives 0.5, so the image is enlarged to 200x100. 1000x333 gives
                        // 5.0 and 200x66, because the height is truncated, so the vertical scale
                        // (about 0.198) differs slightly from the horizontal (0.2).
                        int newWidth = (int) (width / factor);
                        int newHeight = (int) (height / factor);
                        float scaleWidth, scaleHeight;
                        scaleWidth = ((float) newWidth) / width;
                        scaleHeight = ((float) newHeight) / height;
                        Bitmap bmNew = bitmap;
                        try {
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            // createBitmap can return the source itself when no scaling is needed,
                            // as with a 200x150 image whose factor is 1. The source is recycled
                            // only when a new bitmap was made, so the bitmap shown and encoded is
                            // never recycled.
                            bmNew = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                            if (bmNew != bitmap) bitmap.recycle();
                        } catch (Exception e) {
                            // If scaling fails, bmNew still refers to the original full-size
                            // bitmap, and that is what gets encoded and shown.
                            e.printStackTrace();
                        }
                        // The scaled photo becomes the pending change and is displayed at once.
                        // Save and cancel are enabled even though no field was unlocked.
                        this.clientDataRequest.setFoto(encodeTobase64(bmNew));
                        photoView.setImageBitmap(bmNew);
                        this.saveButton.setEnabled(true);
                        this.cancelButton.setEnabled(true);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    //endregion
}
