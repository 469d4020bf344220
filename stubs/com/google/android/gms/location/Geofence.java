/*
 * Stand-in for Google Play services (the library is not served): a circular region with the
 * transitions it reports and an expiry (NEVER_EXPIRE, or a duration from when it is built).
 */
package com.google.android.gms.location;

import android.os.SystemClock;

public class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final long NEVER_EXPIRE = -1L;

    public static class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long duration;
        private int transitionTypes;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            this.duration = durationMillis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        /**
         * Nothing is checked here. Play services throws IllegalArgumentException when the request
         * id, region, transition types or expiration is unset. Here an unset duration of 0 makes
         * the fence expire as soon as it is built.
         */
        public Geofence build() {
            return new Geofence(requestId, latitude, longitude, radius,
                    duration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + duration, transitionTypes);
        }
    }

    final double latitude;
    final double longitude;
    final float radius;
    final long expirationTime;
    final int transitionTypes;
    private final String requestId;

    private Geofence(String requestId, double latitude, double longitude, float radius, long expirationTime, int transitionTypes) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationTime = expirationTime;
        this.transitionTypes = transitionTypes;
    }

    public String getRequestId() {
        return requestId;
    }
}
