/*
 * Runnable that opens the favorite-shop page: it stores the FAVORITE_SHOP page code under "pageId"
 * and resolves the target class by the name "ContentActivity" through AppUtils. It then starts
 * that activity from HomeActivity2.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Intent;
import android.os.Bundle;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;

class FavoriteShopLauncher implements Runnable {
    final HomeActivity2 activity;

    FavoriteShopLauncher(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("pageId", PageType.FAVORITE_SHOP.getCode());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, AppUtils.loadClass(activity, "ContentActivity"));
        activity.startActivity(intent);
        // This sets the animation for the start just made, so it has to come after startActivity.
        activity.overridePendingTransition(AnimationResources.push_up_in, AnimationResources.none);
    }
}
