/*
 * Click handler for the shop address row. It builds a geo: URI from the shop detail's extras and
 * starts whichever app handles it.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Opens a map at the shop's "lat"/"lon" extras, or searches its "address" extra when no position
 * is given; only attached when the address is non-empty.
 */
class AddressClickListener implements View.OnClickListener {

	final ShopInfoFragment parent;

	AddressClickListener(ShopInfoFragment parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		Bundle extras = parent.shopDetail.getExtras();
		String lat = extras.getString("lat");
		String lon = extras.getString("lon");
		String geo;
		// Both coordinates must be present. For example, "35.6" and "139.7" give
		// geo:35.6,139.7?q=35.6,139.7, which puts the pin at that point.
		if (lat != null && !lat.equals("") && lon != null && !lon.equals("")) {
			geo = "geo:" + lat + "," + lon + "?q=" + lat + "," + lon;
		} else {
			// Uri.encode escapes spaces and non-ASCII text so the address survives inside the
			// query.
			geo = "geo:0,0?q=" + Uri.encode(extras.getString("address"));
		}
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geo));
		parent.startActivity(mapIntent);
	}
}
