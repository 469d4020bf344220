/*
 * Volley error callback that hands each failure to the page fragment's handleAcError. It passes
 * back the endpoint, parameter map and container captured at construction, plus a fixed true flag,
 * so one listener class can serve many requests.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

class ParamRetryErrorListener implements Response.ErrorListener {
	final PageFragment pageFragment;
	final ApiEndpoint endpoint;
	final Map param;
	final RelativeLayout container;

	ParamRetryErrorListener(PageFragment pageFragment, ApiEndpoint endpoint, Map param, RelativeLayout container) {
		this.pageFragment = pageFragment;
		this.endpoint = endpoint;
		this.param = param;
		this.container = container;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		pageFragment.handleAcError(error, endpoint, param, true, container);
	}
}
