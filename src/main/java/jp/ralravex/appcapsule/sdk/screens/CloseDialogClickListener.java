/*
 * Cancels the dialog it was built with when the attached view is tapped; Dialog.cancel also
 * notifies any OnCancelListener set on that dialog, which a plain dismiss would not.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	@NonNull final StampFragment fragment;
	@NonNull final Dialog dialog;
	
	CloseDialogClickListener(@NonNull final StampFragment fragment,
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
