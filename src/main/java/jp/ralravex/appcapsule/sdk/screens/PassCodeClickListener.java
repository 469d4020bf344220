/*
 * Pushes a PassCodeFragment into containerFL of the parent FragmentStackFragment. The new fragment
 * receives the settings fragment's own arguments bundle.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

import jp.ralravex.appcapsule.sdk.ViewIds;

class PassCodeClickListener implements View.OnClickListener {

    final SettingsFragment2 settingsFragment;

    PassCodeClickListener(SettingsFragment2 param1) {
        settingsFragment = param1;
    }

    @Override
    public void onClick(View paramView) {
        // The flag is written into the settings fragment's own arguments bundle, which is the same
        // bundle passed on below.
        settingsFragment.getArguments().putBoolean("isShowInLauncher", false);
        PassCodeFragment localPassCodeFragment = new PassCodeFragment();
        localPassCodeFragment.setArguments(settingsFragment.getArguments());

        ((FragmentStackFragment)settingsFragment.getParentFragment()).replaceFragment(localPassCodeFragment, ViewIds.containerFL, "", true);
    }
}
