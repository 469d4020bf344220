/*
 * Handles a cancelled location spinner: if no coordinates were stored by then, it turns off the
 * nearby-shop switch and its flag.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class LocationCancelListener implements DialogInterface.OnCancelListener {
    final FavoriteShopSelectFragment fragment;

    LocationCancelListener(FavoriteShopSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // When the cancel comes from a fix arriving, the coordinates are set and the switch stays
        // on.
        if(fragment.latitude == null || fragment.longitude == null){
            fragment.aroundShopEnabled = false;
            fragment.aroundShopSwitch.setChecked(fragment.aroundShopEnabled);
        }
    }
}
