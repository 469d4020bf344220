/*
 * Volley success listener for a point-card request: casts the response to an InputStream, parses
 * it with ResponseParser into a PointCardDetail, hands that to the PageFragment, then calls
 * hideLoading with the given layout.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.PointCardDetail;

class PointCardListener implements Response.Listener {
	final PageFragment handler;
	final RelativeLayout layout;
	PointCardListener(PageFragment handler, RelativeLayout layout) {
		this.handler = handler;
		this.layout = layout;
	}

	public void onStreamLoaded(InputStream response) {
		PointCardDetail pc = ResponseParser.parsePointCardDetail(response);
		handler.onPointCardDetail(pc);
		handler.hideLoading(layout);
	}
	@Override
	public void onResponse(Object response) {
		onStreamLoaded((InputStream)response);
	}
}
