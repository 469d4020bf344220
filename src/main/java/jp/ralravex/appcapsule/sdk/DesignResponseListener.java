/*
 * Processes a successful design download. The stream is saved as design.xml and the application
 * re-parses its data. The APP_STATUS value in the splash preferences then decides whether to show
 * an error or to continue to the next screen.
 */
package jp.ralravex.appcapsule.sdk;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class DesignResponseListener implements Response.Listener<InputStream>{
	
	final SplashActivity2 splash;
	
	DesignResponseListener(SplashActivity2 splash) {
		this.splash = splash;
	}
	
	public void handleDesignResponse(InputStream stream){
		AppUtils.saveDesignFile(splash, stream, "design.xml");
		((CapsuleApplication) splash.getApplication()).parseAppData();
		// A missing status defaults to "1", which is treated as success.
		String appStatus = splash.prefs.getString("APP_STATUS", "1");
		AppUtils.logVerbose("appStatus :" + appStatus);
		//サーバーからエラー
		if(!appStatus.equals("1")){
			String updateMsg = splash.prefs.getString("MESSAGE", "");
			splash.showApiError(updateMsg);
		}else{
			//フラグまたはバージョンチェックを満たし、スキップしない場合は次へ進む
			if((LogFlags.LOG_ERRORS) || splash.checkAppVersion()){
				if(!splash.shouldSkipSplash()){

					splash.scheduleNextUpdate();
					splash.onDataLoaded();
				}
			}
		}		
	}

	@Override
	public void onResponse(InputStream response) {
		handleDesignResponse(response);
	}
	
}
