/*
 * Stand-in for Google Play services (the library is not served): what a marker is made from. The
 * title and position are read back (Marker.getTitle, getPosition).
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    String title;
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
