/*
 * Handles a failed app-list request. When the server sent a body, its status code and message are
 * parsed and logged. Status 49 then offers a redirect to login, status 40 just shows the message,
 * and any other status offers retry or cancel. With no HTTP response at all, a generic error
 * dialog closes the list when its button is pressed.
 */
package jp.ralravex.appcapsule.sdk;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class AppListErrorListener implements Response.ErrorListener{
	
	final AppListActivity activity;
	
	AppListErrorListener(AppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Hidden first, so the progress view never stays over the dialogs shown below.
		activity.progressLayout.setVisibility(View.GONE);
		if(error != null && error.networkResponse != null){
			//サーバーからのエラーを解析
			String[] results = AppUtils.parseAppStatusBytes(error.networkResponse.data);
			// Index 0 of results holds the status code compared below, and index 1 holds the
			// message shown in the dialogs.
			CrashReporter.getInstance().logApiError(
					"HTTP_CODE:" + error.networkResponse.statusCode
					+ " HTTP_MSG:" + error.getMessage()
					+ " AC_CODE:" + results[0]
					+ " AC_MSG:" + results[1]);
			
			//ログインしてないstatus=49 ログインエラーstatus=40
			if(results[0].equals("49")){
				DialogHelper.showTextDialog(activity, null, results[1], new LoginRedirectDialogListener(this));
			}else if(results[0].equals("40")){
				DialogHelper.showTextDialog(activity, null, results[1], null);
			}else{
				// retry & cancel
				DialogHelper.showCustomDialog(activity,
						activity.getString(StringRes.error_title), activity.getString(StringRes.error_trayagain), 
						activity.getString(StringRes.dialog_tryagain), new RetryDialogListener(this),
						activity.getString(StringRes.dialog_cancel), new CancelDialogListener(this));
			}
		}else{
			// Reached when the request failed without an HTTP response, for example on a timeout
			// or a lost connection.
			DialogHelper.showErrorDialog(activity, new CloseAppListDialogListener(this));
		}		
	}
	
}
