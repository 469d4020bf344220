/*
 * Deferred task posted by CancelDialogListener2 that reopens the ticket dialog on that listener's
 * fragment when the Handler runs it.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.annotation.NonNull;

class CancelRetryTask implements Runnable {
	@NonNull final CancelDialogListener2 cancelListener;
	
	@SuppressWarnings("javadoc")
	CancelRetryTask(@NonNull final CancelDialogListener2 cancelListener) {
		this.cancelListener = cancelListener;
	}
	
	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		this.cancelListener.fragment.showTicketGetDialog();
	}
}
