/*
 * Dialog callback that restarts the login flow after a preview session has expired.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;
import android.content.Intent;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

/**
 * OK button of the expired-login message (preview): back to the login screen.
 */
class LoginExpiredClickListener implements DialogInterface.OnClickListener {
	final PageFragment fragment;

	LoginExpiredClickListener(PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		// The login activity is found by class name at run time through AppUtils.loadClass.
		intent.setClass(fragment.getActivity(), AppUtils.loadClass(fragment.getActivity(), "PLoginActivity"));
		// CLEAR_TOP drops any activities above an existing login screen. finish then removes the
		// current one, so Back does not return to the expired page.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.getActivity().startActivity(intent);
		fragment.getActivity().finish();
	}
}
