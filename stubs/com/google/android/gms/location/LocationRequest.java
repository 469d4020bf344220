/*
 * Stand-in for Google Play services (the library is not served): how often locations are wanted.
 * The stand-in asks every enabled LocationManager provider at the interval; the fastest interval
 * and the priority are taken and not used.
 */
package com.google.android.gms.location;

public class LocationRequest {
    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * A negative interval is kept here, where Play services throws IllegalArgumentException.
     */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
