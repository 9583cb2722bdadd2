/*
 * Shows activity_metas_info1, and its button handler passes MetasInfo2Activity to the inherited
 * cambiarActividadsig, starting a chain through MetasInfo3Activity to CrearMetaActivity.
 */
package bo.ecofuturo.com.Controladores.Metas;

import android.os.Bundle;
import android.view.View;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

public class MetasInfo1Activity extends MenuPrincipalActivity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_metas_info1);
    }

    public void btnSigMeta1(View view) {
        cambiarActividadsig(MetasInfo2Activity.class);
    }
}
