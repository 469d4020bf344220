/*
 * Broadcast receiver tied to one point card list fragment; every broadcast it receives clears that
 * fragment's cache.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final PointCardListFragment target;

    RefreshReceiver(PointCardListFragment target) {
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        target.clearCache();
    }
}
