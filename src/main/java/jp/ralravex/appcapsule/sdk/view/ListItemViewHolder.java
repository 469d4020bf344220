/*
 * Caches a list row's title text and network image views for reuse.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ListItemViewHolder {
	
	TextView title;
	NetworkImageView image;

}
