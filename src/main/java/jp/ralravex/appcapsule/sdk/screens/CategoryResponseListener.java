/*
 * Receives a successful category lookup stream, cancels any spinner still showing, parses the
 * stream with the fragment and routes the resulting list by page key.
 */
package jp.ralravex.appcapsule.sdk.screens;

import com.android.volley.Response;

import java.io.InputStream;
import java.util.List;

class CategoryResponseListener implements Response.Listener<InputStream> {
	final ProductSearchFragment fragment;
	final String pageKey;
	final String extra;

	CategoryResponseListener(ProductSearchFragment browseFragment, String pageKey, String extra) {
		this.fragment = browseFragment;
		this.pageKey = pageKey;
		this.extra = extra;
	}

	@Override
	public void onResponse(InputStream result) {
		if (fragment.progressDialog != null) {
			if (fragment.progressDialog.isShowing()) {
				fragment.progressDialog.cancel();
			}
		}
		List products = fragment.parseCategories(result, pageKey);

		// An empty key marks the top-level index lookup, so its list is cached statically before
		// the ready callback runs. Any other key goes to onCategoriesParsed together with the
		// extra value.
		if (pageKey.equals("")) {
			fragment.setCategories(products);
			fragment.onStoreCategoriesReady(products);
		} else {
			fragment.onCategoriesParsed(products, pageKey, extra);
		}

	}
}
