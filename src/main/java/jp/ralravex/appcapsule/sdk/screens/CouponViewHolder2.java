/*
 * Holds the views of one coupon row, looked up once by id so each bind only sets text and images,
 * and wires the row's tap to CouponClickListener.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import jp.ralravex.appcapsule.sdk.ViewIds;

class CouponViewHolder2 extends RecyclerView.ViewHolder {
	
	TextView title;
	TextView subtitle;
	TextView dateText;
	TextView limitText;
	NetworkImageView thumbnail;
	NetworkImageView badgeImage;
	final HomeListAdapter le;
	
	public CouponViewHolder2(HomeListAdapter le, View v) {
		super(v);
		this.le = le;
		this.title = (TextView) v.findViewById(ViewIds.tv1);
		this.subtitle = (TextView) v.findViewById(ViewIds.tv2);
		this.dateText = (TextView) v.findViewById(ViewIds.tv3);
		this.limitText = (TextView) v.findViewById(ViewIds.tv4);
		this.thumbnail = (NetworkImageView) v.findViewById(ViewIds.iv1);
		this.badgeImage = (NetworkImageView) v.findViewById(ViewIds.badgeNIV);
		// The listener reads the item from this root view's tag, which the adapter replaces on
		// every bind, so one listener serves every reuse of the holder.
		v.setOnClickListener(new CouponClickListener(this, le));
    }

}
