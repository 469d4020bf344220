/*
 * When a tab other than the current one is touched, this listener empties the back stack of the
 * tab being left and restores the slide menu button.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.MotionEvent;
import android.view.View;

class TabTouchListener implements View.OnTouchListener {

    final GroupTabFragment fragment;

    TabTouchListener(GroupTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != fragment.tabHost.getCurrentTabView()) {
            FragmentStackFragment f = (FragmentStackFragment) fragment.getChildFragmentManager().findFragmentByTag(fragment.currentTabId);
            if (f != null) {
                f.clearBackStack();
                fragment.addSlideMenuButton();
            }
        }

        // Returning false leaves the touch to the tab, which still switches normally.
        return false;
    }
}
