/*
 * Binds app entries to rows of the app list; each entry is a Bundle read by the keys name, date
 * and image. AppListResponseListener swaps the list reference through setApps. getView reuses row
 * views through AppListViewHolder, so findViewById runs only when a row is first inflated.
 */
package jp.ralravex.appcapsule.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.data.AppList;

public class AppListAdapter extends BaseAdapter {

	final AppListActivity activity;
	/**
	 * Raw List of Bundle entries; setApps replaces the reference as a whole rather than copying
	 * the entries.
	 */
	private List apps;
	private ImageLoader imageLoader;
	
	public AppListAdapter(AppListActivity listActivity, AppList list, ImageLoader loader) {
		activity = listActivity;
		// A null AppList is replaced by a new empty one, so apps is taken from an object instead
		// of dereferencing null before any data has arrived.
		AppList appList = list;
		if(appList == null){
			appList = new AppList();
		}
		apps = appList.getApps();
		imageLoader = loader;
	}
	
	/**
	 * Callers must follow this with notifyDataSetChanged, as AppListResponseListener does, or the
	 * list view keeps showing the old rows.
	 */
	public void setApps(List newApps){
		apps =newApps;
	}
	
	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Bundle; the click listener reads entries from the
		// activity's appList instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {  	

		 AppListViewHolder holder;
           
         // convertView is null only for a freshly created row; recycled rows carry their holder in
         // the tag set below.
         if (convertView == null) {
             convertView = LayoutInflater.from(activity).inflate(LayoutIds.item_app_list, null);
             
             holder = new AppListViewHolder(this);
             holder.titleView = (TextView) convertView.findViewById(ViewIds.titleTV);
             holder.dateView = (TextView) convertView.findViewById(ViewIds.tv1);
             holder.imageView = (NetworkImageView) convertView.findViewById(ViewIds.iv1);
             convertView.setTag(holder);
         } else {
             holder = (AppListViewHolder) convertView.getTag();
         }
           
         Bundle content =  (Bundle) apps.get(position);
         
         holder.titleView.setText(content.getString("name"));
         // The raw date string is reformatted by AppUtils.formatDateTimeSlash before it is
         // displayed.
         holder.dateView.setText(AppUtils.formatDateTimeSlash(content.getString("date")));
         // Setting a new URL on a recycled NetworkImageView replaces the image request made for
         // the row it showed before.
         holder.imageView.setImageUrl(content.getString("image"), imageLoader);
		
		return convertView;
	}

}
