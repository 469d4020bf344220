/*
 * Stand-in for Google Play services (the library is not served): a circle the stand-in GoogleMap
 * records; remove() takes it off that map's list.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> shownOn;
    private final LatLng center;
    private final double radius;

    public Circle(List<Circle> shownOn, CircleOptions options) {
        this.shownOn = shownOn;
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        shownOn.remove(this);
    }
}
