// Stands in for the mobile-backend SDK's NCMBQuery (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import com.calralix.cloud.mb.CommonConstant.ConnectType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A search on one class of the backend: its conditions are the "where" JSON of the request.
 */
public class NCMBQuery {
    private final String className;
    private final JSONObject where = new JSONObject();

    public NCMBQuery(String className) {
        this.className = className;
    }

    public static NCMBQuery getQuery(Class cls) {
        return new NCMBQuery(NCMBObject.getClassName(cls));
    }

    public String getClassName() {
        return className;
    }

    private void where(String key, Object condition) {
        try {
            where.put(key, condition);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void whereEqualTo(String key, Object value) {
        where(key, NCMB.maybeEncodeJSONObject(value, true));
    }

    public void whereContainedInArray(String key, Collection values) {
        JSONObject condition = new JSONObject();
        try {
            condition.put("$inArray", new JSONArray(values));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        where(key, condition);
    }

    JSONObject getFindParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("where", where);
        return params;
    }

    /**
     * The first object that matches, or null.
     */
    public NCMBObject getFirst() {
        NCMBObject object = NCMBObject.createWithoutData(className, null);
        try {
            String url = object.getBaseUrl() + "?limit=1&where="
                    + URLEncoder.encode(where.toString(), "UTF-8");
            CommonConnection connection = new CommonConnection(url, ConnectType.GET,
                    NCMBUser.getCurrentSessionToken(), null);
            connection.connect();
            if (connection.getException() != null) {
                throw connection.getException();
            }
            JSONArray results = new JSONObject(connection.getResult()).getJSONArray("results");
            if (results.length() == 0) {
                return null;
            }
            object.mergeAfterFetch(results.getJSONObject(0), true);
            return object;
        } catch (JSONException e) {
            throw new NCMBException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
