/*
 * Stand-in for Google Play services (the library is not served): what a circle is made from. The
 * stand-in map draws nothing, so the values are taken and not used.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {
    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }
}
