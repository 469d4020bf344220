/*
 * Error callback for the device-token post. It only logs, so the backend-stocked ID stays
 * unchanged and the next register() call sends the ID again.
 */
package jp.ralravex.appcapsule.sdk.gcmpush;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

class RegistrationErrorListener implements ErrorListener {

    final GcmRegistrar owner;

    RegistrationErrorListener(GcmRegistrar owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError("sendRegistrationIdToBackend error");
    }
}
