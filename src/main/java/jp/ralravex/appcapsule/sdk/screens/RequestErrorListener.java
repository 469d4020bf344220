/*
 * Volley error callback for a PageFragment request. It forwards the error to handleAcError with
 * the endpoint and layout captured at creation, passing null and Boolean true for the two
 * remaining arguments.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

class RequestErrorListener implements Response.ErrorListener {
    final PageFragment fragment;
    final ApiEndpoint category;
    final RelativeLayout layout;

    RequestErrorListener(PageFragment fragment, ApiEndpoint category, RelativeLayout layout) {
        this.fragment = fragment;
        this.category = category;
        this.layout = layout;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.handleAcError(error, this.category, null, Boolean.valueOf(true), this.layout);
    }
}
