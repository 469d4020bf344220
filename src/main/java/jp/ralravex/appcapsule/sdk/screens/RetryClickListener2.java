/*
 * Dialog callback that sends a failed request again.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import java.util.Map;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;

/**
 * Retry button of the fragment's error dialog; it sends the failed request again.
 */
class RetryClickListener2 implements DialogInterface.OnClickListener {
	final PageFragment fragment;
	final ApiEndpoint type;
	final Map params;
	final Boolean showSplash;
	/**
	 * All five values belong to the failed request and were captured when the dialog was built.
	 * dispatchRetry therefore repeats it with the same endpoint, parameters, splash choice and
	 * loading layout.
	 */
	final RelativeLayout layout;

	RetryClickListener2(PageFragment fragment, ApiEndpoint type, Map params, Boolean showSplash, RelativeLayout layout) {
		this.fragment = fragment;
		this.type = type;
		this.params = params;
		this.showSplash = showSplash;
		this.layout = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dispatchRetry(type, params, showSplash, layout);
	}
}
