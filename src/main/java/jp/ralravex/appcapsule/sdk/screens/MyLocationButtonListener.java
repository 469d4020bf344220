/*
 * Handles the map's my-location button by checking the location providers and queuing a
 * nearby-shop search for the next location fix.
 */
package jp.ralravex.appcapsule.sdk.screens;

import com.google.android.gms.maps.GoogleMap;

class MyLocationButtonListener implements GoogleMap.OnMyLocationButtonClickListener
{
    final ShopMapFragment owner;

    MyLocationButtonListener(ShopMapFragment fragment)
    {
        this.owner = fragment;
    }

    @Override
    public boolean onMyLocationButtonClick()
    {
        owner.checkLocationEnabled();
        owner.pendingNearbySearch = Boolean.valueOf(true);
        // Returning false lets the map still do its default recentring.
        return false;
    }
}
