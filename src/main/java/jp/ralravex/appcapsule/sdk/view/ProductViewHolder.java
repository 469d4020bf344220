/*
 * Caches a product row's title, subtitle and image views for reuse.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ProductViewHolder {
	
	TextView title;
	TextView subtitle;
	NetworkImageView image;

}
