/*
 * Caches one shop row's four child views; ShopListAdapter keeps it as the row's tag.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ShopListViewHolder {
    TextView titleView;
    NetworkImageView imageView;
    TextView favoriteLabelView;
    TextView couponLabelView;
}
