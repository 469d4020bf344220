/*
 * Click handler for HomeActivity's settings button that opens the settings page in a
 * ContentActivity class resolved by name.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.PageType;

class SettingClickListener implements View.OnClickListener
{
    final HomeActivity activity;
    
    SettingClickListener(final HomeActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Bundle bundle = new Bundle();
        // The extras carry a fixed Japanese title meaning settings and the SETTING page code as
        // pageId.
        bundle.putString("pageTitle", "設定");
        bundle.putString("pageId", PageType.SETTING.getCode());
        final Intent intent = new Intent();
        intent.putExtras(bundle);
        // The target class is looked up by name at run time through AppUtils.loadClass and is not
        // referenced directly.
        intent.setClass(this.activity, AppUtils.loadClass(this.activity, "ContentActivity"));
        this.activity.startActivity(intent);
    }
}
