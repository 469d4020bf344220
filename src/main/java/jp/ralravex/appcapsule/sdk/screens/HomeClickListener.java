/*
 * Starts the activity class that AppUtils.loadClass resolves for the name HomeActivity.
 * FLAG_ACTIVITY_CLEAR_TOP means that if an instance is already in the task, the activities above
 * it are finished instead of a new copy being stacked.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.view.View;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

class HomeClickListener implements View.OnClickListener {

    final SettingsFragment2 settingsFragment;

    HomeClickListener(SettingsFragment2 param1) {
        settingsFragment = param1;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        localIntent.setClass(settingsFragment.getActivity(), AppUtils.loadClass(settingsFragment.getActivity(), "HomeActivity"));

        settingsFragment.startActivity(localIntent);
    }
}
