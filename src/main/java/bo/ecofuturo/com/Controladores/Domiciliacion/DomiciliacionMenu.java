/*
 * Entry screen for direct debits. On creation it replaces ecoApp.configuracionTerminos, asks the
 * server for the holder's terms with ConsultaTerminos, and requests any camera or storage
 * permission not yet granted. The reply decides the path: a terms codigo other than '00' sends the
 * user to DomiciliacionTerminos, while '00' stores the currency used later by
 * DomiciliacionConfirma. The three buttons open the list of existing direct debits, the
 * maximum-amount setting, or the QR scanner.
 */
package bo.ecofuturo.com.Controladores.Domiciliacion;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.ProductosEnLinea;

import respuestas.MisDomiciliacionesRespuesta;
import respuestas.TerminosRespuesta;

public class DomiciliacionMenu extends MenuPrincipalActivity {

    @Override
    public final void onResponse(Call llamada, Response apiResponse) {
        super.onResponse(llamada, apiResponse);
        try {
            dialogEspera.ocultar();
            if (apiResponse.code() == 200) {
                String clase = apiResponse.body().getClass().getName();
                if (clase.equals(TerminosRespuesta.class.getName())) {
                    TerminosRespuesta respuesta = (TerminosRespuesta) apiResponse.body();
                    // Any codigo but '00' is treated as terms not yet accepted.
                    // DomiciliacionTerminos then leads on to DomiciliacionMontoMaximo.
                    if (!((TerminosRespuesta) apiResponse.body()).codigo.equals("00")) {
                        cambiarActividad(DomiciliacionTerminos.class);
                    }else {
                        EcoApp ecoApp = this.ecoApp;
                        ecoApp.configuracionTerminos.getClass();
                        // DomiciliacionConfirma.btn_monto reads moneda: 1 shows 'Bs' and any other
                        // value shows 'USD'.
                        ecoApp.configuracionTerminos.moneda = respuesta.moneda;
                    }
                }
                // Checked separately from the terms branch; a MisDomiciliacionesRespuesta reply
                // opens the list screen.
                if (clase.equals(MisDomiciliacionesRespuesta.class.getName())) {
                    cambiarActividadsig(Domiciliacion_MisDomiciliaciones.class);
                }
            } else {
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
                cambiarActividad(ProductosEnLinea.class);
            }
        } catch (Exception e) {
            dialogEspera.ocultar();
        }
    }

    @Override
    public final void onFailure(Call asyncResult, Throwable th) {
        super.onFailure(asyncResult, th);
        dialogEspera.ocultar();
        Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
    }

    public void btn_Mis_Domiciliacions(View view) { cambiarActividadsig(Domiciliacion_MisDomiciliaciones.class); }

    public void btn_ConfiguracionDomiciliacion(View view) {
        // With esFavorito true, DomiciliacionMontoMaximo calls ActualizaMontoMaximo instead of
        // GuardarTerminosyMontoMaximo and clears the flag after sending.
        ecoApp.esFavorito = true;
        cambiarActividadsig(DomiciliacionMontoMaximo.class);
    }

    public void btn_NuevaDomiciliacion(View view) { cambiarActividadsig(DomiciliacionEscanearQr.class); }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.domiciliacion_menu);
        // Set before the request goes out, so configuracionTerminos is not null while the reply is
        // pending. moneda keeps the TerminosRespuesta initial value until a '00' reply arrives.
        this.ecoApp.configuracionTerminos = new TerminosRespuesta();
        dialogEspera.mostrar();
        EcoApp ecoApp = this.ecoApp;
        RetrofitClass.getInstance(ecoApp.nombre,
                                  ecoApp.codigoOperacion,
                                  ecoApp.diferenciaHora).getuser().ConsultaTerminos(encriptaRequest(new Solicitud("", ecoApp.nombreTitular))).enqueue(this);
        // Collects only permissions not yet granted into one request with code 0; an empty list
        // means no request at all.
        List<String> permisos = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permisos.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permisos.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permisos.isEmpty()) {
            ActivityCompat.requestPermissions(this, permisos.toArray(new String[0]), 0);
        }
    }
}
