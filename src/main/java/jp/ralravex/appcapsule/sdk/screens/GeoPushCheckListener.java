/*
 * Handles the location-push switch. It copies the switch state into the fragment's geoPushEnabled
 * field and, unless LogFlags.LOG_ERRORS is set, commits it at once under IS_GEOPUSH_ENABLE. With
 * the flag set, it only shows a preview-disabled toast.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.CompoundButton;
import android.widget.Toast;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class GeoPushCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment2 settingsFragment;

    GeoPushCheckListener(SettingsFragment2 param1) {
        settingsFragment = param1;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
            settingsFragment.geoPushEnabled = paramCompoundButton.isChecked();

        if (!LogFlags.LOG_ERRORS) {
                settingsFragment.prefs.edit().putBoolean("IS_GEOPUSH_ENABLE", settingsFragment.geoPushEnabled).commit();
        }else {

            String str = settingsFragment.getString(StringRes.disable_in_preview);
            Toast.makeText(settingsFragment.getActivity(), str, 1).show();
        }
    }
}
