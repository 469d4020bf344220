/*
 * Binds a list of ACListItem objects to rows inflated from one layout with a text view and a
 * network image view. Each row is built once and its views are cached in a ListItemViewHolder tag,
 * so later calls only rebind the text and the image URL. getView reads directly from items, and
 * getItems exposes that same list to callers.
 */
package jp.ralravex.appcapsule.sdk.view;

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
import jp.ralravex.appcapsule.sdk.data.ACListItem;

public class ListItemAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List items;
	private ImageLoader imageLoader;
	
	public ListItemAdapter(Context context, List items, ImageLoader imageLoader) {
		inflater = LayoutInflater.from(context);

		// A null list becomes an empty one, so getCount returns 0.
		if (items == null) {
			this.items = new ArrayList();
		} else {
			this.items = items;
		}
		
		this.imageLoader = imageLoader;
	}
	
	public List getItems() {
		return this.items;
	}
	
	/**
	 * Stores the list as given, without the constructor's null check, so callers must pass a
	 * non-null list. The rows refresh only after notifyDataSetChanged.
	 */
	public void setItems(List items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Placeholder results; this adapter never looks rows up by item or by id.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ListItemViewHolder holder;

		// On first use the row is inflated and its views are cached in the tag; recycled rows skip
		// those lookups.
		if (convertView == null) {

			holder = new ListItemViewHolder();

			convertView = inflater.inflate(LayoutIds.list_item_img_1text3, null);

			holder.title = (TextView) convertView.findViewById(ViewIds.tv1);
			holder.image = (NetworkImageView) convertView.findViewById(ViewIds.iv1);

			convertView.setTag(holder);

		} else {
			holder = (ListItemViewHolder) convertView.getTag();
		}

		holder.title.setText(((ACListItem)items.get(position)).getThumbnailUrl());
		holder.image.setImageUrl(((ACListItem)items.get(position)).getDate(), imageLoader);

		return convertView;
	}

}
