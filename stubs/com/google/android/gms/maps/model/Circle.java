/*
 * Stand-in for Google Play services (the library is not served): a circle the stand-in GoogleMap
 * records; remove() takes it off that map's list.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> shownOn;

    public Circle(List<Circle> shownOn) {
        this.shownOn = shownOn;
    }

    public void remove() {
        shownOn.remove(this);
    }
}
