/*
 * Shows activity_consulta_metas, then passes Presentacion to the inherited cambiarActividadsig;
 * the button handler passes MetasInfo1Activity to the inherited cambiarActividad instead.
 */
package bo.ecofuturo.com.Controladores.Metas;

import android.os.Bundle;
import android.view.View;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

public class ConsultaMetasActivity extends MenuPrincipalActivity {
    @Override
    protected final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consulta_metas);
        // Runs on each creation, recreations included.
        cambiarActividadsig(Presentacion.class);
    }

    public void btnAgregarMeta(View view){
        cambiarActividad(MetasInfo1Activity.class);
    }

}
