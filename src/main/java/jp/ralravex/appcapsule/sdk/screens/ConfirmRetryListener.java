/*
 * Retry button handler for an offline store category items load. It keeps the arguments of the
 * failed loadStoreCategoryItems call and replays them unchanged on each click, which checks the
 * network again and may show this dialog again.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class ConfirmRetryListener implements DialogInterface.OnClickListener {
	final ProductSearchFragment fragment;
	final String pageKey;
	final String start;
	final String size;
	final Boolean reload;

	ConfirmRetryListener(ProductSearchFragment browseFragment, String pageKey, String start, String size, Boolean reload) {
		this.fragment = browseFragment;
		this.pageKey = pageKey;
		this.start = start;
		this.size = size;
		this.reload = reload;

	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		fragment.loadStoreCategoryItems(pageKey, start, size, reload);

	}

}
