/*
 * Volley success callback for the stamp request.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.Stamp;

/**
 * Parses the stamp reply, hands it to the fragment, then hides the loading layout.
 */
class StampResponseListener implements Response.Listener<InputStream> {
	final PageFragment fragment;
	final RelativeLayout layout;

	StampResponseListener(PageFragment fragment, RelativeLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}

	@Override
	public void onResponse(InputStream response) {
		Stamp stamp = ResponseParser.parseStamp(response);
		// The parsed Stamp goes straight to the fragment with no result check, so any status
		// handling lives in onStamp. The layout captured at request time is hidden afterwards.
		fragment.onStamp(stamp);
		fragment.hideLoading(layout);
	}
}
