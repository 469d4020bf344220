/*
 * Volley success callback for the notification landing request.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.PushOpen;

/**
 * Parses a notification landing reply; the fragment gets it only when its result is "1", else
 * null.
 */
class SecondaryResponseListener implements Response.Listener<InputStream> {
	final PageFragment fragment;

	SecondaryResponseListener(PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(InputStream response) {
		PushOpen po = ResponseParser.parsePushOpen(response);
		// The null check guards the equals call. A reply with no result, or with "0", sends null,
		// so onPushOpen must accept both.
		if (po.getResult() != null && po.getResult().equals("1")) {
			fragment.onPushOpen(po);
		} else {
			fragment.onPushOpen(null);
		}
		// The loading view is hidden whichever branch ran.
		fragment.hideLoading((RelativeLayout) null);
	}
}
