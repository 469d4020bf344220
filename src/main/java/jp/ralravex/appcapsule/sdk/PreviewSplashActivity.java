/*
 * Splash screen used to preview one app. onCreate clears the cached design and app preferences and
 * sets the app id passed in the app_id extra. The home screen opens only after onDataLoaded marks
 * the design as loaded.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DownloadCallback;
import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;

public class PreviewSplashActivity extends SplashActivity implements DownloadCallback {
	/**
	 * Any startHome call made before onDataLoaded sets this flag returns without navigating.
	 */
	private Boolean previewReady = false; // updateDesign()が完了したらtrue
	@Override
	public void startHome() {
		AppUtils.logVerbose("PreviewSplashActivity startHome");
		if(previewReady){
			Intent intent = new Intent(this, AppUtils.loadClass(this, "HomeActivity"));
			startActivity(intent);
			overridePendingTransition(AnimationResources.fade_in, AnimationResources.fade_out);
			finish();			
		}
	}
	@Override
	public void onDataLoaded() {
		AppUtils.logVerbose("PreviewACSplashActivity updateDesignEnd");
		previewReady = true;
		startHome();
	}	
	@Override
	public Boolean shouldSkipSplash(){
		return super.shouldSkipSplash();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// キャッシュクリアしておく
		getSharedPreferences(PrefKeys.DESIGN_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
		// Both files are emptied, so the preview starts without values left behind by an earlier
		// app.
		getSharedPreferences(PrefKeys.APP_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
		// スプラッシュに渡されたapp_id
		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when no extras were sent, so this activity must be started with
		// extras that contain app_id.
		String appId = (String) bundle.get("app_id");
		appSettings.setAppId(appId);

	}
}
