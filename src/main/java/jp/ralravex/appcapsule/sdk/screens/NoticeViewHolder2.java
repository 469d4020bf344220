/*
 * Holds the four child views of one notice row, looked up once at inflation and reused whenever
 * NoticeListAdapter rebinds that row.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class NoticeViewHolder2 {

	final NoticeListAdapter adapter;
	TextView titleView;
	TextView dateView;
	TextView bodyView;
	NetworkImageView thumbnailView;

	NoticeViewHolder2(NoticeListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
