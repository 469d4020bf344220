/*
 * Handles a failed design request for SplashActivity2. It hides the progress bar and, when a
 * response body exists, logs the HTTP status together with the status parsed from the body. It
 * then hands the server message to showApiError.
 */
package jp.ralravex.appcapsule.sdk;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;

class DesignErrorListener implements Response.ErrorListener{
	
	final SplashActivity2 splash;

	DesignErrorListener(SplashActivity2 splash) {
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
			splash.showApiError(results[1]);
		}else{
			// null marks a failure that had no HTTP response, for example a timeout.
			splash.showApiError(null);
		}
	}
}
