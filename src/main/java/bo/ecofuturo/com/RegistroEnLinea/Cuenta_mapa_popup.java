/*
 * Sizes itself as a floating window, loads the map asynchronously and builds the picker in
 * onMapReady once location permission is held. If permission is missing, it asks for it, and
 * onRequestPermissionsResult runs the same setup again when it is granted. Each tap replaces the
 * single marker and overwrites both coordinate strings in the inherited ecoAppCL.clienteRegistro.
 * A pick already stored there is drawn again whenever setup runs, and Continuar reads only that
 * stored latitude.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.AppMain_CL;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Objects;

/**
 * Popup where the user taps the map to pick the home location. The coordinates are stored as strings
 * in ecoAppCL.clienteRegistro, and Continuar only closes the screen once a latitude is stored.
 */
public class Cuenta_mapa_popup extends AppMain_CL implements OnMapReadyCallback {

    /**
     * Null until the map is ready; it is kept so a later permission grant can rerun the setup on
     * the same map.
     */
    private GoogleMap map;

    /**
     * Lets onRequestPermissionsResult tell this screen's own location request from any other
     * permission result.
     */
    public static final int REQUEST_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cuenta_mapa_popup);
        Button btnContinuar = findViewById(R.id.btnMapaContinuar);
        btnContinuar.setOnClickListener(oclContinuar);

        // getMapAsync calls onMapReady later, on the main thread, so no map work can run here;
        // requireNonNull throws if the layout lacks the fragment.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
        Objects.requireNonNull(supportMapFragment).getMapAsync(this);

        DisplayMetrics medidasVentana = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(medidasVentana);

        int sclWidth = medidasVentana.widthPixels;
        int sclHeight = medidasVentana.heightPixels;

        // The window takes 95% of the display's width and 75% of its height, e.g. 1080 by 2340
        // pixels gives 1026 by 1755.
        getWindow().setLayout((int)(sclWidth * 0.95), (int)(sclHeight * 0.75));

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Setup continues when either fine or coarse location is granted; with neither, it asks
        // only for fine location and stops, because setMyLocationEnabled below needs one of them.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            return;
        }

        LatLng latLng = new LatLng(-16.5091061, -68.1356756);

        // A wide zoom of 5 around the fixed starting point; the user zooms in with the enabled
        // controls before tapping.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(5).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        map.setMyLocationEnabled(true);

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener(){
            @Override
            public void onMapClick(LatLng latLng) {
                // Clearing first keeps exactly one pin on the map, and both stored strings are
                // overwritten on every tap, e.g. a tap at latitude -16.5 stores "-16.5".
                map.clear();
                map.addMarker( new MarkerOptions()
                    .position(new LatLng(latLng.latitude, latLng.longitude))
                    .title("Dirección de domicilio")
                    .visible(true)
                    .snippet("latitud:"+latLng.latitude+ "longitud: "+ latLng.longitude));

                ecoAppCL.clienteRegistro.setLatitud((String.valueOf(latLng.latitude)));
                ecoAppCL.clienteRegistro.setLongitud((String.valueOf(latLng.longitude)));

            }
        });

        // Redraws an earlier pick when the popup opens again or setup reruns after a grant, so a
        // previous choice stays visible without a new tap.
        if (ecoAppCL.clienteRegistro.getLatitud() != null && !ecoAppCL.clienteRegistro.getLatitud().equals("")) {
            map.clear();
            map.addMarker( new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(ecoAppCL.clienteRegistro.getLatitud()), Double.parseDouble(ecoAppCL.clienteRegistro.getLongitud())))
                    .title("Dirección de domicilio")
                    .visible(true)
                    .snippet("latitud:"+ecoAppCL.clienteRegistro.getLatitud()+ "longitud: "+ecoAppCL.clienteRegistro.getLongitud()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is cancelled, and only the first entry matters
        // because one permission was asked for.
        if (requestCode == REQUEST_CODE && map != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onMapReady(map);
        }
    }

    /**
     * Returns true only when a home latitude is stored. Otherwise it shows a dialog and returns
     * false. Any exception also yields false.
     */
    public boolean validardireccion() {
        boolean bvalida = false;
        try {
            // A null or empty latitude both count as no pick; the longitude is not checked because
            // every tap sets both together.
            if (ecoAppCL.clienteRegistro.getLatitud() == null || ecoAppCL.clienteRegistro.getLatitud().equals("")) {
                new android.app.AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setTitle("Información")
                        .setMessage("Debe seleccionar la ubicación de su domicilio en el mapa")
                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                // The dialog does not block, so false returns at once and the popup stays open
                // behind it.
                return false;
            } else {
                bvalida = true;
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
            bvalida = false;
        }
        return bvalida;
    }

    private final View.OnClickListener oclContinuar = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                if (!validardireccion()) {
                    return;
                }
                // No result is set on finishing; the chosen point remains only in
                // ecoAppCL.clienteRegistro.
                finish();
            } catch (Exception ex) {
                Log.e(getClass().getSimpleName(), ex.getMessage());
            }
        }
    };
}
