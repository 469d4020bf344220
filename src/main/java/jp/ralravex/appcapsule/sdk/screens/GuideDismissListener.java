/*
 * Hides the group tab guide overlay when clicked and stores "isShowedGroupTabGuide" as true in the
 * given preferences. That flag is what wrapTabsInScrollView checks, so the guide is not shown on
 * later visits.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

class GuideDismissListener implements View.OnClickListener {

    final GroupTabFragment fragment;
    final RelativeLayout guideLayout;

    final SharedPreferences preferences;

    GuideDismissListener(GroupTabFragment fragment, RelativeLayout guideLayout, SharedPreferences preferences) {
        this.fragment = fragment;
        this.guideLayout = guideLayout;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        guideLayout.setVisibility(View.GONE);

        preferences.edit().putBoolean("isShowedGroupTabGuide", true).commit();
    }
}
