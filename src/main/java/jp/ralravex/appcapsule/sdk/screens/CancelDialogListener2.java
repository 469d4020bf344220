/*
 * Handles cancellation of a StampFragment dialog by first refreshing the stamp state and then
 * branching on the stamp's status string.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

class CancelDialogListener2 implements DialogInterface.OnCancelListener {

	@NonNull final StampFragment fragment;
	
	CancelDialogListener2(@NonNull final StampFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCancel(@Nullable final DialogInterface dialog) {
        if (fragment.stamp.getStatus().equals("21")) {
            fragment.updateStampState();
            // For status "21" the ticket dialog is reopened 500 ms later through CancelRetryTask;
            // a Handler built with no arguments posts to the calling thread's looper.
            new Handler().postDelayed(new CancelRetryTask(this), 500);
        } else {
            fragment.updateStampState();
            fragment.stamp.setStatus("1");
        }
	}
}
