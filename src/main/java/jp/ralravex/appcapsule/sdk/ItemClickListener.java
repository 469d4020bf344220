/*
 * Sends a drawer row click to HomeDrawerActivity.selectDrawerItem with the clicked position, which
 * reaches the activity's private selectItem.
 */
package jp.ralravex.appcapsule.sdk;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final HomeDrawerActivity home;

    ItemClickListener(HomeDrawerActivity home) {
        this.home = home;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        HomeDrawerActivity.selectDrawerItem(home, position);
    }
}
