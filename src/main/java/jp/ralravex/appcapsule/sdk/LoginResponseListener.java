/*
 * Acts on a login reply that succeeded at the HTTP level. parseLoginResult splits the reply. A
 * result of "1" with a non-empty token stores the token, opens the app list and finishes the login
 * screen. Anything else shows the server message, or a fixed error when there is none, and
 * restores the form.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class LoginResponseListener implements Response.Listener<InputStream>{
	
	final LoginActivity activity;
	final RelativeLayout progressLayout;
	final LinearLayout loginLayout;
	
	LoginResponseListener(LoginActivity activity, RelativeLayout progressLayout, LinearLayout loginLayout) {
		this.activity = activity;
		this.progressLayout = progressLayout;
		this.loginLayout = loginLayout;
	}
	
	public void handleLoginResponse(InputStream stream){
	    String[] loginResult = activity.parseLoginResult(stream);
	    // Both checks are required: a result of "1" with an empty token is treated as a failure
	    // and takes the else branch.
	    if(loginResult[0].equals("1") && !loginResult[1].equals("")){
	    	//ログイン成功したら記録をする
	    	activity.prefs.edit().putString("token", loginResult[1]).commit();
	    	
            // The token is committed before the app list starts, because AppListActivity reads it
            // from the same preferences in onStart.
            Intent intent = new Intent();
			intent.setClass(activity, AppUtils.loadClass(activity, "PAppListActivity"));
			activity.startActivity(intent);
	    	activity.finish();
	    }else{		//サーバーからエラーがきた場合
	    	String msg = "";
	    	// Example: result "0" with message "bad password" shows that text, while an empty
	    	// message shows error_cannot_login instead.
	    	if(loginResult[1] != null && !loginResult[1].equals("")){
	    		msg = loginResult[1];
	    	}else{
	    		msg = activity.getString(StringRes.error_cannot_login);
	    	}
	    	DialogHelper.showTextDialog(activity, null, msg, null);
	    	progressLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
	    }
	}

	@Override
	public void onResponse(InputStream response) {
		handleLoginResponse(response);
	}
	
}
