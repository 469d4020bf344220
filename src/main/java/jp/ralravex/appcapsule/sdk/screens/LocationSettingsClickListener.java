/*
 * Dialog button handler that opens the system location-source settings screen through the owning
 * map fragment, whatever button index it receives; it is the positive button of the
 * location-disabled dialog.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener implements DialogInterface.OnClickListener
{
    final ShopMapFragment owner;

    LocationSettingsClickListener(ShopMapFragment fragment)
    {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Intent localIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        owner.startActivity(localIntent);
    }
}
