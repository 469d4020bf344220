/*
 * Handles a failed design request the same way as DesignErrorListener, except in one case. When
 * LogFlags.LOG_ERRORS is set and the server status is 49, the message is shown in a dialog whose
 * button closes the splash through ClosePreviewDialogListener.
 */
package jp.ralravex.appcapsule.sdk;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.LogFlags;

class DesignLoginErrorListener implements Response.ErrorListener{
	
	final SplashActivity2 splash;
	
	DesignLoginErrorListener(SplashActivity2 splash) {
		this.splash = splash;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		splash.progressBar.setVisibility(View.GONE);
		if(error != null && error.networkResponse != null){
			//サーバーからのエラーを解析
			String[] results = AppUtils.parseAppStatusBytes(error.networkResponse.data);
			CrashReporter.getInstance().logApiError(
					"HTTP_CODE:" + error.networkResponse.statusCode
					+ " HTTP_MSG:" + error.getMessage()
					+ " AC_CODE:" + results[0]
					+ " AC_MSG:" + results[1]);
			// Both conditions are needed; with the flag off, status 49 falls through to
			// showApiError like any other status.
			if(LogFlags.LOG_ERRORS && results[0].equals("49")){
				DialogHelper.showTextDialog(splash, null, results[1], new ClosePreviewDialogListener(this));
			}else{
				splash.showApiError(results[1]);
			}
		}else{
			splash.showApiError(null);
		}
	}
	
}
