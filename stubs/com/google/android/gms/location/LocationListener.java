/*
 * Stand-in for Google Play services (the library is not served): receives the location updates
 * that LocationServices.FusedLocationApi relays from Android's LocationManager.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
