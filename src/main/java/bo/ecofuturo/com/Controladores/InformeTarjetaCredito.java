/*
 * Activity that only inflates the credit-card report layout, with no data loading or event
 * handling of its own.
 */
package bo.ecofuturo.com.Controladores;

import bo.ecofuturo.com.R;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class InformeTarjetaCredito extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informe_tarjeta_credito);
    }
}
