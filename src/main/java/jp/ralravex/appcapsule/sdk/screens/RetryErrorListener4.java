/*
 * Volley error callback that passes every error straight to the fragment's handleAcError. It
 * supplies the endpoint, parameter map and loading layout given at construction, with refresh
 * fixed to true.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

class RetryErrorListener4 implements Response.ErrorListener {
    final PageFragment fragment;
    final ApiEndpoint type;
    final Map params;
    final RelativeLayout layout;

    RetryErrorListener4(PageFragment fragment, ApiEndpoint type, Map params, RelativeLayout layout) {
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
