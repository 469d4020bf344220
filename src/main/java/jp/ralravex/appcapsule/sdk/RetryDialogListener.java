/*
 * Retry button of the app-list error dialog. It reissues the request through loadAppList, which
 * recreates or restarts the queue as needed.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

	final AppListErrorListener errorListener;
	
	RetryDialogListener(AppListErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// リトライ
		errorListener.activity.loadAppList();
	}
	
}
