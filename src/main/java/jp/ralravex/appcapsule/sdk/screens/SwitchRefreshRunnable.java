/*
 * Runs on the UI thread after BeaconCheckListener posts it. It sets the switch to the fragment's
 * current beaconEnabled, which may be the value the activity returned rather than the user's tap.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.CompoundButton;
import android.widget.Switch;

class SwitchRefreshRunnable implements Runnable {

    final CompoundButton button;

    final BeaconCheckListener listener;


    SwitchRefreshRunnable(BeaconCheckListener param1, CompoundButton param2) {
        listener = param1;
        button = param2;
    }

    @Override
    public void run() {
        ((Switch) button).setChecked(listener.settingsFragment.beaconEnabled);
    }
}
