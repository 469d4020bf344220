/*
 * Backs the FAQ list: each row inflates list_item_faq and shows the item's getThumbnailUrl text.
 * Recycled rows are reused through a ViewHolder2 kept in the row's tag. getItems hands out the
 * live backing list, so the owning fragment appends fetched items to it and then calls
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

import jp.ralravex.appcapsule.sdk.R;
import jp.ralravex.appcapsule.sdk.data.ACListItem;

class FaqListAdapter  extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	final FaqListFragment owner;

	/**
	 * A null list becomes a new empty ArrayList, so getCount and getItems never see null. A given
	 * list is kept as the same object.
	 */
	public FaqListAdapter ( FaqListFragment owner  ,  Context context,  List paramList ,  ImageLoader imgLoader ) {
		super();
		this.owner = owner;
		this.inflater = LayoutInflater.from(context);
		if (paramList == null) {
			this.items = new ArrayList();
		} else {
			this.items = paramList;
		}
	}

	

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * The fragment reads tapped rows from its own list, not through this method.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			holder = new ViewHolder2(this);
			convertView = inflater.inflate(R.layout.list_item_faq, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		ACListItem item = (ACListItem) this.items.get(position);
		holder.textView.setText(item.getThumbnailUrl());
		return convertView;
	}
	public List getItems() {
		return this.items;
	}
}
