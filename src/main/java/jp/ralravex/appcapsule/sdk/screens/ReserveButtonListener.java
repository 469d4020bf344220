/*
 * Handles the reserve button. If the LOG_ERRORS flag is set, it only shows a notice dialog;
 * otherwise it asks for confirmation, and only that dialog's OK leads to submit.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class ReserveButtonListener implements View.OnClickListener {
    final ReserveFragment fragment;

	ReserveButtonListener (ReserveFragment fragment) {
		this.fragment = fragment;
	}

	@Override // android.view.View.OnClickListener
	public void onClick(View v) {
		// With the flag set, the disable_in_preview text is shown and nothing is submitted.
		if (LogFlags.LOG_ERRORS) {
			DialogHelper.showTextDialog(this.fragment.getActivity(), null, this.fragment.getString(StringRes.disable_in_preview), null);
		} else {
			DialogHelper.showCustomDialog(this.fragment.getActivity(), "予約確認", this.fragment.getString(StringRes.reserve_confirmation), this.fragment.getString(android.R.string.ok), new ReserveConfirmListener(this), this.fragment.getString(android.R.string.cancel), null);
		}
	}
}
