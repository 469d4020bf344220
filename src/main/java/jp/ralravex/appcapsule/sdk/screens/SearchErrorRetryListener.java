/*
 * Retry button handler that reruns searchWithQuery with the raw query and extra parameters held by
 * the SearchErrorListener that created it.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class SearchErrorRetryListener implements DialogInterface.OnClickListener {
	final SearchErrorListener errorListener;

	SearchErrorRetryListener(SearchErrorListener errorListner) {
		this.errorListener = errorListner;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		errorListener.fragment.searchWithQuery(errorListener.query, errorListener.extra);
	}
}
