/*
 * Turns a successful app-list reply into data on screen. The stream is parsed into the activity's
 * appList, the adapter is pointed at the new list and refreshed, and the progress view is hidden.
 */
package jp.ralravex.appcapsule.sdk;

import android.view.View;

import com.android.volley.Response;

import java.io.InputStream;

import jp.ralravex.appcapsule.sdk.common.ResponseParser;

class AppListResponseListener implements Response.Listener<InputStream>{
	
	final AppListActivity activity;
	
	AppListResponseListener(AppListActivity activity) {
		this.activity = activity;
	}
	
	public void handleAppList(InputStream stream){
		// Stored on the activity as well, because AppListItemClickListener looks up app ids there
		// by position.
		activity.appList = ResponseParser.parseAppList(stream);
		
		activity.adapter.setApps(activity.appList.getApps());
		activity.adapter.notifyDataSetChanged();
		activity.progressLayout.setVisibility(View.GONE);
	}
	@Override
	public void onResponse(InputStream response) {
		handleAppList(response);
	}
	
}
