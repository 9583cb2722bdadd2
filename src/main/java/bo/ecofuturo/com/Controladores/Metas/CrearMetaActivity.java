/*
 * Shows activity_crear_meta; unlike the other screens in this package, it extends
 * AppCompatActivity directly and so has none of MenuPrincipalActivity's helpers.
 */
package bo.ecofuturo.com.Controladores.Metas;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import bo.ecofuturo.com.R;

public class CrearMetaActivity extends AppCompatActivity {
    @Override
    protected final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crear_meta);
    }

    public void seleccionarMoneda(View view){

    }
}
