/*
 * Builds a share link from the share_text string and opens it with an ACTION_VIEW intent, unless
 * LogFlags.LOG_ERRORS is true, in which case only the disable_in_preview dialog is shown.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.net.URLEncoder;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class TwitterShareClickListener implements View.OnClickListener {
	@NonNull final StampFragment fragment;
	
	TwitterShareClickListener(@NonNull final StampFragment fragment) {
		this.fragment = fragment;
	}
	
	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(@Nullable final View v) {
		@Nullable final String url;
		if (LogFlags.LOG_ERRORS) {
			DialogHelper.showTextDialog(this.fragment.getActivity(), null, this.fragment.getString(StringRes.disable_in_preview), null);
		} else {
			// share_text gets four arguments in order: the app name looked up by the resource name
			// "app_name" in the app's package, two store links and the fragment's shareText. The
			// result is URL-encoded with the one-argument URLEncoder.encode, which uses the
			// platform default charset, and appended as the text query parameter.
			url = "http://twitter.com/share?text=" + URLEncoder.encode(this.fragment.getString(StringRes.share_text,
					this.fragment.getString(this.fragment.getResources().getIdentifier("app_name", "string", this.fragment.getActivity().getPackageName())),
					"https://itunes.apple.com/jp/app/idYOUR_APP_ID",
					"https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE",
					this.fragment.shareText));
	        
			final Uri uri = Uri.parse(url);
	        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        this.fragment.startActivity(intent);
		}
	}
}
