/*
 * Feeds a list view with rows built from ACListItem entries, inflating the notice row layout only
 * when no recycled row is offered and caching the looked-up child views in a NoticeViewHolder2
 * stored as the row's tag. Each getView call reads the item at that position and fills title,
 * date, body and a network thumbnail loaded through the shared Volley ImageLoader. The item list
 * is held by reference, so the owner changes rows through getNotices and then notifies the
 * adapter.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.data.ACListItem;

class NoticeListAdapter extends BaseAdapter {

	final ListFragment fragment;
	
	public NoticeListAdapter(ListFragment fragment,Context context, List items, ImageLoader imageLoader) {
		 this.fragment = fragment;
		    this.inflater = LayoutInflater.from(context);

		    // A null list becomes an empty one so getCount returns 0 instead of failing; a
		    // non-null list is kept as the same object, not copied.
		    if (items == null) {
		      this.items = new ArrayList();
		    }
		    else {
		      this.items = items;
		    }

		    this.imageLoader = imageLoader;
	}

	private LayoutInflater inflater;
	  private List items;
	  private ImageLoader imageLoader;
	  
	  
	  public List getNotices()
	  {
	    return this.items;
	  }
	
	@Override
	public int getCount() {
		int j = this.items.size();
		return j;
	}

	/**
	 * getItem and getItemId carry no data (null and 0), so code reacting to a row must read the
	 * item from getNotices by position.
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
	    NoticeViewHolder2 holder;
	    if (convertView == null)
	    {
	      holder = new NoticeViewHolder2(this);
	      convertView = this.inflater.inflate(LayoutIds.list_item_notice, null);
	      holder.titleView = ((TextView)convertView.findViewById(ViewIds.tv1));
	      holder.dateView = ((TextView)convertView.findViewById(ViewIds.tv2));
	      holder.bodyView = ((TextView)convertView.findViewById(ViewIds.tv3));
	      holder.thumbnailView = ((NetworkImageView)convertView.findViewById(ViewIds.iv1));
	      convertView.setTag(holder);
	    }
	    else
	    {
	      // A recycled row already carries the holder set when it was first inflated, so
	      // findViewById runs once per row view rather than on every bind.
	      holder = (NoticeViewHolder2)convertView.getTag();
	    }

	    // Title text comes from getThumbnailUrl, the date line is getText formatted with slashes,
	    // body is getLinkUrl and the thumbnail URL is getDate.
	    holder.titleView.setText(((ACListItem)this.items.get(position)).getThumbnailUrl());

	    holder.dateView.setText(AppUtils.formatDateSlash(((ACListItem)this.items.get(position)).getText()));

	    holder.bodyView.setText(((ACListItem)this.items.get(position)).getLinkUrl());

	    // Setting a new URL on a recycled row makes NetworkImageView drop the image request for
	    // the row's previous URL.
	    holder.thumbnailView.setImageUrl(((ACListItem)this.items.get(position)).getDate(), this.imageLoader);
	    
	    return convertView;
	  }

}
