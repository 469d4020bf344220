/*
 * Stand-in for Google Play services (the library is not served): reads a geofence transition from
 * the extras the stand-in GeofencingApi puts on the PendingIntent it sends (an error code, if a
 * test hands one, under EXTRA_ERROR_CODE).
 */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    public static final String EXTRA_TRANSITION = "gms.geofence.transition";
    public static final String EXTRA_REQUEST_IDS = "gms.geofence.request_ids";
    public static final String EXTRA_ERROR_CODE = "gms.geofence.error_code";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences = new ArrayList<>();

    private GeofencingEvent(Intent intent) {
        errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        ArrayList<String> requestIds = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (requestIds != null) {
            for (String requestId : requestIds) {
                // Only the request id and the transition reach each triggering geofence here; its
                // other fields keep the Builder's defaults.
                triggeringGeofences.add(new Geofence.Builder().setRequestId(requestId).setTransitionTypes(transition).build());
            }
        }
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
