/*
 * Volley success callback for favourite-shop list requests.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.FavoriteShopList;

/**
 * Parses a favourite-shop reply and hands it to the fragment with the endpoint it answers, then
 * hides the loading layout.
 */
class NearbyShopResponseListener implements Response.Listener<InputStream> {
	final PageFragment fragment;
	/**
	 * The endpoint given at request time is handed back so the fragment can tell which request
	 * this reply answers.
	 */
	final ApiEndpoint type;
	final RelativeLayout layout;

	NearbyShopResponseListener(PageFragment fragment, ApiEndpoint type, RelativeLayout layout) {
		this.fragment = fragment;
		this.type = type;
		this.layout = layout;
	}

	@Override
	public void onResponse(InputStream response) {
		FavoriteShopList list = ResponseParser.parseFavoriteShopList(response);
		fragment.onFavoriteShopList(type, list);
		// Hidden only after the fragment has the list, using the layout captured when the request
		// was made.
		fragment.hideLoading(layout);
	}
}
