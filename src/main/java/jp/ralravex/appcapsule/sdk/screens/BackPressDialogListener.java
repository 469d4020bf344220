/*
 * Click handler for the sent-message dialog. A click runs the activity's back-press handling.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class BackPressDialogListener implements DialogInterface.OnClickListener {
	final ReserveFragment fragment;

    BackPressDialogListener(ReserveFragment fragment) {
		this.fragment = fragment;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public void onClick(DialogInterface dialog, int id) {
		this.fragment.getActivity().onBackPressed();
	}
}
