/*
 * Volley success callback shared by the pass code endpoints; it branches on the endpoint it was
 * created with.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.ResponseParser;

/**
 * Pass code replies: the setting goes to onPass, a sent pass code to onPageReady (accepted when
 * its result is "1"). Then the loading layout is hidden.
 */
class SearchShopResponseListener implements Response.Listener<InputStream> {
	final PageFragment fragment;
	final ApiEndpoint type;
	final RelativeLayout layout;

	SearchShopResponseListener(PageFragment fragment, ApiEndpoint type, RelativeLayout layout) {
		this.fragment = fragment;
		this.type = type;
		this.layout = layout;
	}

	@Override
	public void onResponse(InputStream response) {
		// Only passcode__get_setting is parsed as a setting. Every other endpoint is read as a
		// plain result status, so any new endpoint using this listener lands in the else branch.
		if (type == ApiEndpoint.passcode__get_setting) {
			fragment.onPass(ResponseParser.parsePassCodeSetting(response));
		} else {
			String[] status = ResponseParser.parseResultStatus(response);
			fragment.onPageReady(status[1].equals("1"));
		}
		// Runs on both branches, after the fragment has been told.
		fragment.hideLoading(layout);
	}
}
