package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

/**
 * Hands a failed request to the fragment's error handling with its endpoint, parameters and
 * layout, so it can be reported or retried.
 */
class StampErrorListener implements Response.ErrorListener {
	final PageFragment fragment;
	final ApiEndpoint type;
	final Map params;
	final RelativeLayout layout;

	StampErrorListener(PageFragment fragment, ApiEndpoint type, Map params, RelativeLayout layout) {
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
