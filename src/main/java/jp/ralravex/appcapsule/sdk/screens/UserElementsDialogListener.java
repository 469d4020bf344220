/*
 * Dialog callback that leaves the current page.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

/**
 * OK button of the message shown when the user elements cannot be had; it leaves the page.
 */
class UserElementsDialogListener implements DialogInterface.OnClickListener {
	final PageFragment fragment;

	UserElementsDialogListener(PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Goes through onBackPressed, so the activity's own back handling decides where the user
		// ends up.
		fragment.getActivity().onBackPressed();
	}
}
