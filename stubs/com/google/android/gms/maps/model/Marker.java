/*
 * Stand-in for Google Play services (the library is not served): a marker the stand-in GoogleMap
 * records.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;

    public Marker(MarkerOptions options) {
        this.title = options.title;
    }

    public String getTitle() {
        return title;
    }
}
