/*
 * Second button of the location-disabled dialog; it reruns the nearby-shop request with whatever
 * coordinates the map fragment currently holds.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class RetryLocationClickListener implements DialogInterface.OnClickListener
{
    final ShopMapFragment owner;

    RetryLocationClickListener(ShopMapFragment fragment)
    {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        owner.loadNearbyShops();
    }
}
