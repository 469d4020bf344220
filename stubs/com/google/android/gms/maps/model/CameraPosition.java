/*
 * Stand-in for Google Play services (the library is not served): where the map's camera looks.
 * The stand-in map has no camera, so the values are taken and not used.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public static final class Builder {
        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public Builder bearing(float bearing) {
            return this;
        }

        public Builder tilt(float tilt) {
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition();
        }
    }
}
