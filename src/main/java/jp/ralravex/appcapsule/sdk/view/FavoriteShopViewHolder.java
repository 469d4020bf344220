/*
 * Caches a favorite-shop row's title, image and icon views for reuse by FavoriteShopAdapter.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class FavoriteShopViewHolder {
	
	TextView title;
	NetworkImageView image;
	ImageView favoriteIcon;

}
