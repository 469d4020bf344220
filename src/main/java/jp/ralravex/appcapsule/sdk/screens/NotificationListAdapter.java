/*
 * Backs the notification list with two-line rows of ACListItem data, inflating a row layout only
 * when the list view offers no recycled row and keeping its two text views in a
 * NotificationViewHolder set as the row tag. The list is kept by reference and shared with
 * NotificationListFragment, which appends fetched items through getItems and then calls
 * notifyDataSetChanged.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.ACListItem;

class NotificationListAdapter extends BaseAdapter {

	final NotificationListFragment fragment;
	
	public NotificationListAdapter(NotificationListFragment fragment,Context context, List items, ImageLoader imageLoader) {
		 this.fragment = fragment;
		    this.inflater = LayoutInflater.from(context);

		    // Null becomes an empty list so getCount yields 0; a given list stays the same object,
		    // so appends made through getItems show on the next refresh.
		    if (items == null) {
		      this.items = new ArrayList();
		    }
		    else {
		      this.items = items;
		    }
	}

	private LayoutInflater inflater;
	  private List items;

	  public List getItems()
	  {
	    return this.items;
	  }
	
	@Override
	public int getCount() {
		int j = this.items.size();
		return j;
	}

	/**
	 * Returns null and 0; NotificationListFragment reads clicked rows from its own items field
	 * instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	  public View getView(int position, View convertView, ViewGroup parent)
	  {
	    NotificationViewHolder holder;
	    if (convertView == null)
	    {
	      holder = new NotificationViewHolder(this);
	      convertView = this.inflater.inflate(LayoutIds.list_item_notification, null);
	      holder.titleView = ((TextView)convertView.findViewById(ViewIds.tv1));
	      holder.bodyView = ((TextView)convertView.findViewById(ViewIds.tv2));
	      convertView.setTag(holder);
	    }
	    else
	    {
	      holder = (NotificationViewHolder)convertView.getTag();
	    }

	    // Title text comes from the item's getThumbnailUrl and body from getLinkUrl, the same
	    // getters NoticeListAdapter uses for its title and body.
	    holder.titleView.setText(((ACListItem)this.items.get(position)).getThumbnailUrl());
	    holder.bodyView.setText(((ACListItem)this.items.get(position)).getLinkUrl());

	    return convertView;
	  }

}
