/*
 * Feeds the gallery grid with one cell per ACListItem, each showing a title and a network
 * thumbnail; GalleryViewHolder caches the child views of recycled cells. When a response arrives,
 * GalleryFragment swaps in the new item list with setItems and then calls notifyDataSetChanged.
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

class GalleryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Non-null after construction, because a null argument becomes an empty list; an unloaded grid
	 * shows zero cells.
	 */
	private List items;
	private ImageLoader imageLoader;
	final GalleryFragment fragment;

	public GalleryAdapter(GalleryFragment fragment, Context context,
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
	 * Replaces the reference rather than copying it. GalleryFragment only passes a non-null list
	 * here and calls notifyDataSetChanged afterwards.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	/**
	 * The position itself serves as the item, and getItemId also returns it.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(
					LayoutIds.list_item_gallery_icon3, null);
			holder = new GalleryViewHolder(this);
			holder.thumbView = ((NetworkImageView) convertView
					.findViewById(ViewIds.iv1));
			holder.titleView = ((TextView) convertView.findViewById(ViewIds.tv1));
			convertView.setTag(holder);
		}
		else
	         holder = (GalleryViewHolder) convertView.getTag();
		
		// Title text comes from getThumbnailUrl() and the image URL from getDate(), the same
		// getters the category rows use.
		holder.titleView.setText(((ACListItem) this.items.get(position))
				.getThumbnailUrl());
		holder.thumbView.setImageUrl(((ACListItem) this.items.get(position))
				.getDate(), this.imageLoader);

		return convertView;
	}

}
