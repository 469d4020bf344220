/*
 * Error handler for the geopush request. It treats a failure as completion by calling
 * onGeoPushFinished and does not log the error.
 */
package jp.ralravex.appcapsule.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GeoPushErrorListener implements Response.ErrorListener {
    final SplashActivity2 activity;

    GeoPushErrorListener(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onGeoPushFinished();
    }
}
