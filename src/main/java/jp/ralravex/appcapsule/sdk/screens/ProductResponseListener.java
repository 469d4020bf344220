/*
 * Handles a successful store category items response. It cancels any spinner still showing, parses
 * the XML into an ECProduct and copies the request's start, size and page key onto it. It then
 * either opens a new product list or passes a later page to onStoreProductParsed.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.SearchMode;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.data.ECProduct;

class ProductResponseListener implements Response.Listener<InputStream> {
	final ProductSearchFragment fragment;
	final String start;
	final String size;
	final String pageKey;

	ProductResponseListener(ProductSearchFragment browseFragment, String start, String size, String pageKey) {
		this.fragment = browseFragment;
		this.start = start;
		this.size = size;
		this.pageKey = pageKey;
	}

	@Override
	public void onResponse(InputStream result) {
		if (fragment.progressDialog != null) {
			if (fragment.progressDialog.isShowing()) {
				fragment.progressDialog.cancel();
			}
		}
		ECProduct products = fragment.parseStoreProducts(result);
		// These setters reuse product fields: start goes into rank, the search mode name into
		// description, size into product name and the page key into size.
		products.setRank(start);
		products.setDescription(SearchMode.CATEGORY.name());
		products.setProductName(size);
		products.setSize(pageKey);
		// Start "1" is the first page: a stock of zero, which is the parsed returned-result count,
		// shows a not-found message; otherwise the product is bundled under "product" for a new
		// list screen. A later page with zero stock is dropped without any message.
		if (start.equals("1")) {
			if (products.getStock() == 0) {
				DialogHelper.showMessageDialog(fragment.getActivity(), 0, StringRes.msg_nofound, null);
			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable("product", products);
				fragment.showStoreProductList(bundle);
			}
		} else {
			if (products.getStock() != 0) {
				fragment.onStoreProductParsed(products);
			}
		}
	}

}
