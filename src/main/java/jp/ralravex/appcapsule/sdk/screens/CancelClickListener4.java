package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

/**
 * Cancel button of the fragment's retry dialog; it only closes the dialog.
 */
class CancelClickListener4 implements DialogInterface.OnClickListener {
	final PageFragment fragment;

	CancelClickListener4(PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
