/*
 * Volley error callback that hands each failure to the fragment's handleAcError together with the
 * endpoint, parameters and layout captured at construction. Refresh is always passed as true, and
 * no other handling happens here.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

class ReloadErrorListener implements Response.ErrorListener {
    private final PageFragment fragment;
    private final ApiEndpoint type;
    private final Map params;
    private final RelativeLayout layout;


    ReloadErrorListener(PageFragment fragment, ApiEndpoint type, Map params, RelativeLayout layout) {
        this.fragment = fragment;
        this.type = type;
        this.params = params;
        this.layout = layout;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.handleAcError(error, type, params, true, layout);
    }
}
