/*
 * Holds the title, subtitle, date and thumbnail views of one notice row, found once by id, and
 * attaches NoticeClickListener so a tap opens whichever item was last bound to the row.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import jp.ralravex.appcapsule.sdk.ViewIds;

class NoticeViewHolder extends RecyclerView.ViewHolder {
	
	TextView title;
	TextView subtitle;
	TextView dateText;
	NetworkImageView thumbnail;
	final HomeListAdapter le;
	
	public NoticeViewHolder(HomeListAdapter le, View v) {
		super(v);
		this.le = le;
    	this.title = (TextView) v.findViewById(ViewIds.tv1);
    	this.subtitle = (TextView) v.findViewById(ViewIds.tv2);
    	this.dateText = (TextView) v.findViewById(ViewIds.tv3);
    	this.thumbnail = (NetworkImageView) v.findViewById(ViewIds.iv1);
		v.setOnClickListener(new NoticeClickListener(this, le));
    }

}
