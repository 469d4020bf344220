/*
 * OK handler of the reserve confirmation dialog. It reaches the fragment through the button
 * listener and calls submit, which validates before anything is sent.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class ReserveConfirmListener implements DialogInterface.OnClickListener {
    final ReserveButtonListener listener;

	ReserveConfirmListener(ReserveButtonListener listener) {
		this.listener = listener;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public void onClick(DialogInterface dialog, int which) {
		this.listener.fragment.submit();
	}
}
