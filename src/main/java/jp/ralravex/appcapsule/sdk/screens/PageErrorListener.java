/*
 * Volley error listener that keeps a request's endpoint, parameters and loading layout, so the
 * fragment's handleAcError receives them together with the error.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

class PageErrorListener implements Response.ErrorListener {

    final PageFragment fragment;
    final ApiEndpoint section;
    final Map params;
    final RelativeLayout layout;

    PageErrorListener(PageFragment f, ApiEndpoint s, Map p, RelativeLayout l) {
        this.fragment = f;
        this.section = s;
        this.params = p;
        this.layout = l;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        // Always passes Boolean.TRUE as the fourth argument.
        fragment.handleAcError(volleyError, section, params, Boolean.TRUE, layout);
        return;
    }
}
