/*
 * Handles the beacon switch on the settings screen. It copies the switch state into the fragment,
 * saves it to shared preferences under IS_BEACON_ENABLE, and then tells the hosting BeaconActivity
 * to start or stop beacon work. When the switch is turned on, the activity's answer can overwrite
 * the state, and a posted SwitchRefreshRunnable then brings the switch back in line with it. When
 * LogFlags.LOG_ERRORS is set, nothing is saved and only a preview-disabled toast is shown.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.beacon.BeaconActivity;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class BeaconCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment2 settingsFragment;

    BeaconCheckListener(SettingsFragment2 param1) {
        settingsFragment = param1;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        settingsFragment.beaconEnabled = paramCompoundButton.isChecked();
        Log.v("mou", "isBeaconEnable1:" + String.valueOf(settingsFragment.beaconEnabled));

        if (!LogFlags.LOG_ERRORS) {
            // When the switch is turned off, this is the only write. When it is turned on, the
            // value is written again below with the activity's answer.
            settingsFragment.prefs.edit().putBoolean("IS_BEACON_ENABLE", settingsFragment.beaconEnabled).commit();

            if (settingsFragment.beaconEnabled) {
                // The activity's boolean answer replaces the user's choice, so a false here leaves
                // the setting off even though the user switched it on.
                settingsFragment.beaconEnabled = ((BeaconActivity)settingsFragment.getActivity()).onGeofencesRemoved();
                Log.v("mou", "isBeaconEnable2:" + String.valueOf(settingsFragment.beaconEnabled));

                settingsFragment.prefs.edit().putBoolean("IS_BEACON_ENABLE", settingsFragment.beaconEnabled).commit();


                // Posted so that setChecked runs after this callback returns. If the value differs
                // from the switch, the change fires this listener again and takes the off path.
                paramCompoundButton.post(new SwitchRefreshRunnable(this, paramCompoundButton));

            if (settingsFragment.beaconEnabled) {


                // If Bluetooth is not enabled, request to turn it on.
                if (!((BeaconActivity) settingsFragment.getActivity()).bluetoothAdapter.isEnabled()) {
                    ((BeaconActivity)settingsFragment.getActivity()).showBluetoothRequest();
                } else {
                    ((BeaconActivity) settingsFragment.getActivity()).onGeofencesAdded();
                }
            } else if (!settingsFragment.prefs.getString("_BEACON_UUID", "").equals("")) {
                // Beacons could not be enabled. The message depends on whether a non-empty
                // _BEACON_UUID is stored.
                Toast.makeText(settingsFragment.getActivity(), settingsFragment.getString(StringRes.beacon_no_support), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(settingsFragment.getActivity(), settingsFragment.getString(StringRes.shop_beancon_no_support), Toast.LENGTH_LONG).show();
            }

            } else {
                ((BeaconActivity)settingsFragment.getActivity()).stopRanging();
            }
        }else {

            String str = settingsFragment.getString(StringRes.disable_in_preview);
            // The literal 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText(settingsFragment.getActivity(), str, 1).show();
        }
    }
}
