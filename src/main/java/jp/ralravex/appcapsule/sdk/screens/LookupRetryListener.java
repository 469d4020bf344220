/*
 * Retry button handler for an offline category lookup. It keeps the page key and extra value and
 * passes them to loadStoreCategory again on click.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class LookupRetryListener implements DialogInterface.OnClickListener {
	final ProductSearchFragment fragment;
	final String pageKey;
	final String extra;

	LookupRetryListener(ProductSearchFragment browseFragment, String pageKey, String extra) {
		this.fragment = browseFragment;
		this.pageKey = pageKey;
		this.extra = extra;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		fragment.loadStoreCategory(pageKey, extra);
	}

}
