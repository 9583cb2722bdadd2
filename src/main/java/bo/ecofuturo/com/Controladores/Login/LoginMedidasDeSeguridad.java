/*
 * Shows the security-measures layout in a window 95% of the screen width and as tall as its
 * content, so a 1080-pixel screen gives a 1026-pixel-wide window.
 */
package bo.ecofuturo.com.Controladores.Login;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

public class LoginMedidasDeSeguridad extends MenuPrincipalActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_medidas_de_seguridad);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        getWindow().setLayout((int)(width*.95), LinearLayout.LayoutParams.WRAP_CONTENT);

    }

}
