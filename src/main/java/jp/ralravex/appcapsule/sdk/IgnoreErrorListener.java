/*
 * Volley error listener that discards every error, so a failed request leads to no action on
 * HomeActivity2.
 */
package jp.ralravex.appcapsule.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IgnoreErrorListener implements Response.ErrorListener {
    final HomeActivity2 activity;

    IgnoreErrorListener(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {}
}
