/*
 * Handles the push switch. It only records the new state in the fragment's pushEnabled field;
 * SettingsFragment2.onStop does the saving and the UPDATE_GCM broadcast. With LogFlags.LOG_ERRORS
 * set, it also shows a preview-disabled toast.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.CompoundButton;
import android.widget.Toast;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class PushCheckListener2 implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment2 settingsFragment;

    PushCheckListener2(SettingsFragment2 param1) {
        settingsFragment = param1;
    }


    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        settingsFragment.pushEnabled = paramCompoundButton.isChecked();
        if (LogFlags.LOG_ERRORS) {
            String str = settingsFragment.getString(StringRes.disable_in_preview);
            Toast.makeText(settingsFragment.getActivity(), str, 1).show();
        }
    }
}
