/*
 * Closes the app-list activity when the button of the generic error dialog is pressed; that dialog
 * appears after a request fails with no server response.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.DialogInterface;

class CloseAppListDialogListener implements DialogInterface.OnClickListener {
	
	final AppListErrorListener errorListener;

	CloseAppListDialogListener(AppListErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		errorListener.activity.finish();
	}

}
