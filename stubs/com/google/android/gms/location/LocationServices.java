/*
 * Stand-in for Google Play services (the library is not served): the entry points of the location
 * API. Locations come from Android's LocationManager; geofences are kept in memory.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final GeofencingApi GeofencingApi = new GeofencingApi();
}
