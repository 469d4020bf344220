/*
 * Negative-button handler for the edit dialog. It cancels the dialog, so the typed text is dropped
 * and the target view keeps its old value.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ReserveFragment fragment;

	CancelDialogListener(ReserveFragment fragment) {
		this.fragment = fragment;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
