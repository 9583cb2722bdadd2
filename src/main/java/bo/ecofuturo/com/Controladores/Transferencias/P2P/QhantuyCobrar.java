/*
 * Shows only the act_qc_qhantuy_cobrar layout; it extends AppCompatActivity directly, so the
 * MenuPrincipalActivity handlers and ecoApp used by the other screens are not available here.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import bo.ecofuturo.com.R;

public class QhantuyCobrar extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qc_qhantuy_cobrar);
    }
}
