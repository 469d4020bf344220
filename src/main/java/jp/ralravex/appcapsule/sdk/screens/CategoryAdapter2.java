/*
 * Backs the category list: a BaseAdapter that inflates one row per ACListItem in a list it holds
 * by reference, and reuses row views through a CategoryViewHolder stored as each view's tag.
 * CategoryListFragment adds fetched items to the list returned by getItems() and then calls
 * notifyDataSetChanged, so the rows show that same list.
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
import jp.ralravex.appcapsule.sdk.data.ACListItem;

class CategoryAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Never null after construction, because a null argument is replaced by an empty ArrayList. An
	 * unloaded list therefore gives getCount 0, and getItems() can still be appended to.
	 */
	private List items;
	private ImageLoader imageLoader;
	final CategoryListFragment fragment;

	public CategoryAdapter2(CategoryListFragment fragment, Context context,
			List items, ImageLoader imageLoader) {
		super();
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		if (items == null)
			this.items = new ArrayList();
		else
			this.items = items;
		this.imageLoader = imageLoader;
	}
	
	/**
	 * Returns the live list, not a copy, so callers add to it directly and then call
	 * notifyDataSetChanged.
	 */
	public List getItems() {
		return items;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;

		// A null convertView means no recycled row is available. The holder caches the three child
		// lookups, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new CategoryViewHolder(this);
			convertView = inflater.inflate(
					LayoutIds.list_item_img_2text2, null);
			holder.titleView = ((TextView) convertView.findViewById(ViewIds.tv1));
			holder.countView = ((TextView) convertView.findViewById(ViewIds.tv2));
			holder.thumbView = ((NetworkImageView) convertView
					.findViewById(ViewIds.iv1));

			convertView.setTag(holder);
		}
		else
	         holder = (CategoryViewHolder) convertView.getTag();
		
		// Each row reads three ACListItem getters: the title from getThumbnailUrl(), the count
		// text from getText() with a fixed suffix, and the image URL from getDate(), which is
		// loaded through the shared ImageLoader.
		holder.titleView.setText(((ACListItem) this.items.get(position))
				.getThumbnailUrl());
		holder.countView.setText(((ACListItem) this.items.get(position))
				.getText() + "枚");
		holder.thumbView.setImageUrl(((ACListItem) this.items.get(position))
				.getDate(), this.imageLoader);

		return convertView;
	}

}
