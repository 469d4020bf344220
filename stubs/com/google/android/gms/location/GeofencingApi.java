/*
 * Stand-in for Google Play services (the library is not served): keeps the added geofences in
 * memory with their PendingIntents. The services would watch the device's location; here
 * sendTransition(context, location, transition) reports the device at a location, and each kept,
 * unexpired geofence that takes that transition and that the location is inside (outside, for
 * EXIT) is delivered to its PendingIntent, with the extras GeofencingEvent.fromIntent reads.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingApi {
    private final Map<String, Geofence> geofences = new LinkedHashMap<>();
    private final Map<String, PendingIntent> intents = new LinkedHashMap<>();

    /**
     * Any number of geofences is kept here, while Play services refuses more than 100 per app with
     * GEOFENCE_TOO_MANY_GEOFENCES; the client is ignored and success comes back at once.
     */
    public PendingResult<Status> addGeofences(GoogleApiClient client, List<Geofence> list, PendingIntent pendingIntent) {
        for (Geofence geofence : list) {
            geofences.put(geofence.getRequestId(), geofence);
            intents.put(geofence.getRequestId(), pendingIntent);
        }
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
        for (String requestId : requestIds) {
            geofences.remove(requestId);
            intents.remove(requestId);
        }
        return new PendingResult<>(new Status(0));
    }

    public void sendTransition(Context context, Location location, int transition) {
        Map<PendingIntent, ArrayList<String>> triggered = new LinkedHashMap<>();
        for (Geofence geofence : geofences.values()) {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), geofence.latitude, geofence.longitude, distance);
            boolean inside = distance[0] <= geofence.radius;
            if ((geofence.transitionTypes & transition) != 0 && geofence.expirationTime > SystemClock.elapsedRealtime()
                    && inside != (transition == Geofence.GEOFENCE_TRANSITION_EXIT)) {
                triggered.computeIfAbsent(intents.get(geofence.getRequestId()), key -> new ArrayList<>()).add(geofence.getRequestId());
            }
        }
        for (Map.Entry<PendingIntent, ArrayList<String>> entry : triggered.entrySet()) {
            Intent extras = new Intent()
                    .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                    .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, entry.getValue());
            try {
                entry.getKey().send(context, 0, extras);
            } catch (PendingIntent.CanceledException e) {
                // a cancelled PendingIntent gets nothing
            }
        }
    }
}
