/*
 * Hosts two tabs in a ViewPager, scanning to pay and generating to collect, tied to a TabLayout. A
 * separate indicator view is sized to one tab's width and slides with the scroll offset. onCreate
 * also calls generarQR. That method builds a new generate request in ecoApp and sends it
 * encrypted. On code "00" it stores the returned hash in ecoApp; on a connection failure or a 401
 * it sends the user back to Login.
 */
package bo.ecofuturo.com.Controladores.SimpleQR;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleGenerarRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleGenerarSolicitud;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.adapters.TabsPagerAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SimpleMenuCamaraActivity extends MenuPrincipalActivity {

    TabLayout tabLayout;
    View indicatorView;
    /**
     * Set only once the posted layout task runs; until then it is 0, so scroll events leave the
     * indicator's margin at 0.
     */
    private int tabWidth;
    ViewPager viewPager;

    /**
     * Replaces ecoApp.solicitudSimpleGenerar with a new request before each call, so fields from
     * an earlier request never carry over.
     */
    public void generarQR() {

        dialogEspera.mostrar();

        ecoApp.solicitudSimpleGenerar = new SimpleGenerarSolicitud();

        // Converting through Calendar returns the same current instant. That instant is stored as
        // ecoApp.fechaUltimoIngreso and becomes the due date below.
        Date fecha = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha);
        fecha = calendar.getTime();
        ecoApp.fechaUltimoIngreso = fecha;

        ecoApp.solicitudSimpleGenerar.importe=0.0;
        ecoApp.solicitudSimpleGenerar.glosa="Transferencia QR";
        ecoApp.solicitudSimpleGenerar.dispositivoID = ecoApp.nombreTitular;
        // The pattern keeps only year, month and day, so fechaVencimiento carries today's date
        // with no time part.
        DateFormat formateador = new SimpleDateFormat("yyyy-MM-dd");
        ecoApp.solicitudSimpleGenerar.fechaVencimiento = formateador.format(ecoApp.fechaUltimoIngreso);
        ecoApp.solicitudSimpleGenerar.ciNitDestino=" ";
        ecoApp.solicitudSimpleGenerar.cuentaAbono = ecoApp.nombreArchivo;

        // The request is encrypted by encriptaRequest and sent through a client keyed with the
        // session values in ecoApp.
        Call<SimpleGenerarRespuesta> llamada = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().
                SimpleGenerarQR(encriptaRequest(ecoApp.solicitudSimpleGenerar));
        Gson json = new Gson();
        json.toJson(ecoApp.solicitudSimpleGenerar);
        llamada.enqueue(new Callback<SimpleGenerarRespuesta>() {
            @Override
            public void onFailure(Call<SimpleGenerarRespuesta> call, Throwable t) {
                dialogEspera.ocultar();
                // A connection failure ends the session flow by moving to the Login screen.
                Toast.makeText(ecoApp, "¡Error de conexión!", Toast.LENGTH_SHORT).show();
                cambiarActividad(Login.class);

            }
            @Override
            public void onResponse(Call<SimpleGenerarRespuesta> call, Response<SimpleGenerarRespuesta> response) {
                dialogEspera.ocultar();
                SimpleGenerarRespuesta respuesta = response.body();
                if (response.isSuccessful()) {
                    actualizarContador();

                    if( respuesta != null ) {

                        // On "00" the returned hash is kept in ecoApp.contrasenaTemporal and
                        // aceptaTerminos is set; no message is shown.
                        if (respuesta.getCodigo().equals("00")) {
                            ecoApp.contrasenaTemporal = respuesta.hash;
                            ecoApp.aceptaTerminos = true;

                        }
                        else
                        {
                            dialogAlerta.titulo.setText("Error en generar QR");
                            dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                            dialogAlerta.mostrar(false);
                        }
                    }
                }
                else{
                    // 401 is treated as an expired session and sends the user to Login. Any other
                    // error status shows an alert.
                    if (response.code() == 401) {
                        Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                        cambiarActividad(Login.class);
                    }
                    else
                    {
                        dialogAlerta.titulo.setText("Información");
                        // The description is shown only when the error reply has a parsed body;
                        // otherwise the alert shows only the title set above.
                        if( respuesta != null )
                            dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                        dialogAlerta.mostrar(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);

        tabLayout = findViewById(R.id.tl_main);
        indicatorView = findViewById(R.id.view_indicator);

        viewPager = findViewById(R.id.viewpager_main);
        // Scanning is added first and generating second, giving them pages 0 and 1.
        TabsPagerAdapter tabsPagerAdapter=new TabsPagerAdapter(getSupportFragmentManager());

        QrScanFragment qrScanFragment = new QrScanFragment();
        tabsPagerAdapter.addFragment(qrScanFragment,"Pagar QR");

        QrGenerateFragment QrGenerateFragment = new QrGenerateFragment();
        tabsPagerAdapter.addFragment(QrGenerateFragment,"Cobrar QR");


        viewPager.setAdapter(tabsPagerAdapter);
        // Creates the tabs from the adapter's pages and keeps the tab selection and the pager in
        // step.
        tabLayout.setupWithViewPager(viewPager);

        // Runs once each time the activity is created, in parallel with the tab setup below.
        generarQR();

        // Posted so it runs after layout, when the width is known: a 1080-pixel bar with two tabs
        // gives a tabWidth of 540.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabWidth = tabLayout.getWidth() / tabLayout.getTabCount();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
                layoutParams.width = tabWidth;
                indicatorView.setLayoutParams(layoutParams);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
                // The margin follows the scroll position: halfway from page 0 to page 1 with
                // tabWidth 540 gives (0 + 0.5) × 540 = 270 pixels.
                layoutParams.leftMargin = (int) ((position + positionOffset) * tabWidth);
                indicatorView.setLayoutParams(layoutParams);
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


}
