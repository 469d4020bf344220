/*
 * Click handler on the reservation screen's call button.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the dialer with the reservation's store_tel (held in Reserve's date field); nothing
 * happens before the reservation settings have loaded.
 */
class TelButtonClickListener implements OnClickListener {
	final ReserveCalendarFragment fragment;

	TelButtonClickListener(ReserveCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A tap before reserve is set does nothing. After that, ACTION_DIAL only fills in the
		// number and leaves placing the call to the user.
		if (fragment.reserve != null) {
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fragment.reserve.getDate()));
			fragment.startActivity(dialIntent);
		}
	}
}
