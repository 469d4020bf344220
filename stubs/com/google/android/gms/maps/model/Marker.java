/*
 * Stand-in for Google Play services (the library is not served): a marker the stand-in GoogleMap
 * records.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;
    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.title = options.title;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
