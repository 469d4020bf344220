/*
 * Toggles the left drawer: it closes all drawers when the left one is open and opens it otherwise.
 * drawerLayout must already be set on HomeDrawerActivity.
 */
package jp.ralravex.appcapsule.sdk;

import android.view.Gravity;
import android.view.View;

class MenuButtonClickListener implements View.OnClickListener {
    final HomeDrawerActivity home;

    MenuButtonClickListener(HomeDrawerActivity home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        if (home.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            home.drawerLayout.closeDrawers();
        } else {
            home.drawerLayout.openDrawer(Gravity.LEFT);
        }
    }
}
