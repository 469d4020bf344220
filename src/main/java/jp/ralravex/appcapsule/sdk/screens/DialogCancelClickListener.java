/*
 * Button handler that cancels the dialog it was pressed on, whatever button index arrives in
 * which; cancelling notifies the dialog's OnCancelListener, so cancel handling set on that dialog
 * runs as it would for a back press.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
	@NonNull final StampFragment fragment;
	
	DialogCancelClickListener(@NonNull final StampFragment fragment) {
		this.fragment = fragment;
	}
	
	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(@Nullable final DialogInterface dialog, final int which) {
        dialog.cancel();
	}
}
