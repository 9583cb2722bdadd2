/*
 * Shows the map dialog, waits for the map asynchronously, and once location permission is in place
 * centres the camera and listens for taps. Each tap replaces the marker and writes the coordinates
 * into the registration object inherited from AppMain_CL; reopening the screen redraws the saved
 * point from that object. If permission is missing, the permission result calls onMapReady again
 * with the stored map. The button runs validardireccion before finishing.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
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

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Popup where the user taps the map to pick a work location. The coordinates are stored as strings
 * in ecoAppCL.clienteRegistro, and Continuar only closes the screen once a latitude is stored.
 */
public class Cuenta_mapatrabajo_popup extends AppMain_CL implements OnMapReadyCallback {

    private static final String TAG = "ECONET";
    public static final int REQUEST_CHECK_SETTINGS = 2;

    private GoogleMap map;

    public static final int REQUEST_CODE = 101;

    private Geocoder geocoder;
    /**
     * Latest reverse-geocoding result, with at most one entry; it is only stored here.
     */
    private List<Address> address;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cuenta_mapatrabajo_popup);
        Button btnContinuar = findViewById(R.id.btnMT1Continuar);
        btnContinuar.setOnClickListener(oclContinuar);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
        // The map arrives later in onMapReady; requireNonNull fails at once if the layout lacks
        // the google_map fragment.
        Objects.requireNonNull(supportMapFragment).getMapAsync(this);

        DisplayMetrics medidasVentana = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(medidasVentana);

        int sclWidth = medidasVentana.widthPixels;
        int sclHeight = medidasVentana.heightPixels;

        // Sizes the window to 95% of the display width and 75% of its height, so 1080x2340 pixels
        // gives 1026x1755.
        getWindow().setLayout((int)(sclWidth * 0.95), (int)(sclHeight * 0.75));

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Permission is requested only when neither fine nor coarse location is granted; the
        // literal 101 equals REQUEST_CODE, which onRequestPermissionsResult checks. Returning here
        // leaves the map without camera setup or tap listener until permission comes back.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            return;
        }

        LatLng latLng = new LatLng(-16.5091061, -68.1356756);

        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(5).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        // The my-location layer needs a location permission, which is why the check above comes
        // first.
        map.setMyLocationEnabled(true);

        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener(){
            @Override
            public void onMapClick(LatLng latLng) {
                // Clearing first keeps a single marker on the map.
                map.clear();
                map.addMarker( new MarkerOptions()
                    .position(new LatLng(latLng.latitude, latLng.longitude))
                    .title("Dirección de trabajo")
                    .visible(true)
                    .snippet("latitud:"+latLng.latitude+ "longitud: "+ latLng.longitude));

                // Stored as text, so -16.5 becomes -16.5 as a string; the restore block below
                // parses it back with Double.parseDouble.
                ecoAppCL.clienteRegistro.setLatitud_trabajo((String.valueOf(latLng.latitude)));
                ecoAppCL.clienteRegistro.setLongitud_trabajo((String.valueOf(latLng.longitude)));

                // On IOException the trace is printed and address keeps its previous value.
                try {
                    address = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1 );
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        // Only the latitude is checked; the longitude is taken as present because the tap listener
        // writes both together.
        if (ecoAppCL.clienteRegistro.getLatitud_trabajo() != null && !ecoAppCL.clienteRegistro.getLatitud_trabajo().equals("")) {
            map.clear();
            map.addMarker( new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(ecoAppCL.clienteRegistro.getLatitud_trabajo()), Double.parseDouble(ecoAppCL.clienteRegistro.getLongitud_trabajo())))
                    .title("Dirección de trabajo")
                    .visible(true)
                    .snippet("latitud:"+ecoAppCL.clienteRegistro.getLatitud_trabajo()+ "longitud: "+ecoAppCL.clienteRegistro.getLongitud_trabajo()));

            try {
                address = geocoder.getFromLocation(Double.parseDouble(ecoAppCL.clienteRegistro.getLatitud_trabajo()),Double.parseDouble(ecoAppCL.clienteRegistro.getLongitud_trabajo()), 1 );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-runs the whole setup once fine location is granted; map was stored at the start of
        // onMapReady, before the request was made.
        if (requestCode == REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && map != null) {
            onMapReady(map);
        }
    }

    /**
     * Returns true only when a work latitude is stored; otherwise it shows an information dialog
     * and returns false, and any exception is logged and also yields false.
     */
    public boolean validardireccion() {
        boolean bvalida=false;
        try {
            if (ecoAppCL.clienteRegistro.getLatitud_trabajo() == null || ecoAppCL.clienteRegistro.getLatitud_trabajo().equals("")) {
              new android.app.AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle("Información")
                    .setMessage("Debe seleccionar la ubicación de su trabajo en el mapa")
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                       }
                    })
                    .create()
                    .show();
            return false;
        } else {
          bvalida= true;
        }
    }catch (Exception e) {
        Log.e(getClass().getSimpleName(), e.getMessage());
        bvalida=false;
    }
    return bvalida;

    }// validardireccion

    /**
     * Initialized with the instance, so it already exists when onCreate attaches it; exceptions
     * are logged and the screen stays open.
     */
    private final View.OnClickListener oclContinuar = new View.OnClickListener() {
      public void onClick(View view) {
        try {
            if(!validardireccion()) {
                return;
            }
            finish();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), ex.getMessage());
        }
      }
    };
}
