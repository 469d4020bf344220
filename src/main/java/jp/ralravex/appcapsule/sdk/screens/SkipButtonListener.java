/*
 * Leaves the screen without saving: it sends the same package-scoped finish broadcast that a
 * successful save sends, then closes the activity.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.view.View;

class SkipButtonListener implements View.OnClickListener {
    final FavoriteShopSelectFragment fragment;

    SkipButtonListener(FavoriteShopSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity().getPackageName() + ".SHOW_SELECT_FAVORITE_SHOP_FINISH");
        fragment.getActivity().sendBroadcast(intent);
        fragment.getActivity().finish();
    }
}
