/*
 * Moves HomeActivity2's launch sequence forward when one of its screens broadcasts its finish
 * action: user elements leads on to showPassCodeOrStart, the pass code leads on to
 * showUserElementsOrStart, and the favorite shop step starts the beacon watcher and sets
 * showMenuOnStart.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    final HomeActivity2 activity;

    FinishReceiver(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each action is prefixed with the package name, exactly as in the three filters
        // registered in HomeActivity2.onCreate, so getAction is always one of these here.
        if (action.equals(this.activity.getPackageName() + ".SHOW_USER_ELEMENTS_FINISH")) {
            activity.showPassCodeOrStart();
        } else if(action.equals(activity.getPackageName() + ".SHOW_PASSCODE_FINISH")) {
            activity.showUserElementsOrStart();
        } else if(action.equals(activity.getPackageName() + ".SHOW_SELECT_FAVORITE_SHOP_FINISH")) {
            activity.startBeaconWatcher(true);
            activity.showMenuOnStart = true;
        }
    }
}
