/*
 * Opens a share page for the app through an ACTION_VIEW intent when the share view is clicked,
 * unless LogFlags.LOG_ERRORS is set.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class FacebookShareClickListener implements View.OnClickListener {
	@NonNull final StampFragment fragment;
	
	FacebookShareClickListener(@NonNull final StampFragment fragment) {
		this.fragment = fragment;
	}
	
	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(@Nullable final View v) {
		// While LogFlags.LOG_ERRORS is true, only a text dialog with the disable_in_preview string
		// is shown and no activity starts.
		if (LogFlags.LOG_ERRORS) {
			DialogHelper.showTextDialog(this.fragment.getActivity(), null, this.fragment.getString(StringRes.disable_in_preview), null);
		} else {
			final Uri uri = Uri.parse("https://www.facebook.com/sharer/sharer.php?u=https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE");
	        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        // If no installed app can handle the VIEW intent, startActivity throws
	        // ActivityNotFoundException.
	        this.fragment.startActivity(intent);
		}
	}
}
