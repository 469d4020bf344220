/*
 * Runnable that finds the fragment tagged "MENU" in HomeActivity2's fragment manager and calls
 * showTab with the stored title, page id and label. That fragment must exist and be a
 * MenuTabFragment.
 */
package jp.ralravex.appcapsule.sdk;

import jp.ralravex.appcapsule.sdk.screens.MenuTabFragment;

class MenuFragmentUpdater implements Runnable {
    final HomeActivity2 activity;
    final String title;
    final String pageId;
    final String label;

    MenuFragmentUpdater(HomeActivity2 activity, String title, String pageId, String label) {
        this.activity = activity;
        this.title = title;
        this.pageId = pageId;
        this.label = label;
    }

    @Override
    public void run() {
        ((MenuTabFragment) activity.getSupportFragmentManager().findFragmentByTag("MENU"))
                .showTab(title, pageId, label);
    }
}
