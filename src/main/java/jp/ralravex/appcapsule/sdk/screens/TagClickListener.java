/*
 * When a tag view is clicked, reads the benefit id stored as that view's tag and asks the fragment
 * to show the use-ticket dialog for it.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class TagClickListener implements View.OnClickListener {
	@NonNull final StampFragment fragment;
	
	TagClickListener(@NonNull final StampFragment fragment) {
		this.fragment = fragment;
	}
	
	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(@Nullable final View v) {
		@Nullable final String benefitId;
		if (LogFlags.LOG_ERRORS) {
			DialogHelper.showTextDialog(this.fragment.getActivity(), null, this.fragment.getString(StringRes.disable_in_preview), null);
		} else {
			// The view's tag must be a String or the cast throws ClassCastException; with
			// LogFlags.LOG_ERRORS true only the preview dialog appears instead.
			benefitId = (String)v.getTag();
			this.fragment.showUseTicketDialog(benefitId);
		}
	}
}
