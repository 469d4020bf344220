/*
 * Connects HomeDrawerActivity's drawer open and close gestures to the action bar drawer icon. The
 * icon and description resources go straight to the support library's ActionBarDrawerToggle.
 */
package jp.ralravex.appcapsule.sdk;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final HomeDrawerActivity home;
    DrawerToggle(HomeDrawerActivity home, Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
            this.home = home;
    }

    /**
     * This override and onDrawerOpened below have empty bodies, so the base class's handling of
     * these events is not called.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }
}
