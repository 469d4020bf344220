/*
 * On dialog cancel, sets the fragment's stamp status to "1" and then refreshes the ticket count,
 * without the state refresh or delayed retry that CancelDialogListener2 performs.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

class CancelSkipListener implements DialogInterface.OnCancelListener {
	@NonNull final StampFragment fragment;
	
	CancelSkipListener(@NonNull final StampFragment fragment) {
		this.fragment = fragment;
	}
	
	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public void onCancel(@Nullable final DialogInterface dialog) {
        this.fragment.stamp.setStatus("1");
        this.fragment.updateTicketCount();
	}
}
