/*
 * Handles tab switches in GroupTabFragment. It warns with a dialog when the new page id lacks an
 * allowed prefix, records the tab as current, and centers the selected tab when the tabs scroll.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.widget.TabHost;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class TabChangeListener implements TabHost.OnTabChangeListener {

    final GroupTabFragment fragment;

    TabChangeListener(GroupTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String pageId) {
        if (!AppUtils.isAllowedPrefix(pageId)) {
            DialogHelper.showTextDialog(fragment.getActivity(), "", fragment.getString(StringRes.dialog_msg_newcontent), null);
        }
        // Recorded even when the dialog was shown, so currentTabId always matches the selected
        // tab.
        fragment.currentTabId = pageId;

        if (fragment.scrollView != null) {
            View tabView = fragment.tabHost.getCurrentTabView();
            // Centers the tab in the visible strip. For example, a tab at left 500 with width 100,
            // in a scroll view 400 wide, gives 500 - (400 - 100) / 2 = 350.
            int scrollLeft = tabView.getLeft() - (fragment.scrollView.getWidth() - tabView.getWidth()) / 2;
            fragment.scrollView.smoothScrollTo(scrollLeft, 0);
        }
    }
}
