/*
 * Holds the icon and title views of one menu grid cell so MenuButtonAdapter can reuse them.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemHolder {
    private final MenuButtonAdapter adapter;

    TextView titleView;
    ImageView imageView;

    MenuItemHolder(MenuButtonAdapter menuButtonAdapter) {
        adapter = menuButtonAdapter;
    }
}
