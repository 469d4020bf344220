/*
 * Caches one row's icon and title views so MenuOthersAdapter can rebind a recycled row without
 * calling findViewById again.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.ImageView;
import android.widget.TextView;

class MenuOthersViewHolder {
    ImageView icon;
    TextView title;
    final MenuOthersAdapter owner;

    MenuOthersViewHolder(MenuOthersAdapter owner) {
        this.owner = owner;
    }
}
