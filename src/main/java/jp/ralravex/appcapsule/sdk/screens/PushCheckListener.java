/*
 * Mirrors the push switch's state into SettingsFragment.pushEnabled; SettingsFragment stores and
 * broadcasts the value only when it stops.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.CompoundButton;

class PushCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    PushCheckListener(SettingsFragment settingsfragment) {
        fragment = settingsfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        fragment.pushEnabled = Boolean.valueOf(compoundbutton.isChecked());
    }
}
