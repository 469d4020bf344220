// Stands in for the mobile-backend SDK's NCMBRelation (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A relation field: the class name of the objects it links.
 */
public class NCMBRelation {
    private final String className;

    NCMBRelation(String className) {
        this.className = className;
    }

    JSONObject encodeToJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("__type", "Relation");
        json.put("className", className);
        return json;
    }
}
