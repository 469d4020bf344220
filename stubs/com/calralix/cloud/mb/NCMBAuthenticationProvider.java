// Stands in for the mobile-backend SDK's NCMBAuthenticationProvider (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import org.json.JSONObject;

/**
 * Signs a user in with an outside service and hands over that service's authData.
 */
abstract class NCMBAuthenticationProvider {

    interface NCMBAuthenticationCallback {
        void onCancel();

        void onError(Throwable error);

        void onSuccess(JSONObject authData);
    }

    /** The service's name under "authData". */
    abstract String getAuthType();

    abstract void authenticate(NCMBAuthenticationCallback callback);
}
