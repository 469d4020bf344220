/*
 * Caches a drawer row's icon and title views, set once by MenuAdapter.getView and reused on
 * recycling.
 */
package jp.ralravex.appcapsule.sdk;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemHolder {
    final MenuAdapter adapter;

    MenuItemHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }
    ImageView icon;
    TextView title;
}
