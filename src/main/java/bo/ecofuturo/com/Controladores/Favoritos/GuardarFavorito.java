package bo.ecofuturo.com.Controladores.Favoritos;

import token.GeneradorCodigoTask;
import token.TokenListener;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import retrofit2.Call;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

/**
 * Dialog that names the current payment or transfer and saves it as a favorite, guarded by a
 * verification code from GeneradorCodigoTask.
 */
public class GuardarFavorito extends MenuPrincipalActivity implements TokenListener {
    GeneradorCodigoTask codeGenerator;
    EditText nombreInput;
    Button guardarButton;
    String codigoVerificacion = "";
    ProgressBar tokenProgress;
    TextView tokenPart1,tokenPart2,tokenPart3;

    /**
     * Método tipo evento.
     * Sirve para procesar el boton de guardar favorito.
     */
    public void onGuardar(final View view)
    {
        //Valida el campo del nicknama
        if(android.text.TextUtils.isEmpty(nombreInput.getText()))
        {
            nombreInput.setError("El nombre es obligatorio.");
            nombreInput.requestFocus();
            return;
        }

        // The name is checked first, then the code. Nothing is sent until both are present.
        if(codigoVerificacion.isEmpty()){
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe generar el código de verificación.");
            dialogAlerta.mostrar(false);
        }else {
            ecoApp.nombreCuenta = nombreInput.getText().toString();

            codeGenerator.activo=false;

            //Se setean los valores a la solicitud y se envia al servicio
            final EcoApp ecoApp = this.ecoApp;
            ecoApp.solicitudGuardarFavorito.nombreFavorito = ecoApp.nombreCuenta;
            ecoApp.solicitudGuardarFavorito.tipoTransaccion = ecoApp.transaccionActual.tipoTransaccion;
            ecoApp.solicitudGuardarFavorito.dispositivoID = ecoApp.nombreTitular;
            // Type 4 sends the payment ID with tipoTransaccion 8. Every other type sends the
            // transfer ID with its own type.
            if(ecoApp.transaccionActual.tipoTransaccion==4)
            {
                ecoApp.solicitudGuardarFavorito.transaccionId = ecoApp.solicitudRealizarPago.getPagoID();
                // this.ecoApp is the same object as the local ecoApp.
                this.ecoApp.solicitudGuardarFavorito.tipoTransaccion = 8;
            }
            else
            {
                // transferenceID must be a decimal number within long range, or Long.parseLong
                // throws NumberFormatException.
                ecoApp.solicitudGuardarFavorito.transaccionId = Long.parseLong(ecoApp.solicitudConfirmarTransferencia.transferenceID);
            }
            ecoApp.solicitudGuardarFavorito.codigoverificacion = codigoVerificacion;
            new Gson().toJson(this.ecoApp.solicitudGuardarFavorito);

            final Call<Respuesta> llamadoWS =
                    RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                            .GuardarFavorito(encriptaRequest(this.ecoApp.solicitudGuardarFavorito));

            try {
                if(codeGenerator!=null)
                {
                    codeGenerator.activo = false;
                }
            }catch (Exception ex){
                Log.e("Exec GuardarFavorito ",ex.toString());
            }
            // The screen finishes right after handing the call to GuardarFavoritoCallback, without
            // waiting for the reply.
            llamadoWS.enqueue(new GuardarFavoritoCallback(this));

            finish();
        }
    }

    /**
     * Evento Click para cancelar el Favorito
     */
    public void OnCancelarFavorito(final View view)
    {
        if(codeGenerator!=null)
        {
            codeGenerator.activo = false;
        }
        // This leaves through onBackPressed, which clears the flag again after super.
        onBackPressed();
    }

    //Es el metodo que obtiene accion al redireccionar al inicio de la app
    @Override
    public void OnhomeHeader(final View view) {
        if(codeGenerator!=null)
        {
            codeGenerator.activo = false;
        }
        super.OnhomeHeader(view);
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if(codeGenerator!=null)
        {
            codeGenerator.activo = false;
        }
    }
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //configura el XML de la vista
        setContentView(R.layout.activity_guardar_favorito);
        //creacion de los objetos de la vista
        nombreInput = findViewById(R.id.nombre);
        tokenProgress=findViewById(R.id.tprogress2);
        tokenPart1=findViewById(R.id.tokenp13);
        tokenPart2=findViewById(R.id.tokenp23);
        tokenPart3=findViewById(R.id.tokenp33);
        guardarButton = findViewById(R.id.btn_generar);
        guardarButton.setEnabled(true);
        //se configura el tamaño de la pantalla
        final DisplayMetrics metrics = new DisplayMetrics();//Se identifican las mediadas de la pantalla
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int alto = metrics.heightPixels;
        final int ancho = metrics.widthPixels;
        // On 1080 x 1920 pixels this gives 918 x 1056.
        getWindow().setLayout((int) (ancho * 0.85), (int) (alto * 0.55));
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if(codeGenerator!=null)
        {
            codeGenerator.activo = false;
        }
    }

    /**
     * Metodo de evento
     * Metodo que generara el token para guardar al favorito
     */
    public void onGenerargf(View view) {
        try {
            // The button stays disabled until onResume, so repeated taps do not start more
            // generators.
            guardarButton.setEnabled(false);
            if(codeGenerator!=null)
                codeGenerator.activo = false;
            codeGenerator = new GeneradorCodigoTask(this,getApplicationContext());
            codeGenerator.execute();
        }catch (Exception ex){
            Log.e("Exec onGenerargf ",ex.toString());
        }
    }
    @Override
    protected final void onResume() {
        guardarButton.setEnabled(true);
        super.onResume();
    }

    @Override
    public final void onGetDeviceID(final String deviceId) {

    }

    @Override
    public final void onGetToken(final String token, final int segundos) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Log.i("tokenGuFav","Código de verificación recibido");
                // Seconds out of 60 become 0-100 by integer division: 30 gives 50, and 45 gives
                // 75.
                tokenProgress.setProgress(segundos*100/60);//asigna los segundos de 0 a 100 para su formato de progreso
                // The token needs at least six characters; "123456" shows as "12", "34", "56".
                tokenPart1.setText(token.substring(0,2));//asigna la primera parte en la celda del coken
                tokenPart2.setText(token.substring(2,4));//asigna la segunda parte en la celda del coken
                tokenPart3.setText(token.substring(4,6));//asigna la tercera parte en la celda del coken
                codigoVerificacion = token;//asigna el token obtenido para enviar en capa de datos
            }
        });
    }
}
