/*
 * Pushes a UserElementsFragment into containerFL of the parent FragmentStackFragment. It hands
 * over the settings fragment's own arguments bundle after setting isShowInLauncher to false there.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

import jp.ralravex.appcapsule.sdk.ViewIds;

class UserElementsClickListener implements View.OnClickListener {
    final SettingsFragment2 settingsFragment;

    UserElementsClickListener(SettingsFragment2 param1) {
        settingsFragment = param1;
    }

    @Override
    public void onClick(View paramView) {
        settingsFragment.getArguments().putBoolean("isShowInLauncher", false);
        UserElementsFragment localUserElementsFragment = new UserElementsFragment();
        localUserElementsFragment.setArguments(settingsFragment.getArguments());

        ((FragmentStackFragment)settingsFragment.getParentFragment()).replaceFragment(localUserElementsFragment, ViewIds.containerFL, "", true);
    }
}
