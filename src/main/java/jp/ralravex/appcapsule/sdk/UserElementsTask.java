/*
 * Runnable that showUserElementsOrStart posts after 500 ms. It opens ContentActivity on the user
 * elements page with isShowInLauncher set and the push_up_in animation, and no exit animation. The
 * page's SHOW_USER_ELEMENTS_FINISH broadcast makes FinishReceiver call showPassCodeOrStart, the
 * next step.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Intent;
import android.os.Bundle;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;

class UserElementsTask implements Runnable {
    final HomeActivity2 activity;

    UserElementsTask(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Bundle arguments = new Bundle();
        arguments.putString("pageId", PageType.USER_ELEMENTS.getCode());
        arguments.putBoolean("isShowInLauncher", true);
        Intent contentIntent = new Intent();
        contentIntent.putExtras(arguments);
        contentIntent.setClass(this.activity, AppUtils.loadClass(this.activity, "ContentActivity"));
        this.activity.startActivity(contentIntent);
        activity.overridePendingTransition(AnimationResources.push_up_in, AnimationResources.none);
    }
}
