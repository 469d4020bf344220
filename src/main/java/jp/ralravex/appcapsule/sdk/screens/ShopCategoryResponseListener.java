/*
 * Volley success listener that parses the response stream into a ShopCategoryList and passes it to
 * the fragment's onShopCategoryList. Only after that does it hide the given loading layout, so
 * loading stays visible until the result is handed over.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;
import jp.ralravex.appcapsule.sdk.data.ShopCategoryList;

class ShopCategoryResponseListener implements Response.Listener<InputStream> {
    final PageFragment fragment;
    final RelativeLayout layout;

	ShopCategoryResponseListener(PageFragment fragment, RelativeLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}

	public void handleStream(InputStream stream) {
		ShopCategoryList result = ResponseParser.parseShopCategoryList(stream);
		this.fragment.onShopCategoryList(result);
		this.fragment.hideLoading(this.layout);
	}

	@Override
	public void onResponse(InputStream content) {
		handleStream(content);
	}
}
