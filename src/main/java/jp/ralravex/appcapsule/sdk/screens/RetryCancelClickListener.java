/*
 * Dialog callback for the retry dialog's cancel button.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

/**
 * Cancel button of the fragment's retry dialog; it only closes the dialog.
 */
class RetryCancelClickListener implements DialogInterface.OnClickListener {
	final PageFragment fragment;

	RetryCancelClickListener(PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel, unlike dismiss, also runs the dialog's cancel listener if one is set.
		dialog.cancel();
	}
}
