/*
 * Menu screen that either opens P2PActivity directly or asks the server for the user's affiliation
 * state and sends them on to the affiliation, update prompt or payment screen. btn_P2P_Qhantuy
 * shows the wait dialog and enqueues an encrypted request with this activity as the callback, so
 * onResponse or onFailure must hide that dialog again. The reply object is stored in
 * ecoApp.afiliacionQhantuy, which the following screens read and edit. onCreate also asks for the
 * contacts permission when it is not yet granted.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.Qhantuy.AfiliacionQhantuyRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

public class P2PMenu extends MenuPrincipalActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_p2p_menu);
        final TextView titherHeader = findViewById(R.id.header_title);
        titherHeader.setText("Menú P2P");
        // Both sides of the && test READ_CONTACTS, so the request is made whenever that one
        // permission is not granted; 101 is the request code returned to the permission-result
        // callback.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 101);

        }
    }

    public void btn_P2P_Ecofuturo(View v){
        cambiarActividadsig(P2PActivity.class);
    }
    public void btn_P2P_Qhantuy(View v){
        dialogEspera.mostrar();
        // Solicitud is sent with no fields set; the session values ecoApp.nombre, codigoOperacion
        // and diferenciaHora go to RetrofitClass.getInstance instead.
        Solicitud request = new Solicitud();
        Call consultaSolicitud = RetrofitClass.getInstance(this.ecoApp.nombre,ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerInformacionAfiliacion(
                encriptaRequest(request)
        );
        // enqueue returns at once and the result arrives later in onResponse or onFailure below,
        // which override MenuPrincipalActivity's handlers and call super first.
        consultaSolicitud.enqueue(P2PMenu.this);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Only hides the wait dialog and shows a generic alert; the call is not retried.
        super.onFailure(call, t);
        dialogEspera.ocultar();
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se puede realizar la operación.");
        dialogAlerta.mostrar(false);
    }

    /**
     * Only a result where code() is 200 and the body is an AfiliacionQhantuyRespuesta moves on. Any
     * other body type is ignored without a message.
     */
    @Override
    public void onResponse(Call call, Response apiResponse) {
        super.onResponse(call, apiResponse);
        try{
            dialogEspera.ocultar();
            // Any other HTTP code, for example 401 or 500, ends in the connection error alert in
            // the else branch.
            if(apiResponse.code()== 200){

                String clase = null;
                if (apiResponse.body()!=null)
                    clase = apiResponse.body().getClass().getName();

                // Matching on the exact class name means a subclass of AfiliacionQhantuyRespuesta
                // would not pass this test.
                if(clase != null &&  clase.equals(AfiliacionQhantuyRespuesta.class.getName())){
                    AfiliacionQhantuyRespuesta afiliacionRespuesta = (AfiliacionQhantuyRespuesta) apiResponse.body();
                    // "00" is the success code; any other code shows the server's descripcion. A
                    // null codigo throws here and is only logged by the catch below.
                    if(afiliacionRespuesta.codigo.equals("00")){
                        // debeAfiliar takes priority over debeActualizar. Both lead to
                        // QhantuyAfiliacion (an update asks first in QhantuyActualizaInformacion)
                        // with a different message and store this response in
                        // ecoApp.afiliacionQhantuy, which that screen edits and sends back. With
                        // neither flag set, the user goes straight to QhantuyPagar.
                        if(afiliacionRespuesta.debeAfiliar){
                            cambiarActividadsig(QhantuyAfiliacion.class);
                            ecoApp.mensajeExito = getString(R.string.qhantuy_afiliacion);
                            ecoApp.afiliacionQhantuy = afiliacionRespuesta;
                            ecoApp.getBitmapPerfil();
                        }else if (afiliacionRespuesta.debeActualizar){
                            ecoApp.getBitmapPerfil();
                            ecoApp.mensajeExito = getString(R.string.qhantuy_actualizacion);
                            ecoApp.afiliacionQhantuy = afiliacionRespuesta;
                            ecoApp.getBitmapPerfil();
                            cambiarActividadsig(QhantuyActualizaInformacion.class);

                        }else{
                            cambiarActividadsig(QhantuyPagar.class);
                        }
                    }else{
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(afiliacionRespuesta.descripcion);
                        dialogAlerta.mostrar(false);
                    }

                }
            }
            else {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("¡Error de conexión!.");
                dialogAlerta.mostrar(false);
            }
        }catch (Exception err){
            // Exceptions anywhere in the try are only logged; the wait dialog was already hidden
            // as the first step, so the screen stays usable.
            Log.e("Exec onResponse_MENU ", err.toString());
        }

    }

}
