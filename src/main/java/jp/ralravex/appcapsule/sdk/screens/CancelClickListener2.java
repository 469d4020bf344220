/*
 * Dialog button handler that cancels whichever dialog it is attached to; ShopMapFragment uses it
 * as the OK button of its missing-map-key notice.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener
{
    final ShopMapFragment owner;

    CancelClickListener2(ShopMapFragment fragment)
    {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.cancel();
    }
}
