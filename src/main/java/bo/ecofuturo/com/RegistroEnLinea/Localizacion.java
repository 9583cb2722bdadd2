/*
 * Location listener that only writes to the log: each update logs longitude then latitude,
 * provider on and off events log a message, and status changes are ignored.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

public class Localizacion  implements LocationListener {

    public Context context;

    public Localizacion(Context context){
        this.context = context;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are logged as decimal strings under the tags Longitud and Latitud.
        Log.i("Longitud", String.valueOf(location.getLongitude()));
        Log.i("Latitud", String.valueOf(location.getLatitude()));
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
        Log.i("Ubicacion", "Ubicacion activada");

    }

    @Override
    public void onProviderDisabled(String s) {
        Log.i("Ubicacion", "Ubicacion desactivada");
    }
}
