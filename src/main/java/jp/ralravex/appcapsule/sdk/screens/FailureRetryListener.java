/*
 * Retry button handler that reads the page key, start, size and reload flag kept by a
 * SearchFailureListener and reissues that same store category items load.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class FailureRetryListener implements DialogInterface.OnClickListener {
	final SearchFailureListener failureListener;

	FailureRetryListener(SearchFailureListener searchFailureListener) {
		this.failureListener = searchFailureListener;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		failureListener.fragment.loadStoreCategoryItems(failureListener.pageKey, failureListener.start,
				failureListener.size, failureListener.reload);
	}
}
