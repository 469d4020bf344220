/*
 * Turns one geo-push area into a Play services Geofence; each call to build makes a new one from
 * the stored values.
 */
package jp.ralravex.appcapsule.sdk.geopush;

import com.google.android.gms.location.Geofence;

/**
 * A circular geofence around one geo-push area, reporting the given transitions. A duration of 0
 * means the area has no end date.
 */
public class GeofenceBuilder {
    private final String id;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final long duration;
    /**
     * A bitmask of Geofence transition flags, passed through unchanged.
     */
    private final int transition;

    public GeofenceBuilder(String id, double latitude, double longitude, float radius, long duration, int transition) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.duration = duration;
        this.transition = transition;
    }

    public Geofence build() {
        // Durations are in milliseconds, as Geofence.Builder takes them. 0 becomes NEVER_EXPIRE
        // and any other value is used as is, so 3600000 expires an hour after registration. The id
        // comes back in geofence events and tells the areas apart.
        return new Geofence.Builder()
                .setRequestId(id)
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(duration == 0 ? Geofence.NEVER_EXPIRE : duration)
                .setTransitionTypes(transition)
                .build();
    }
}
