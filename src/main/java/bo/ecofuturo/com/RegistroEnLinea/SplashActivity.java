package bo.ecofuturo.com.RegistroEnLinea;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends MenuPrincipalActivity {
    // Tiempo en milisegundos
    private static final long SPLASH_SCREEN_DELAY = 3000;
    private Timer timer;

    /**
     * After SPLASH_SCREEN_DELAY (3 s), opens Login. The Timer's background thread hands the
     * change over to the UI thread.
     */
    private void CambiarActividad(){
        try {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Pasamos a la actividad
                    runOnUiThread(() -> cambiarActividad(Login.class));
                }
            };

            timer = new Timer();
            //Ejecuta el Splash por el tiempo sleep
            timer.schedule(task, SPLASH_SCREEN_DELAY);
        } catch (Exception ex) {
            Log.e("Exec", ex.toString());
            Log.e("errorSplash", ex.toString());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removemos titulo
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Ponemos el layout del splash
        setContentView(bo.ecofuturo.com.R.layout.activity_splash);

        CambiarActividad();

    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
