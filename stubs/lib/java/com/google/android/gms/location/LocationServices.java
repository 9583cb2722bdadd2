// Stand-in for com.google.android.gms.location.LocationServices (play-services-location), whose
// fused provider needs the Play services app: hands out a FusedLocationProviderClient answered
// from android.location.LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
