/*
 * Click handler for the settings button of the location-off dialog; it opens the system location
 * source settings from the fragment.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements DialogInterface.OnClickListener {
    final FavoriteShopSelectFragment fragment;

    LocationSettingsListener(FavoriteShopSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent onGPS = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The switch stays off after the user returns, so the user must turn it on again to retry.
        fragment.startActivity(onGPS);
    }
}
