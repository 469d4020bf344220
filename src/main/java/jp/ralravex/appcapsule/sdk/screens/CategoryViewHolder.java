/*
 * Holds one category row's title, count and thumbnail views, so CategoryAdapter2 can refill a
 * recycled row without looking up its children again.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class CategoryViewHolder {
	TextView titleView;
	TextView countView;
	NetworkImageView thumbView;
	final CategoryAdapter2 adapter;
	
	public CategoryViewHolder(CategoryAdapter2 adapter){
		this.adapter = adapter;
	}
	
}
