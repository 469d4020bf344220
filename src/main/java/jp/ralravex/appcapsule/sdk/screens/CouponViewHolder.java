/*
 * Holds one coupon row's child views, looked up once when CouponListAdapter inflates the row and
 * reused through the row's tag.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class CouponViewHolder {

    final CouponListAdapter adapter;

    TextView titleView;
    TextView subtitleView;
    TextView dateView;
    TextView countView;
    NetworkImageView imageView;
    NetworkImageView badgeView;

    CouponViewHolder(CouponListAdapter adapter) {
        this.adapter = adapter;
    }
}
