/*
 * Volley success handler for sendGeofenceData's post; the stream is not read, because the ids were
 * written to geofencePrefs before the post was sent.
 */
package jp.ralravex.appcapsule.sdk;

import com.android.volley.Response;

import java.io.InputStream;

class RegisterResponseListener implements Response.Listener<InputStream> {
    final GeofenceActivity activity;

    RegisterResponseListener(GeofenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(InputStream response) {
    }
}
