/*
 * Volley error callback that keeps the request type, parameters and layout of one request and
 * passes them, with the error, to the owner's handleAcError.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

class RequestErrorListener3 implements Response.ErrorListener {
    final PageFragment owner;
    final ApiEndpoint requestType;
    final Map params;
    final RelativeLayout layout;

    RequestErrorListener3(PageFragment owner, ApiEndpoint requestType, Map params, RelativeLayout layout) {
        this.owner = owner;
        this.requestType = requestType;
        this.params = params;
        this.layout = layout;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The flag argument is always true here.
        this.owner.handleAcError(volleyError, this.requestType, this.params, Boolean.valueOf(true), this.layout);
    }
}
