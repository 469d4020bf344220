// Stands in for the mobile-backend SDK's FacebookAuthenticationProvider (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.Session;

import java.util.Collection;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook sign-in. The Facebook SDK is not here, so no interactive login can open a session:
 * authenticate reports an error, and only authData built from a given id and token
 * (getAuthData) reaches the backend.
 */
class FacebookAuthenticationProvider extends NCMBAuthenticationProvider {
    private final Context context;
    private final String applicationId;
    private Activity activity;
    private int activityCode;
    private Collection permissions;
    private Session session;
    private String userId;

    FacebookAuthenticationProvider(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    @Override
    String getAuthType() {
        return "facebook";
    }

    @Override
    void authenticate(NCMBAuthenticationCallback callback) {
        callback.onError(new UnsupportedOperationException("Facebook login is not available"));
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    void setActivityCode(int activityCode) {
        this.activityCode = activityCode;
    }

    void setPermissions(Collection permissions) {
        this.permissions = permissions;
    }

    Session getSession() {
        return session;
    }

    String getUserId() {
        return userId;
    }

    JSONObject getAuthData(String id, String accessToken, Date expirationDate) throws JSONException {
        userId = id;
        JSONObject authData = new JSONObject();
        authData.put("id", id);
        authData.put("access_token", accessToken);
        authData.put("expiration_date", NCMB.dateToObject(expirationDate));
        return authData;
    }
}
