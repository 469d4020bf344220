/*
 * Handles a failed login request by first restoring the form. When the server answered with a
 * body, that body is parsed like a normal login reply so its message can be shown, falling back to
 * a fixed string, and the codes are then logged. With no HTTP response at all, a generic error
 * dialog appears.
 */
package jp.ralravex.appcapsule.sdk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class LoginErrorListener implements Response.ErrorListener{
	
	final LoginActivity activity;
	final RelativeLayout progressLayout;
	final LinearLayout loginLayout;
	
	LoginErrorListener(LoginActivity activity, RelativeLayout progressLayout, LinearLayout loginLayout) {
		this.activity = activity;
		this.progressLayout = progressLayout;
		this.loginLayout = loginLayout;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Restored first, so the user can retry whatever kind of failure occurred.
		progressLayout.setVisibility(View.GONE);
		loginLayout.setVisibility(View.VISIBLE);
		
		if(error != null && error.networkResponse != null){
			//サーバーからのエラーを解析
			InputStream is = new ByteArrayInputStream(error.networkResponse.data);
			String[] results = activity.parseLoginResult(is);
			
			String msg = "";
	    	// A null or empty message, for example when the body was not parseable XML, falls back
	    	// to error_cannot_login.
	    	if(results[1] != null && !results[1].equals("")){
	    		msg = results[1];
	    	}else{
	    		msg = activity.getString(StringRes.error_cannot_login);
	    	}
	    	DialogHelper.showTextDialog(activity, null, msg, null);
	    	
			CrashReporter.getInstance().logApiError(
					"HTTP_CODE:" + error.networkResponse.statusCode
					+ " HTTP_MSG:" + error.getMessage()
					+ " AC_CODE:" + results[0]
					+ " AC_MSG:" + results[1]);				
		}else{
			DialogHelper.showErrorDialog(activity, null);
		}
	} 
	
}
