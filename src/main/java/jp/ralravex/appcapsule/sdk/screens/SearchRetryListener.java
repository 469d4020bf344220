/*
 * Retry button handler for an offline default search; each click calls loadDefaultProducts again,
 * which checks the network again.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class SearchRetryListener implements DialogInterface.OnClickListener {
	final ProductSearchFragment fragment;

	SearchRetryListener(ProductSearchFragment browseFragment) {
		fragment = browseFragment;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		fragment.loadDefaultProducts();
	}
}
