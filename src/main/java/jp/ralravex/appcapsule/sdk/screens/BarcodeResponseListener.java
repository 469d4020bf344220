/*
 * Volley success callback for the barcode update request.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;

/**
 * Reads the barcode update reply and tells the fragment whether it was stored (result "1").
 */
class BarcodeResponseListener implements Response.Listener<InputStream> {
	final PageFragment fragment;

	BarcodeResponseListener(PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(InputStream response) {
		String[] status = ResponseParser.parseResultStatus(response);
		// The result code sits at index 1 of the parsed status. The fragment learns the outcome
		// before the loading view is hidden.
		fragment.onSplashShown(status[1].equals("1"));
		fragment.hideLoading((RelativeLayout) null);
	}
}
