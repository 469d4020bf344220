/*
 * Click handler on the shop link row.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the shop's "link" extra in an external viewer; only attached when that value is
 * non-empty.
 */
class LinkClickListener3 implements View.OnClickListener {

	final ShopInfoFragment parent;

	LinkClickListener3(ShopInfoFragment parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		// The string is parsed as it is, with no scheme added, so its own scheme decides which app
		// opens it.
		Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(parent.shopDetail.getExtras().getString("link")));
		parent.startActivity(viewIntent);
	}
}
