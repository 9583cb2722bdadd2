/*
 * Shows the terms screen with an alert asking the user to accept. Accepting sets ecoApp.cargando
 * and opens DomiciliacionMontoMaximo, where esFavorito, when false, makes it save terms and amount
 * together. Cancelling acts like the back key.
 */
package bo.ecofuturo.com.Controladores.Domiciliacion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

public class DomiciliacionTerminos extends MenuPrincipalActivity {


    public void btn_AceptarTerminos(View view) {
        ecoApp.cargando = true;
        cambiarActividadsig(DomiciliacionMontoMaximo.class);
    }

    public void btn_cancelarTerminos(View view) {
        onBackPressed();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.domiciliacion_terminos);
        ((TextView) findViewById(R.id.barratitulo)).setText("Aceptar Terminos");
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("Estimado usuario para continuar debe aceptar los terminos y condiciones de domiciliación QR");
        dialogAlerta.mostrar(false);
    }
}
