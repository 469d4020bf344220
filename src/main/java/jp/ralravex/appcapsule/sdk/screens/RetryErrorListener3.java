/*
 * Passes a Volley request failure to PageFragment.handleAcError with the endpoint, parameters and
 * layout captured when the request was made, so the handler knows which call failed; the flag
 * argument is always true here.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

class RetryErrorListener3 implements Response.ErrorListener {

	final PageFragment handler;
	final ApiEndpoint request;
	final Map params;
	final RelativeLayout layout;

	RetryErrorListener3(PageFragment handler, ApiEndpoint request,
			Map params, RelativeLayout layout) {
		this.handler = handler;
		this.request = request;
		this.params = params;
		this.layout = layout;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		handler.handleAcError(error, this.request, this.params, true, this.layout);
	}

}
