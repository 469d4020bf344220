/*
 * Tab change handler for GroupTabFragment2. It shows a dialog for tab ids that
 * AppUtils.isAllowedPrefix rejects, records the new current page and, when the strip scrolls,
 * centres the selected tab.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.widget.TabHost;

import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class TabChangeListener2 implements TabHost.OnTabChangeListener {
    final GroupTabFragment2 fragment;

    TabChangeListener2(GroupTabFragment2 groupTabFragment2) {
        fragment = groupTabFragment2;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (!AppUtils.isAllowedPrefix(tabId)) {
            DialogHelper.showTextDialog(fragment.getActivity(), "",
                    fragment.getString(StringRes.dialog_msg_newcontent), null);
        }

        // The dialog does not stop the switch; the page id is recorded either way.
        fragment.currentPageId = tabId;

        // タブが切り替わった時に選択タブを中央へスクロールする
        if (fragment.tabScroller != null) {
            View currentTab = fragment.tabHost.getCurrentTabView();
            // Example: a 300px scroller and a 100px tab at left 500 give 500 - (300 - 100) / 2 =
            // 400.
            int scrollPos = currentTab.getLeft()
                    - (fragment.tabScroller.getWidth() - currentTab.getWidth()) / 2;
            fragment.tabScroller.smoothScrollTo(scrollPos, 0);
        }
    }
}
