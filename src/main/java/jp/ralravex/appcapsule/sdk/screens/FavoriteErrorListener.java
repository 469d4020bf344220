/*
 * Volley error callback for a favorite request. It reports an empty message to the fragment, the
 * same value FavoriteListener sends when no flag is found. It then passes the error to
 * handleAcError with refresh true and no layout.
 */
package jp.ralravex.appcapsule.sdk.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

class FavoriteErrorListener implements Response.ErrorListener {
    private final PageFragment fragment;
    private final ApiEndpoint type;
    final private Map params;

    FavoriteErrorListener(PageFragment fragment, ApiEndpoint type, Map params) {
        this.fragment = fragment;
        this.type = type;
        this.params = params;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onMessage("");
        fragment.handleAcError(error, type, params, true, null);
    }
}
