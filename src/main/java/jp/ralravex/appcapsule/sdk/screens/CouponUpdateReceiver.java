/*
 * Sets the list fragment's coupons to null on the update broadcast, so its next onStart requests a
 * fresh list instead of showing old data.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CouponUpdateReceiver extends BroadcastReceiver {

    final CouponListFragment fragment;

    CouponUpdateReceiver(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.coupons = null;
    }
}
