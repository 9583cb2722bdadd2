/*
 * Shows a map of ATM and agency markers. onCreate asks the map fragment for its map, and
 * onMapReady then checks location permission. If permission is missing it asks for it, and
 * onRequestPermissionsResult calls onMapReady again once it is granted. With permission, markers
 * come from the response cached in ecoApp.direccionCajero, or from a server request whose inline
 * callback draws them and fills that cache. The camera and map controls are then set up. The
 * activity's own onResponse only caches a matching response from calls that use the activity as
 * their callback.
 */
package bo.ecofuturo.com.Controladores.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.DrawableRes;


import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.DireccionCajeroRespuesta;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.Objects;

public class MapLocationActivity extends MenuPrincipalActivity implements OnMapReadyCallback {
    /**
     * Kept so that onRequestPermissionsResult can call onMapReady again with the same map.
     */
    private GoogleMap map;
    private Geocoder geocoder;
    /**
     * onRequestPermissionsResult matches this code to recognise the location permission reply.
     */
    public static final int REQUEST_CODE = 101;
    private static final String TAG="ECONET";

    /**
     * Turns a drawable resource into a marker icon by drawing it onto an ARGB_8888 bitmap at the
     * drawable's intrinsic size. The drawable needs a positive intrinsic width and height, because
     * Bitmap.createBitmap rejects sizes of zero or less.
     */
    private static BitmapDescriptor createMarkerIcon(Context applicationContext, @DrawableRes int markerImage) {
        //icono del marcador a partir de un drawable
        Drawable vectorDrawable = ContextCompat.getDrawable(applicationContext, markerImage);
        // Without bounds a drawable draws into an empty rectangle, and the bitmap would stay
        // transparent.
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // Fails at once with a NullPointerException if the layout has no map fragment. Otherwise
        // getMapAsync calls onMapReady on this activity when the map is ready.
        Objects.requireNonNull(supportMapFragment).getMapAsync(MapLocationActivity.this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.map = googleMap;
            // The request is made only when both fine and coarse location are denied; if either
            // one is granted, the code goes on to load markers.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Only fine location is requested. The method ends here without markers, and
                // onRequestPermissionsResult calls it again after a grant.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            } else {
                // A cached response skips the network call. The inline callback fills this cache
                // only after a successful, non-empty list.
                if (ecoApp.direccionCajero == null) {
                    dialogEspera.mostrar();
                    // The request body is an empty string passed through encriptaRequest.
                    Call<DireccionCajeroRespuesta> direccion = RetrofitClass.getInstance(ecoApp.nombre).getuser().ConsultaDireccion(encriptaRequest(""));
                    Gson gson = new Gson();
                    gson.toJson("");
                    // The callback is an anonymous object, so this response never reaches the
                    // activity's onResponse override below.
                    direccion.enqueue(new Callback<DireccionCajeroRespuesta>() {
                        @Override
                        public void onResponse(Call<DireccionCajeroRespuesta> xecoCall, Response<DireccionCajeroRespuesta> response) {
                            dialogEspera.ocultar();
                            // An unsuccessful HTTP status only hides the wait dialog; no markers,
                            // message or navigation follow.
                            if (response.isSuccessful()) {
                                DireccionCajeroRespuesta direccionCajeroRespuesta = response.body();
                                // A null body or a null or empty list counts as a failure: a toast
                                // is shown and the screen is closed.
                                if (direccionCajeroRespuesta != null && direccionCajeroRespuesta.listadireccion != null && direccionCajeroRespuesta.listadireccion.size() > 0) {
                                    for (int i = 0; i < direccionCajeroRespuesta.listadireccion.size(); i++) {
                                        // Each entry has its own try, so a coordinate that fails
                                        // Double.parseDouble skips only that marker and the loop
                                        // goes on.
                                        try {
                                            LatLng latLng = new LatLng(Double.parseDouble(direccionCajeroRespuesta.listadireccion.get(i).latitud), Double.parseDouble(direccionCajeroRespuesta.listadireccion.get(i).longitud));
                                            // Type 1 gets the ATM title prefix and ATM icon; every
                                            // other type gets the agency icon and a plain title.
                                            if (direccionCajeroRespuesta.listadireccion.get(i).tipo == 1) {
                                                map.addMarker(new MarkerOptions().position(latLng).title("Cajero automático: " +direccionCajeroRespuesta.listadireccion.get(i).nombre).snippet(direccionCajeroRespuesta.listadireccion.get(i).direccion).icon(createMarkerIcon(getApplicationContext(), R.drawable.atmicon)));
                                            } else {
                                                map.addMarker(new MarkerOptions().position(latLng).title(direccionCajeroRespuesta.listadireccion.get(i).nombre).snippet(direccionCajeroRespuesta.listadireccion.get(i).direccion).icon(createMarkerIcon(getApplicationContext(), R.drawable.agenciaiconbmp)));
                                            }

                                        } catch (Exception e2) {
                                            Log.i("Exec market ", "No se cargo direccion");
                                        }
                                    }
                                    // The whole response is cached, including entries whose
                                    // markers failed, so a later visit retries them from memory.
                                    ecoApp.direccionCajero=direccionCajeroRespuesta;
                                } else {
                                    Toast.makeText(ecoApp, "No se cargaron los datos", Toast.LENGTH_SHORT).show();
                                    Log.i("Econet", "No se encontro los datos de agencias");
                                    onBackPressed();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<DireccionCajeroRespuesta> xecoCall, Throwable t) {
                            dialogEspera.ocultar();
                            Toast.makeText(ecoApp, "No se cargaron los datos", Toast.LENGTH_SHORT).show();
                            Log.e("Exec retofit ", t.toString());
                            onBackPressed();
                        }
                    });
                }else{
                    Log.d(TAG,"Cargando datos de memoria.");
                    // Markers are drawn from memory with the same per-entry rules. A null list in
                    // the cached response would throw into the outer catch, which also skips the
                    // camera setup below.
                    for (int i = 0; i < ecoApp.direccionCajero.listadireccion.size(); i++) {
                        try {
                            LatLng latLng = new LatLng(Double.parseDouble(ecoApp.direccionCajero.listadireccion.get(i).latitud), Double.parseDouble(ecoApp.direccionCajero.listadireccion.get(i).longitud));
                            if (ecoApp.direccionCajero.listadireccion.get(i).tipo== 1) {
                                map.addMarker(new MarkerOptions().position(latLng).title("Cajero automático: "+ ecoApp.direccionCajero.listadireccion.get(i).nombre).snippet(ecoApp.direccionCajero.listadireccion.get(i).direccion).icon(createMarkerIcon(getApplicationContext(), R.drawable.atmicon)));
                            } else {
                                map.addMarker(new MarkerOptions().position(latLng).title( ecoApp.direccionCajero.listadireccion.get(i).nombre).snippet( ecoApp.direccionCajero.listadireccion.get(i).direccion).icon(createMarkerIcon(getApplicationContext(), R.drawable.agenciaiconbmp)));
                            }

                        } catch (Exception e) {
                            Log.i("Exec market ", "No se cargo direccion");
                        }
                    }
                }

                // This runs right after the request is queued, so the camera moves before the
                // markers from the network arrive.
                LatLng latLng = new LatLng(-16.5091061, -68.1356756);
                CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(6).build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                map.getUiSettings().setZoomControlsEnabled(true);
                map.getUiSettings().setCompassEnabled(true);
                // This line is reached only when a location permission was granted; a
                // SecurityException would still land in the outer catch.
                map.setMyLocationEnabled(true);
                geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
            }
        } catch (Exception e) {
            Log.e("Exec onMapReady ", e.toString());
        }
    }


    @Override
    public void onResponse(Call xecoCall, final Response response) {
        try {
            dialogEspera.ocultar();
            if (response.isSuccessful()) {
                String strClassName = null;
                if (response.body() != null)
                    strClassName = response.body().getClass().getName();
                // The class name must match exactly, so a subclass of the response type would not
                // be cached.
                if (strClassName != null && strClassName.equals(DireccionCajeroRespuesta.class.getName())) {
                    DireccionCajeroRespuesta respuesta = (DireccionCajeroRespuesta) response.body();
                    // A null codigo throws here, and the catch logs it without reaching the
                    // parent's onResponse.
                    if (respuesta.codigo.equals("00")) {
                        ecoApp.direccionCajero = respuesta;
                    }
                }
            }
            super.onResponse(xecoCall, response);
        } catch (Exception e) {
            Log.e("Exec onResponse_maplocation ", e.toString());
        }
    }

    @Override
    public void onFailure(Call xecoCall, Throwable t) {
        super.onFailure(xecoCall, t);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && map != null) {
            onMapReady(map);
        }
    }

}
