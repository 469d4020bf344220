/*
 * Volley success callback for the PIN check request.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;

/**
 * Reads the PIN check reply and tells the fragment whether the PIN was accepted (result "1").
 */
class PinCodeResponseListener implements Response.Listener<InputStream> {
	final PageFragment fragment;

	PinCodeResponseListener(PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(InputStream response) {
		String[] status = ResponseParser.parseResultStatus(response);
		// Only "1" at index 1 counts as accepted, and any other code passes false. The loading
		// view is hidden afterwards with no layout.
		fragment.onLoadingStateChanged(status[1].equals("1"));
		fragment.hideLoading((RelativeLayout) null);
	}
}
