/*
 * Shows activity_metas_info3; one handler uses the platform back action, and the other passes
 * CrearMetaActivity to the inherited cambiarActividadsig.
 */
package bo.ecofuturo.com.Controladores.Metas;

import android.os.Bundle;
import android.view.View;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

public class MetasInfo3Activity extends MenuPrincipalActivity {
    @Override
    protected final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_metas_info3);
    }

    public void btnAtrasMeta2(View view){
        // By default this finishes the activity unless an inherited class overrides onBackPressed.
        onBackPressed();
    }

    public void btn_comenzar(View view){
        cambiarActividadsig(CrearMetaActivity.class);
    }
}
