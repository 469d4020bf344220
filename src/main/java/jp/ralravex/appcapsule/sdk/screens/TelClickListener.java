/*
 * Click handler on the shop phone row.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the shop's "tel" extra; only attached when that value is non-empty.
 */
class TelClickListener implements View.OnClickListener {

	final ShopInfoFragment parent;

	TelClickListener(ShopInfoFragment parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		// ACTION_DIAL opens the dialer with the number filled in and places no call itself, so no
		// call permission is needed.
		Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + parent.shopDetail.getExtras().getString("tel")));
		parent.startActivity(dialIntent);
	}
}
