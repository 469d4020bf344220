/*
 * Forwards a tap on an others-menu row to MenuOthersFragment.openPage, passing the row position
 * with an empty sub page id and title.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.widget.AdapterView;

class MenuOthersItemClickListener implements AdapterView.OnItemClickListener {
    final MenuOthersFragment owner;

    MenuOthersItemClickListener(MenuOthersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int pos, long id) {
        owner.openPage(pos, "", "");
    }
}
