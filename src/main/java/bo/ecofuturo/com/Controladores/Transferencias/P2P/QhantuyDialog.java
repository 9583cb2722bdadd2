/*
 * Popup offering two actions that leave for SimpleQR screens: charging opens SimpleCobrar and
 * paying opens SimplePagoCamara.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.SimpleQR.SimpleCobrar;
import bo.ecofuturo.com.Controladores.SimpleQR.SimplePagoCamara;
import bo.ecofuturo.com.R;

public class QhantuyDialog extends MenuPrincipalActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_modal_qhantuy);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Sizes the window to 85% of the display width and 35% of its height; a 1080x2340 display
        // gives 918x819 pixels.
        this.getWindow().setLayout((int)((double)screenWidth * 0.85), (int)((double)screenHeight * 0.35));

    }

    public void btn_Qhantuy_Cobrar(View v){
        cambiarActividadsig(SimpleCobrar.class);
    }

    public void btn_Qhantuy_Pagar(View v){
        cambiarActividadsig(SimplePagoCamara.class);
    }
}
