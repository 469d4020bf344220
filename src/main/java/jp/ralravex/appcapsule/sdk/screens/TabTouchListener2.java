/*
 * Touch handler on each group tab: touching a tab other than the selected one clears the back
 * stack of the current page's fragment, found by its tag. Returning false lets the touch still
 * reach the tab and select it.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.MotionEvent;
import android.view.View;

class TabTouchListener2 implements View.OnTouchListener {
    final GroupTabFragment2 fragment;

    TabTouchListener2(GroupTabFragment2 groupTabFragment2) {
        fragment = groupTabFragment2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != fragment.tabHost.getCurrentTabView()) {
            FragmentStackFragment f = (FragmentStackFragment) fragment.getChildFragmentManager()
                    .findFragmentByTag(fragment.currentPageId);
            if (f != null) {
                f.clearBackStack();
            }
        }
        return false;
    }
}
