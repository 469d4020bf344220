/*
 * Click handler for the close button that FragmentHostActivity puts in its action bar; it finishes
 * that activity with a slide-up exit animation.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Intent;
import android.view.View;

import jp.ralravex.appcapsule.sdk.common.PageType;

class BackClickListener2 implements View.OnClickListener
{
    final FragmentHostActivity activity;
    
    BackClickListener2(final FragmentHostActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final String string = this.activity.getIntent().getExtras().getString("pageId", "");
        // A user elements page shown as a launcher step announces its end before closing, with a
        // broadcast whose action is the app package name followed by SHOW_USER_ELEMENTS_FINISH.
        if (Boolean.valueOf(this.activity.getIntent().getExtras().getBoolean("isShowInLauncher", false)) && string.equals(PageType.USER_ELEMENTS.getCode())) {
            final Intent intent = new Intent(this.activity.getPackageName() + ".SHOW_USER_ELEMENTS_FINISH");
            this.activity.sendBroadcast(intent);
        }
        this.activity.finish();
        this.activity.overridePendingTransition(AnimationResources.none, AnimationResources.push_up_out);
    }
}
