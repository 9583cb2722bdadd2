/*
 * Robolectric tests of the map screen. In the first test, location permission is granted and the
 * screen is opened from home's contact sheet; its markers, built from the fake bank server's cash
 * machine and agency data, are then checked. In the second test, no permission is granted, so the
 * screen requests it and loads no address. The server fixture is started before each test.
 */
package bo.ecofuturo.com.Controladores.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapLocationActivityTest {

    @Before
    public void servidor() throws Exception {
        Prueba.servidor();
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> marcadores(MapLocationActivity mapa) throws Exception {
        // Reads the activity's private map field and then the GoogleMap's private markers list,
        // both by reflection; getDeclaredField throws NoSuchFieldException if either field name is
        // absent, failing the test before any assertion.
        Field campo = MapLocationActivity.class.getDeclaredField("map");
        campo.setAccessible(true);
        Field lista = GoogleMap.class.getDeclaredField("markers");
        lista.setAccessible(true);
        return (List<Marker>) lista.get(campo.get(mapa));
    }

    @Test
    public void elMapaMarcaLosCajerosYAgenciasDelServidor() throws Exception {
        // Permission is granted before home starts, so the map skips the permission request that
        // the second test checks and goes on to load its points.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        inicio.btn_contact_info(null);
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.layout_ubicacion).performClick();
        MapLocationActivity mapa = Prueba.siguiente(MapLocationActivity.class);

        // Markers are read only after the activity has stored direccionCajero from the reply; of
        // the three markers, only the first two titles are checked, in list order.
        Prueba.esperar(() -> mapa.ecoApp.direccionCajero != null);
        List<Marker> marcas = marcadores(mapa);
        assertEquals(3, marcas.size());
        assertEquals("Cajero automático: Plaza Murillo", marcas.get(0).getTitle());
        assertEquals("Agencia Santa Cruz", marcas.get(1).getTitle());
    }

    @Test
    public void sinPermisoDeUbicacionLoPideYNoCargaNada() {
        Prueba.login("jperez", "Clave123");
        // No permission was granted here, so setup ends at the permission request; idling the main
        // looper lets queued work run before checking that direccionCajero stayed null.
        MapLocationActivity mapa = Robolectric.buildActivity(MapLocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MapLocationActivity.REQUEST_CODE, shadowOf(mapa).getLastRequestedPermission().requestCode);
        assertNull(mapa.ecoApp.direccionCajero);
    }
}
