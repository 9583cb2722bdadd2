/*
 * Entry menu for the QR screens: each button opens another screen through cambiarActividadsig.
 * When the menu is created, it also asks for camera and storage-read permission. Only the
 * permissions not yet granted are requested.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

public class SimpleMenu extends MenuPrincipalActivity {

    Button cobrarButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_qr_menu);

        //BOTONES DISPONIBLES PARA FUNCIONAMIENTO
        cobrarButton = findViewById(R.id.imab_cobrar);

        Button configuracionButton = findViewById(R.id.imab_configuracion);
        Button movimientosButton = findViewById(R.id.imab_movimientos);
        Button pagarButton = findViewById(R.id.imab_pagar);


        // Same target as brn_CobrarQR, bound in code instead of through a View-taking handler.
        cobrarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cambiarActividadsig(SimpleCobrar.class);
            }
        });

        //TITULO
        TextView ttitulo = findViewById(R.id.m_titulo_modulo);
        ttitulo.setText("Menú QR");

        //PERMISOS
        List<String> permisos = new ArrayList<>();
        // Gathers only the permissions not yet granted, so the system prompt asks for just the
        // missing ones.
        if (ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permisos.add(android.Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permisos.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // When both permissions are already granted, no request is made. Otherwise they go out
        // together under request code 0.
        if (!permisos.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permisos.toArray(new String[0]),
                    0);
        }


    }
    /**
     * The public brn_ methods take a View so they can act as click callbacks; each opens one QR
     * screen.
     */
    public void brn_ConfiguracionQR(View view){

        cambiarActividadsig(SimpleConfiguracion.class);
    }

    public void brn_CobrarQR(View view){
        cambiarActividadsig(SimpleCobrar.class);

    }


    /**
     * Paying opens the camera-based screen.
     */
    public void brn_PagarQR(View view) {
        // SIMPLE QR
        cambiarActividadsig(SimplePagoCamara.class);


    }

    public void brn_MovimientosQR(View view) {

        cambiarActividadsig(SimpleMovimientos.class);

    }

}
