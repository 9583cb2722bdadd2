package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;


import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ConfirmarCorreoSolicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;

/**
 * Email verification screen that sends the agenda code with the typed code.
 */
public class LoginVerificacion  extends MenuPrincipalActivity{
    private EditText codigoField;

    @Override
    public void onClick(View view) {//Llama a la accion del Boton btnConfirmar
        switch (view.getId()) {//Revisa el Id de los botones
            case R.id.btnConfirmar:
                EcoApp EcoApp=(EcoApp) getApplicationContext();//Instancia de la Clase EcoApp
                ConfirmarCorreoSolicitud request = new ConfirmarCorreoSolicitud();//Genera una solicitud para Validar el Mail
                // Not trimmed, unlike the password screens, so a code of only spaces passes the
                // empty check and is sent as typed.
                String codigo=codigoField.getText().toString();//Obtiene el  String del codigo enviado por el mail
                if (codigo.isEmpty()){                        //verifica si el codigo esta vacio
                    codigoField.setError(" Ingrese el código recibido.");//Mensaje de alerta si el campo esta vacio
                    codigoField.requestFocus();
                } else{
                    request.codigoAgenda = EcoApp.referencia;
                    request.codigoVerificacion = codigo;
                    new Gson().toJson(request);
                    dialogEspera.mostrar();
                    Call<Respuesta> call = RetrofitClass.getInstance(EcoApp.nombre).getuser().VerificarCodigo(encriptaRequest(request));
                    call.enqueue(new LoginVerificacionCallback(this, EcoApp));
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
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_verificacion);

        TextView mensajeText = findViewById(R.id.mtextmensaje);
        codigoField = findViewById(R.id.mCodigoField);
        findViewById(R.id.btnConfirmar).setOnClickListener(this);
        // Built from ecoApp.hora of the base class, while onClick casts the application context
        // instead.
        mensajeText.setText("Enviamos un código a "+ecoApp.hora+" Escríbalo a continuación para comprobar que sea su dirección de correo electrónico.");
    }

}
