/*
 * Volley error listener that keeps the endpoint, parameters and layout of a page request and
 * passes each failure back to PageFragment.handleAcError along with them, with the fourth argument
 * set to true.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

class ErrorCallback implements Response.ErrorListener {
	final PageFragment handler;
	final ApiEndpoint request;
	final Map params;
	final RelativeLayout layout;
	ErrorCallback(PageFragment handler, ApiEndpoint request, Map params, RelativeLayout layout) {
		this.handler = handler;
		this.request = request;
		this.params = params;
		this.layout = layout;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		handler.handleAcError(error, request, params, true, layout);
	}
}
