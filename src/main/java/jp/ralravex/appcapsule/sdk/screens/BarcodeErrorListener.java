package jp.ralravex.appcapsule.sdk.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

/**
 * Hands a failed request to the fragment's error handling without a layout (the request showed
 * the loading dialog).
 */
class BarcodeErrorListener implements Response.ErrorListener {
	final PageFragment fragment;
	final ApiEndpoint type;
	final Map params;

	BarcodeErrorListener(PageFragment fragment, ApiEndpoint type, Map params) {
		this.fragment = fragment;
		this.type = type;
		this.params = params;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.handleAcError(error, type, params, true, null);
	}
}
