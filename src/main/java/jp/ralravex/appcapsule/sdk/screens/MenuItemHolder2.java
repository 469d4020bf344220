/*
 * View holder that MenuListAdapter stores as a row's tag, caching the icon and title views.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemHolder2 {
	final MenuListAdapter adapter; // 外部クラス MenuListAdapter のインスタンスを参照

    MenuItemHolder2(MenuListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView iconView;
    TextView titleView;

}
