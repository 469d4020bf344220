/*
 * Volley error callback that keeps the endpoint, parameters and layout that a request used. On
 * error it passes all of them to the page's handleAcError, always with the flag set to true, so
 * the handler can act on the original request.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

class RequestErrorListener2 implements Response.ErrorListener {

    final PageFragment owner;

    final ApiEndpoint apiPath;

    final Map params;

    final RelativeLayout container;

    RequestErrorListener2(PageFragment pageFragment, ApiEndpoint apiEndpoint, Map map,
            RelativeLayout relativeLayout) {
        this.owner = pageFragment;
        this.apiPath = apiEndpoint;
        this.params = map;
        this.container = relativeLayout;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.handleAcError(error, this.apiPath, this.params, true,
                this.container);
    }

}
