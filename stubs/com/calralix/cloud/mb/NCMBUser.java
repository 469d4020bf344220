// Stands in for the mobile-backend SDK's NCMBUser (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user of the backend. Linking to an outside service keeps that service's data under
 * "authData"; logging in with it makes the user current, whose session token goes with every
 * request.
 */
@NCMBClassName("user")
public class NCMBUser extends NCMBObject {
    private static NCMBUser currentUser;
    private static final Map<String, NCMBAuthenticationProvider> providers =
            new HashMap<String, NCMBAuthenticationProvider>();

    public NCMBUser() {
        super();
    }

    @Override
    String getBaseUrl() {
        return "https://mb.api.cloud.calralix.com/2013-09-01/users";
    }

    public static String getCurrentSessionToken() {
        return currentUser == null ? null : currentUser.getString("sessionToken");
    }

    /**
     * The services this user is linked to.
     */
    public Collection getLinkedServiceNames() {
        ArrayList names = new ArrayList();
        JSONObject authData = getJSONObject("authData");
        if (authData != null) {
            for (Iterator<String> keys = authData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!authData.isNull(key)) {
                    names.add(key);
                }
            }
        }
        return names;
    }

    /**
     * Sets (or, with JSONObject.NULL, clears) one service's authData.
     */
    private void putAuthData(String authType, Object data) {
        JSONObject authData = has("authData") ? getJSONObject("authData") : new JSONObject();
        try {
            authData.put(authType, data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        put("authData", authData);
    }

    static void registerAuthenticationProvider(NCMBAuthenticationProvider provider) {
        providers.put(provider.getAuthType(), provider);
    }

    static void logInAuthenticate(String authType,
            NCMBAuthenticationProvider.NCMBAuthenticationCallback callback) {
        providers.get(authType).authenticate(callback);
    }

    /**
     * Logs in (signing up if need be) with a service's authData; the user becomes current.
     */
    static void logInAuthenticateEnd(String authType, JSONObject authData, LogInCallback callback) {
        NCMBUser user = new NCMBUser();
        user.putAuthData(authType, authData);
        try {
            user.save();
            currentUser = user;
        } catch (NCMBException e) {
            if (callback != null) {
                callback.internalDone(null, e);
            }
            return;
        }
        if (callback != null) {
            callback.internalDone(user, null);
        }
    }

    static void linkUser(NCMBUser user, String authType, JSONObject authData, SaveCallback callback) {
        user.putAuthData(authType, authData);
        user.saveInBackground(callback);
    }

    static void unlinkUser(NCMBUser user, String authType) {
        user.putAuthData(authType, JSONObject.NULL);
        user.save();
    }

    static void unlinkUserInBackground(NCMBUser user, String authType, SaveCallback callback) {
        user.putAuthData(authType, JSONObject.NULL);
        user.saveInBackground(callback);
    }
}
