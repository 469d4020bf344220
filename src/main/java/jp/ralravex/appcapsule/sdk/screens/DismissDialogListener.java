/*
 * Cancels its stored Dialog when the attached view is clicked, ignoring the clicked view itself;
 * although the name says dismiss, it calls cancel, so the dialog's OnCancelListener is notified
 * too.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	@NonNull final StampFragment fragment;
	@NonNull final Dialog dialog;
	
	DismissDialogListener(@NonNull final StampFragment fragment,
			@NonNull final Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(@Nullable final View v) {
		this.dialog.cancel();
	}
}
