/*
 * Stand-in for Google Play services (the library is not served): what a marker is made from. Only
 * the title is read back (Marker.getTitle).
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    String title;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
