/*
 * Caches the three views of one app-list row, so AppListAdapter.getView can rebind a recycled row
 * without searching its view tree again.
 */
package jp.ralravex.appcapsule.sdk;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class AppListViewHolder{

	final AppListAdapter adapter;
	
	AppListViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;
    TextView dateView;
	NetworkImageView imageView;	
	
}
