/*
 * Caches a grid cell's title and thumbnail views. GalleryAdapter stores it as the cell's tag and
 * fills its fields directly.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class GalleryViewHolder {
	TextView titleView;
	NetworkImageView thumbView;
	final GalleryAdapter adapter;
	
	GalleryViewHolder(GalleryAdapter adapter){
		this.adapter = adapter;
	}
}
