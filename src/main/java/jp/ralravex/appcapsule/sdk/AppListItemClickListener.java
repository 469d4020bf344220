/*
 * Opens the splash for the tapped app. It passes the app's id under the app_id extra to the class
 * that AppUtils.loadClass resolves for the name PSplashActivity.
 */
package jp.ralravex.appcapsule.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import jp.ralravex.appcapsule.sdk.common.AppUtils;

public class AppListItemClickListener implements AdapterView.OnItemClickListener{
	
	final AppListActivity activity;
	
	public AppListItemClickListener(AppListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Reads from the activity's appList rather than the adapter, so position must index the
		// same list the response listener gave the adapter.
		String appId = ((Bundle) activity.appList.getApps().get(position)).getString("id");
		
        Intent intent = new Intent(activity, AppUtils.loadClass(activity, "PSplashActivity"));
        intent.putExtra("app_id", appId);
        activity.startActivity(intent);
	}
}
