/*
 * Stand-in for Google Play services (the library is not served): what a circle is made from. The
 * stand-in map draws nothing; the centre and radius are read back (Circle.getCenter, getRadius).
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {
    LatLng center;
    double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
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
