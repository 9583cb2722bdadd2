/*
 * Helpers that the registration tests use to drive screens under Robolectric. dispositivo prepares
 * the shadow application before each test with permissions, a GPS last-known fix and an app that
 * answers image capture. pulsar, elegir and foto act on a screen and then idle the main looper, so
 * posted work runs before the test looks again. tocarMapa reaches into the maps stub through
 * reflection, and registro reads pending registrations straight from the server's data.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import bo.ecofuturo.com.Prueba;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import banco.BankServer;

/** Steps the registration tests share: the device (location, camera), taps, photos, map taps. */
final class PasosRegistro {

    private PasosRegistro() {
    }

    /** A device with location granted and a fix in La Paz, a camera app and camera permission. */
    static void dispositivo() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted ahead of time so the screens' runtime permission checks
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-16.5);
        fix.setLongitude(-68.15);
        // The fix gets the current time because the FusedLocationProviderClient stub hands back
        // the newest last-known fix among enabled providers.
        fix.setTime(System.currentTimeMillis());
        // The provider must be enabled, since the stub only walks getProviders(true).
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ComponentName camara = new ComponentName("com.example.camara", "com.example.camara.Captura");
        // The shadow package manager registers an activity that no installed package owns; with
        // the filter below, ACTION_IMAGE_CAPTURE in the DEFAULT category resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camara);
        IntentFilter filtro = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camara, filtro);
    }

    static void esperarQuieto() {
        // Runs every task queued on the main looper, such as the getMapAsync callback that the map
        // stub posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing this text (buttons without an id). */
    static void pulsar(Activity a, String texto) {
        View v = buscar(a.getWindow().getDecorView(), texto);
        assertNotNull("no view shows " + texto, v);
        v.performClick();
        esperarQuieto();
    }

    /**
     * Depth-first in child order, so the first view whose text equals texto exactly wins;
     * "Siguiente" does not match "Siguiente >".
     */
    private static View buscar(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = buscar(((ViewGroup) v).getChildAt(i), texto);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Waits for the catalogue to arrive in the spinner and picks the entry with this label. */
    static void elegir(Spinner sp, String etiqueta) {
        // The count must exceed 1, so a spinner with a single entry is treated as not yet loaded.
        Prueba.esperar(() -> sp.getAdapter() != null && sp.getAdapter().getCount() > 1);
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if (String.valueOf(sp.getAdapter().getItem(i)).equals(etiqueta)) {
                sp.setSelection(i);
                esperarQuieto();
                return;
            }
        }
        fail("no entry " + etiqueta);
    }

    /** Taps an image slot and answers the camera with a small photo. */
    static void foto(Activity a, int vista) {
        a.findViewById(vista).performClick();
        // The slot's click must have called startActivityForResult, and the request carries the
        // capture intent.
        ShadowActivity.IntentForResult pedido = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("the camera was not opened", pedido);
        // The same start is also taken off the application's list, so it is not left as the next
        // started activity.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The JPEG is registered as the content of EXTRA_OUTPUT, so reading that Uri through the
        // content resolver yields the picture.
        Uri destino = pedido.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap imagen = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        imagen.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        imagen.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(a.getContentResolver()).registerInputStream(destino, new ByteArrayInputStream(jpeg.toByteArray()));
        // The result data is an empty Intent because the picture is found at EXTRA_OUTPUT, not in
        // the result.
        shadowOf(a).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent());
        esperarQuieto();
    }

    /** Taps the map of a map popup (the maps stand-in draws nothing, so its click listener is used). */
    static void tocarMapa(Activity popup, double lat, double lng) throws Exception {
        // The popup must declare a field named "map"; it is filled once the posted map-ready
        // callback runs, which is why it is polled.
        Field campoMapa = popup.getClass().getDeclaredField("map");
        campoMapa.setAccessible(true);
        Prueba.esperar(() -> {
            try {
                return campoMapa.get(popup) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // The GoogleMap stub keeps the listener in the private field onMapClickListener. LatLng
        // clamps latitude and wraps longitude, so -68.17 stays -68.17.
        Field oyente = GoogleMap.class.getDeclaredField("onMapClickListener");
        oyente.setAccessible(true);
        ((GoogleMap.OnMapClickListener) oyente.get(campoMapa.get(popup))).onMapClick(new LatLng(lat, lng));
    }

    /** The pending registration of this ID number in the server. */
    static JsonObject registro(BankServer s, String documento) {
        // Linear scan in which the first record with this documento wins; null when none matches,
        // as the refusal test expects.
        for (JsonElement e : s.datos.getAsJsonArray("registrosPendientes")) {
            if (e.getAsJsonObject().get("documento").getAsString().equals(documento)) return e.getAsJsonObject();
        }
        return null;
    }
}
