// Stands in for the mobile-backend SDK's NCMBFieldOperation (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A change to one field that is sent as an operation ("Delete", "AddUnique", "Remove") rather
 * than as a new value.
 */
class NCMBFieldOperation {
    private final String operation;
    private final Collection objects;

    NCMBFieldOperation(String operation, Collection objects) {
        this.operation = operation;
        this.objects = objects;
    }

    Object encode() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("__op", operation);
        if (objects != null) {
            json.put("objects", new JSONArray(objects));
        }
        return json;
    }
}
