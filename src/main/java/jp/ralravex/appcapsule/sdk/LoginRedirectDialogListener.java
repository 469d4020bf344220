/*
 * Sends the user from the app list back to login after a status-49 error. It starts the class
 * AppUtils.loadClass resolves for PLoginActivity, then finishes the list activity.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.DialogInterface;
import android.content.Intent;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

class LoginRedirectDialogListener implements DialogInterface.OnClickListener {

	final AppListErrorListener errorListener;
	
	LoginRedirectDialogListener(AppListErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(errorListener.activity, AppUtils.loadClass(errorListener.activity, "PLoginActivity"));
		// CLEAR_TOP reuses an existing login instance on the back stack and closes the activities
		// above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		errorListener.activity.startActivity(intent);
		errorListener.activity.finish();					
	}

}
