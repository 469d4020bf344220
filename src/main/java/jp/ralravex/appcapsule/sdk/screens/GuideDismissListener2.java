/*
 * Click handler for the group-tab scroll guide: it hides the overlay and stores
 * isShowedGroupTabGuide as true, so wrapTabsInScroll never shows it again.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

class GuideDismissListener2 implements View.OnClickListener {
    final GroupTabFragment2 fragment;
    final RelativeLayout guideLayout;
    final SharedPreferences prefs;

    GuideDismissListener2(GroupTabFragment2 groupTabFragment2, RelativeLayout guideLayout, SharedPreferences prefs) {
        this.fragment = groupTabFragment2;
        this.guideLayout = guideLayout;
        this.prefs = prefs;
    }


    @Override
    public void onClick(View v) {
        guideLayout.setVisibility(View.GONE);
        // commit writes synchronously, so the flag is saved before any later read.
        prefs.edit().putBoolean("isShowedGroupTabGuide", true).commit();
    }
}
