/*
 * Click handler for the cancel button of the location-off dialog. It does nothing because
 * checkLocationEnabled already turned the switch off before showing the dialog.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class LocationDialogCancelListener implements DialogInterface.OnClickListener {
    final FavoriteShopSelectFragment fragment;

    LocationDialogCancelListener(FavoriteShopSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
