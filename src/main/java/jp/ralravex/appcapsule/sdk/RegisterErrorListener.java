/*
 * Volley error handler for sendGeofenceData's post; it takes no action, so a failed post leaves no
 * trace here.
 */
package jp.ralravex.appcapsule.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {
    final GeofenceActivity activity;

    RegisterErrorListener(GeofenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {}
}
