// Stands in for the mobile-backend SDK's NCMBACL (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import org.json.JSONObject;

/**
 * Access rights of an object, sent as the JSON the backend reads ({"*":{"read":true}} and so on).
 */
public class NCMBACL {
    private final JSONObject permissions = new JSONObject();

    JSONObject toJSONObject() {
        return permissions;
    }
}
