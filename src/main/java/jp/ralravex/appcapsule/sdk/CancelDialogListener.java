/*
 * Cancel button of the retry dialog shown by AppListErrorListener. It finishes the app-list
 * activity instead of retrying the request.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final AppListErrorListener errorListener;
	
	CancelDialogListener(AppListErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		errorListener.activity.finish();
	}

}
