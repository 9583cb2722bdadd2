/*
 * Small popup shown when the affiliation needs updating: confirming opens QhantuyAfiliacion,
 * cancelling opens QhantuyPagar, and the checkbox state is copied into
 * ecoApp.mensajeActualizacion.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

public class QhantuyActualizaInformacion extends MenuPrincipalActivity {

    private CheckBox acceptCheckBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_modal_actualiza_qhantuy);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigth = dm.heightPixels;
        // Sizes the window to 60% of the display width and 35% of its height; a 1080x2340 display
        // gives 648x819 pixels.
        this.getWindow().setLayout((int)((double)screenWidth * 0.6), (int)((double)screenHeigth * 0.35));
        acceptCheckBox =findViewById(R.id.checkAcceptMessage);
    }

    /**
     * Runs on each checkbox click, so the flag always mirrors isChecked(), and unchecking sets it
     * back to false.
     */
    public void onActualizarMensaje(View v){
        if(acceptCheckBox.isChecked()){
            ecoApp.mensajeActualizacion = true;
        }else {
            ecoApp.mensajeActualizacion = false;
        }
    }
    public void onConfirmaract(View v){
        cambiarActividadsig(QhantuyAfiliacion.class);
    }
    public void onCancelaract(View v){
        cambiarActividadsig(QhantuyPagar.class);
    }
}
