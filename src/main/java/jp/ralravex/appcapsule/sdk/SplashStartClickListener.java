/*
 * Click handler held by an AppIndexingActivity. It starts the class that AppUtils.loadClass
 * resolves for the name SplashActivity, and the calling activity stays open.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Intent;
import android.view.View;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

class SplashStartClickListener implements View.OnClickListener {
	
	final AppIndexingActivity activity;
	
	SplashStartClickListener(AppIndexingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, AppUtils.loadClass(activity, "SplashActivity"));
		activity.startActivity(intent);
	}

}
