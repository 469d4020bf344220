/*
 * Holds one row's icon and title views so MenuTextAdapter can rebind a recycled view without
 * looking them up again.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.ImageView;
import android.widget.TextView;

class MenuTextViewHolder {
    ImageView icon;
    TextView title;
    final MenuTextAdapter owner;

    MenuTextViewHolder(MenuTextAdapter owner) {
        this.owner = owner;
    }
}
