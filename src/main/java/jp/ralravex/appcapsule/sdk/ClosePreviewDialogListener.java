/*
 * Finishes the SplashActivity2 held by DesignLoginErrorListener when the button of its status-49
 * dialog is pressed, which ends the preview.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.DialogInterface;

class ClosePreviewDialogListener implements DialogInterface.OnClickListener{

	final DesignLoginErrorListener errorListener;
	
	ClosePreviewDialogListener(DesignLoginErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		errorListener.splash.finish();
	}
	
}
