/*
 * On failure of the open_push request, this reports null to responsePostPushOpened, like a missing
 * push. It then logs the HTTP status and message only when a network response exists.
 */
package jp.ralravex.appcapsule.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.CrashReporter;

class PushOpenErrorListener implements Response.ErrorListener {
    final SplashActivity2 activity;

    PushOpenErrorListener(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.responsePostPushOpened(null);
        if (error != null && error.networkResponse != null) {
            CrashReporter.getInstance().logApiError("HTTP_CODE:" + error.networkResponse.statusCode + " HTTP_MSG:" + error.getMessage());
        }
    }
}
